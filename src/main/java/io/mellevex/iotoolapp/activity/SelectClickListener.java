/*
 * Picks the trigger shown in the detail card. It stores that trigger on TriggerListActivity, sets
 * returnSelected for the activity to read, and closes the host activity.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    SelectClickListener(TriggerDetailController controller) {
        this.controller=controller;
    }
    final TriggerDetailController controller;
    @Override
    public void onClick(View v) {
        controller.controller.activity.selectedTrigger=controller.controller.trigger;
        controller.controller.activity.returnSelected=true;
        controller.getActivity().finish();
    }
}
