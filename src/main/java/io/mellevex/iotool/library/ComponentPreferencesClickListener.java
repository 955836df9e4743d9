package io.mellevex.iotool.library;

import android.content.ComponentName;
import android.content.Intent;
import android.preference.Preference;

import java.lang.ref.WeakReference;

/**
 * Preference click handler that launches an explicit activity. The activity's package and class
 * come from two text entries on one PreferencesSync, while a second PreferencesSync, held only
 * weakly, does the launching.
 */
class ComponentPreferencesClickListener
	implements Preference.OnPreferenceClickListener
{
    final PreferencesSync preferences;
    private WeakReference syncRef;

    public ComponentPreferencesClickListener(PreferencesSync p,
			    PreferencesSync sync)
    {
	    super();
	    this.preferences = p;
	    this.syncRef = new WeakReference(sync);
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
	    // If the weakly held instance has been garbage collected, the click does nothing.
	    PreferencesSync sync = (PreferencesSync) syncRef.get();
	    if (sync != null) 
	    {
	    	// The class name is package + "." + service + "Preferences": package org.sample and
	    	// service Meter give org.sample.MeterPreferences.
	    	Intent intent = new Intent();

	 		// Set the components to be explicit
            intent.setComponent(new ComponentName(
		      preferences
		          .packageNameEntry
		          .getText()
		          .toString(),
		      preferences
		          .packageNameEntry
		          .getText()
		          .toString() + "." +
		      preferences
		          .serviceNameEntry
		          .getText()
		          .toString() + "Preferences"));

    		sync.startActivity(intent);
	    } 

    	return false;
    }
}
