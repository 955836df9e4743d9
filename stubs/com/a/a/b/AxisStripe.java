// Stand-in for the chart library's axis stripe: a coloured band between two values; an end that
// is never set stays open.
package com.a.a.b;

public class AxisStripe {

    private int color;
    private double from = Double.NEGATIVE_INFINITY;
    private double to = Double.POSITIVE_INFINITY;

    public void setColor(int color) {
        this.color = color;
    }

    public void setFrom(double from) {
        this.from = from;
    }

    public void setTo(double to) {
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
