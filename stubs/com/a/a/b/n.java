// Stand-in for the chart library's axis element mode (shortened name com.a.a.b.n): only the
// constant the dashboard passes.
package com.a.a.b;

public enum n {
    Hide
}
