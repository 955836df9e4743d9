// Stand-in for the chart library's chart point: an x value, its y values and a colour.
package com.a.a.b;

public class ChartPoint {

    private final double x;
    private final double[] y;
    private int color;

    public ChartPoint(double x, double y) {
        this.x = x;
        this.y = new double[] { y };
    }

    public double getX() {
        return x;
    }

    public double[] getY() {
        return y;
    }

    public double getY(int index) {
        return y[index];
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The colour last set, 0 when none was. */
    public int getColor() {
        return color;
    }
}
