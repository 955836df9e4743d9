/*
 * Returns a picked action to a caller. It copies the list controller's current selection onto the
 * activity, sets the flag asking for a result, and then finishes the detail screen.
 */
package io.mellevex.iotoolapp.activity;

import android.view.View;

/**
 * Used in picker mode: hands the selected action to the activity, flags that a result should be
 * returned, and finishes.
 */
class ActionSelectClickListener implements View.OnClickListener {

    final ActionDetailController detailController;

    ActionSelectClickListener(ActionDetailController detailController) {
        this.detailController = detailController;
    }

    @Override
    public void onClick(View view) {
        // Both activity fields are written before finish is called, so the activity already holds
        // the selection and the result flag when it winds down.
        detailController.listController.activity.selectedAction = detailController.listController.selectedAction;
        detailController.listController.activity.finishWithResult = true;
        detailController.getActivity().finish();
    }
}
