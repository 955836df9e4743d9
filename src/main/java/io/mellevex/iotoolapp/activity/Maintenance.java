/*
 * Shows a maintenance screen built from preferences, with one entry for database deletion.
 * onCreate loads the XML, finds the entry by key and registers the activity as its click listener.
 * A click asks the services to stop through IoToolHelper, waits one second, then runs a new
 * DeleteDbTask.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotool.library.base.PreferenceToolbarActivity;
import io.mellevex.iotoolapp.R;

public class Maintenance extends PreferenceToolbarActivity implements Preference.OnPreferenceClickListener {

    private PreferenceScreen deleteDbScreen;

    /**
     * Set to this activity in onCreate and used as the context for the stop call.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(getString(R.string.nav_item_maintenance));

        context = this;

        addPreferencesFromResource(R.xml.maintenance);

        deleteDbScreen = (PreferenceScreen) findPreference(getString(R.string.preference_key_screen_maintenance_delete_db));

        deleteDbScreen.setOnPreferenceClickListener(this);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        IoToolHelper.setTranslucent(this);

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean consumed = false;
        if (this != null) {
            if (preference == deleteDbScreen) {
                // The stop request goes out first, and deletion starts one second later. The delay
                // is fixed and does not wait for any confirmation.
                IoToolHelper.sendStopServices(context, false);
                // new Handler() binds to the calling thread's looper, here the main thread, so the
                // Runnable runs there.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startDatabaseDeletion();
                    }
                }, 1000);

                consumed = true;
            }
        }
        return consumed;
    }

    /**
     * Creates a new task on every call, passing the activity for both arguments, and starts it
     * with execute().
     */
    final void startDatabaseDeletion() {
        new DeleteDbTask(this, this).execute();
    }
}
