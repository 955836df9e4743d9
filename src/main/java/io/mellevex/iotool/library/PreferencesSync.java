/*
 * Lets the user pick one sync service from those listed by SyncServiceUtils and open its settings.
 * Each provider row holds a class name and a package name, shown as a screen inside
 * selectServiceScreen with a WeakSyncClickListener for that pair. The chosen pair lives in two
 * EditTextPreferences that are removed from the visible category but still hold their text.
 * applyService stores a pair, refreshSelectedService shows it, and the selected-service screen is
 * enabled only when the stored pair resolves to a non-empty provider name. When no providers are
 * found, an extensions dialog is shown.
 */
package io.mellevex.iotool.library;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.BaseAdapter;

import io.mellevex.iotool.library.base.PreferenceToolbarActivity;
import io.mellevex.iotool.library.lookup.SyncServiceUtils;

/**
 * Contains settings for IoTool Service synchronizers.
 *
 */
public class PreferencesSync extends PreferenceToolbarActivity
{
    private PreferenceScreen selectServiceScreen;
    private PreferenceScreen selectedPreferencesScreen;
    private PreferenceManager preferenceManager;
    private PreferenceCategory syncCategory;
    EditTextPreference serviceNameEntry;
    EditTextPreference packageNameEntry;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(ResourceIds.pref_str_screen_sync));
        addPreferencesFromResource(PreferenceIds.preferences_sync);
        preferenceManager = getPreferenceManager();
        findPreferences();
        //Add sync services to pick.
        PreferenceScreen serviceScreen;
        // Each row is {class name, package name}, the same pair that applyService later stores.
        String providers[][]= SyncServiceUtils.listSyncServices(this);
        for(int i=0; i<providers.length; i++)
        {
            serviceScreen = this.getPreferenceManager().createPreferenceScreen(this);
            serviceScreen.setTitle(SyncServiceUtils.getProviderName(this, providers[i][0], providers[i][1]));
            serviceScreen.setSummary(
                "("
                    +getString(ResourceIds.developed_by)
                    +": "
                    +SyncServiceUtils.getProviderDeveloper(this, providers[i][0], providers[i][1])
                    +")");
            serviceScreen.setOnPreferenceClickListener(
                    new WeakSyncClickListener(this, this, providers[i][0], providers[i][1]));
            selectServiceScreen.addPreference(serviceScreen);
        }

        selectedPreferencesScreen.setOnPreferenceClickListener(new ComponentPreferencesClickListener(this, this));

        PreferenceScreen installScreen = (PreferenceScreen)preferenceManager.findPreference(getString(ResourceIds.preference_key_screen_install_sync));
        installScreen.setOnPreferenceClickListener(new CloudExtensionClickListener(this));

        installToolbar();
        // This runs after the screens are set up, so the dialog appears over a fully built screen.
        if(providers.length<1)
            IoToolHelper.showExtensionsDialog(this, 2);
    }
    @Override
    public void onResume()
    {
        super.onResume();
    }

    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        IoToolHelper.stopServices(this);
    }
    public void onBackPressed()
    {
        super.onBackPressed();
        releaseMemory();
    }
    private void findPreferences()
    {
        this.syncCategory = (PreferenceCategory) preferenceManager.findPreference(getString(ResourceIds.preference_key_category_sync_settings));

        selectServiceScreen = (PreferenceScreen)preferenceManager.findPreference(getString(ResourceIds.preference_key_screen_select_sync_service));

        selectedPreferencesScreen =(PreferenceScreen)preferenceManager.findPreference(getString(ResourceIds.preference_key_screen_selected_sync_service_preferences));

        serviceNameEntry = (EditTextPreference)preferenceManager.findPreference(getString(ResourceIds.preference_key_sync_selected_service_name));

        // The entry is removed from the visible list only; serviceNameEntry keeps its stored text
        // for refreshSelectedService.
        this.syncCategory.removePreference(serviceNameEntry);

        packageNameEntry = (EditTextPreference)preferenceManager.findPreference(getString(ResourceIds.preference_key_sync_selected_service_packagename));

        // The same applies to the package name entry.
        this.syncCategory.removePreference(packageNameEntry);

    }
    private void installToolbar()
    {
        // The selected service's summary, title and enabled state are set once on create.
        refreshSelectedService();
    }

    private void releaseMemory()
    {
        try{
            System.gc();
        }catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("IoTool Log", "Error stack trace on save:"+ex.getMessage());
        }
    }
    private void refreshSelectedService()
    {
        // The provider name is looked up from the stored class and package names.
        String serviceName= SyncServiceUtils.getProviderName(this,
                serviceNameEntry.getText().toString(),
                packageNameEntry.getText().toString());
        selectServiceScreen.setSummary(getString(ResourceIds.set_to) + " " + serviceName);

        // If the name is empty, the settings screen is shown disabled with its default title.
        if(serviceName.length()>0)
        {
            selectedPreferencesScreen.setTitle(serviceName + " " + getString(ResourceIds.title_settings));
            selectedPreferencesScreen.setEnabled(true);
        }else{
            selectedPreferencesScreen.setTitle(getString(ResourceIds.pref_str_selected_sync_service_preferences));
            selectedPreferencesScreen.setEnabled(false);
        }
    }
    /**
     * Stores the chosen provider's class and package names, then refreshes the summary and
     * settings screen.
     */
    protected void applyService(String className, String packageName)
    {
        serviceNameEntry.setText(className);
        packageNameEntry.setText(packageName);
        refreshSelectedService();

        ((BaseAdapter)getPreferenceScreen().getRootAdapter()).notifyDataSetChanged();
        // Closes the open service-selection screen, so this expects that screen's dialog to be
        // showing.
        this.selectServiceScreen.getDialog().dismiss();
    }
}
