/*
 * A polling step: each run broadcasts the manager's service state, then posts the manager's
 * delayedRunnable on delayHandler after checkInterval.
 */
package io.mellevex.iotool.library;

class ManagerPollTask implements Runnable {
    final IoToolServiceManager manager;

    ManagerPollTask(IoToolServiceManager ioToolServiceManager) {
        super();
        this.manager = ioToolServiceManager;
    }

    @Override
    public void run() {
        this.manager.broadcastServiceState();
        // This task posts the manager's delayedRunnable field, not itself, so whether polling
        // repeats depends on what that field holds.
        this.manager.delayHandler.postDelayed(this.manager.delayedRunnable, this.manager.checkInterval);
    }
}
