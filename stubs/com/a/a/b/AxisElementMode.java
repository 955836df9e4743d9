// Stand-in for the chart library's axis element mode: only the constant the dashboard passes.
package com.a.a.b;

public enum AxisElementMode {
    Hide
}
