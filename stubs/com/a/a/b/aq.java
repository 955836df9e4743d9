// Stand-in for the chart library's title alignment (shortened name com.a.a.b.aq): only the
// constant the dashboard passes.
package com.a.a.b;

public enum aq {
    Near
}
