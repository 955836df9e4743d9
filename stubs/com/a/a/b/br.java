// Stand-in for the chart library's chart title (shortened name com.a.a.b.br): text, paint, dock
// side and alignment.
package com.a.a.b;

import android.graphics.Paint;

public class br {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private ar dock;
    private aq alignment;

    public Paint a() {
        return paint;
    }

    public void a(aq alignment) {
        this.alignment = alignment;
    }

    public void a(ar dock) {
        this.dock = dock;
    }

    public void a(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public ar getDock() {
        return dock;
    }

    public aq getAlignment() {
        return alignment;
    }
}
