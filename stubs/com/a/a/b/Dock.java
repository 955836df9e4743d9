// Stand-in for the chart library's title dock side: only the constant the dashboard passes.
package com.a.a.b;

public enum Dock {
    Left
}
