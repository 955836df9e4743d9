/*
 * Exports recorded measurement sessions to CSV one at a time with CsvExporter, then zips the CSV
 * files in the Txt folder of the data directory and offers the zip through the system share
 * chooser. The session ranges arrive as two parallel long arrays in the intent. Control runs as a
 * chain: onCreate checks the arrays and calls exportNextSession, the exporter reports back through
 * onProgress and onFinished, and each finish moves currentSession on until exportAndShare runs.
 * currentSession and exporter are shared by these callbacks, and onDestroy cancels any exporter
 * still running.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.CsvExporter;
import io.mellevex.iotoolapp.task.ExportProgressListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Activity to export recorded measurement sessions and share them as a zip file.
 */
public class ExportMeasurementsActivity extends android.support.v7.app.AppCompatActivity implements ExportProgressListener {

    /**
     * Parallel arrays: index i gives the start and end of session i, and onCreate requires both to
     * be present and of equal length.
     */
    private long[] sessionStarts;
    private long[] sessionEnds;

    private CsvExporter exporter;

    private int currentSession;

    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_export);

        // Initialize toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.title_export_measurements);

        // Index of the session being exported. It is advanced only by onFinished.
        currentSession = 0;

        sessionStarts = getIntent().getLongArrayExtra("exportSessionsStartArray");
        sessionEnds = getIntent().getLongArrayExtra("exportSessionsEndArray");

        statusView = (TextView) findViewById(R.id.status);

        // Empty but equal arrays pass this check, so the export goes straight to exportAndShare,
        // which then reports that there is no data.
        if (sessionStarts == null || sessionEnds == null || sessionStarts.length != sessionEnds.length) {
            showMessageAndFinish(getString(R.string.incorrect_params));
        } else {
            exportNextSession();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running export so it stops reporting to an activity that is gone.
        if (exporter != null) {
            exporter.cancelExport();
            exporter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void exportNextSession() {
        if (currentSession < sessionStarts.length) {
            // Any earlier exporter is cancelled before each session gets a fresh one that reports
            // to this activity; the session index is passed as the third argument.
            if (exporter != null) {
                exporter.cancelExport();
                exporter = null;
            }
            exporter = new CsvExporter(this);
            exporter.setListener(this);
            exporter.export(sessionStarts[currentSession], sessionEnds[currentSession], currentSession);
        } else {
            exportAndShare();
        }
    }

    private void showMessageAndFinish(String strMessage) {
        Toast t = Toast.makeText(this, strMessage, Toast.LENGTH_SHORT);
        t.show();

        finish();
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onTotalKnown(int totalCount) {
    }

    @Override
    public void onProgress(int current, int max) {
        String status = "";
        // The session is shown one-based, so the first of three sessions reads "1 / 3", followed
        // by the row progress on its own line.
        status += getString(R.string.status_session) + " " + (currentSession + 1) + " / " + sessionStarts.length + "\n";
        status += getString(R.string.status_progress) + " " + current + " / " + max + "\n";

        statusView.setText(status);
    }

    @Override
    public void onFinished() {
        // Sessions are exported one after another. Each finish starts the next, and after the last
        // one the files are zipped. A failed write ends the export with the failure message.
        if (exporter.writeFailed) {
            // One failed session stops the whole chain, so no zip is built.
            showMessageAndFinish(getString(R.string.export_fail));
            return;
        }
        currentSession++;
        exportNextSession();
    }

    private void exportAndShare() {
        boolean success = false;
        File exportDir = IoToolHelper.getDataDir(this);
        boolean nodata = false;

        // The pattern gives a hyphen-separated timestamp with no spaces or colons, used in both
        // the zip name and the share subject.
        SimpleDateFormat f = new SimpleDateFormat();
        f.applyPattern("yyyy-MM-dd-HH-mm-ss");
        String timeformat = f.format(new Date(System.currentTimeMillis()));

        File txtRoot = new File(exportDir, "Txt");

        // Starts as the folder URI so it is never null, then is replaced by the zip file's URI
        // before anything is written.
        Uri uri = Uri.fromFile(txtRoot);

        try {
            // first: remove old export files
            File[] flist = txtRoot.listFiles(new ExportFileFilter(this));
            if (flist != null) {
                for (File oldExport : flist) {
                    oldExport.delete();
                }
            }

            // now: cycle all the .csv files and put them inside a zip file
            File[] listOfFiles = txtRoot.listFiles(new SuffixFileFilter(
                    this, ".csv"));

            // If the list is empty, I have no data to export
            if (listOfFiles != null && listOfFiles.length < 1) {
                nodata = true;
            }

            File outputZip = new File(txtRoot
                    + "/export_"
                    + timeformat + ".zip");
            uri = Uri.fromFile(outputZip);

            // The zip is created in the same folder even when there is no data; its ".zip" suffix
            // keeps it out of the CSV listing.
            FileOutputStream zipOut = new FileOutputStream(outputZip);
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
                    zipOut)); // new zip stream

            if (listOfFiles != null) {
                File[] csvFiles = new File[listOfFiles.length];
                System.arraycopy(listOfFiles, 0, csvFiles, 0,
                        listOfFiles.length);

                // cycle the list
                for (File csvFile : csvFiles) {

                    String fn = csvFile.getName();

                    // The buffer is sized to the whole file so its bytes can be copied into the
                    // entry at once.
                    int filesize = (int) csvFile.length();
                    byte[] mydata = new byte[filesize];

                    try {
                        BufferedInputStream reader = new BufferedInputStream(
                                new FileInputStream(csvFile));
                        // The file is read with a single read call. If the read fails, the
                        // export fails.
                        reader.read(mydata, 0, mydata.length);
                        reader.close();
                    } catch (FileNotFoundException e) {
                        // Rethrown so the outer catch marks the whole export as failed.
                        throw e;
                    } catch (IOException e) {
                        throw e;
                    }
                    // The entry uses only the file name, so the zip has a flat layout with one
                    // entry per CSV file.
                    zos.putNextEntry(new ZipEntry(fn));
                    zos.write(mydata);
                    zos.closeEntry();
                }
            }
            // Closing writes the end of the zip, and success is set only after that.
            zos.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chooser opens only for a zip that was written and has data; the message below then
        // finishes this activity.
        if (success && !nodata) {

            // common Android send dialog
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getResources().getText(R.string.export_subject) + " "
                            + timeformat);
            intent.setType("application/zip");

            startActivity(Intent.createChooser(intent, getResources()
                    .getText(R.string.export_send_to)));
        }

        // No data is reported first even when the zip was written, then success, and otherwise
        // failure.
        if (nodata) {
            showMessageAndFinish(getString(R.string.export_nodata));
        } else if (success) {
            showMessageAndFinish(getString(R.string.export_complete));
        } else {
            showMessageAndFinish(getString(R.string.export_fail));
        }
    }

}
