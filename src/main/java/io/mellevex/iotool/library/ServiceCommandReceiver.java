/*
 * Dispatches command broadcasts to an IoToolServiceManager by the string extra
 * io.mellevex.iotool.ServiceCommandType. The stop-manager, start-services, stop-services,
 * stop-and-restart and get-state commands call into the manager directly. The widget start-stop
 * command instead sends a new start or stop broadcast, chosen by servicesStarted. A collected
 * manager, a null intent or a missing command extra makes the broadcast a no-op.
 */
package io.mellevex.iotool.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

class ServiceCommandReceiver extends BroadcastReceiver {
    /**
     * Held weakly so that a registered receiver does not keep the manager alive.
     */
    private WeakReference managerRef;

    public ServiceCommandReceiver(IoToolServiceManager ioToolServiceManager) {
        this.managerRef = new WeakReference(ioToolServiceManager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IoToolServiceManager manager = (IoToolServiceManager) this.managerRef.get();
        if (manager == null || intent == null || !intent.hasExtra("io.mellevex.iotool.ServiceCommandType")) {
            return;
        }
        // Each branch reads the extra again. A command value that matches no branch is ignored.
        if (intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ServiceCommandStopManager")) {
            manager.stopManager();
        } else if (intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ManagerCommandStartServices")) {
            // A new session starts only when services are stopped, so a repeated start command
            // keeps the current sessionId but still restarts the services.
            if (!manager.servicesStarted) {
                manager.sessionId = IoToolHelper.startSession(manager);
            }
            // getIntArrayExtra returns null when the intent has no CameraPosition extra, and that
            // null replaces any earlier value.
            manager.cameraPosition = intent.getIntArrayExtra("CameraPosition");
            manager.servicesStarted = true;
            manager.startSensorServices();
            manager.broadcastServiceState();
        } else if (intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ManagerCommandStopServices")) {
            // The session is ended and the flags are cleared before the stop is sent, so the state
            // broadcast at the end reports services as stopped.
            IoToolHelper.endSession(manager);
            manager.servicesStarted = false;
            manager.restartPending = false;
            IoToolHelper.sendStopServices(manager, true);
            // Releasing a reference-counted wake lock that is not held throws, so release is
            // called only while it is held.
            if (manager.wakeLock.isHeld()) {
                manager.wakeLock.release();
            }
            manager.broadcastServiceState();
        } else if (intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ManagerCommandStopAndRestartServices")) {
            manager.scheduleSessionStart();
        } else if (!intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ManagerCommandWidgetStartStopServices")) {
            if (intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ManagerCommandGetState")) {
                manager.broadcastServiceState();
            }
        } else if (manager.servicesStarted) {
            Intent stopIntent = new Intent("io.mellevex.iotool.ServiceCommand");
            stopIntent.putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.ManagerCommandStopServices");
            manager.sendBroadcast(stopIntent);
        } else {
            // When services are stopped, a start command is broadcast. It carries no
            // CameraPosition extra, so the start branch sets cameraPosition to null.
            Intent startIntent = new Intent("io.mellevex.iotool.ServiceCommand");
            startIntent.putExtra("io.mellevex.iotool.ServiceCommandType", "io.mellevex.iotool.ManagerCommandStartServices");
            manager.sendBroadcast(startIntent);
        }
    }
}
