/*
 * Exports the given triggers to a file through its base export task and, on success, opens the
 * system share chooser for that file. Both outcomes show a long snackbar and end the owner's
 * selection mode. A failed export returns before any share intent is built.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.ExportTask;

import java.io.File;

class TriggerShareTask extends ExportTask {

    final TriggerActionModeCallback parent;
    /**
     * Path of the file attached to the share intent; the callback passes the same string as the
     * export path.
     */
    final String filePath;

    TriggerShareTask(TriggerActionModeCallback parent, Context context, SparseArray triggers, String exportPath, String filePath) {
        super(context, triggers, exportPath);
        this.parent = parent;
        this.filePath = filePath;
    }

    @Override
    protected void onExportDone(boolean exported) {
        if (!exported) {
            Snackbar.make(parent.owner.activity.findViewById(R.id.root), R.string.export_fail, Snackbar.LENGTH_LONG).show();
            parent.owner.endSelectionMode();
            return;
        }
        // inform user that export is finished
        Snackbar.make(parent.owner.activity.findViewById(R.id.root), "Triggers exported to " + IoToolHelper.getDataDir(parent.owner.activity) + "/Txt/triggers.txt", Snackbar.LENGTH_LONG).show();
        parent.owner.endSelectionMode();

        // start system share intent
        File shareFile = new File(filePath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Shares the file as a file Uri with type text/plain; the chooser takes its title from a
        // string resource.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
        shareIntent.setType("text/plain");
        parent.owner.activity.startActivity(Intent.createChooser(shareIntent, parent.owner.activity.getResources().getText(R.string.trigger_share_text_pl)));
    }
}
