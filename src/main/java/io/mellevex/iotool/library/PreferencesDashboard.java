/*
 * Builds the dashboard settings screen. Each button slot i has a PreferenceScreen in buttonScreens
 * and an [id, label] row in buttonSettings. It also has two stored entries, keyed
 * preference_key_btn+i and preference_key_btn_type+i, and the slot count is held as text in
 * buttonCountEntry. onCreate starts a DashboardLoadTask. loadProfiles fills sensorList, adds one
 * entry per stored profile, then builds the slots and attaches the count and interval listeners. A
 * slot later changes through onActivityResult for a chooser result, ButtonCountChangeListener for
 * resizing, applyProfile for replacing all slots and refreshButtonSummaries on resume.
 */
package io.mellevex.iotool.library;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import io.mellevex.iotool.library.actions.ActionStore;
import io.mellevex.iotool.library.base.PreferenceToolbarActivity;

/**
 * Contains settings for IoTool Dashboard.
 *
 */
public class PreferencesDashboard extends PreferenceToolbarActivity
{
    /**
     * Rows from IoToolHelper.listSensorServices, filled in loadProfiles and used to resolve sensor
     * labels; null until loadProfiles has run.
     */
    private String[][] sensorList;

    /**
     * Package-visible so ButtonCountChangeListener can write new slot entries through its shared
     * preferences.
     */
    PreferenceManager preferenceManager;
    PreferenceCategory buttonCategory;
    /**
     * Parallel to buttonSettings, with one screen per slot. ButtonCountChangeListener swaps in
     * resized copies of both arrays together.
     */
    PreferenceScreen[] buttonScreens;
    /**
     * Row i is {sensor or action id, label shown in the summary}, for example {"XXXDEF",
     * "<empty>"} for an empty slot.
     */
    String[][] buttonSettings;
    /**
     * Its text is parsed as the slot count by createButtonPreferences, removeButtonScreens and
     * refreshButtonSummaries, so it is expected to match the array lengths.
     */
    EditTextPreference buttonCountEntry;
    private EditTextPreference intervalEntry;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(ResourceIds.pref_str_screen_dashboard_settings));
        addPreferencesFromResource(PreferenceIds.preferences_dashboard);
        preferenceManager = getPreferenceManager();
        // The entries found here are needed by the listeners and the load path started below.
        findPreferences();

        // Hide the calculate virtual interval preference.
        PreferenceCategory categoryDashboard =(PreferenceCategory)preferenceManager.findPreference(getString(ResourceIds.preference_key_category_dashboard_settings_buttons));
        categoryDashboard.removePreference((EditTextPreference)preferenceManager.findPreference(getString(ResourceIds.preference_key_calculate_vitrual_interval)));

        (new DashboardLoadTask(this, this)).execute();
    }
    protected void onResume()
    {
        super.onResume();
        // Re-reads stored Action slots each time the screen comes back to the front.
        refreshButtonSummaries();
    }
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        IoToolHelper.stopServices(this);
    }
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after super.onBackPressed and fills a blank button count or interval with its
        // resource default.
        ensureDefaults();
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        String sensorID;
        String type;
        int position;
        switch(requestCode)
        {
            // Only request code 19001 is handled, and results with any other code are ignored.
            case 19001:
                if(resultCode == RESULT_OK)
                {
                    // The position defaults to 0 if the extra is absent.
                    position = data.getIntExtra("io.mellevex.iotool.SensorChooserPositionExtra",0);
                    sensorID = data.getStringExtra("io.mellevex.iotool.SensorChooserIDExtra");
                    type = data.getStringExtra("io.mellevex.iotool.SensorChooserButtonTypeExtra");
                    buttonSettings[position][0] = sensorID;
                    // The label depends on the type. An Action uses its stored name, looked up by
                    // parsing the id as an int. Empty becomes "<empty>". Any other type uses the
                    // sensor label resolved against sensorList.
                    if(type.compareTo("Action")==0)
                    {
                        try
                        {
                            // If the action cannot be loaded, the exception is dropped and the
                            // slot keeps its previous label while its id changes.
                            buttonSettings[position][1] = ActionStore.loadAction(this.getApplicationContext(), IoToolHelper.getDataDirName(this.getApplicationContext()),Integer.parseInt(sensorID)).getName();
                        }catch (Exception ex)
                        {

                        }
                    }else{
                        if(type.compareTo("Empty")==0)
                        {
                            buttonSettings[position][1] = "<empty>";
                        }else
                            buttonSettings[position][1] = IoToolHelper.getSensorLabel(this, sensorID, sensorList);
                    }


                    buttonScreens[position].setSummary(getString(ResourceIds.pref_str_set_to, buttonSettings[position][1]));
                    // The click listener is replaced so the next click on this slot carries the
                    // new id.
                    buttonScreens[position].setOnPreferenceClickListener(new SensorChooserListener(this,position,buttonSettings[position][0]));

                    // Both id and type are stored so that createButtonPreferences can rebuild the
                    // slot the same way later.
                    SharedPreferences.Editor editor = preferenceManager.getSharedPreferences().edit();
                    editor.putString(getString(ResourceIds.preference_key_btn)+position, sensorID);
                    editor.putString(getString(ResourceIds.preference_key_btn_type)+position, type);
                    editor.commit();
                }else{
                    if(resultCode == RESULT_CANCELED)
                    {
                        // ButtonChooserTabListener cancels with this flag when the Actions tab is
                        // chosen. The action list activity named by the resource is then opened
                        // for the same position, or -1 if none was sent.
                        if(data!=null&&data.hasExtra("io.mellevex.iotool.SensorChooserOpenActionEditorExtra")&&data.getBooleanExtra("io.mellevex.iotool.SensorChooserOpenActionEditorExtra",false))
                        {
                            Intent intent = new Intent();
                            intent.setClassName(this.getApplicationContext(), getString(ResourceIds.iotool_app_sensor_chooser_actionlist_activity));
                            intent.putExtra("io.mellevex.iotool.SensorChooserOpenActionEditorExtra",true);
                            intent.putExtra("io.mellevex.iotool.SensorChooserPositionExtra",data.getIntExtra("io.mellevex.iotool.SensorChooserPositionExtra",-1));
                            this.startActivity(intent);

                        }
                    }
                }
                break;
        }
    }
    private void findPreferences()
    {
        buttonCategory = (PreferenceCategory)preferenceManager.findPreference(getString(ResourceIds.preference_key_category_dashboard_settings_buttons));
        buttonCountEntry = (EditTextPreference)preferenceManager.findPreference(getString(ResourceIds.preference_key_buttoncount));
        intervalEntry = (EditTextPreference)preferenceManager.findPreference(getString(ResourceIds.preference_key_calculate_vitrual_interval));
    }

    /**
     * Builds slots 0 to count-1 from stored entries, where a slot with nothing stored reads as id
     * "XXXDEF" and type "Empty". Labels resolve against sensorList, which loadProfiles fills
     * before calling this.
     */
    private void createButtonPreferences()
    {
        String sensorID ;
        String type ;
        int count = Integer.parseInt(buttonCountEntry.getText());
        buttonSettings = new String[count][2];
        buttonScreens = new PreferenceScreen[count];
        SharedPreferences prefs =   preferenceManager.getSharedPreferences();
        for(int i=0 ; i < count ; i++)
        {
            sensorID = prefs.getString(getString(ResourceIds.preference_key_btn)+i, "XXXDEF");
            type = prefs.getString(getString(ResourceIds.preference_key_btn_type)+i, "Empty");
            buttonSettings[i][0] = sensorID;
            // If loading the action fails, the slot's label stays null.
            if(type.compareTo("Action")==0){
                try {
                    buttonSettings[i][1] = ActionStore.loadAction(this.getApplicationContext(), IoToolHelper.getDataDirName(this.getApplicationContext()), Integer.parseInt(sensorID)).getName();
                } catch (Exception ex) {

                }
            }else{
                if(type.compareTo("Empty")==0){
                    buttonSettings[i][1] = "<empty>";
                }else
                    buttonSettings[i][1] = IoToolHelper.getSensorLabel(this, sensorID, sensorList);
            }
            // Example: slot i=0 gets key preference_key_btn+"0", the title dashboard_button+" 1"
            // and, through createButtonScreen, order 11.
            buttonScreens[i] = createButtonScreen((i+1), getString(ResourceIds.preference_key_btn)+i, getString(ResourceIds.dashboard_button)+ " " +(i+1), getString(ResourceIds.pref_str_set_to, buttonSettings[i][1]), new SensorChooserListener(this,i,buttonSettings[i][0]));
            buttonCategory.addPreference(buttonScreens[i]);

        }
    }
    private void ensureDefaults()
    {
        // Any exception, such as a null entry text, is logged and otherwise ignored.
        try{
            if(buttonCountEntry.getText().toString().toUpperCase().equals(""))
                buttonCountEntry.setText(getString(ResourceIds.preference_default_buttoncount));
            if(intervalEntry.getText().toString().toUpperCase().equals(""))
                intervalEntry.setText(getString(ResourceIds.preference_default_calculate_vitrual_interval));
            System.gc();
        }catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("IoTool Log", "Error stack trace on save:"+ex.getMessage());
        }
    }
    final PreferenceScreen createButtonScreen(int order, String key, String label, String summary, Preference.OnPreferenceClickListener listener)
    {
        PreferenceScreen buttonPref = this.getPreferenceManager().createPreferenceScreen(this);
        buttonPref.setKey(key);
        buttonPref.setTitle(label);
        buttonPref.setSummary(summary);
        // Adding 10 places slot 1 at order 11, slot 2 at 12 and so on.
        buttonPref.setOrder(order+10);
        buttonPref.setOnPreferenceClickListener(listener);
        return buttonPref;
    }
    protected void removeButtonScreens()
    {
        // Loops over the current count text, so it must run before that text changes.
        int count = Integer.parseInt(buttonCountEntry.getText());
        for(int i=0; i<count;i++)
            buttonCategory.removePreference(buttonScreens[i]);
    }
    protected void applyProfile(String[] readings)
    {
        // This has to come before the count text is replaced below, since removal loops over the
        // old count.
        removeButtonScreens();
        int count = readings.length;
        // setText does not pass through ButtonCountChangeListener, so the arrays are rebuilt here
        // directly. An empty readings array leaves zero slots.
        buttonCountEntry.setText(Integer.toString(count));
        buttonSettings = new String[count][2];
        buttonScreens = new PreferenceScreen[count];
        SharedPreferences.Editor editor = preferenceManager.getSharedPreferences().edit();
        for(int i=0; i < count ; i++)
        {
            buttonSettings[i][0] = readings[i];
            buttonSettings[i][1] = IoToolHelper.getSensorLabel(this, readings[i], sensorList);
            buttonScreens[i] = createButtonScreen((i+1), getString(ResourceIds.preference_key_btn)+i, getString(ResourceIds.dashboard_button)+ " "  +(i+1), getString(ResourceIds.pref_str_set_to, buttonSettings[i][1]), new SensorChooserListener(this,i,buttonSettings[i][0]));
            buttonCategory.addPreference(buttonScreens[i]);
            editor.putString(getString(ResourceIds.preference_key_btn)+i, readings[i]);
            // Every profile slot is stored as type "Reading", so later loads resolve its label
            // through sensorList.
            editor.putString(getString(ResourceIds.preference_key_btn_type)+i, "Reading");
        }
        editor.commit();
        Toast.makeText(getApplicationContext(), getResources().getString(ResourceIds.pref_str_profile_activated), Toast.LENGTH_SHORT).show();
    }
    final void refreshButtonSummaries()
    {
        String sensorID;
        String type;
        int count = Integer.parseInt(buttonCountEntry.getText());
        SharedPreferences prefs =   preferenceManager.getSharedPreferences();
        for(int i=0 ; i<count ; i++)
        {
           // Only slots stored as Action are refreshed, and slots of other types keep their
           // labels.
           type = prefs.getString(getString(ResourceIds.preference_key_btn_type)+i, "Empty");
           if(type.compareTo("Action")==0)
           {
                sensorID = prefs.getString(getString(ResourceIds.preference_key_btn)+i, "XXXDEF");
                // Any exception, such as a non-numeric id, a failed load or arrays not yet built,
                // leaves the slot unchanged.
                try{
                    // The test compares String references. When it passes, the action name is
                    // reloaded and the summary rewritten.
                    if(buttonSettings[i][0] != sensorID)
                    {
                        buttonSettings[i][0] = sensorID;
                          buttonSettings[i][1] = ActionStore.loadAction(this.getApplicationContext(), IoToolHelper.getDataDirName(this.getApplicationContext()),Integer.parseInt(sensorID)).getName();
                          buttonScreens[i].setSummary(getString(ResourceIds.pref_str_set_to, buttonSettings[i][1]));
                    }

                }catch(Exception ex)
                {

                }
           }
        }
    }
    final void loadProfiles()
    {
        // sensorList is also used for label lookups in createButtonPreferences, onActivityResult
        // and applyProfile.
        sensorList = IoToolHelper.listSensorServices(this);
        for(int i=0;i<sensorList.length;i++)
        {
            Cursor profileCursor = IoToolHelper.queryProfiles(this, sensorList[i][0], sensorList);
            String profileReadings;
            String profileName;
            PreferenceScreen profilePref;
            PreferenceCategory profileCategory;
            // Sensors for which no profile cursor is returned are skipped.
            if(profileCursor == null) continue;
            if(profileCursor.moveToFirst())
            {
                do {
                    profilePref = this.getPreferenceManager().createPreferenceScreen(this);
                    profileName = profileCursor.getString(profileCursor.getColumnIndex("name"));
                    profilePref.setTitle(profileName);
                    profileReadings = profileCursor.getString(profileCursor.getColumnIndex("readings"));
                    // The readings column is split by IoToolHelper.splitHashes into the ids that
                    // applyProfile assigns, one per slot.
                    profilePref.setOnPreferenceClickListener(new ProfileClickListener(this,IoToolHelper.splitHashes(profileReadings)));
                    profileCategory = (PreferenceCategory)preferenceManager.findPreference(getString(ResourceIds.preference_key_category_dashboard_settings_profiles));
                    profileCategory.addPreference(profilePref);

                }while(profileCursor.moveToNext());
            }
            profileCursor.close();
        }
        // Slots are built only once sensorList exists. The count listener is attached only after
        // the arrays it resizes exist.
        createButtonPreferences();
        buttonCountEntry.setOnPreferenceChangeListener(new ButtonCountChangeListener(this));
        intervalEntry.setOnPreferenceChangeListener(new IntervalChangeListener(this));
    }
}
