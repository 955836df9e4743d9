package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotool.library.actions.model.UserDefinedAction;
import io.mellevex.iotoolapp.task.DeleteActionsTask;

import java.util.List;

class DeleteActionTask extends DeleteActionsTask {

        final ConfirmDeleteListener confirmListener;

        /**
         * Creates a new instance with the given listener, context and actions to be deleted.
         *
         * @param confirmListener The listener that started the deletion.
         * @param context         The context of the background task.
         * @param actions         The actions to be deleted.
         */
        DeleteActionTask(final ConfirmDeleteListener confirmListener,
                         final Context context,
                         final SparseArray actions) {
            super(context, actions);
            this.confirmListener = confirmListener;
        }

        @Override
        protected void onFinished() {
            // Finds the deleted action by id, not by object identity. The break stops iteration
            // right after the removal, so the loop never advances over the changed list.
            for (UserDefinedAction nextAction : (List<UserDefinedAction>) confirmListener.owner.listController.actions) {
                if (nextAction.getActionId() == confirmListener.owner.listController.selectedAction.getActionId()) {
                    confirmListener.owner.listController.actions.remove(nextAction);
                    break;
                }
            }
            Snackbar.make(confirmListener.owner.listController.cardView, "Action deleted", Snackbar.LENGTH_SHORT).show();
            // Closes the detail screen because the action it showed has been deleted.
            confirmListener.owner.getActivity().finish();
        }
    }
