/*
 * Rebuilds UserDefinedAction objects from a Parcel for UserDefinedAction.CREATOR. createFromParcel
 * and newArray delegate to fromParcel, which calls the Parcel constructor, and to createArray,
 * which allocates a typed array.
 */
package io.mellevex.iotool.library.actions.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserDefinedActionCreator implements Parcelable.Creator {

        @Override
        public UserDefinedAction createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        @Override
        public UserDefinedAction[] newArray(int size) {
            return createArray(size);
        }

        public UserDefinedAction fromParcel(Parcel in) {
            return new UserDefinedAction(in);
        }

        public UserDefinedAction[] createArray(int size) {
            return new UserDefinedAction[size];
        }
    }
