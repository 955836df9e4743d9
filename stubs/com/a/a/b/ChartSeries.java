// Stand-in for the chart library's series: a name, a chart type, a line width and its points.
package com.a.a.b;

import com.a.a.d.ChartType;

public class ChartSeries {

    private final String name;
    private final ChartType type;
    private final ChartPointCollection points = new ChartPointCollection();
    private int lineWidth = 1;

    public ChartSeries(String name, ChartType type) {
        this.name = name;
        this.type = type;
    }

    public ChartPointCollection getPoints() {
        return points;
    }

    public ChartType getType() {
        return type;
    }

    public void setLineWidth(int width) {
        lineWidth = width;
    }

    public String getName() {
        return name;
    }

    public int getLineWidth() {
        return lineWidth;
    }
}
