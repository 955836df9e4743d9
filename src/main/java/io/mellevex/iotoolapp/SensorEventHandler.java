/*
 * Receives sensor events for a sensor service object that it holds only weakly. While that object
 * still exists and its running flag is set, each accelerometer reading gets the current wall-clock
 * time, and each axis value goes to its own recorder when that recorder is recording. Other sensor
 * types are ignored, and accuracy changes do nothing.
 */
package io.mellevex.iotoolapp;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Event handler for sensor data
 */
class SensorEventHandler implements SensorEventListener {

    Calendar calendar;
    /**
     * Weak reference, so this listener does not keep the service object alive; get() returns null
     * once that object is collected, and events are then dropped.
     */
    private WeakReference sensorRef;

    public SensorEventHandler(IoToolSensorServiceStarterSensor sensor) {
        super();
        sensorRef = new WeakReference(sensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {


        IoToolSensorServiceStarterSensor sensor = (IoToolSensorServiceStarterSensor) sensorRef.get();
        if (sensor != null && sensor.running) {

            synchronized(this) {

                // A new calendar per event, made inside the lock, gives the time the event is
                // handled, not the event's own timestamp; all three axes read the same millisecond
                // value from it.
                calendar = new GregorianCalendar();

                switch (event.sensor.getType()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        // A null recorderX skips all three axes; values[0], values[1] and
                        // values[2] are the x, y and z accelerations.
                        if (sensor.recorderX != null) {
                            if (sensor.recorderX.isRecording()) {
                                sensor.recorderX.recordSample(calendar.getTimeInMillis(), event.values[0]);
                            }
                            if (sensor.recorderY.isRecording()) {
                                sensor.recorderY.recordSample(calendar.getTimeInMillis(), event.values[1]);
                            }
                            if (sensor.recorderZ.isRecording()) {
                                sensor.recorderZ.recordSample(calendar.getTimeInMillis(), event.values[2]);
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
