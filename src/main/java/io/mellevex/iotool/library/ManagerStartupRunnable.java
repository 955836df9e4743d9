/*
 * A deferred startup step for IoToolServiceManager, keyed by an integer state given at
 * construction. Only state 1 does any work: it schedules an update and sets the notification text.
 * Every other state, and a manager that has already been collected, leaves nothing done.
 */
package io.mellevex.iotool.library;

import java.lang.ref.WeakReference;

class ManagerStartupRunnable implements Runnable {
    /**
     * Held weakly so that a pending runnable does not keep the manager alive.
     */
    private WeakReference managerRef;
    /**
     * The -1 default is always overwritten by the constructor.
     */
    private int state = -1;

    public ManagerStartupRunnable(IoToolServiceManager ioToolServiceManager, int state) {
        this.managerRef = new WeakReference(ioToolServiceManager);
        this.state = state;
    }

    @Override
    public void run() {
        IoToolServiceManager manager = (IoToolServiceManager) this.managerRef.get();
        // The manager may have been collected before this runs; in that case the step is skipped.
        if (manager == null) {
            return;
        }
        switch (this.state) {
            case 0:
                return;
            case 1:
                // The update is scheduled before the notification text changes.
                manager.scheduleUpdate();
                manager.updateNotification("Manager running...");
                return;
            default:
                return;
        }
    }
}
