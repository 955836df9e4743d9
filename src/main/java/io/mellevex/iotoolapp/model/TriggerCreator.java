/*
 * Rebuilds Trigger objects and arrays for Trigger.CREATOR; the raw createFromParcel and newArray
 * overrides just forward to typed helpers, which call the Parcel constructor.
 */
package io.mellevex.iotoolapp.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TriggerCreator implements Parcelable.Creator {
    TriggerCreator() {
    }

    public Trigger createTrigger(Parcel in) {
        return new Trigger(in);
    }

    public Trigger[] newTriggerArray(int size) {
        return new Trigger[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.createTrigger(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newTriggerArray(size);
    }
}
