/*
 * Polls the sync progress of the session at the activity's currentIndex and hands it to
 * updateProgress. It then reposts itself on mainHandler one second later, so once posted it keeps
 * running until it is removed from that handler.
 */
package io.mellevex.iotoolapp.activity;

import io.mellevex.iotool.library.IoToolHelper;

class ProgressUpdater implements Runnable {

    final UploadActivity activity;

    ProgressUpdater(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        float progress = IoToolHelper
                .getProgress(activity.sessionIds[activity.currentIndex], activity.sessionStart,
                        activity.sessionEnd, activity.sessionFiles,
                        IoToolHelper.getDataDir(activity.getApplicationContext()),
                        IoToolHelper.getSyncServiceName(activity.getApplicationContext()));
        activity.updateProgress(progress);
        activity.mainHandler.postDelayed(this, 1000);
    }
}
