/*
 * Turns a JSON action list into Action objects. The JSON has a top-level package name and an
 * actions array, and each action may carry a description and a params array. A parameter that
 * carries a values array becomes an EnumeratedParameter. The JSON is parsed once in the
 * constructor and read by both methods.
 */
package io.mellevex.iotool.library.actions;

import io.mellevex.iotool.library.actions.model.Action;
import io.mellevex.iotool.library.actions.model.EnumeratedParameter;
import io.mellevex.iotool.library.actions.model.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionListParser {
    private JSONObject json;
    private String cachedDescription;

    /**
     * Malformed JSON throws JSONException here.
     */
    public ActionListParser(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    /**
     * package, actions, classname and each parameter's type are required and throw JSONException
     * when missing; description, params and values are optional. An action with params
     * [{"type":"T","values":["x","y"]}] yields one EnumeratedParameter holding x and y.
     */
    public List parseActions() throws JSONException {
        List actions = new ArrayList();
        String packageName = json.getString("package");
        JSONArray actionsJson = json.getJSONArray("actions");
        for (int idx = 0; idx < actionsJson.length(); idx++) {
            JSONObject action = actionsJson.getJSONObject(idx);
            String name = action.getString("classname");
            // The null fallback gives null, not an empty string, when the key is absent.
            String actionDescription = action.optString("description", null);
            JSONArray parameters = action.optJSONArray("params");
            if (parameters != null) {
                Parameter[] foundParameters = new Parameter[parameters.length()];
                for (int paramIdx = 0; paramIdx < parameters.length(); paramIdx++) {
                    JSONObject parameter = parameters.getJSONObject(paramIdx);
                    String parameterType = parameter.getString("type");
                    String parameterDescription = parameter.optString("description", null);
                    JSONArray values = parameter.optJSONArray("values");
                    if (values != null) {
                        String[] valueStrings = new String[values.length()];
                        for (int valueIdx = 0; valueIdx < values.length(); valueIdx++) {
                            valueStrings[valueIdx] = values.getString(valueIdx);
                        }
                        foundParameters[paramIdx] = new EnumeratedParameter(parameterType, parameterDescription, valueStrings);
                    } else {
                        foundParameters[paramIdx] = new Parameter(parameterType, parameterDescription);
                    }
                }
                actions.add(new Action(name, packageName, actionDescription, foundParameters));
            } else {
                // Without a params array, the three-argument constructor is used.
                actions.add(new Action(name, packageName, actionDescription));
            }
        }
        return actions;
    }

    /**
     * Caches the top-level description after the first successful read. A missing key prints the
     * stack trace and returns null. Because the cache then stays null, every later call looks the
     * key up and prints again.
     */
    public String getDescription() {
        if (cachedDescription == null) {
            try {
                cachedDescription = json.getString("description");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cachedDescription;
    }
}
