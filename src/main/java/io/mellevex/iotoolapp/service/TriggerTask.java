/*
 * Runs the TT1 evaluation for TriggerChecker; when it finishes, onTaskDone fires the trigger
 * through the checker's service only if the inherited triggered flag is set.
 */
package io.mellevex.iotoolapp.service;

import android.content.Context;

import io.mellevex.iotoolapp.model.Trigger;
import io.mellevex.iotoolapp.task.TriggerEvaluationTask;

class TriggerTask extends TriggerEvaluationTask {
    final TriggerChecker checker;

    TriggerTask(TriggerChecker checker, Context context, Trigger trigger) {
        super(context, trigger);

        this.checker = checker;
    }

    @Override
    protected void onTaskDone() {
        if (triggered)
            checker.service.fireTrigger(trigger);
    }
}
