/*
 * Finishes a trigger export. A failure shows the export_fail snackbar and stops. Success shows
 * where the file went and opens a share chooser that sends the exported file as text/plain.
 */
package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.ExportTask;

import java.io.File;

class TriggerExportTask extends ExportTask {

    final TriggerDetailController host;
    final String filePath;

    TriggerExportTask(TriggerDetailController host, Context context, SparseArray triggers,
            String fileName, String filePath) {
        super(context, triggers, fileName);
        this.host = host;
        this.filePath = filePath;
    }

    @Override
    protected void onExportDone(boolean exported) {
        if (!exported) {
            Snackbar.make(host.controller.hostActivity.findViewById(R.id.root), R.string.export_fail, Snackbar.LENGTH_LONG).show();
            return;
        }
        // The path in this message is rebuilt from the data directory plus /Txt/trigger.txt, not
        // taken from filePath, so it names the shared file only when filePath is that same path.
        Snackbar.make(host.controller.hostActivity.findViewById(R.id.root), "Trigger exported to " + IoToolHelper
                .getDataDir(host.controller.hostActivity) + "/Txt/trigger.txt", Snackbar.LENGTH_LONG).show();
        // Share the exported file
        File exportedFile = new File(filePath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(exportedFile));
        shareIntent.setType("text/plain");
        host.controller.hostActivity.startActivity(Intent.createChooser(shareIntent,
                host.controller.activity.getResources().getText(R.string.trigger_share_text)));
    }
}
