/*
 * Checks a new dashboard button count and resizes the dashboard's button slots to match. It reads
 * and replaces the package-visible buttonSettings and buttonScreens arrays and buttonCategory of
 * PreferencesDashboard. Returning false rejects the value, so the count entry keeps its old text.
 * Returning true lets the entry store it.
 */
package io.mellevex.iotool.library;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ButtonCountChangeListener implements Preference.OnPreferenceChangeListener {
    private WeakReference dashboardRef;

    public ButtonCountChangeListener(PreferencesDashboard dashboard)
    {
        dashboardRef = new WeakReference(dashboard);
    }
    @Override
    public boolean onPreferenceChange(Preference preference, Object o)
    {
        PreferencesDashboard dashboard = (PreferencesDashboard)dashboardRef.get();
        if(dashboard == null)
            return false;
        int newCount=1;
        // The entry text still holds the previous count here, because the change listener runs
        // before the new value is stored.
        int oldCount = Integer.parseInt(dashboard.buttonCountEntry.getText());
        try{
            newCount=Integer.parseInt(o.toString());
        } catch(Exception ex)
        {
            Toast toast= Toast.makeText(dashboard.getApplicationContext(), dashboard.getString(ResourceIds.dashboard_buttons_limit), Toast.LENGTH_SHORT );
            toast.show();
            return false;
        }
        // Non-numeric input and counts outside 1 to 20 get the same limit toast and are rejected.
        if ( newCount < 1 || newCount > 20)
        {
            Toast toast= Toast.makeText(dashboard.getApplicationContext(), dashboard.getString(ResourceIds.dashboard_buttons_limit), Toast.LENGTH_SHORT );
            toast.show();
            return false;
        }
        // An unchanged count is accepted without rebuilding anything.
        if(newCount==oldCount)
            return true;
        String[][] tempSettings = new String[newCount][2];
        PreferenceScreen[] tempScreens = new PreferenceScreen[newCount];
        // Example: going from 3 to 5 copies slots 0 to 2 and creates new empty slots 3 and 4,
        // titled as buttons 4 and 5. Going from 5 to 2 copies slots 0 and 1, and the loop below
        // removes screens 2 to 4.
        for(int i=0 ; i<newCount ; i++)
        {
            if(i<oldCount)
            {
                tempSettings[i][0] = dashboard.buttonSettings[i][0];
                tempSettings[i][1] = dashboard.buttonSettings[i][1];
                tempScreens[i]=dashboard.buttonScreens[i];
            }else{
                tempSettings[i][0] = "XXXDEF";
                tempSettings[i][1] = "<empty>";
                tempScreens[i] = dashboard.createButtonScreen((i+1), dashboard.getString(ResourceIds.preference_key_btn)+i, dashboard.getString(ResourceIds.dashboard_button)+" "+(i+1), dashboard.getString(ResourceIds.pref_str_set_to, tempSettings[i][1]), new SensorChooserListener(dashboard,i,tempSettings[i][0]));
                // Each new slot's stored id and type are reset to "XXXDEF" and "Empty", so any
                // older values under those keys are overwritten.
                SharedPreferences.Editor editor = dashboard.preferenceManager.getSharedPreferences().edit();
                editor.putString(dashboard.getString(ResourceIds.preference_key_btn)+i, tempSettings[i][0]);
                editor.putString(dashboard.getString(ResourceIds.preference_key_btn_type)+i, "Empty");
                editor.commit();

                dashboard.buttonCategory.addPreference(tempScreens[i]);
            }
        }
        // Screens beyond the new count leave the category, but their stored preference entries are
        // left as they are.
        for(int i=newCount;i<oldCount;i++)
            dashboard.buttonCategory.removePreference(dashboard.buttonScreens[i]);

        // Both arrays are swapped in only after the loops, so during the rebuild the old arrays
        // are still readable for copying and removal.
        dashboard.buttonSettings = tempSettings;
        dashboard.buttonScreens=tempScreens;
        return true;
    }
}
