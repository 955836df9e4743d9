/*
 * Stand-in for an action plug-in app: its provider content://org.example.actionplugin.ActionProvider,
 * whose action_types table holds one row, action_raw_json, describing the plug-in's actions.
 */
package org.example.actionplugin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"action_types".equals(uri.getLastPathSegment())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"action_raw_json"});
        try {
            JSONArray actions = new JSONArray()
                    .put(action(IoToolActionProviderNote.class, "Keep a note",
                            "io.mellevex.iotool.actions.input.ActionInputString", "Note"))
                    .put(action(IoToolActionProviderSwitch.class, "Set a switch",
                            "io.mellevex.iotool.actions.input.ActionInputBoolean", "On"));
            cursor.addRow(new Object[]{new JSONObject()
                    .put("package", IoToolActionProvider.class.getPackage().getName())
                    .put("description", "Example actions")
                    .put("actions", actions).toString()});
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return cursor;
    }

    private static JSONObject action(Class receiver, String description, String type, String parameter) throws JSONException {
        JSONObject param = new JSONObject().put("type", type).put("description", parameter);
        return new JSONObject()
                .put("classname", receiver.getSimpleName())
                .put("description", description)
                .put("params", new JSONArray().put(param));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
