/*
 * Static helpers that store user-defined actions as JSON text in an "actions" table of a SQLite
 * file under the external-storage data directory. They also write action input values into a
 * Bundle and create parameters by input type. Each database method opens the file with
 * openOrCreateDatabase, runs its query or statement and closes the handle, so no connection is
 * shared between calls. Rows carry an integer id and a json column, and loading parses each json
 * value into a UserDefinedAction.
 */
package io.mellevex.iotool.library.actions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;

import io.mellevex.iotool.library.actions.model.EnumeratedParameter;
import io.mellevex.iotool.library.actions.model.Parameter;
import io.mellevex.iotool.library.actions.model.UserDefinedAction;
import io.mellevex.iotool.library.base.IoToolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ActionStore extends IoToolUtils {

    /**
     * Joins the external storage root and the directory name with a slash; for example, root
     * /storage/emulated/0 and name Data give /storage/emulated/0/Data.
     */
    public static String getDataDirectory(String dataDirectoryName) {
        return Environment.getExternalStorageDirectory().toString() + "/" + dataDirectoryName;
    }

    /**
     * insert returns the new row id as a long, or -1 on error; the cast to int keeps -1 as -1.
     */
    public static int insertAction(String dataDirectoryName, String json) {
        SQLiteDatabase s = SQLiteDatabase.openOrCreateDatabase(new File(ActionStore.getDataDirectory(dataDirectoryName) + "/System/Actions.sqlite"), null);
        ContentValues v = new ContentValues();
        v.put("json", json);
        int result = (int)s.insert("actions", null, v);
        s.close();

        return result;
    }

    /**
     * replace issues an INSERT OR REPLACE with the given id as well as the json, and returns the
     * row id or -1 on error, narrowed to int.
     */
    public static int replaceAction(String dataDirectoryName, String json, int id) {
        SQLiteDatabase s = SQLiteDatabase.openOrCreateDatabase(new File(ActionStore.getDataDirectory(dataDirectoryName) + "/System/Actions.sqlite"), null);
        ContentValues v = new ContentValues();
        v.put("json", json);
        v.put("id", id);
        int result = (int)s.replace("actions", null, v);
        s.close();

        return result;
    }

    /**
     * The default JSON has an empty name, a createdon of 0 and an empty actions array. The
     * JSONException is declared because the UserDefinedAction constructor parses that text.
     */
    public static UserDefinedAction createDefaultAction(Context context, int id, String currentDirectory) throws JSONException {
        return new UserDefinedAction(context, id, "{\"name\":\"\",\"createdon\":0,\"actions\":[]}", currentDirectory);
    }

    /**
     * Queries the rows whose id matches. If several rows match, each is parsed and the last one
     * that parses is kept. When no row matches or every row fails to parse, result stays null and
     * a default action with the requested id is returned instead. If the default also throws, null
     * is returned.
     */
    public static UserDefinedAction loadAction(Context context, String currentDirectory, int id) {
        UserDefinedAction result = null;

        SQLiteDatabase s = SQLiteDatabase.openOrCreateDatabase(
                new File(ActionStore.getDataDirectory(currentDirectory) + "/System/Actions.sqlite"), null);
        Cursor c = s.query("actions", null,
                "id=" + id, null, null, null, null);
        if (c.getCount() >= 1) {
            int idColumn = c.getColumnIndex("id");
            int jsonColumn = c.getColumnIndex("json");
            c.moveToFirst();

            while (!c.isAfterLast()) {
                // Read from the row rather than reusing the argument; the where clause makes the
                // two equal.
                int newId = c.getInt(idColumn);
                String json = c.getString(jsonColumn);
                try {
                    result = new UserDefinedAction(context, newId, json, currentDirectory);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                c.moveToNext();
            }
        }

        c.close();
        s.close();

        // Reached with null both for a missing row and for JSON that failed to parse.
        if (result == null) {
            try {
                result = createDefaultAction(context, id, currentDirectory);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns every row as a UserDefinedAction, ordered by the raw ORDER BY text in orderBy; a
     * null orderBy leaves the order to SQLite. Rows whose JSON fails to parse are logged and
     * skipped, so the list can be shorter than the row count. An empty table gives an empty list,
     * because moveToFirst on an empty cursor leaves isAfterLast true.
     */
    public static List listActions(Context context, String currentDirectory, String orderBy) {
        SQLiteDatabase s = SQLiteDatabase.openOrCreateDatabase(
                new File(ActionStore.getDataDirectory(currentDirectory) + "/System/Actions.sqlite"), null);
        List result = null;

        Cursor c = s.query("actions", null,
                null, null, null, null, orderBy);

            result = new ArrayList(c.getCount());

            int idColumn = c.getColumnIndex("id");
            int jsonColumn = c.getColumnIndex("json");
            c.moveToFirst();

            while (!c.isAfterLast()) {
                int id = c.getInt(idColumn);
                String json = c.getString(jsonColumn);

                try {
                    UserDefinedAction uda = new UserDefinedAction(context,
                            id, json, currentDirectory);
                    result.add(uda);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                c.moveToNext();
            }

        c.close();
        s.close();

        return result;
    }

    /**
     * Deletes the rows whose id equals any of the given strings and returns how many were deleted.
     * An empty array returns 0 before the database is opened; with no ids the loop would build no
     * condition, and a delete without a condition removes every row.
     */
    public static long deleteActions(String[] idStrings, String currentDirectory) {
        if (idStrings.length == 0) return 0;
        SQLiteDatabase s = SQLiteDatabase.openOrCreateDatabase(new File(getDataDirectory(currentDirectory) + "/System/Actions.sqlite"), null);

        // Join to make where clause
        String where = "";
        boolean first = true;
        // Adds one id=? placeholder per entry, joined with OR, so the n-th placeholder binds
        // idStrings[n]; for example, three ids give id=? OR id=? OR id=?.
        for (String id : idStrings) {
            if (first) {
                where += "id=?";
                first = false;
            } else {
                where += " OR id=?";
            }
        }

        long result = s.delete("actions", where, idStrings);

        s.close();

        return result;
    }

    /**
     * Stores value under the key iotool:valuekey followed by valueId, choosing the Bundle type
     * from the input type. For example, valueId 3 with the integer input calls putInt on
     * iotool:valuekey3. value must have the Java type its branch casts to, or a ClassCastException
     * is thrown. A null Integer or Boolean throws NullPointerException when unboxed. An input type
     * that matches no branch stores nothing.
     */
    public static void putActionValue(Bundle b, int valueId, String actionInputType, Object value) {

        if (actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputInteger")) {
            b.putInt("iotool:valuekey" + valueId, (Integer)value);
        }
        else if (actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputBoolean")) {
            b.putBoolean("iotool:valuekey" + valueId, (Boolean)value);
        }
        else if (actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputPassword")) {
            // Password text is stored as a char array, not a String, so it has to be read back
            // with getCharArray.
            b.putCharArray("iotool:valuekey" + valueId, ((String)value).toCharArray());
        }
        else if (actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputPhoneNumber")) {
            b.putString("iotool:valuekey" + valueId, (String)value);
        } else if (actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputString")) {
            b.putString("iotool:valuekey" + valueId, (String)value);
        }

        else if (actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputStringMultiline")) {
            b.putString("iotool:valuekey" + valueId, (String)value);
        }
        else if (actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputListSpinner")) {
            // The list spinner stores an int, the same as the integer input.
            b.putInt("iotool:valuekey" + valueId, (Integer)value);
        }
        else if (actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputReading") ||
                actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputDataFile") ||
                actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputRingtone") ||
                actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputPackageName") ||
                actionInputType.equals("io.mellevex.iotool.actions.input.ActionInputWifiDevice")) {
            // Reading, data file, ringtone, package name and Wi-Fi device inputs are all stored as
            // plain strings.
            b.putString("iotool:valuekey" + valueId, (String)value);
        }
    }


    /**
     * Only the list spinner input type gets an EnumeratedParameter; every other class name,
     * including unrecognised ones, gets a plain Parameter. Both are constructed with null as the
     * second argument.
     */
    public static Parameter createParameter(String parameterClass) {
        if (parameterClass.equals("io.mellevex.iotool.actions.input.ActionInputListSpinner")) {
            return new EnumeratedParameter(parameterClass, null);
        }
        else {
            return new Parameter(parameterClass, null);
        }
    }
}
