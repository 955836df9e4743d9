/*
 * Rebuilds User objects and arrays for User.CREATOR; the raw createFromParcel and newArray
 * overrides forward to typed helpers that call the Parcel constructor.
 */
package io.mellevex.iotoolapp.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {
    UserCreator() {
    }

    public User createUser(Parcel in) {
        return new User(in);
    }

    public User[] newUserArray(int size) {
        return new User[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.createUser(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newUserArray(size);
    }
}
