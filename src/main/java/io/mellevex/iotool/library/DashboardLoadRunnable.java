/*
 * Runnable that calls loadProfiles on the dashboard held by the given task, and is posted to the
 * UI thread.
 */
package io.mellevex.iotool.library;

class DashboardLoadRunnable implements Runnable {

    final DashboardLoadTask task;

    DashboardLoadRunnable(DashboardLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dashboard.loadProfiles();
    }
}
