/*
 * Reports an action import's counts in a long snackbar on the host's root view, refreshes the list
 * adapter, and reloads the stored actions when any were created.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.support.design.widget.Snackbar;

import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.ImportTask;

class ActionImportTask extends ImportTask {

    final ActionListController parent;

    ActionImportTask(ActionListController parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onImportDone() {
        Snackbar.make(parent.host.findViewById(R.id.root),
                "" + created + " actions imported ; " + found
                        + " actions skipped ; at least " + failed + " actions had errors",
                Snackbar.LENGTH_LONG).show();
        parent.adapter.notifyDataSetChanged();
        // With zero actions created there is nothing new to show, so the reload and its loading
        // indicator are skipped.
        if (created > 0) {
            parent.activity.setLoading(true);
            new ActionListRefresher(parent.activity).execute();
        }
    }
}
