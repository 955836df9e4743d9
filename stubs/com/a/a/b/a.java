// Stand-in for the chart library's chart area (shortened name com.a.a.b.a): an X and a Y axis and
// the margins around the plot.
package com.a.a.b;

import android.graphics.Rect;

public class a {

    private final Axis xAxis = new Axis();
    private final Axis yAxis = new Axis();
    private final Rect margins = new Rect();

    public void a(int left, int top, int right, int bottom) {
        margins.set(left, top, right, bottom);
    }

    public Axis b() {
        return xAxis;
    }

    public Axis c() {
        return yAxis;
    }

    /** left, top, right and bottom margin as last set. */
    public Rect getMargins() {
        return margins;
    }
}
