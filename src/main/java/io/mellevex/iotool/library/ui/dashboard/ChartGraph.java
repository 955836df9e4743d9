/*
 * Builds and drives one time-series chart for a reading. The constructor sets up a ChartView with
 * a single series, a single area with styled axes and threshold stripes, and a left-docked title,
 * all sized from the screen's shorter side. New samples arrive through appendPoints, which posts a
 * SeriesUpdater to a Handler so points change on the thread that built the chart; that task calls
 * back into getConfig and addBoundaryPoints. updateViewport sets the visible time window and picks
 * a label format and tick interval from its span, while GraphTouchListener reads lastTouchX,
 * chartModel and dataSource to pan.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.a.a.ChartView;
import com.a.a.b.Alignment;
import com.a.a.b.AxisElementMode;
import com.a.a.b.AxisLabelPosition;
import com.a.a.b.AxisStripe;
import com.a.a.b.ChartArea;
import com.a.a.b.ChartPoint;
import com.a.a.b.ChartPointCollection;
import com.a.a.b.ChartSeries;
import com.a.a.b.ChartTitle;
import com.a.a.b.Dock;
import com.a.a.d.ChartType;

import io.mellevex.iotool.library.base.ReadingConfig;
import io.mellevex.iotool.library.ui.StringIds;

import java.util.Locale;

public class ChartGraph {

    /**
     * True only when the series type's name is exactly "Line"; SeriesUpdater adds gap markers and
     * threshold crossing points only for line series.
     */
    boolean isLine;
    ChartArea chartModel;
    ChartSeries series;
    DashboardPresenter dataSource;
    /**
     * X of the previous touch event, written and read by GraphTouchListener to turn each drag step
     * into a time shift.
     */
    float lastTouchX;
    /**
     * Font size in pixels for axis labels, the axis title and the chart title, also used to size
     * the area margins.
     */
    private float textSize;
    /**
     * Bound to the Looper of the thread that runs the constructor; appendPoints posts every series
     * change through it.
     */
    private Handler handler;
    private ChartView chartView;
    private Context context;
    private ChartStyle style;

    public ChartGraph(Context context, DashboardPresenter dataSource, ChartStyle style) {

        this.context = context;
        this.dataSource = dataSource;
        this.style = style;

        isLine = true;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales a base of 15 px for a 480 px short side: a 1080x1920 screen gives 1080 * 15 / 480
        // = 33.75.
        textSize = Math.min(metrics.widthPixels, metrics.heightPixels) * 15 / 480.0f;

        chartView = new ChartView(context);
        // Height 0 with weight 0 keeps the chart collapsed until updateLayoutWeight gives it
        // weight 1.
        chartView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 0f));
        ((LinearLayout.LayoutParams) chartView.getLayoutParams()).setMargins(1, 1, 1, 1);
        chartView.setBackgroundColor(style.axisColor);

        // If creating the series with the configured chartType throws, a line series is used
        // instead; either way the name is "Series" plus the reading's short name.
        try {
            series = new ChartSeries("Series" + getConfig().shortName, ChartType.forName(getConfig().chartType));
        } catch (Exception ex) {
            series = new ChartSeries("Series" + getConfig().shortName, ChartType.forName("Line"));
        }
        if (series.getType().getName().compareTo("Line") != 0) {
            isLine = false;
        }
        // Here and for areas and titles below, entries the ChartView already holds are removed
        // first, so it ends up with exactly one of each.
        chartView.getSeries().removeAll(chartView.getSeries());
        chartView.getSeries().add(series);
        series.setLineWidth(style.lineWidth);

        chartModel = new ChartArea();
        applyMargins(false);

        chartModel.getXAxis().getLabelPaint().setTextSize(textSize);
        chartModel.getXAxis().getLabelPaint().setColor(style.highlightColor);
        // Widens label spacing with the text size: at 15 px it adds round(1 / 1.5) = 1, at 33.75
        // px round(13.17) = 13.
        chartModel.getXAxis().setLabelSpacing(chartModel.getXAxis().getLabelSpacing() + Math.round((textSize - 14) / 1.5f));

        chartModel.getXAxis().getTitlePaint().setTextSize(textSize);
        chartModel.getXAxis().getTitlePaint().setColor(style.highlightColor);
        chartModel.getXAxis().setColor(style.labelColor);

        chartModel.getXAxis().setColor(style.labelColor);
        chartModel.getXAxis().getLinePaint().setColor(style.labelColor);
        // Axis lines and tick marks are drawn thicker when the style's autoScale flag is set.
        chartModel.getXAxis().getLinePaint().setStrokeWidth(style.autoScale ? 6.0f : 3.0f);
        chartModel.getXAxis().setTickLength(style.autoScale ? 8 : 5);
        chartModel.getXAxis().setElementMode(AxisElementMode.Hide);

        chartModel.getYAxis().setElementMode(AxisElementMode.Hide);
        chartModel.getYAxis().setLabelPosition(AxisLabelPosition.Inside);
        chartModel.getYAxis().getLabelPaint().setTextSize(textSize);
        chartModel.getYAxis().getLabelPaint().setColor(style.highlightColor);
        chartModel.getYAxis().setColor(style.labelColor);
        chartModel.getYAxis().getLinePaint().setColor(style.labelColor);
        chartModel.getYAxis().getLinePaint().setStrokeWidth(style.autoScale ? 6.0f : 3.0f);

        chartView.getAreas().removeAll(chartView.getAreas());
        chartView.getAreas().add(chartModel);

        // Without setYRange, the Y range is not set here.
        if (getConfig().setYRange) {
            chartModel.getYAxis().getScale().setRange(getConfig().minYRange, getConfig().maxYRange);
        }
        // One stripe per threshold row, coloured by thresholdColors[i][1]; an infinite bound is
        // skipped, so setFrom or setTo is called only for finite ends.
        chartModel.getYAxis().getStripes().clear();
        for (int i = 0; i < getConfig().thresholds.length; i++) {
            AxisStripe wb = new AxisStripe();
            wb.setColor(getConfig().thresholdColors[i][1]);
            if (getConfig().thresholds[i][0] != Double.NEGATIVE_INFINITY)
                wb.setFrom(getConfig().thresholds[i][0]);
            if (getConfig().thresholds[i][1] != Double.POSITIVE_INFINITY)
                wb.setTo(getConfig().thresholds[i][1]);
            chartModel.getYAxis().getStripes().add(wb);
        }

        ChartTitle title = new ChartTitle();
        title.getPaint().setTextSize(textSize);
        title.getPaint().setColor(style.highlightColor);
        title.setDock(Dock.Left);
        title.setAlignment(Alignment.Near);
        // An empty short name is shown as "?"; otherwise it is upper-cased in the default locale.
        title.setText(getConfig().shortName.length() > 0 ? getConfig().shortName.toUpperCase(Locale.getDefault()) : "?");
        chartView.getTitles().removeAll(chartView.getTitles());
        chartView.getTitles().add(title);

        handler = new Handler();
        // Starts with a 1 s window ending now, which selects the finest label band with a 200 ms
        // interval.
        updateViewport(System.currentTimeMillis(), 1000);
    }

    /**
     * Top margin is the text size; the bottom margin shrinks as text grows and gains one text
     * height while the hint shows: at 15 px it is round(15 - 24) = -9, or 6 with the hint.
     */
    private void applyMargins(boolean addSpaceForHint) {
        chartModel.setMargins(0, Math.round(textSize), 0,
                Math.round(15 - textSize * 1.6f + (addSpaceForHint ? textSize : 0)));
    }

    /**
     * Zero delay still defers the change to the handler's thread; with replaceExisting,
     * SeriesUpdater's constructor clears the points at once, before the posted append runs.
     */
    protected void appendPoints(double[] values, long[] times, boolean replaceExisting) {
        handler.postDelayed(new SeriesUpdater(this, values, times, replaceExisting), 0);
    }

    /**
     * The window ends at windowEnd and starts span earlier.
     */
    protected void updateViewport(double windowEnd, double span) {
        chartModel.getXAxis().getScale().setRange(windowEnd - span, windowEnd);
        updateTimeFormat(span);
    }

    protected void clearSeries() {
        series.getPoints().clear();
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
     * to setInterval grows with span; a 2 min span passes 5000.
     */
    private void updateTimeFormat(double span) {
        // Example: a 30 s span fails the 5 s and 10 s tests and lands in the under-60 s band,
        // giving a 1000 ms interval.
        if (span < 5 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.getXAxis().setLabelFormat(java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.getXAxis().getScale().setInterval(200.0);
        } else if (span < 10 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.getXAxis().setLabelFormat(java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.getXAxis().getScale().setInterval(500.0);
        } else if (span < 60 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.getXAxis().setLabelFormat(java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.getXAxis().getScale().setInterval(1000.0);
        } else if (span < 300 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.getXAxis().setLabelFormat(java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.getXAxis().getScale().setInterval(5 * 1000.0);
        } else if (span < 600 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.getXAxis().setLabelFormat(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault()));
            chartModel.getXAxis().getScale().setInterval(30 * 1000.0);
        } else if (span < 60 * 60 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.getXAxis().setLabelFormat(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault()));
            chartModel.getXAxis().getScale().setInterval(60 * 1000.0);
        } else if (span < 24 * 60 * 60 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.getXAxis().setLabelFormat(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault()));
            chartModel.getXAxis().getScale().setInterval(5 * 60 * 1000.0);
        } else if (span < 7 * 24 * 60 * 60 * 1000) {
            DateFormat.getDateFormat(context);
            chartModel.getXAxis().setLabelFormat(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault()));
            chartModel.getXAxis().getScale().setInterval(2 * 60 * 60 * 1000.0);
        } else if (span < 30 * 24 * 60 * 60 * 1000.0) {
            DateFormat.getDateFormat(context);
            chartModel.getXAxis().setLabelFormat(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.getXAxis().getScale().setInterval(24 * 60 * 60 * 1000.0);
        } else if (span < 365 * 24 * 60 * 60 * 1000.0) {
            DateFormat.getDateFormat(context);
            chartModel.getXAxis().setLabelFormat(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.getXAxis().getScale().setInterval(3 * 24 * 60 * 60 * 1000.0);
        } else {
            DateFormat.getDateFormat(context);
            chartModel.getXAxis().setLabelFormat(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()));
            chartModel.getXAxis().getScale().setInterval(30 * 24 * 60 * 60 * 1000.0);
        }
    }

    /**
     * Reads the record from the presenter on every call rather than caching it, so callers always
     * see its current value, including null.
     */
    final ReadingConfig getConfig() {
        return (dataSource.getDataRecord());
    }

    /**
     * A graph counts as expanded exactly when its presenter is active.
     */
    private boolean isExpanded() {
        return dataSource.isActive();
    }

    protected int getPointCount() {
        return series.getPoints().size();
    }

    /**
     * Returns the index just before the first point whose X is at or above xValue, or count - 1
     * when none is: for X values 10, 20, 30 and xValue 25 the loop stops at 2 and 1 is returned; 5
     * gives -1, 40 gives 2, and an empty series gives -1.
     */
    protected int findIndexAt(double xValue) {
        int index = 0;
        int count = getPointCount();
        if (count > 0) {
            for (index = 0; index < count; index++) {
                if (series.getPoints().get(index).getX() >= xValue)
                    break;
            }
        }
        return --index;
    }

    /**
     * Reads the first Y value of the point; the index must lie inside the point list, which
     * excludes the -1 findIndexAt can return.
     */
    protected double getValueAt(int index) {
        return series.getPoints().get(index).getY(0);
    }

    public View getView() {
        return chartView;
    }

    /**
     * Weight 1 lets an active graph share the graph panel's space; with weight 0 and the height of
     * 0 set in the constructor it takes none.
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
     * Showing the hint also empties the series and hides the X axis; hiding the hint again does
     * not bring the cleared points back.
     */
    protected void setSmallerWindowHint(boolean show) {
        if (show) {
            chartModel.getXAxis().setTitle(context.getString(StringIds.select_smaller_time_window));
            clearSeries();
        } else {
            chartModel.getXAxis().setTitle("");
        }
        chartModel.getXAxis().setVisible(!show);
        applyMargins(show);
    }

    /**
     * Appends interpolated points where the segment from the last point in ps to (time, value)
     * crosses a row's upper bound thresholds[i][1]; ps must hold at least one point. Example: last
     * point (1000, 10), new sample (2000, 30) and a bound of 20 give a point at 1000 + 1000 * (20
     * - 10) / (30 - 10) = 1500.
     */
    void addBoundaryPoints(ChartPointCollection ps, double value, long time) {
        if (getConfig().thresholds != null) {
            for (int i = 0; i < getConfig().thresholds.length; i++) {
                // The last point is read again on each pass, so after a crossing is added the next
                // bound is measured from that inserted point.
                double lastVal = ps.get(ps.size() - 1).getY()[0];
                double lastTime = ps.get(ps.size() - 1).getX();
                if (lastVal <= getConfig().thresholds[i][1] && value > getConfig().thresholds[i][1]) {
                    // A rising crossing needs lastVal <= bound < value, so value - lastVal is
                    // never zero in this division.
                    double border = lastTime + (time - lastTime) * (getConfig().thresholds[i][1] - lastVal) / (value - lastVal);
                    ChartPoint nep = new ChartPoint(border, getConfig().thresholds[i][1]);
                    ps.add(nep);
                    // A rising point takes colour [0] of row i + 1, so thresholdColors needs one
                    // more row than thresholds.
                    nep.setColor(getConfig().thresholdColors[i + 1][0]);
                }
            }
            // Falling crossings are checked from the highest index down, mirroring the rising
            // pass, so with bounds sorted ascending the inserted points come out in time order.
            for (int i = getConfig().thresholds.length - 1; i >= 0; i--) {
                double lastVal = ps.get(ps.size() - 1).getY()[0];
                double lastTime = ps.get(ps.size() - 1).getX();
                if (lastVal >= getConfig().thresholds[i][1] && value < getConfig().thresholds[i][1]) {
                    double border = lastTime + (time - lastTime) * (getConfig().thresholds[i][1] - lastVal) / (value - lastVal);
                    ChartPoint nep = new ChartPoint(border, getConfig().thresholds[i][1]);
                    ps.add(nep);
                    // A falling point takes colour [0] of row i itself.
                    nep.setColor(getConfig().thresholdColors[i][0]);
                }
            }
        }
    }
}
