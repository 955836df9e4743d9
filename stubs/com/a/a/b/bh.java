// Stand-in for the chart library's chart point (shortened name com.a.a.b.bh): an x value, its
// y values and a colour.
package com.a.a.b;

public class bh {

    private final double x;
    private final double[] y;
    private int color;

    public bh(double x, double y) {
        this.x = x;
        this.y = new double[] { y };
    }

    public double a() {
        return x;
    }

    public double[] b() {
        return y;
    }

    /**
     * The app calls a(int) in two meanings that Java cannot declare apart: a(0) reads the first y
     * value, a(color) sets the point's colour. An argument that is an index of the y values reads
     * it; any other value is taken as the colour (so a fully transparent colour, 0, cannot be set).
     */
    public double a(int indexOrColor) {
        if (indexOrColor >= 0 && indexOrColor < y.length) {
            return y[indexOrColor];
        }
        color = indexOrColor;
        return y[0];
    }

    /** The colour last set, 0 when none was. */
    public int getColor() {
        return color;
    }
}
