package io.mellevex.iotoolapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
     * This class receives the manager's services state and sets the local state and, if necessary,
     * updates the options menu.
     */
    class ManagerStateReceiver extends BroadcastReceiver {

        final MainActivity activity;

        /**
         * Creates a new instance with the given parent activity.
         *
         * @param activity The parent activity.
         */
        ManagerStateReceiver(final MainActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * Extracts the manager's state from the intent and updates the options menu if necessary.
         *
         * @param context         The context this BroadcastReceiver lives in.
         * @param managerIntent The intent containing the manager's state.
         */
        @Override
        public void onReceive(final Context context, final Intent managerIntent) {
            // Broadcasts without the state extra are ignored, so the false default below never
            // stands in for a missing value.
            if (managerIntent.hasExtra("io.mellevex.iotool.ManagerServiceStateStartServices")) {
                boolean newState = managerIntent.getBooleanExtra("io.mellevex.iotool.ManagerServiceStateStartServices", false);
                Log.d("IoTool", "receiver newState: " + newState + " my state: " + activity.collecting);
                // The options menu is rebuilt only when the state actually changes, so repeated
                // broadcasts with the same state cause no invalidation.
                if (newState != activity.collecting) {
                    activity.collecting = newState;
                    activity.invalidateOptionsMenu();
                }
            }
        }
    }
