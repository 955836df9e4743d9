package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.view.View;

import io.mellevex.iotool.library.ButtonChooser;

/**
     * This class handles long clicks on the buttons, which open the button chooser for the clicked button.
     */
    class ButtonLongClickListener implements View.OnLongClickListener {

        final MainActivity activity;

        /**
         * The position of the button which has been clicked.
         */
        private int position = -1;

        /**
         * The sensor id of the button which has been clicked.
         */
        private String sensorId = null;

        /**
         * Creates a new listener for the given activity, button position and sensor id.
         */
        public ButtonLongClickListener(final MainActivity activity, final int position, final String sensorId) {
            this.activity = activity;
            this.position = position;
            this.sensorId = sensorId;
        }

        /**
         * Opens the button chooser for this button. The extras force the chosen sensor to be saved
         * to the button at this position and also open the action editor.
         */
        @Override
        public boolean onLongClick(View view) {
            Intent intent = new Intent(activity, ButtonChooser.class);
            intent.putExtra("io.mellevex.iotool.SensorChooserPositionExtra", position);
            intent.putExtra("io.mellevex.iotool.SensorChooserIDExtra", sensorId);
            intent.putExtra("io.mellevex.iotool.SensorChooserForceSaveToButtonExtra", true);
            intent.putExtra("io.mellevex.iotool.SensorChooserOpenActionEditorExtra", true);
            // The result comes back with request code 19001, and the activity's result handling
            // must check for that same code.
            activity.startActivityForResult(intent, 19001);
            // Returning true consumes the long click, so no ordinary click fires afterwards.
            return true;
        }
    }
