/*
 * Parcelable creator for VirtualSensor: createFromParcel rebuilds one through its Parcel
 * constructor, and newArray returns a typed VirtualSensor array of the requested size.
 */
package io.mellevex.iotoolapp.model.virtual;

import android.os.Parcel;

final class SensorCreator
        implements android.os.Parcelable.Creator {

    @Override
    public Object createFromParcel(android.os.Parcel in) {
        return readSensor(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newSensorArray(size);
    }

    public VirtualSensor readSensor(Parcel in) {
        return new VirtualSensor(in);
    }

    public VirtualSensor[] newSensorArray(int size) {
        return new VirtualSensor[size];
    }
}
