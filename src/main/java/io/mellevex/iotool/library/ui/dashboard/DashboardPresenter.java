/*
 * Connects one data record to a value tile and a chart. Live values arrive through DataReceiver
 * into dispatchData, and colour updates arrive through SetupReceiver. While paused, reloadData
 * instead reads a time window from a DataReader. The time cursor and the window length are kept in
 * the ChartController, not here. setViews must be called before anything is displayed. The
 * receivers and queries need the record built in the constructor, which release sets to null.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteException;

import io.mellevex.iotool.library.base.DataReader;
import io.mellevex.iotool.library.base.IoToolUtils;
import io.mellevex.iotool.library.base.ReadingConfig;

public class DashboardPresenter {
    protected ValueTile view;
    protected ChartGraph chart;
    protected Context context;
    ReadingConfig dataRecord;
    protected DashboardSettings settings;
    protected ChartController dataSource;
    private DataReceiver dataReceiver;
    private SetupReceiver setupReceiver;
    private DataReader database;
    private boolean active;

    public DashboardPresenter(Context context, String dataRecordName, ChartStyle style, DashboardSettings viewSettings, ChartController dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        this.settings = viewSettings;
        // resetState leaves no views, no receivers, no reader and the presenter inactive until
        // callers set them.
        resetState();

        dataRecord = new ReadingConfig(dataRecordName, style.primaryColor, context, viewSettings.dataDir, viewSettings.deviceNames);
    }

    private void resetState() {
        dataReceiver = null;
        setupReceiver = null;
        view = null;
        chart = null;
        database = null;
        active = false;
    }

    public void setViews(ValueTile view, ChartGraph primaryChart) {
        this.view = view;
        this.chart = primaryChart;
    }

    public void release() {
        unregisterReceivers();
        if (database != null) database.close();
        resetState();
        dataRecord = null;
        // After release, dataRecord is null, so registerReceivers or reloadData would fail with a
        // NullPointerException; the presenter is not reusable.
        System.gc();
    }

    public void registerReceivers() {
        // The null checks make repeated calls a no-op, so a receiver is never registered twice.
        if(dataReceiver == null) {
            // Each action name ends with the reading id, so a presenter gets only the broadcasts
            // for its own record.
            IntentFilter intentFilter = new IntentFilter("io.mellevex.iotool.Data" + dataRecord.getReadingId());
            dataReceiver = new DataReceiver(this, intentFilter);
            context.registerReceiver(dataReceiver, dataReceiver.getFilter());
        }
        if(setupReceiver == null ) {
            IntentFilter intentFilter = new IntentFilter("io.mellevex.iotool.Setup" + dataRecord.getReadingId());
            setupReceiver = new SetupReceiver(this, intentFilter);
            context.registerReceiver(setupReceiver, setupReceiver.getFilter());
        }
    }

    public void unregisterReceivers() {
        if(dataReceiver != null) {
            try {
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException, which is ignored. The field is cleared either way.
                context.unregisterReceiver(dataReceiver);
            } catch (IllegalArgumentException e) {
                // Don't report when receiver wasn't registered
            }
            dataReceiver = null;
        }
        if(setupReceiver != null) {
            try {
                context.unregisterReceiver(setupReceiver);
            } catch (IllegalArgumentException e) {
                // Don't report when receiver wasn't registered
            }
            setupReceiver = null;
        }
    }


    /**
     * values and timeStamps must be non-empty and parallel, since the last element of each is
     * read. The tile shows only the newest value, while the chart receives the whole batch.
     */
    void dispatchData(double[] values, long[] timeStamps, boolean triggeredExternally) {
        if (view != null) {
            view.setValue(values[values.length - 1]);
        }

        if (chart != null) {
            chart.appendPoints(values, timeStamps, isPaused());
        }

        // DataReceiver sets triggeredExternally only when the newest sample is ahead of the
        // cursor, so the cursor moves forward to it.
        if (triggeredExternally) {
            setTime(timeStamps[timeStamps.length - 1]);
        }
    }

    protected void refreshDisplay() {
        if (view != null && chart != null) {
            int pointCount = chart.getPointCount();

            if(pointCount > 0 ) {
                int selectedPointIndex = chart.findIndexAt(getTime());

                // A negative index means no point was found at the cursor. The last point is also
                // excluded, so with 5 points, index 4 falls back to view.refresh().
                if (selectedPointIndex >= 0 && selectedPointIndex < pointCount-1) {
                    view.setValue(chart.getValueAt(selectedPointIndex));
                } else {
                    view.refresh();
                }
            }
        }
    }

    /**
     * The active flag gates queryRange, so an inactive presenter loads no stored data.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (chart != null) {
            chart.updateLayoutWeight();
        }
        if (view != null)
            view.updateStroke();

        if (dataSource.getSynchronizer() != null)
            dataSource.getSynchronizer().refreshLayout();
    }

    public boolean isActive() {
        return active;
    }

    protected void setTime(double timeStamp) {
        dataSource.setTime(timeStamp);
    }

    protected double getTime() {
        return dataSource.getTime();
    }


    /**
     * When paused, the reader is opened lazily and kept across calls; the chart is refilled from
     * the window and touch is enabled. When live, touch is disabled, the chart is cleared and the
     * reader is closed, so the next pause reopens it.
     */
    protected void reloadData(boolean isPaused, double windowStart, double windowEnd) {
        if (chart != null) {
            if (isPaused) {
                try {
                    // "XXXDEF" is the label DashboardSettings gives to unassigned buttons, so no
                    // reader is opened for it.
                    if(dataRecord.getReadingId().compareTo("XXXDEF") == 0) {
                        // No device assigned, skip database opening.
                        database = null;
                    } else if (database == null) {
                        database = new DataReader(dataRecord.getReadingId(), settings.dataDir);
                    }
                } catch (SQLiteException e) {
                    // If the database cannot be opened, database stays null, so queryRange does
                    // nothing and the chart stays empty.
                    database = null;
                }

                chart.clearSeries();
                queryRange(windowStart, windowEnd);
                chart.enableTouch();
            } else {
                chart.disableTouch();
                chart.clearSeries();

                if (database != null) {
                    database.close();
                    database = null;
                }

                chart.setSmallerWindowHint(false);
            }
        }
    }

    protected void queryRange(double windowStart, double windowEnd) {
        // All three conditions are required, so nothing is queried while there are no views, while
        // inactive, or while there is no reader.
        if (chart != null && active && database != null) {
            // If isValidSample rejects the record's interval for the current window length, no
            // query runs and the chart is told to hint for a smaller window.
            if (IoToolUtils.isValidSample(getDataRecord().interval, getInterval())) {
                chart.setSmallerWindowHint(false);

                // Include samples from one second before the window start
                String baseQuery = "timestamp > " + (windowStart - 1000) +
                        " AND " +
                        "timestamp < " + windowEnd;

                // The third argument is true only when the window spans more than 30000 ms;
                // exactly 30000 gives false.
                database.queryDefault(baseQuery, "", (windowEnd - windowStart) > 30000);

                // The chart is cleared after the query, so it holds only rows from this window.
                chart.clearSeries();

                if (database.moveFirst()) {
                    do {
                        // Rows are appended one at a time, and the chart is told it is paused.
                        chart.appendPoints(new double[]{database.getValue()}, new long[]{database.getTimestamp()}, true);
                    } while (database.moveNext());
                }
            } else {
                chart.setSmallerWindowHint(true);
            }
        }
    }

    public ChartGraph getChart() {
        return chart;
    }

    public ChartFrame getView() {
        return view;
    }

    protected ReadingConfig getDataRecord() {
        return dataRecord;
    }


    protected double getInterval() {
        return dataSource.getWindow();
    }

    /**
     * The result is dataSource.isEnabled(). DataReceiver drops live broadcasts whenever this
     * returns true.
     */
    final boolean isPaused() {
        return dataSource.isEnabled();
    }


}
