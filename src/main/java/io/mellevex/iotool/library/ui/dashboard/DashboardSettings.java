/*
 * Reads the dashboard configuration from the default shared preferences once, in the constructor:
 * data directory, sensor service list, show-empty-text flag, button count, and each button's label
 * and type. Presenters read dataDir and deviceNames from it, and RedrawReceiver builds a fresh
 * instance to pick up changed preferences.
 */
package io.mellevex.iotool.library.ui.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.mellevex.iotool.library.base.IoToolUtils;
import io.mellevex.iotool.library.ui.R;

import java.io.File;

public class DashboardSettings {
    public File dataDir;
    private Context context;
    public String[][] deviceNames;

    public int buttonCount;

    public String[] buttonLabels;

    public String[] buttonTypes;

    public int cameraButtonIndex;

    public boolean showEmptyButtonText;

    public String deviceId;
    public boolean initialized;

    public DashboardSettings(Context mainContext, String deviceId) {
        context = mainContext;
        loadPreferences();
        // deviceId is assigned after loadPreferences, so it is still null while the preferences
        // load.
        this.deviceId = deviceId;
    }

    private void loadPreferences() {
        dataDir = IoToolUtils.getDataDir(context);
        deviceNames = IoToolUtils.listSensorServices(context);

        // Read application settings
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The count is stored as a string. A non-numeric value makes parseInt throw out of the
        // constructor, and the count sizes both button arrays.
        buttonCount = Integer.parseInt(preferences.getString(context.getString(R.string.preference_key_buttoncount),
                context.getString(R.string.preference_default_buttoncount)));

        buttonLabels = new String[buttonCount];
        buttonTypes = new String[buttonCount];
        // -1 means no button shows the camera recording.
        cameraButtonIndex = -1;

        showEmptyButtonText = preferences.getBoolean(context.getString(R.string.preference_key_show_empty_button_text),
                context.getResources().getBoolean(R.bool.preference_default_show_empty_button_text));

        for( int i = 0 ; i < buttonCount; ++i ) {
            // Each key is the base key followed by the button index, for example the base key plus
            // "0". Unset labels become "XXXDEF" and unset types become "Empty".
            buttonLabels[i] = preferences.getString(context.getString(R.string.preference_key_btn)+i, "XXXDEF");
            buttonTypes[i] = preferences.getString(context.getString(R.string.preference_key_btn_type)+i, "Empty");
            // If several buttons carry the camera label, the last index wins.
            if(buttonLabels[i].compareTo("CameraRecording@DeviceAV") == 0)
                cameraButtonIndex = i;
        }

        initialized = true;
    }
}
