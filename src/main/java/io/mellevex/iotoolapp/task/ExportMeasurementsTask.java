/*
 * Runs a CSV export on a background thread, reading and writing the shared fields of its
 * CsvExporter. It lists the .sqlite files containing @ in the data directory, counts the matching
 * records of each eligible measurement, then writes each one's records in the time range to its
 * own file in the Txt subfolder. Progress travels as publishProgress pairs: a second value of 1
 * adds to the total, 0 adds processed records. The listener receives onStarted, one onTotalKnown,
 * onProgress and finally onFinished.
 */
package io.mellevex.iotoolapp.task;

import android.os.AsyncTask;
import android.util.Log;

import io.mellevex.iotool.library.base.DataReader;
import io.mellevex.iotool.library.base.ReadingConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ExportMeasurementsTask extends AsyncTask<Long, Integer, Boolean> {
    final CsvExporter exporter;
    /**
     * Running sums held on the UI thread by updateProgress; totalReported makes onTotalKnown fire
     * once.
     */
    private int total = 0;
    private int processed = 0;
    private boolean totalReported = false;

    ExportMeasurementsTask(CsvExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    protected Boolean doInBackground(Long... params) {
        return exportInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onExportDone(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    /**
     * When there is no data directory or the listing fails, it returns before onStarted, yet
     * onExportDone still sends onFinished.
     */
    protected Boolean exportInBackground(Long... params) {
        if(exporter.directory == null) {
            return false;
        }

        exporter.startedAt = System.currentTimeMillis();

        final String where = "timestamp >= " + params[0] + " AND timestamp <= " + params[1];
        File dir = new File(exporter.directory, "Txt");
        // A keep value of 0 clears old CSV files from the Txt folder before writing.
        if (params[2] == 0) {
            exporter.deleteCsvFiles(dir);
        }
        String[] measurements = exporter.directory.list(new SuffixContainsFilenameFilter(exporter, ".sqlite", "@"));

        if(measurements == null) return false;

        if(exporter.listener != null) {
            exporter.listener.onStarted();
        }
        countRecords(measurements, where);

        // Cancellation is checked between measurements and before each record loop, not inside the
        // loop.
        for (int i = 0; i < measurements.length && !isCancelled(); i++) {
            String name = measurements[i];
            String tableName = name.substring(0, name.lastIndexOf('.'));
            if(!exporter.onlySelected || exporter.selectedNames.contains(tableName)) {
                Log.d(CsvExporter.TAG, "Processing measurement " + tableName);
                exporter.date.setTime(params[0]);
                // The shared format first gets the file-name pattern, so the record pattern must
                // be reapplied below for every file.
                exporter.dateFormat.applyPattern("yyyy-MM-dd-HH-mm-ss");
                String csvFileName = tableName + exporter.dateFormat.format(exporter.date) + ".csv";
                FileOutputStream stream = null;
                try {
                    File file = new File(dir, csvFileName);
                    // Opened without append, so a same-named file is overwritten; a file that
                    // cannot be opened skips the measurement.
                    stream = new FileOutputStream(file, false);
                } catch (FileNotFoundException e) {
                    Log.w(CsvExporter.TAG, "Could not open file for writing - " + csvFileName);
                    Log.w(CsvExporter.TAG, e.getMessage());
                    continue;
                }
                DataReader reader = new DataReader(tableName, exporter.directory);
                reader.queryDefault(where, "", false);
                if (reader.getTotalCount() > 0) {
                    Log.d(CsvExporter.TAG, tableName + " has " + reader.getTotalCount() + " records.");
                    // The comma in this pattern gives full rows separate date and time columns.
                    exporter.dateFormat.applyPattern("yyyy-MM-dd,HH:mm:ss.SSS");
                    ReadingConfig readingConfig = new ReadingConfig(tableName, 0, exporter.context, exporter.measurements);
                    int cnt = 0;
                    boolean moved = reader.moveFirst();
                    if(moved && !isCancelled()) {
                        do {
                            cnt++;
                            long thisTimeStamp = reader.getTimestamp();
                            double value = reader.getValue();
                            exporter.appendRecord(thisTimeStamp, value, readingConfig, exporter.compressed);

                            // 2500 records flush at 1000 and 2000, each reporting 1000; the last
                            // 500 are flushed after the loop.
                            if(cnt%1000 == 0) {
                                publishProgress(1000, 0);
                                exporter.flushBuffer(stream);
                            }

                        } while(reader.moveNext());
                        // So the next file starts with a full compressed row.
                        if (exporter.compressed) {
                            exporter.lastTimestamp = -1;
                        }
                        // With an exact multiple of 1000 the buffer is already empty, so no extra
                        // progress is sent.
                        if(exporter.buffer.length() > 0) {
                            publishProgress(cnt%1000, 0);
                            exporter.flushBuffer(stream);
                        }
                    }
                }
                reader.close();
                try {
                    stream.close();
                } catch (IOException e) {
                    exporter.writeFailed = true;
                }
            }
        }

        return false;
    }

    protected void onExportDone(Boolean result) {
        super.onPostExecute(result);
        if(exporter.listener != null) {
            exporter.listener.onFinished();
        }
        Log.d(CsvExporter.TAG, "Processing done. Time elapsed: " + (System.currentTimeMillis() - exporter.startedAt) + "ms");
    }

    /**
     * Updates arrive on the UI thread in publish order, so every count comes before the first
     * processing update.
     */
    protected void updateProgress(Integer... values) {
        // a second value of 1 carries a record count from the counting pass
        if(values[1] == 1) {
            total += values[0];
        } else {
            boolean isListenerSet = exporter.listener != null;
            if(isListenerSet && !totalReported) {
                totalReported = true;
                exporter.listener.onTotalKnown(total);
            }
            processed += values[0];
            if(isListenerSet) {
                exporter.listener.onProgress(processed, total);
            }
        }
    }

    /**
     * Uses the same name filter and range as the export so the total matches what is written.
     */
    private void countRecords(String[] measurements, String where) {
        for (int i = 0; i < measurements.length; i++) {
            String name = measurements[i];
            String tableName = name.substring(0, name.lastIndexOf('.'));
            if(!exporter.onlySelected || exporter.selectedNames.contains(tableName)) {
                DataReader reader = new DataReader(tableName, exporter.directory);
                reader.queryDefault(where, "", false);
                publishProgress((int) reader.getTotalCount(), 1);
                reader.close();
            }
        }
        // This zero processing update reports the total right after counting, even when nothing is
        // exported later.
        publishProgress(0, 0);
    }
}
