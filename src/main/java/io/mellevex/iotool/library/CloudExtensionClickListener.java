package io.mellevex.iotool.library;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Preference click handler that opens a fixed web address through an ACTION_VIEW intent, started
 * from the PreferencesSync instance passed in.
 */
class CloudExtensionClickListener
    implements Preference.OnPreferenceClickListener
{
	final PreferencesSync preferences;

	CloudExtensionClickListener(PreferencesSync p)
	{
		preferences = p;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW,
		                           Uri.parse(
		                               "https://vendor.example/extensions/cloud"));
		preferences.startActivity(intent);
		// False tells the preference framework the click was not consumed.
		return false;
	}
}
