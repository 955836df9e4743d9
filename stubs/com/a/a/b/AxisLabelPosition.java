// Stand-in for the chart library's axis label position: only the constant the dashboard passes.
package com.a.a.b;

public enum AxisLabelPosition {
    Inside
}
