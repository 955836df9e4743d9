/*
 * A Runnable that asks the IoToolServiceManager to start its sensor services, holding the manager
 * by a strong reference.
 */
package io.mellevex.iotool.library;

class ManagerDelayedAction implements Runnable {
    final IoToolServiceManager manager;

    ManagerDelayedAction(IoToolServiceManager ioToolServiceManager) {
        super();
        this.manager = ioToolServiceManager;
    }

    @Override
    public void run() {
        this.manager.startSensorServices();
    }
}
