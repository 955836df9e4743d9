// Stand-in for the chart library's chart view (shortened name com.a.a.c_2). The real library is a
// renderer; this plain view keeps the areas, series and titles it is given and draws the stripes,
// each series' points (a polyline, or dots for a point-like type) and the title over its
// background, with the first area's axes.
package com.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.a.a.b.a;
import com.a.a.b.aa;
import com.a.a.b.bh;
import com.a.a.b.bk;
import com.a.a.b.bn;
import com.a.a.b.br;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends View {

    private final List<a> areas = new ArrayList<a>();
    private final List<bn> series = new ArrayList<bn>();
    private final List<br> titles = new ArrayList<br>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public c_2(Context context) {
        super(context);
    }

    public List<a> getAreas() {
        return areas;
    }

    public List<bn> getSeries() {
        return series;
    }

    public List<br> getTitles() {
        return titles;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (a area : areas) {
            Rect m = area.getMargins();
            area.b().l().set(m.left, m.top, right - left - m.right, bottom - top - m.bottom);
            area.c().l().set(area.b().l());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (areas.isEmpty()) return;
        a area = areas.get(0);
        Rect plot = area.b().l();
        if (plot.width() <= 0 || plot.height() <= 0) return;
        double minX = area.b().a().getMinimum(), maxX = area.b().a().getMaximum();
        double minY = area.c().a().getMinimum(), maxY = area.c().a().getMaximum();
        if (Double.isNaN(minY) || Double.isNaN(maxY)) {
            minY = Double.POSITIVE_INFINITY;
            maxY = Double.NEGATIVE_INFINITY;
            for (bn s : series) {
                for (bh p : s.A()) {
                    minY = Math.min(minY, p.b()[0]);
                    maxY = Math.max(maxY, p.b()[0]);
                }
            }
        }
        if (!(maxY > minY)) {
            minY -= 1;
            maxY += 1;
        }
        paint.setStyle(Paint.Style.FILL);
        for (aa stripe : area.c().b()) {
            paint.setColor(stripe.getColor());
            canvas.drawRect(plot.left, toY(Math.min(stripe.getTo(), maxY), minY, maxY, plot), plot.right,
                    toY(Math.max(stripe.getFrom(), minY), minY, maxY, plot), paint);
        }
        for (bn s : series) {
            boolean line = !"Point".equals(s.C().h()) && !"Column".equals(s.C().h()) && !"Bar".equals(s.C().h());
            paint.setStrokeWidth(s.getLineWidth());
            bk points = s.A();
            for (int i = 0; i < points.size(); i++) {
                bh p = points.get(i);
                float x = (float) (plot.left + (p.a() - minX) * plot.width() / (maxX - minX));
                float y = toY(p.b()[0], minY, maxY, plot);
                paint.setColor(p.getColor());
                if (line && i > 0) {
                    bh prev = points.get(i - 1);
                    canvas.drawLine((float) (plot.left + (prev.a() - minX) * plot.width() / (maxX - minX)),
                            toY(prev.b()[0], minY, maxY, plot), x, y, paint);
                } else if (!line) {
                    canvas.drawCircle(x, y, Math.max(2, s.getLineWidth()), paint);
                }
            }
        }
        for (br title : titles) {
            canvas.drawText(title.getText(), plot.left + 4, Math.max(plot.top, title.a().getTextSize()), title.a());
        }
    }

    private static float toY(double value, double minY, double maxY, Rect plot) {
        return (float) (plot.bottom - (value - minY) * plot.height() / (maxY - minY));
    }
}
