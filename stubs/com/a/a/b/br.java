// Stand-in for the chart library's chart title (shortened name com.a.a.b.br): text and paint.
package com.a.a.b;

import android.graphics.Paint;

public class br {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public Paint a() {
        return paint;
    }

    public void a(aq alignment) {
    }

    public void a(ar dock) {
    }

    public void a(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
