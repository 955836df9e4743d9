/*
 * Imports recipes, triggers and actions from text files into the app's stores on a background
 * thread, skipping rows that already exist. For each of Txt/recipe.txt and Txt/recipes.txt that
 * exists, readLines yields lines whose first three hold JSON arrays of recipes, triggers and
 * actions. Each section loads the currently stored rows, compares every imported row with them
 * through jsonMatches, ignoring "id", and saves the rows that match none. The public counters
 * collect results across both files for the subclass to read in onFinished.
 */
package io.mellevex.iotoolapp.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ImportRecipesTask
 * import actions, triggers and recipes
 */
public abstract class ImportRecipesTask extends AsyncTask<Long, Long, Void> {

    private Context context;

    private Dialog progressDialog;

    /**
     * Counts imported rows that matched a stored row and so were not saved; like the two counters
     * below, it is never reset and sums over both files.
     */
    public int foundCount = 0;
    public int importedCount = 0;
    public int failedCount = 0;

    public ImportRecipesTask(Context context) {
        super();

        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(context, null, "Importing recipes.", true, true, new ImportRecipesCancelListener(this));
    }

    @Override
    protected Void doInBackground(Long... params) {
        Log.d("IMPORT", "import task started");

        // Both names are tried in order and each existing file is imported in full; a missing file
        // does not stop the other.
        String[] filenames = {
            IoToolHelper.getDataDir(context) + "/Txt/recipe.txt",
            IoToolHelper.getDataDir(context) + "/Txt/recipes.txt"
        };

        for (int i = 0; i < filenames.length; i++) {
            File importFile = new File(filenames[i]);
            // does the file exist?
            Log.d("IMPORT", filenames[i] + " exists=" + importFile.exists());
            if (importFile.exists()) {
                // The try wraps a whole file, so any failure (I/O, malformed JSON, fewer than
                // three lines) abandons that file's remaining rows and sections, while rows saved
                // before the failure stay saved.
                try {
                    List<String> importFileText = readLines(importFile);
                    List<String> dbText = null;

                    String importString;
                    JSONObject currentRow;
                    boolean found = false;

                    // first index is list of recipes
                    // second index is list of triggers
                    // third index is list of actions
                    for (int index = 0; index < 3; index++) {
                        // get import string
                        importString = importFileText.get(index);
                        // The index counts lines after readLines drops the headers, so a file laid
                        // out as recipes line, "[TRIGGERS]", triggers line, "[ACTIONS]", actions
                        // line maps to indexes 0, 1 and 2.
                        Log.d("IMPORT", "importing:" + importString);
                        JSONArray importedJSON = new JSONArray(importString);

                        // dbText is loaded once per section, before any insert, so two identical
                        // rows in one section are each compared only with the rows stored
                        // beforehand and can both be saved.
                        switch (index) {
                            case 0:
                                // get recipes from the db (as string)
                                dbText = IoToolHelper.getRecipes(context);
                                Log.d("IMPORT", "have " + dbText.size() + " recipes");
                                break;
                            case 1:
                                // get triggers
                                dbText =  IoToolHelper.getTriggers(context);
                                Log.d("IMPORT", "have " + dbText.size() + " triggers");

                                break;
                            case 2:
                                // get actions
                                dbText = new ArrayList<String>();
                                // Stored actions are turned into JSON text through readJson so
                                // they can be compared in the same string form as recipes and
                                // triggers.
                                for (Object action : ActionStore.listActions(context, IoToolHelper.getDataDirName(context.getApplicationContext()), null))
                                    dbText.add(((UserDefinedAction) action).readJson(context, IoToolHelper.getDataDirName(context.getApplicationContext())).toString());
                                Log.d("IMPORT", "have " + dbText.size() + " actions");
                                break;
                        }

                        // if current record does not match
                        // add to database
                        // increment counters
                        for (int j = 0; j < importedJSON.length(); j++) {
                            currentRow = importedJSON.getJSONObject(j);

                            // don't compare ID
                            if (currentRow.has("id")) {
                                // The imported row's "id" is dropped before both comparing and
                                // saving, so the saved copy never carries the file's ID.
                                currentRow.remove("id");
                            }

                            found = false;
                            // The scan does not stop at the first match; found only records
                            // whether any stored row matched.
                            for (int k = 0; k < dbText.size(); k++) {
                                JSONObject currentLookupRow = new JSONObject(dbText.get(k));

                                // don't compare ID
                                if (currentLookupRow.has("id")) {
                                    currentLookupRow.remove("id");
                                }
                                Log.d("IMPORT", "comparing:" + currentLookupRow.toString()+ " to "+currentRow.toString());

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
                                // insert the correct type of object
                                switch (index) {
                                    case 0:
                                        actionID = IoToolHelper.saveRecipe(context, currentRow.toString());
                                        break;
                                    case 1:
                                        actionID = IoToolHelper.saveTrigger(context, currentRow.toString());
                                        break;
                                    case 2:
                                        actionID = ActionStore.insertAction(IoToolHelper.getDataDirName(context.getApplicationContext()), currentRow.toString());
                                        break;
                                }

                                // A returned value above -1 counts as imported and anything else
                                // as failed; for example, 0 is a success and -1 a failure.
                                if (actionID > -1) {
                                    this.importedCount++;
                                }
                                else {
                                    this.failedCount++;
                                }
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
     * Reads all lines of the file, skipping the
     * [TRIGGERS] and [ACTIONS] header lines.
     * @param fl file to read
     * @return the remaining lines
     * @throws IOException if the file cannot be read
     */
    public static List<String> readLines(File fl) throws IOException {
        FileInputStream fin = new FileInputStream(fl);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
        StringBuilder sb = new StringBuilder();
        String line = null;
        List<String> retval = new ArrayList<String>();

        // check for keywords
        while ((line = reader.readLine()) != null) {
            // Only lines equal to these exact headers are dropped; blank lines, or headers with
            // extra spaces, are kept and shift the section indexes.
            if (line.compareTo("[TRIGGERS]")==0 || line.compareTo("[ACTIONS]")==0) {
                continue;
            }
            retval.add(line);
        }
        reader.close();
        fin.close();
        return retval;
    }

    /**
     * return true for match on all columns
     * @param field object whose keys are compared
     * @param table object to compare against
     * @return true if every value of field matches the one in table
     */
    private boolean jsonMatches(JSONObject field, JSONObject table) {
        boolean retval = true;

        // Only the keys of field are checked, so table may hold extra keys; for example, field
        // {"name":"A"} matches table {"name":"A","enabled":true}.
        JSONArray arr = field.names();
        // A row without keys, such as one that held only its id, has nothing to compare.
        if (arr == null) {
            // As a result, an imported row that held only its id counts as found whenever the
            // section already has at least one stored row.
            return retval;
        }
        Log.d("IMPORT", arr.toString());
        for (int i = 0; i < arr.length(); i++) {
            try {
                // Values are compared by their toString text, so 3 and "3" are equal; a key
                // missing from table throws JSONException, which counts as a mismatch.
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
        // Dismisses the dialog and then calls onFinished; by then the counters hold their final
        // values.
        super.onPostExecute(aVoid);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        onFinished();
    }

    /**
     * A cancelled run ends here with the same onFinished call, so the counters hold whatever was
     * counted before the cancel took effect.
     */
    protected void dismissAndFinishCancelled(Void aVoid) {
        super.onCancelled(aVoid);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        onFinished();
    }
}
