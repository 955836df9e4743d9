/*
 * Rebuilds Session objects from parcels by delegating to Session(Parcel), and builds Session
 * arrays of the requested size, so Session.CREATOR works for single objects and for arrays.
 */
package io.mellevex.iotoolapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator. createFromParcel builds through Session(Parcel), and newArray returns a real
 * Session[] for typed array reads.
 */
final class SessionCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new Session(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Session[size];
    }
}
