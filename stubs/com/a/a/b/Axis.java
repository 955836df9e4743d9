// Stand-in for the chart library's axis (never named in the app; returned by ChartArea.getXAxis() and
// getYAxis()): keeps its scale, stripes, paints, label spacing and the bounds the chart view lays out.
package com.a.a.b;

import android.graphics.Paint;
import android.graphics.Rect;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class Axis {

    private final Scale scale = new Scale();
    private final List<AxisStripe> stripes = new ArrayList<AxisStripe>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int labelSpacing = 4;

    public Scale getScale() {
        return scale;
    }

    public void setVisible(boolean visible) {
    }

    public void setElementMode(AxisElementMode mode) {
    }

    public void setLabelPosition(AxisLabelPosition position) {
    }

    public void setLabelSpacing(int spacing) {
        labelSpacing = spacing;
    }

    public void setTitle(String title) {
    }

    public void setLabelFormat(DateFormat format) {
    }

    public List<AxisStripe> getStripes() {
        return stripes;
    }

    public void setColor(int color) {
    }

    public void setTickLength(int length) {
    }

    public int getLabelSpacing() {
        return labelSpacing;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public Paint getTitlePaint() {
        return titlePaint;
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    /** The plot bounds, set by the chart view on each layout. */
    public Rect getBounds() {
        return bounds;
    }
}
