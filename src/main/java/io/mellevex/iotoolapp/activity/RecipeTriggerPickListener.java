/*
 * On click, opens the trigger list in picker mode for a result, so the outcome comes back to the
 * recipe activity under request code 19201.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.view.View;

class RecipeTriggerPickListener implements View.OnClickListener {

    final RecipeActivity activity;

    RecipeTriggerPickListener(RecipeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, TriggerListActivity.class);
        i.putExtra("io.mellevex.iotool.ListPicker", true);

        activity.startActivityForResult(i, 19201);

    }
}
