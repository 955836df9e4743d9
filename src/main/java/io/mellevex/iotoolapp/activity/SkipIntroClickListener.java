package io.mellevex.iotoolapp.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class SkipIntroClickListener implements android.content.DialogInterface.OnClickListener {

        final MainActivity activity;

        final CheckBox checkBox;

        /**
         * Creates a new instance with the given parent activity and check box.
         *
         * @param activity The activity.
         * @param checkBox The check box.
         */
        SkipIntroClickListener(final MainActivity activity, final CheckBox checkBox) {
            this.activity = activity;
            this.checkBox = checkBox;
        }

        /**
         * Stores in the preferences that the intro is to be skipped if the check box is checked.
         */
        @Override
        public void onClick(final DialogInterface pDialog, final int pWhich) {
            // An unchecked box writes nothing, so a skip choice stored earlier is never cleared
            // here.
            if (checkBox.isChecked()) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.
                        getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("SkipIntro", true);
                // commit() writes synchronously, so the click handler blocks until the preference
                // is stored.
                editor.commit();
            }
        }
    }
