// Stand-in for the chart library's axis (never named in the app; returned by com.a.a.b.a.b() and
// .c()): keeps its scale, stripes, paints, label spacing and the bounds the chart view lays out.
package com.a.a.b;

import android.graphics.Paint;
import android.graphics.Rect;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class Axis {

    private final Scale scale = new Scale();
    private final List<aa> stripes = new ArrayList<aa>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int labelSpacing = 4;

    public Scale a() {
        return scale;
    }

    public void a(boolean visible) {
    }

    public void a(n mode) {
    }

    public void a(o position) {
    }

    public void a(int spacing) {
        labelSpacing = spacing;
    }

    public void a(String title) {
    }

    public void a(DateFormat format) {
    }

    public List<aa> b() {
        return stripes;
    }

    public void b(int color) {
    }

    public void c(int length) {
    }

    public int e() {
        return labelSpacing;
    }

    public Paint f() {
        return labelPaint;
    }

    public Paint g() {
        return titlePaint;
    }

    public Paint h() {
        return linePaint;
    }

    /** The plot bounds, set by the chart view on each layout. */
    public Rect l() {
        return bounds;
    }
}
