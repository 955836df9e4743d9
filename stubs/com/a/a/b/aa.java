// Stand-in for the chart library's axis stripe (shortened name com.a.a.b.aa): a coloured band
// between two values; an end that is never set stays open.
package com.a.a.b;

public class aa {

    private int color;
    private double from = Double.NEGATIVE_INFINITY;
    private double to = Double.POSITIVE_INFINITY;

    public void a(int color) {
        this.color = color;
    }

    public void a(double from) {
        this.from = from;
    }

    public void b(double to) {
        this.to = to;
    }

    public int getColor() {
        return color;
    }

    public double getFrom() {
        return from;
    }

    public double getTo() {
        return to;
    }
}
