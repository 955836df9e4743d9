// Stand-in for the chart library's title dock side (shortened name com.a.a.b.ar): only the
// constant the dashboard passes.
package com.a.a.b;

public enum ar {
    Left
}
