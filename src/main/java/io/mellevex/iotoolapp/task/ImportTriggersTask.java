/*
 * Imports triggers from Txt/trigger.txt and Txt/triggers.txt under the data directory on a
 * background thread, adding only those not already stored. For each existing file it loads the
 * stored triggers and reads the whole file as one JSON array. It compares each row with the stored
 * ones through jsonMatches, ignoring "id", and saves unmatched rows with IoToolHelper.saveTrigger.
 * Public counters record found, imported and failed rows across both files for onFinished.
 */
package io.mellevex.iotoolapp.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.mellevex.iotool.library.IoToolHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ImportTriggersTask
 * import only triggers
 */
public abstract class ImportTriggersTask extends AsyncTask<Long, Long, Void> {

    private Context context;

    private Dialog progressDialog;

    public int foundCount = 0;
    public int importedCount = 0;
    public int failedCount = 0;

    public ImportTriggersTask(Context context) {
        super();

        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(context, null, "Importing triggers.", true, true, new ImportTriggersCancelListener(this));
    }

    @Override
    protected Void doInBackground(Long... params) {
        Log.d("IMPORT", "import task started");

        String[] filenames = {
            IoToolHelper.getDataDir(context) + "/Txt/trigger.txt",
            IoToolHelper.getDataDir(context) + "/Txt/triggers.txt"
        };

        for (int i = 0; i < filenames.length; i++) {
            File importFile = new File(filenames[i]);
            // does the file exist?
            Log.d("IMPORT", filenames[i] + " exists=" + importFile.exists());
            if (importFile.exists()) {
                // Each file has its own try, so a read or parse failure abandons only that file,
                // and the other one is still processed.
                try {
                    List<String> dbText;
                    JSONObject currentRow;
                    boolean found = false;

                    // get triggers
                    dbText =  IoToolHelper.getTriggers(context);
                    Log.d("IMPORT", "have " + dbText.size() + " triggers");

                    // get import string
                    String importString = readFileText(importFile);
                    Log.d("IMPORT", "importing:" + importString);
                    JSONArray importedJSON = new JSONArray(importString);
                    // if current record does not match
                    // add to database
                    // increment counters
                    for (int j = 0; j < importedJSON.length(); j++) {
                        currentRow = importedJSON.getJSONObject(j);

                        // don't compare ID
                        if (currentRow.has("id")) {
                            // Removing "id" also keeps the file's ID out of the saved trigger.
                            currentRow.remove("id");
                        }

                        found = false;
                        for (int k = 0; k < dbText.size(); k++) {
                            JSONObject currentLookupRow = new JSONObject(dbText.get(k));

                            // don't compare ID
                            if (currentLookupRow.has("id")) {
                                currentLookupRow.remove("id");
                            }
                            Log.d("IMPORT", "comparing:" + currentLookupRow.toString()+ " to "+currentRow.toString());

                            // Any matching stored trigger sets found; the loop keeps scanning the
                            // remaining rows.
                            if (jsonMatches(currentRow, currentLookupRow)) {
                                found = true;
                            }
                        }

                        // if we didn't find the current row in the dbText
                        // add it to the database

                        long actionID = -1;
                        if (found) {
                            foundCount++;
                            Log.d("IMPORT", "found");
                        }
                        else {
                            Log.d("IMPORT", "not found");
                            actionID = IoToolHelper.saveTrigger(context, currentRow.toString());

                            // A result above -1 counts as imported; for example, 0 is a success
                            // and -1 a failure.
                            if (actionID > -1) {
                                this.importedCount++;
                            }
                            else {
                                this.failedCount++;
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole file into one string, without line breaks.
     * @param fl file to read
     * @return the file's text
     * @throws IOException if the file cannot be read
     */
    public static String readFileText(File fl) throws IOException {
        FileInputStream fin = new FileInputStream(fl);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
        StringBuilder sb = new StringBuilder();
        String line = null;

        // Lines are appended with no separator, so "[1," and "2]" become "[1,2]", and a string
        // literal split across lines loses its line break.
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        fin.close();
        return sb.toString();
    }

    /**
     * return true for match on all columns
     * @param field object whose keys are compared
     * @param table object to compare against
     * @return true if every value of field matches the one in table
     */
    private boolean jsonMatches(JSONObject field, JSONObject table) {
        boolean retval = true;

        // Only the keys of field are compared, by toString text, so table may carry extra keys; a
        // key missing from table raises JSONException, which counts as a mismatch.
        JSONArray arr = field.names();
        Log.d("IMPORT", arr.toString());
        for (int i = 0; i < arr.length(); i++) {
            try {
                if (field.get(arr.getString(i)).toString().compareTo(table.get(arr.getString(i)).toString())==0) {
                }
                else {
                    retval = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                retval = false;
            }
        }

        return retval;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        dismissAndFinish(aVoid);
    }

    @Override
    protected void onCancelled(Void aVoid) {
        dismissAndFinishCancelled(aVoid);
    }

    protected abstract void onFinished();

    protected void dismissAndFinish(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        onFinished();
    }

    /**
     * Cancelled runs call the same onFinished as normal ones; the counters hold whatever was
     * counted before cancellation.
     */
    protected void dismissAndFinishCancelled(Void aVoid) {
        super.onCancelled(aVoid);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        onFinished();
    }
}
