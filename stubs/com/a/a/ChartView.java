// Stand-in for the chart library's chart view. The real library is a renderer; this plain view
// keeps the areas, series and titles it is given and draws the stripes, each series' points (a
// polyline, or dots for a point-like type) and the title over its background, with the first
// area's axes.
package com.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.a.a.b.AxisStripe;
import com.a.a.b.ChartArea;
import com.a.a.b.ChartPoint;
import com.a.a.b.ChartPointCollection;
import com.a.a.b.ChartSeries;
import com.a.a.b.ChartTitle;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {

    private final List<ChartArea> areas = new ArrayList<ChartArea>();
    private final List<ChartSeries> series = new ArrayList<ChartSeries>();
    private final List<ChartTitle> titles = new ArrayList<ChartTitle>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context) {
        super(context);
    }

    public List<ChartArea> getAreas() {
        return areas;
    }

    public List<ChartSeries> getSeries() {
        return series;
    }

    public List<ChartTitle> getTitles() {
        return titles;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (ChartArea area : areas) {
            Rect m = area.getMargins();
            area.getXAxis().getBounds().set(m.left, m.top, right - left - m.right, bottom - top - m.bottom);
            area.getYAxis().getBounds().set(area.getXAxis().getBounds());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (areas.isEmpty()) return;
        ChartArea area = areas.get(0);
        Rect plot = area.getXAxis().getBounds();
        if (plot.width() <= 0 || plot.height() <= 0) return;
        double minX = area.getXAxis().getScale().getMinimum(), maxX = area.getXAxis().getScale().getMaximum();
        double minY = area.getYAxis().getScale().getMinimum(), maxY = area.getYAxis().getScale().getMaximum();
        if (Double.isNaN(minY) || Double.isNaN(maxY)) {
            minY = Double.POSITIVE_INFINITY;
            maxY = Double.NEGATIVE_INFINITY;
            for (ChartSeries s : series) {
                for (ChartPoint p : s.getPoints()) {
                    minY = Math.min(minY, p.getY()[0]);
                    maxY = Math.max(maxY, p.getY()[0]);
                }
            }
        }
        if (!(maxY > minY)) {
            minY -= 1;
            maxY += 1;
        }
        paint.setStyle(Paint.Style.FILL);
        for (AxisStripe stripe : area.getYAxis().getStripes()) {
            paint.setColor(stripe.getColor());
            canvas.drawRect(plot.left, toY(Math.min(stripe.getTo(), maxY), minY, maxY, plot), plot.right,
                    toY(Math.max(stripe.getFrom(), minY), minY, maxY, plot), paint);
        }
        for (ChartSeries s : series) {
            boolean line = !"Point".equals(s.getType().getName()) && !"Column".equals(s.getType().getName()) && !"Bar".equals(s.getType().getName());
            paint.setStrokeWidth(s.getLineWidth());
            ChartPointCollection points = s.getPoints();
            for (int i = 0; i < points.size(); i++) {
                ChartPoint p = points.get(i);
                float x = (float) (plot.left + (p.getX() - minX) * plot.width() / (maxX - minX));
                float y = toY(p.getY()[0], minY, maxY, plot);
                paint.setColor(p.getColor());
                if (line && i > 0) {
                    ChartPoint prev = points.get(i - 1);
                    canvas.drawLine((float) (plot.left + (prev.getX() - minX) * plot.width() / (maxX - minX)),
                            toY(prev.getY()[0], minY, maxY, plot), x, y, paint);
                } else if (!line) {
                    canvas.drawCircle(x, y, Math.max(2, s.getLineWidth()), paint);
                }
            }
        }
        for (ChartTitle title : titles) {
            canvas.drawText(title.getText(), plot.left + 4, Math.max(plot.top, title.getPaint().getTextSize()), title.getPaint());
        }
    }

    private static float toY(double value, double minY, double maxY, Rect plot) {
        return (float) (plot.bottom - (value - minY) * plot.height() / (maxY - minY));
    }
}
