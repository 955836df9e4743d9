/*
 * Forwards a view click to the action activity, asking it to save the current action with the
 * argument false.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ActionActivity activity;

    ActionClickListener(ActionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAction(false);

    }
}
