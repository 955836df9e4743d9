/*
 * Models a named sequence of steps, built from JSON or from a Parcel, where each step is either an
 * Action with its values Bundle or another UserDefinedAction. Three parallel lists hold the steps,
 * with null in the slots that do not apply, and actionCount is the next free index. run walks the
 * steps in order, dispatching each Action and recursing into nested ones. Around that it records a
 * start sample of 1 and, one second later, a sample of 0 through logRun.
 */
package io.mellevex.iotool.library.actions.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.base.DataRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDefinedAction implements Parcelable {

    private long createdOn;
    private String name;
    private int actionId = -1;
    /**
     * actions, bundles and userActions are indexed together by step. addAction and addUserAction
     * keep them aligned by adding one element to each of the three.
     */
    private List actions;
    private List bundles;
    private int actionCount = 0;
    private List userActions;

    /**
     * Fields are read in the order writeToParcel writes them: id, count, name, creation time, then
     * the bundle, action and nested-action arrays. Null slots in those arrays come back as null,
     * so the lists stay aligned.
     */
    protected UserDefinedAction(Parcel in) {
        actionId = in.readInt();
        actionCount = in.readInt();
        name = in.readString();
        createdOn = in.readLong();
        // Read Bundles
        Parcelable[] bundleArray = in.readParcelableArray(Bundle.class.getClassLoader());
        bundles = new ArrayList();
        for (int i = 0, tot = bundleArray.length; i < tot; i++) {
            bundles.add((Bundle)bundleArray[i]);
        }
        Parcelable[] actionArray = in.readParcelableArray(Action.class.getClassLoader());
        actions = new ArrayList();
        for (int i = 0, tot = actionArray.length; i < tot; i++) {
            actions.add((Action)actionArray[i]);
        }
        Parcelable[] userActionArray = in.readParcelableArray(UserDefinedAction.class.getClassLoader());
        userActions = new ArrayList();
        for (int i = 0, tot = userActionArray.length; i < tot; i++) {
            userActions.add((UserDefinedAction)userActionArray[i]);
        }
    }

    public UserDefinedAction(Context context, int actionId, String json, String directory) throws JSONException {
        this.actionId = actionId;
        userActions = new ArrayList();
        actions = new ArrayList();
        bundles = new ArrayList();
        parseJson(context, json, directory);
    }

    private void parseJson(Context context, String json, String directory) throws JSONException {
        JSONObject myJson = new JSONObject(json);
        name = myJson.getString("name");
        createdOn = myJson.getLong("createdon");
        JSONArray actionArray = myJson.getJSONArray("actions");

        for (int i = 0; i < actionArray.length(); i++) {
            JSONObject obj = actionArray.getJSONObject(i);
            // A step with no package key refers to a stored action, loaded by its useractionid.
            // Any other step needs a classname and becomes an Action, with an empty Bundle when it
            // has no params.
            String packageName = obj.optString("package", null);
            if (packageName == null) {
                // UserDefined Action
                UserDefinedAction act = ActionStore.loadAction(context, directory,obj.getInt("useractionid") );
                addUserAction(act);
            } else {

                String className = obj.getString("classname");
                JSONArray array = obj.optJSONArray("params");
                if (array == null) {
                    addAction(new Action(className, packageName, null), new Bundle());
                } else {
                    Parameter[] params = new Parameter[array.length()];
                    Bundle values = new Bundle(array.length());
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject paramJson = array.getJSONObject(j);
                        String typeStr = paramJson.getString("type");
                        // Parameter j and its value share the index j: the value goes into the
                        // Bundle through ActionStore.putActionValue, and the matching Parameter
                        // comes from ActionStore.createParameter with the same type string.
                        ActionStore.putActionValue(values, j, typeStr, paramJson.get("value"));
                        params[j] = ActionStore.createParameter(typeStr);
                    }

                    addAction(new Action(className, packageName, null, params), values);
                }
            }
        }
    }

    public static final Parcelable.Creator CREATOR = new UserDefinedActionCreator();


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionId);
        dest.writeInt(actionCount);
        dest.writeString(name);
        dest.writeLong(createdOn);
        Bundle[] bundleArray = new Bundle[bundles.size()];
        Action[] actionArray = new Action[actions.size()];
        UserDefinedAction[] userActionArray = new UserDefinedAction[userActions.size()];
        dest.writeParcelableArray((Parcelable[])bundles.toArray(bundleArray), flags);
        dest.writeParcelableArray((Parcelable[])actions.toArray(actionArray), flags);
        dest.writeParcelableArray((Parcelable[])userActions.toArray(userActionArray), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void addAction(Action action, Bundle values) {
        // Inserting at actionCount keeps the three lists aligned. After addAction(a, b) and then
        // addUserAction(u), index 0 holds a, b and null, and index 1 holds null, null and u.
        actions.add(actionCount, action);
        bundles.add(actionCount, values);
        userActions.add(actionCount, null);
        actionCount++;

    }

    public void addUserAction(UserDefinedAction action) {
        userActions.add(actionCount, action);
        actions.add(actionCount, null);
        bundles.add(actionCount, null);
        actionCount++;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public String getName() {
        return name;
    }

    public int getActionId() {
        return actionId;
    }


    public JSONObject readJson(Context context, String directory) throws JSONException {
        JSONObject obj = new JSONObject();
        // Opens System/Actions.sqlite under the data directory and queries rows whose id equals
        // actionId. If several rows match, the last one's json wins; if none match, the empty
        // JSONObject is returned.
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new File(ActionStore.getDataDirectory(directory) + "/System/Actions.sqlite"), null);
        // read the json stored for this id
        Cursor cursor = database.query("actions", null, "id=" + actionId, null, null, null, null);
        if (cursor.getCount() >= 1) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                obj = (new JSONObject(cursor.getString(cursor.getColumnIndex("json"))));

                cursor.moveToNext();
            }
        }
        cursor.close();
        database.close();
        return obj;
    }


    public List getActions() {
        // Returns the live list, unlike Action.getParameters. Adding or removing through it would
        // leave actionCount and the other two lists out of step.
        return actions;

    }

    public List getBundles() {
        return bundles;
    }


    public void run(Context context, String dataDirectory, String username) {

        // For name Morning and username user1 the recorder label is Morning@user1. Nested actions
        // build their own label from their own name.
        final String pseudoClass = name + "@" + username;
        Context appContext = context.getApplicationContext();
        logRun( pseudoClass, 1, System.currentTimeMillis(), true, true, appContext, dataDirectory);
        // new Handler() binds to the calling thread's Looper, so run must be called on a thread
        // that has one, such as the main thread.
        Handler h = new Handler();
        h.postDelayed(new ActionRunnable(UserDefinedAction.this, pseudoClass, appContext, dataDirectory), 1000);



        for (int i = 0; i < actionCount; i++) {

            // A step counts as an Action when its actions slot is non-null. Otherwise it must be a
            // nested action, which runs recursively with the same context, directory and username
            // before the loop moves on.
            if (actions.get(i) != null) {
                Log.d("IoTool", "running " + ((Action)actions.get(i)).getClassName() + " from " + ((Action)actions.get(i)).getPackageName() );
                // Every dispatched action receives the data directory under
                // "io.mellevex.iotool.FileDirExtra".
                Bundle extras = new Bundle();
                extras.putString("io.mellevex.iotool.FileDirExtra", dataDirectory);
                ((Action)actions.get(i)).dispatch(context, (Bundle) bundles.get(i), extras );
            } else if (userActions.get(i) != null) {
                Log.d("IoTool", "running " + ((UserDefinedAction)userActions.get(i)).getName());
                ((UserDefinedAction)userActions.get(i)).run(context, dataDirectory, username);
            } else {
                throw new RuntimeException("Cannot run action or user action at index " + i);
            }

        }
    }

    /**
     * Each call builds a fresh DataRecorder for the label under
     * ActionStore.getDataDirectory(dataDirectory), records exactly one sample at the given
     * timestamp, then stops and releases it, so no recorder outlives the call.
     */
    final void logRun( String pseudoClass, double value, long timestamp, boolean persist, boolean broadcast, Context appContext, String dataDirectory) {
        DataRecorder recorder = new DataRecorder();
        recorder.configure(pseudoClass, new File(ActionStore.getDataDirectory(dataDirectory)), persist, "S", 0, broadcast, true, appContext);
        recorder.open();
        recorder.recordSample( timestamp, value);
        recorder.stop();
        recorder.release();
    }

}
