// Stand-in for the chart library's axis label position (shortened name com.a.a.b.o): only the
// constant the dashboard passes.
package com.a.a.b;

public enum o {
    Inside
}
