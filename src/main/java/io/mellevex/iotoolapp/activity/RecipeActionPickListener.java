/*
 * On click, opens the action list in picker mode for a result, so the outcome comes back to the
 * recipe activity under request code 19301.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Intent;
import android.view.View;

class RecipeActionPickListener implements View.OnClickListener {

    final RecipeActivity activity;

    RecipeActionPickListener(RecipeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, ActionListActivity.class);
        i.putExtra("io.mellevex.iotool.ListPicker", true);

        activity.startActivityForResult(i, 19301);
    }
}
