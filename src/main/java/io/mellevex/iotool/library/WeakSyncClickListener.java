package io.mellevex.iotool.library;

import android.preference.Preference;

import java.lang.ref.WeakReference;

/**
 * Preference click handler that passes its stored class and package names to applyService on a
 * PreferencesSync held through a WeakReference.
 */
class WeakSyncClickListener
	implements Preference.OnPreferenceClickListener
{
    final PreferencesSync preferences;
	private WeakReference syncRef;
	private String className;
	private String packageName;

	public WeakSyncClickListener(PreferencesSync p,
			PreferencesSync sync, String className, String packageName)
	{
		this.preferences = p;
		this.syncRef = new WeakReference(sync);
		this.className = className;
		this.packageName = packageName;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		PreferencesSync sync = (PreferencesSync) syncRef.get();
		// Once that instance is garbage collected the click is ignored. Either way false is
		// returned, so the click counts as unhandled.
		if (sync != null)
			sync.applyService(className, packageName);
		return false;
	}
}
