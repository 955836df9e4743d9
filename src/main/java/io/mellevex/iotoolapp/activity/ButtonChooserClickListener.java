/*
 * Opens the ButtonChooser screen from the trigger screen with fixed extras and waits for its
 * result. The tapped view supplies no data.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.view.View;

import io.mellevex.iotool.library.ButtonChooser;

class ButtonChooserClickListener implements View.OnClickListener {
    ButtonChooserClickListener(TriggerActivity activity) {
        this.activity=activity;
    }
    final TriggerActivity activity;
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ButtonChooser.class);
        intent.putExtra("io.mellevex.iotool.SensorChooserPositionExtra", 0);
        intent.putExtra("io.mellevex.iotool.SensorChooserIDExtra", "");
        intent.putExtra("io.mellevex.iotool.ShowActions", false);
        intent.putExtra("io.mellevex.iotool.ShowEmpty", false);
        intent.putExtra("io.mellevex.iotool.SensorChooserForceSaveToButtonExtra", false);
        // The result comes back to TriggerActivity tagged 19001, so its result handling must check
        // that same number.
        activity.startActivityForResult(intent, 19001);
    }
}
