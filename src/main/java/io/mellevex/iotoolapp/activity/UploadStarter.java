/*
 * Starts the sync of the session at the activity's currentIndex, passing that session's id
 * together with the shared session files and time range to IoToolHelper.startSync.
 */
package io.mellevex.iotoolapp.activity;

import io.mellevex.iotool.library.IoToolHelper;

class UploadStarter implements Runnable {

    final UploadActivity activity;

    UploadStarter(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IoToolHelper.startSync(activity.getApplicationContext(), activity.sessionFiles, true, false,
                activity.sessionIds[activity.currentIndex], activity.sessionStart,
                activity.sessionEnd);
    }
}
