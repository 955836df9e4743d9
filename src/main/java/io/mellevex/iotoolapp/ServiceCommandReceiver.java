/*
 * Sends broadcast commands to a weakly held sensor service object, chosen by the string in the
 * ServiceCommandType extra. The stop-all command, or the stop command with the StarterSensor
 * suffix, calls stopSensing. The sensors-changed command with that suffix passes the whole intent
 * to startSensors. Intents without that extra, or that arrive after the service object is gone,
 * are ignored.
 */
package io.mellevex.iotoolapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * This receiver handles commands to the sensor service. For example, it handles the stop and sensors changed commands.
 */
class ServiceCommandReceiver extends BroadcastReceiver {

    private WeakReference sensorRef;

    /**
     * Constructor
     *
     * @param sensor Service instance.
     */
    public ServiceCommandReceiver(IoToolSensorServiceStarterSensor sensor) {
        sensorRef = new WeakReference(sensor);

    }

    @Override
    public void onReceive(Context context, Intent intent) {


        IoToolSensorServiceStarterSensor sensor = (IoToolSensorServiceStarterSensor) sensorRef.get();

        // Checking the extra for null here keeps the equals calls below from failing; any other
        // command string matches neither branch and does nothing.
        if (sensor != null && intent != null && intent.getStringExtra("io.mellevex.iotool.ServiceCommandType") != null) {
            if (intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ServiceCommandStopAllServices")
                    || intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ServiceCommandStopService" + "StarterSensor")) {

                sensor.stopSensing();
            }
            else if (intent.getStringExtra("io.mellevex.iotool.ServiceCommandType").equals("io.mellevex.iotool.ServiceCommandSensorsChanged" + "StarterSensor")) {

                // Apply the new sensor selection.
                sensor.startSensors(intent);

            }
        }
    }
}
