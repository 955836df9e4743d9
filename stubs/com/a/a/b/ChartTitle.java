// Stand-in for the chart library's chart title: text and paint.
package com.a.a.b;

import android.graphics.Paint;

public class ChartTitle {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public Paint getPaint() {
        return paint;
    }

    public void setAlignment(Alignment alignment) {
    }

    public void setDock(Dock dock) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
