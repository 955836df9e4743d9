/*
 * Application object that turns on crash reporting, installs multidex and keeps itself as a static
 * singleton. It sends analytics events only while the user's tracking preference allows it.
 */
package io.mellevex.iotoolapp.analytics;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.mellevex.app.AcraApplication;

public class IoToolApplication extends AcraApplication {

    public static final String TAG = IoToolApplication.class.getSimpleName();

    private static IoToolApplication instance;


    @Override
    public void onCreate() {
        // Set before super.onCreate() so the flag is already in place when the base class's
        // startup code runs.
        reportingEnabled = true;
        super.onCreate();
        // getInstance() returns null until this assignment has run.
        instance = this;
        FirebaseAnalytics.getInstance(getApplicationContext()).setAnalyticsCollectionEnabled(isTrackingAllowed());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);
    }

    public static synchronized IoToolApplication getInstance() {
        return instance;
    }

    public void trackEvent(String category, String action, String label) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // Reapplying the preference on every call lets a changed setting take effect without a
        // restart.
        analytics.setAnalyticsCollectionEnabled(isTrackingAllowed());
        if (isTrackingAllowed()) {
            Bundle params = new Bundle();
            params.putString("category", category);
            params.putString("label", label);
            // The action becomes the event name, with category and label sent as string
            // parameters.
            analytics.logEvent(action, params);
        }
    }

    public boolean isTrackingAllowed() {
        // The key and the default are looked up by resource name at runtime; the default applies
        // when the preference was never stored.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(
                getResources().getIdentifier("preference_key_allowtracking", "string", getPackageName())),
                getResources().getBoolean(getResources().getIdentifier("preference_default_allowtracking", "bool", getPackageName())));
    }
}
