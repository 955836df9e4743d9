package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.a.a.b.aq;
import com.a.a.b.ar;
import com.a.a.b.bh;
import com.a.a.b.bk;
import com.a.a.b.bn;
import com.a.a.b.br;
import com.a.a.c_2;
import com.a.a.d.an;

import io.mellevex.iotool.library.base.ReadingConfig;
import io.mellevex.iotool.library.ui.StringIds;

import java.util.Locale;

/**
 * Binds one chart view to a presenter's reading config. The view holds exactly one series, one
 * area and one title.
 */
public class ChartGraph {

    boolean isLine;
    com.a.a.b.a chartModel;
    bn series;
    DashboardPresenter dataSource;
    float lastTouchX;
    private float textSize;
    private Handler handler;
    private c_2 chartView;
    private Context context;
    private ChartStyle style;

    public ChartGraph(Context context, DashboardPresenter dataSource, ChartStyle style) {

        this.context = context;
        this.dataSource = dataSource;
        this.style = style;

        isLine = true;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Text size scales with the shorter screen side: 15 px at 480 px, so 720 px gives 22.5.
        textSize = Math.min(metrics.widthPixels, metrics.heightPixels) * 15 / 480.0f;

        chartView = new c_2(context);
        // Zero height and zero weight keep the chart collapsed until updateLayoutWeight gives it
        // weight 1.
        chartView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 0f));
        ((LinearLayout.LayoutParams) chartView.getLayoutParams()).setMargins(1, 1, 1, 1);
        chartView.setBackgroundColor(style.axisColor);

        // If the configured chart type is rejected, "Line" is used instead.
        try {
            series = new bn("Series" + getConfig().shortName, an.a(getConfig().chartType));
        } catch (Exception ex) {
            series = new bn("Series" + getConfig().shortName, an.a("Line"));
        }
        // Only a series that reports "Line" gets gap markers and threshold crossing points in
        // SeriesUpdater.
        if (series.C().h().compareTo("Line") != 0) {
            isLine = false;
        }
        // Clearing before adding means a rebuild never leaves two series. Areas and titles below
        // are handled the same way.
        chartView.getSeries().removeAll(chartView.getSeries());
        chartView.getSeries().add(series);
        series.c(style.lineWidth);

        chartModel = new com.a.a.b.a();
        applyMargins(false);

        chartModel.b().f().setTextSize(textSize);
        chartModel.b().f().setColor(style.highlightColor);
        // Adds (textSize - 14) / 1.5, rounded, to the current value; textSize 20 adds 4.
        chartModel.b().a(chartModel.b().e() + Math.round((textSize - 14) / 1.5f));

        chartModel.b().g().setTextSize(textSize);
        chartModel.b().g().setColor(style.highlightColor);
        chartModel.b().b(style.labelColor);

        chartModel.b().b(style.labelColor);
        chartModel.b().h().setColor(style.labelColor);
        chartModel.b().h().setStrokeWidth(style.autoScale ? 6.0f : 3.0f);
        chartModel.b().c(style.autoScale ? 8 : 5);
        chartModel.b().a(com.a.a.b.n.Hide);

        chartModel.c().a(com.a.a.b.n.Hide);
        chartModel.c().a(com.a.a.b.o.Inside);
        chartModel.c().f().setTextSize(textSize);
        chartModel.c().f().setColor(style.highlightColor);
        chartModel.c().b(style.labelColor);
        chartModel.c().h().setColor(style.labelColor);
        chartModel.c().h().setStrokeWidth(style.autoScale ? 6.0f : 3.0f);

        chartView.getAreas().removeAll(chartView.getAreas());
        chartView.getAreas().add(chartModel);

        // Without setYRange, the Y range is not set here.
        if (getConfig().setYRange) {
            chartModel.c().a().a(getConfig().minYRange, getConfig().maxYRange);
        }
        chartModel.c().b().clear();
        // Threshold i runs from thresholds[i][0] to thresholds[i][1]. An infinite end is not
        // passed on, so that side stays open.
        for (int i = 0; i < getConfig().thresholds.length; i++) {
            com.a.a.b.aa wb = new com.a.a.b.aa();
            wb.a(getConfig().thresholdColors[i][1]);
            if (getConfig().thresholds[i][0] != Double.NEGATIVE_INFINITY)
                wb.a(getConfig().thresholds[i][0]);
            if (getConfig().thresholds[i][1] != Double.POSITIVE_INFINITY)
                wb.b(getConfig().thresholds[i][1]);
            chartModel.c().b().add(wb);
        }

        br title = new br();
        title.a().setTextSize(textSize);
        title.a().setColor(style.highlightColor);
        title.a(ar.Left);
        title.a(aq.Near);
        // An empty short name is shown as "?".
        title.a(getConfig().shortName.length() > 0 ? getConfig().shortName.toUpperCase(Locale.getDefault()) : "?");
        chartView.getTitles().removeAll(chartView.getTitles());
        chartView.getTitles().add(title);

        handler = new Handler();
        // Starts with a one-second window that ends now.
        updateViewport(System.currentTimeMillis(), 1000);
    }

    /**
     * The top margin is one text size. The bottom margin is 15 - 1.6*textSize, plus textSize while
     * the hint shows; textSize 20 gives -17, or 3 with the hint.
     */
    private void applyMargins(boolean addSpaceForHint) {
        chartModel.a(0, Math.round(textSize), 0,
                Math.round(15 - textSize * 1.6f + (addSpaceForHint ? textSize : 0)));
    }

    /**
     * The points are handled later on the handler created in the constructor. With
     * replaceExisting, SeriesUpdater's constructor clears the series right away, before the points
     * arrive.
     */
    protected void appendPoints(double[] values, long[] times, boolean replaceExisting) {
        handler.postDelayed(new SeriesUpdater(this, values, times, replaceExisting), 0);
    }

    /**
     * The window ends at leftBound and starts span earlier.
     */
    protected void updateViewport(double leftBound, double span) {
        chartModel.b().a().a(leftBound - span, leftBound);
        updateTimeFormat(span);
    }

    protected void clearSeries() {
        series.A().clear();
    }

    protected void enableTouch() {
        chartView.setOnTouchListener(new GraphTouchListener(this));
    }

    protected void disableTouch() {
        chartView.setOnTouchListener(null);
    }

    /**
     * Span is in ms, and bands are tested from the smallest, so the first match wins. Below 5 min,
     * MEDIUM time is used; below a week, SHORT time; from a week on, MEDIUM date. The value passed
     * to c() grows with span; a 2 min span passes 5000.
     */
    private void updateTimeFormat(double span) {
        if (span < 5 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.b().a(java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.b().a().c(200.0);
        } else if (span < 10 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.b().a(java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.b().a().c(500.0);
        } else if (span < 60 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.b().a(java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.b().a().c(1000.0);
        } else if (span < 300 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.b().a(java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.b().a().c(5 * 1000.0);
        } else if (span < 600 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.b().a(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault()));
            chartModel.b().a().c(30 * 1000.0);
        } else if (span < 60 * 60 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.b().a(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault()));
            chartModel.b().a().c(60 * 1000.0);
        } else if (span < 24 * 60 * 60 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.b().a(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault()));
            chartModel.b().a().c(5 * 60 * 1000.0);
        } else if (span < 7 * 24 * 60 * 60 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.b().a(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault()));
            chartModel.b().a().c(2 * 60 * 60 * 1000.0);
        } else if (span < 30 * 24 * 60 * 60 * 1000.0) {
            DateFormat.getDateFormat(context);
            chartModel.b().a(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.b().a().c(24 * 60 * 60 * 1000.0);
        } else if (span < 365 * 24 * 60 * 60 * 1000.0) {
            DateFormat.getDateFormat(context);
            chartModel.b().a(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.b().a().c(3 * 24 * 60 * 60 * 1000.0);
        } else {
            DateFormat.getDateFormat(context);
            chartModel.b().a(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.b().a().c(30 * 24 * 60 * 60 * 1000.0);
        }
    }

    final ReadingConfig getConfig() {
        return (dataSource.getDataRecord());
    }

    private boolean isExpanded() {
        return dataSource.isActive();
    }

    protected int getPointCount() {
        return series.A().size();
    }

    /**
     * Returns the index just before the first point whose x is at or above xValue. The result is
     * -1 when the series is empty or the first point already qualifies, and count - 1 when no
     * point does.
     */
    protected int findIndexAt(double xValue) {
        int index = 0;
        int count = getPointCount();
        if (count > 0) {
            for (index = 0; index < count; index++) {
                if (series.A().a(index).a() >= xValue)
                    break;
            }
        }
        return --index;
    }

    protected double getValueAt(int index) {
        return series.A().a(index).a(0);
    }

    public View getView() {
        return chartView;
    }

    /**
     * An active presenter takes weight 1, so expanded charts share the space; an inactive one
     * collapses to zero height.
     */
    protected void updateLayoutWeight() {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chartView.getLayoutParams();
        if (isExpanded())
            params.weight = 1.0f;
        else
            params.weight = 0.0f;
        chartView.setLayoutParams(params);
    }

    /**
     * Showing the hint also drops all points and enlarges the bottom margin to fit the hint text.
     */
    protected void setSmallerWindowHint(boolean show) {
        if (show) {
            chartModel.b().a(context.getString(StringIds.select_smaller_time_window));
            clearSeries();
        } else {
            chartModel.b().a("");
        }
        chartModel.b().a(!show);
        applyMargins(show);
    }

    /**
     * For each threshold level crossed between the last point and the new value, a point is built
     * at that level. Its time is linearly interpolated: last (0 ms, 10) and new (100 ms, 30)
     * crossing level 20 give 50 ms. Rising crossings run upward and take thresholdColors[i+1][0];
     * falling ones run downward and take thresholdColors[i][0]. So thresholdColors needs one more
     * row than thresholds. ps must not be empty.
     */
    void addBoundaryPoints(bk ps, double value, long time) {
        if (getConfig().thresholds != null) {
            for (int i = 0; i < getConfig().thresholds.length; i++) {
                // The last point is read again on each pass, after any point built for the
                // previous level.
                double lastVal = ps.a(ps.size() - 1).b()[0];
                double lastTime = ps.a(ps.size() - 1).a();
                if (lastVal <= getConfig().thresholds[i][1] && value > getConfig().thresholds[i][1]) {
                    double border = lastTime + (time - lastTime) * (getConfig().thresholds[i][1] - lastVal) / (value - lastVal);
                    bh nep = new bh(border, getConfig().thresholds[i][1]);
                    ps.b(nep);
                    nep.a(getConfig().thresholdColors[i + 1][0]);
                }
            }
            for (int i = getConfig().thresholds.length - 1; i >= 0; i--) {
                double lastVal = ps.a(ps.size() - 1).b()[0];
                double lastTime = ps.a(ps.size() - 1).a();
                if (lastVal >= getConfig().thresholds[i][1] && value < getConfig().thresholds[i][1]) {
                    double border = lastTime + (time - lastTime) * (getConfig().thresholds[i][1] - lastVal) / (value - lastVal);
                    bh nep = new bh(border, getConfig().thresholds[i][1]);
                    ps.b(nep);
                    nep.a(getConfig().thresholdColors[i][0]);
                }
            }
        }
    }
}
