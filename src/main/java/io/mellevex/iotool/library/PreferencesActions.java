/*
 * Settings page for actions. It loads its preference XML and makes one screen entry open the
 * extensions page. Running services are stopped when its window attaches, and a garbage collection
 * is requested after back is pressed.
 */
package io.mellevex.iotool.library;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;

import io.mellevex.iotool.library.base.PreferenceToolbarActivity;

public class PreferencesActions extends PreferenceToolbarActivity {

	// XML nodes
    private PreferenceManager preferenceManager;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getSupportActionBar().setTitle(getString(ResourceIds.pref_str_screen_actions));
		addPreferencesFromResource(PreferenceIds.preferences_actions);

        preferenceManager = getPreferenceManager();

        getDelegate();
        // This lookup depends on the preferences loaded above; a null result would make the next
        // line throw.
        PreferenceScreen installActionScreen = (PreferenceScreen) preferenceManager.findPreference(getString(ResourceIds.preference_key_screen_install_action));
        installActionScreen.setOnPreferenceClickListener(new OpenExtensionsPageListener(this));
        installToolbar();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

        // Services are stopped whenever this window attaches, as on the main settings screen.
        IoToolHelper.stopServices(this);
	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // This runs after the back press has been handled, so the activity is already finishing.
	    collectGarbage();
	}

	@SuppressWarnings("deprecation")
	private void getDelegate() {
    }
    
    private void installToolbar() {
    }
	
	/**
	 * System.gc only asks the runtime to collect; any exception is logged and the method returns
	 * normally.
	 */
	private void collectGarbage() {
		try {
			System.gc();
		} catch(Exception ex) {
			ex.printStackTrace();
			Log.e("IoTool Log", "Error stack trace on save:" + ex.getMessage());
		}
	}
	
}
