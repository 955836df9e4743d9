package io.mellevex.iotoolapp.activity;

import android.view.View;

/**
 * Used in picker mode: hands the selected action to the activity, flags that a result should be
 * returned, and finishes.
 */
class SelectClickListener2 implements View.OnClickListener {

    final ActionDetailController detailController;

    SelectClickListener2(ActionDetailController detailController) {
        this.detailController = detailController;
    }

    @Override
    public void onClick(View view) {
        detailController.listController.activity.selectedAction = detailController.listController.selectedAction;
        detailController.listController.activity.finishWithResult = true;
        detailController.getActivity().finish();
    }
}
