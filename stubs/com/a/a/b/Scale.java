// Stand-in for the chart library's axis scale (never named in the app; returned by Axis.getScale()):
// keeps the visible range and the label interval it is given.
package com.a.a.b;

public class Scale {

    private double minimum = Double.NaN;
    private double maximum = Double.NaN;
    private double interval = Double.NaN;

    /** Sets the visible range; NaN until set, which lets the view fit the points. */
    public void setRange(double min, double max) {
        minimum = min;
        maximum = max;
    }

    /** Sets the step between labels. */
    public void setInterval(double step) {
        interval = step;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public double getInterval() {
        return interval;
    }
}
