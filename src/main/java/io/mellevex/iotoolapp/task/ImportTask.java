/*
 * Imports user-defined actions from JSON files in the app's data directory, skipping ones already
 * stored. In the background each existing file is read whole and parsed as a JSON array, and each
 * element, with its id removed, is compared against every stored action; unmatched ones are
 * inserted through ActionStore. The public counters add up over both files and are left for the
 * subclass's onImportDone, which runs after completion or cancellation once the dialog is
 * dismissed.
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
import java.text.ParseException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ImportTask extends AsyncTask<Long, Void, Void> {

    private Context context;
    private Dialog dialog;

    /**
     * Public so the subclass can read them in onImportDone.
     */
    public int found = 0;
    public int created = 0;
    public int failed = 0;

    public ImportTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        dialog = ProgressDialog.show(context, null, "Importing actions.", true, true, new ImportCancelListener(this));
    }

    @Override
    protected Void doInBackground(Long... sessionIds) {
        return importActions(sessionIds);
    }

    protected Void importActions(Long... sessionIds) {

        Log.d("IMPORT", "import task started");

        // Both paths are tried in this order, and when both exist each is imported in turn.
        String files[] = {
                IoToolHelper.getDataDir(context) + "/Txt/action.txt",
                IoToolHelper.getDataDir(context) + "/Txt/actions.txt"
        };

        for(String path : files) {
            File file = new File(path);
            Log.d("IMPORT", path + " exists=" + file.exists());
            if(file.exists()) {

                try {
                    if (false) throw new ParseException(null, 0);


                    // Stored actions are listed once per file, before any element of that file is
                    // processed.
                    List<UserDefinedAction> actions = ActionStore.listActions(context, IoToolHelper.getDataDirName(context.getApplicationContext()), null);
                    Log.d("IMPORT", "have " + actions.size() + " actions");
                    String json = readFile(file);

                    Log.d("IMPORT", "importing:" + json);

                    // A file that is not a JSON array throws here; the generic Exception handler
                    // prints it, the rest of that file is skipped and the next path is still
                    // tried.
                    JSONArray array = new JSONArray(json);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // The id is dropped before comparing and is left out of the inserted JSON.
                        if(jsonObject.has("id")) {
                            jsonObject.remove("id");
                        }

                        // This local flag shadows the found counter, which is why the counter is
                        // updated through this.found.
                        boolean found = false;

                        // There is no break, so every stored action is read and compared even
                        // after a match.
                        for (int j = 0; j < actions.size(); j++) {
                            JSONObject jobj = actions.get(j).readJson(context, IoToolHelper.getDataDirName(context.getApplicationContext()));

                            if(jobj.has("id")) {
                                jobj.remove("id");
                            }

                            Log.d("IMPORT", "comparing:" + jobj.toString() + " to " + jsonObject.toString());

                            // Only the imported element's keys are checked, so a stored action
                            // with extra keys still counts as a match.
                            if (matches(jsonObject, jobj)) {
                                found = true;
                            }
                        }

                        if(!found) {
                            Log.d("IMPORT", "not found");

                            // Any return above -1 counts as created; -1 or below counts as failed.
                            if(ActionStore.insertAction(IoToolHelper.getDataDirName(context.getApplicationContext()), jsonObject.toString()) > -1) {
                                this.created++;
                            }
                            else {
                                this.failed++;
                            }

                        }
                        else {
                            this.found++;
                            Log.d("IMPORT", "found");
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        return null;
    }

    /**
     * readLine drops each line break and the lines are joined with nothing between them; bytes are
     * decoded with the platform default charset.
     */
    public static String readFile(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));

        String line = null;
        StringBuilder sb = new StringBuilder();

        while((line=br.readLine())!= null){
            sb.append(line);
        }
        br.close();
        fis.close();

        return sb.toString();
    }


    /**
     * Recursively checks that each key of object1 exists in object2 with an equal value: objects
     * recurse, arrays need equal length and are compared element by element as objects, and other
     * values compare by string form, so 1 and "1" match. A key absent from object2 throws
     * JSONException and counts as a mismatch.
     */
    private boolean matches(JSONObject object1, JSONObject object2) {
        boolean out = true;

        JSONArray names = object1.names();

        // An object without keys, such as an action that held only its id, has nothing to compare.
        if (names == null) {
            return out;
        }
        Log.d("IMPORT", names.toString());

        for (int i = 0; i < names.length(); i++) {
            try {
                // A non-array under the same key in object2 throws ClassCastException, which
                // escapes this catch to importActions.
                if (object1.get(names.getString(i)) instanceof JSONArray) {

                    JSONArray array1 = (JSONArray) object1.get(names.getString(i));
                    JSONArray array2 = (JSONArray) object2.get(names.getString(i));

                    if (array1.length() != array2.length()) {
                        out = false;
                    }
                    else {

                        for (int j = 0; j < array1.length(); j++) {
                            // matches is called before out is tested, so every element is still
                            // compared after a mismatch.
                            out = matches(array1.getJSONObject(j), array2.getJSONObject(j)) && out;
                        }
                    }
                }
                else if(object1.get(names.getString(i)) instanceof JSONObject) {
                    out = matches((JSONObject)object1.get(names.getString(i)), (JSONObject)object2.get(names.getString(i))) && out;
                }
                else {
                    if(object1.get(names.getString(i)).toString().compareTo(object2.get(names.getString(i)).toString()) != 0) {
                        out = false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                out = false;
            }
        }

        return out;
    }

    @Override
    protected void onPostExecute(Void result) {
        finishImport(result);
    }

    /**
     * Runs the same way after cancellation, so onImportDone sees the counters as far as the import
     * got.
     */
    protected void finishImport(Void result) {
        super.onPostExecute(result);

        if(dialog != null) {
            dialog.dismiss();
        }

        onImportDone();
    }

    @Override
    protected void onCancelled(Void result) {
        finishCancelledImport(result);
    }

    protected void finishCancelledImport(Void result) {
        super.onCancelled(result);

        if(dialog != null) {
            dialog.dismiss();
        }

        onImportDone();
    }

    protected abstract void onImportDone();
}
