package io.mellevex.iotoolapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.ExportActionsTask;

import java.io.File;

/**
 * Exports the given actions through ExportActionsTask, then shows where the file went and opens a
 * share chooser for the file at filePath.
 */
class ActionShareTask extends ExportActionsTask {

    final ActionDetailController detailController;
    final String filePath;

    ActionShareTask(ActionDetailController detailController, Context context,
            SparseArray actions,
            String fileName, String filePath) {
        super(context, actions, fileName);
        this.detailController = detailController;
        this.filePath = filePath;
    }

    @Override
    protected void onTaskDone() {
        // Show a snackbar to inform the file has been exported
        Snackbar.make(detailController.listController.host.findViewById(R.id.root),
                "Action exported to " + IoToolHelper
                        .getDataDir(detailController.listController.host)
                        + "/Txt/action.txt", Snackbar.LENGTH_LONG).show();
        // Share the exported file
        File exportedFile = new File(filePath);
        // The snackbar path comes from getDataDir, while the shared file is filePath. Both
        // must end in /Txt/action.txt for the message to match what is sent.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(exportedFile));
        shareIntent.setType("text/plain");
        // Wrapping the intent in a chooser makes the user pick the receiving app each time.
        detailController.listController.host.startActivity(Intent.createChooser(shareIntent,
                detailController.listController.activity.getResources()
                        .getText(R.string.action_share_text)));
    }
}
