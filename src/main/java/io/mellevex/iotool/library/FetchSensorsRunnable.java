package io.mellevex.iotool.library;

/**
 * Runs PreferencesSensors.addSensorScreens on the UI thread for FetchSensorsTask.
 */
class FetchSensorsRunnable implements Runnable
{
    final FetchSensorsTask task;
    FetchSensorsRunnable(FetchSensorsTask parent)
    {
        task = parent;
    }
    @Override
    public void run()
    {
        task.sensors.addSensorScreens();
    }
}
