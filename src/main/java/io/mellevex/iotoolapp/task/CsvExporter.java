/*
 * Writes sensor readings as CSV text through one shared StringBuilder, which
 * ExportMeasurementsTask fills with appendRecord and writes to a file with flushBuffer. The
 * constructor reads the export preferences once: compressed mode, the virtual interval, whether
 * only selected names are exported, and the selected names. In compressed mode a file holds one
 * full first row and then bare values, so lastTimestamp must go back to -1 between files. export
 * starts the single background task and cancelExport stops it.
 */
package io.mellevex.iotoolapp.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.base.ReadingConfig;
import io.mellevex.iotoolapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CsvExporter {
    Context context;
    List<String> selectedNames;
    StringBuilder buffer;
    boolean onlySelected;
    boolean compressed;
    Date date;
    SimpleDateFormat dateFormat;
    File directory;
    /**
     * Expected time of the next compressed row, or -1 when the current file has no row yet; -1
     * makes appendRecord write the full first row.
     */
    long lastTimestamp;
    long startedAt;
    ExportProgressListener listener;
    String[][] measurements = null;
    static final String TAG = CsvExporter.class.getSimpleName();
    private AsyncTask task;
    private int intervalMillis;
    /**
     * Set when writing to a CSV file fails, so the export is not reported as complete.
     */
    public boolean writeFailed;

    /**
     * The task is built once here, and an AsyncTask can execute only once, so each CsvExporter
     * serves a single export call.
     */
    public CsvExporter(Context context) {
        this.task = new ExportMeasurementsTask(this);
        this.lastTimestamp = -1;
        this.context = context;
        loadSettings(this.context);
    }

    public void cancelExport() {
        if (task != null) {
            task.cancel(true);
        }
    }

    private void loadSettings(Context context) {
        date = new Date();
        dateFormat = new SimpleDateFormat();
        buffer = new StringBuilder(100000);
        directory = IoToolHelper.getDataDir(context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.compressed = preferences.getBoolean(context.getString(R.string.preference_key_export_compressed), context.getResources().getBoolean(R.bool.preference_default_export_compressed));
        String calculateIntervalString = context.getString(R.string.preference_key_calculate_vitrual_interval);
        String calculateIntervalDefault = context.getString(R.string.preference_default_calculate_vitrual_interval);
        int interval = 1;
        try {
            // A non-numeric preference keeps the default of 1 minute; "5" gives 5 * 60 * 1000 =
            // 300000 ms.
            interval = Integer.parseInt(preferences.getString(calculateIntervalString, calculateIntervalDefault));
        } catch (NumberFormatException e) {
        }
        this.intervalMillis = interval * 60 * 1000;
        this.onlySelected = preferences.getBoolean(context.getString(R.string.preference_key_export_only_selected), context.getResources().getBoolean(R.bool.preference_default_export_only_selected));
        this.selectedNames = new ArrayList<String>();
        String count = preferences.getString(context.getString(R.string.preference_key_buttoncount), context.getString(R.string.preference_default_buttoncount));
        int selectedButtonCount = Integer.parseInt(count);
        // The key for each name is the button key string with the index appended; a missing key
        // yields the placeholder, and a repeated name is added only once.
        for(int i = 0; i < selectedButtonCount; i++) {
            String name = preferences.getString(context.getString(R.string.preference_key_btn) + i, "XXXDEF");
            if(!selectedNames.contains(name)) {
                selectedNames.add(name);
            }
        }
        measurements = IoToolHelper.listSensorServices(context);
    }

    /**
     * start and end bound an inclusive timestamp range; a keep value of 0 deletes earlier CSV
     * files first.
     */
    public void export(long start, long end, long keep) {
        task.execute(new Long[]{start, end, keep});
    }

    public void setListener(ExportProgressListener listener) {
        this.listener = listener;
    }

    /**
     * A failed delete is only logged, and a null listing, as for a missing directory, deletes
     * nothing.
     */
    void deleteCsvFiles(File directory) {
        String[] files = directory.list(new SuffixFilenameFilter(this, ".csv"));
        if(files != null) {
            for (String filename : files) {
                if(!new File(directory + "/" + filename).delete()) {
                    Log.w(getClass().getSimpleName(), "Could not delete " + filename + " from directory " + directory.getName());
                }
            }
        }
    }

    final void appendRecord(long timeStamp, double value, ReadingConfig readingConfig, boolean compressed) {
        date.setTime(timeStamp);
        if(compressed) {
            // Uses the preference interval when the config asks for a virtual one, else the
            // config's own interval, converted from minutes to ms.
            int interval = readingConfig.calculateVirtualInterval ? this.intervalMillis : readingConfig.interval * 60 * 1000;
            if(this.lastTimestamp == -1) {
                this.lastTimestamp = timeStamp;
                buffer.append(dateFormat.format(date)).append(",").append(interval).append(",").append(formatValue(readingConfig.decimals, value)).append("\r\n");
            } else {
                // The gap from the expected time is only logged against half the interval (60000
                // ms gives 30000); it never changes what is written.
                double diff = Math.abs(timeStamp - lastTimestamp);
                double max = interval / 2.0;
                if(diff < max) {
                    Log.w(TAG, "delta: " + diff + " less than half-interval " + max);
                } else {
                    Log.e(TAG, "delta: " + diff + " more than half-interval " + max);
                }
                // The expected time moves by exactly one interval per row, whatever the real
                // timestamp was.
                lastTimestamp += interval;
                buffer.append(formatValue(readingConfig.decimals, value)).append("\r\n");
            }
        } else {
            buffer.append(dateFormat.format(date)).append(",").append(Double.toString(value)).append("\r\n");
        }
    }

    /**
     * Truncates toward zero at the given scale: 3.14159 with 2 decimals gives "3.14", -2.567 gives
     * "-2.56"; toPlainString avoids exponent form.
     */
    private String formatValue(int decimals, double value) {
        return BigDecimal.valueOf(value).setScale(decimals, BigDecimal.ROUND_DOWN).toPlainString();
    }

    void flushBuffer(FileOutputStream stream) {
        try {
            // A write failure marks the export failed. The buffer is cleared either way, so the
            // same text is never written twice.
            stream.write(buffer.toString().getBytes());
        } catch (IOException e) {
            writeFailed = true;
        }
        buffer.delete(0, buffer.length());
    }
}
