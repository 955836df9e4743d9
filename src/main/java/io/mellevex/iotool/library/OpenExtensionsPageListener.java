/*
 * Preference click listener that opens a fixed extensions web page with an ACTION_VIEW intent,
 * started from a strongly held PreferencesActions activity.
 */
package io.mellevex.iotool.library;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class OpenExtensionsPageListener implements Preference.OnPreferenceClickListener {

    final PreferencesActions activity;

    OpenExtensionsPageListener(PreferencesActions activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/extensions/actions"));
        activity.startActivity(i);
        // False is returned even after the page is started.
        return false;
    }
}
