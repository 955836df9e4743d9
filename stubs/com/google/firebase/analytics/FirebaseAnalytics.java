// Stand-in for Firebase Analytics. Analytics is a service that is not rebuilt: this plain one per
// application keeps the collection switch and, while collection is on, the events logged to it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final Context context;
    private final List<Pair<String, Bundle>> events = new ArrayList<Pair<String, Bundle>>();
    private boolean collectionEnabled = true;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new instance comes whenever the application context differs, while Firebase keeps one
        // per process.
        if (instance == null || instance.context != application) {
            instance = new FirebaseAnalytics(application);
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            // Kept in memory only; Firebase queues events for upload.
            events.add(new Pair<String, Bundle>(name, params));
        }
    }

    public boolean isAnalyticsCollectionEnabled() {
        return collectionEnabled;
    }

    /** The events kept so far: name and parameters, oldest first. */
    public List<Pair<String, Bundle>> getLoggedEvents() {
        return events;
    }
}
