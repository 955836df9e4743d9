package io.mellevex.iotool.library;

import android.content.ComponentName;
import android.content.Intent;
import android.preference.Preference;

import java.lang.ref.WeakReference;

class SensorPreferencesClickListener implements Preference.OnPreferenceClickListener
{
    private String sensorId;
    private WeakReference sensorsRef;

    public SensorPreferencesClickListener(PreferencesSensors sensors,String sensorID)
    {
        sensorId = sensorID;
        sensorsRef = new WeakReference(sensors);
    }
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        PreferencesSensors sensors = (PreferencesSensors)sensorsRef.get();
        if(sensors != null)
        {
            String packageName = IoToolHelper.lookupPackage(sensors, sensorId, sensors.sensorInfos);
            Intent intent = new Intent();
            // Class name is the package, a dot, the getServiceName result and "Preferences", e.g.
            // prefix "Foo" in package "a.b" gives "a.b.FooPreferences". sensorInfos must already
            // be filled by addSensorScreens.
            ComponentName componentName=new ComponentName(packageName,
                    packageName+'.'+IoToolHelper.getServiceName(sensorId)+"Preferences");
            intent.setComponent(componentName);
            sensors.startActivity(intent);
        }
        return false;
    }
}
