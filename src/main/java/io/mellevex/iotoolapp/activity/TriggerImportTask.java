/*
 * Finishes a trigger import. It reports imported, skipped and failed counts on the host's root
 * view and refreshes the list adapter. When anything was imported, it shows loading and reloads
 * all triggers through TriggerLoadTask, which clears loading when done.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.support.design.widget.Snackbar;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.ImportTriggersTask;

class TriggerImportTask extends ImportTriggersTask{
    TriggerImportTask(TriggerListController controller,Context context) {
        super(context);
        this.controller = controller;
    }
    final TriggerListController controller;

    @Override
    protected void onFinished() {
        Snackbar.make(controller.hostActivity.findViewById(R.id.root), importedCount + " triggers imported ; " + foundCount + " triggers skipped ; at least " + failedCount + " triggers had errors", Snackbar.LENGTH_LONG).show();
        controller.adapter.notifyDataSetChanged();
        // With zero imports nothing is reloaded, so the list keeps its current contents.
        if (importedCount > 0) {
            controller.activity.setLoading(true);
            new TriggerLoadTask(controller.activity).execute();
        }
    }
}
