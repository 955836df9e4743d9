/*
 * Finishes an action export by telling the user where the file went, ending the selection mode and
 * opening a share chooser for the exported file. It reaches the activity through its owner
 * callback's own owner, so that chain must still be set when the task finishes.
 */
package io.mellevex.iotoolapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.util.SparseArray;

import io.mellevex.iotool.library.IoToolHelper;
import io.mellevex.iotoolapp.R;
import io.mellevex.iotoolapp.task.ExportActionsTask;

import java.io.File;

class ActionExportTask extends ExportActionsTask {

    final ActionActionModeCallback owner;
    final String shareFilePath;

    ActionExportTask(ActionActionModeCallback owner, Context context, SparseArray toBeExportedActions, String fileNameFullPath, String shareFilePath) {
        super(context, toBeExportedActions, fileNameFullPath);
        this.owner = owner;
        this.shareFilePath = shareFilePath;
    }

    /**
     * The message always names the data directory's Txt/actions.txt, whatever paths were passed to
     * the constructor.
     */
    @Override
    protected void onTaskDone() {

        // Display message
        Snackbar.make(owner.owner.activity.findViewById(R.id.root), "Actions exported to " + IoToolHelper.getDataDir(owner.owner.activity) + "/Txt/actions.txt", Snackbar.LENGTH_LONG).show();

        // remove action mode
        owner.owner.endSelectionMode();


        // The file is shared as a file Uri built from shareFilePath, typed text/plain, through a
        // chooser titled with the plural action share string.
        File shareFile = new File(shareFilePath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
        shareIntent.setType("text/plain");
        owner.owner.activity.startActivity(Intent.createChooser(shareIntent, owner.owner.activity.getResources().getText(R.string.action_share_text_pl)));

    }
}
