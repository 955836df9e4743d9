/*
 * Settings screen for the ExtensionTriggers service. It titles the toolbar with that service's
 * property name, loads the shared extension preferences layout, and makes the window translucent
 * once it is attached.
 */
package io.mellevex.iotoolapp;

import android.os.Bundle;

import io.mellevex.iotool.library.base.IoToolUtils;
import io.mellevex.iotool.library.base.PreferenceToolbarActivity;

public class IoToolSensorServiceExtensionTriggersPreferences extends PreferenceToolbarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Title shows which service the settings are about
		getSupportActionBar().setTitle(IoToolUtils.queryPropertyName(this, "ExtensionTriggers"));

		addPreferencesFromResource(R.xml.extensionsservicepreferences);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Applied after the superclass call, once the window has been attached.
		IoToolUtils.setTranslucent(this);
	}
}
