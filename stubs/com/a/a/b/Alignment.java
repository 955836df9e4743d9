// Stand-in for the chart library's title alignment: only the constant the dashboard passes.
package com.a.a.b;

public enum Alignment {
    Near
}
