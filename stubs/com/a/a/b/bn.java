// Stand-in for the chart library's series (shortened name com.a.a.b.bn): a name, a chart type,
// a line width and its points.
package com.a.a.b;

import com.a.a.d.an;

public class bn {

    private final String name;
    private final an type;
    private final bk points = new bk();
    private int lineWidth = 1;

    public bn(String name, an type) {
        this.name = name;
        this.type = type;
    }

    public bk A() {
        return points;
    }

    public an C() {
        return type;
    }

    public void c(int width) {
        lineWidth = width;
    }

    public String getName() {
        return name;
    }

    public int getLineWidth() {
        return lineWidth;
    }
}
