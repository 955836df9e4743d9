// Stand-in for the chart library's chart area: an X and a Y axis and the margins around the plot.
package com.a.a.b;

import android.graphics.Rect;

public class ChartArea {

    private final Axis xAxis = new Axis();
    private final Axis yAxis = new Axis();
    private final Rect margins = new Rect();

    public void setMargins(int left, int top, int right, int bottom) {
        margins.set(left, top, right, bottom);
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public Axis getYAxis() {
        return yAxis;
    }

    /** left, top, right and bottom margin as last set. */
    public Rect getMargins() {
        return margins;
    }
}
