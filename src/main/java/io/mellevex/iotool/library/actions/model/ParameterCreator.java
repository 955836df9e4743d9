/*
 * Rebuilds Parameter objects from a Parcel for Parameter.CREATOR. createFromParcel and newArray
 * delegate to fromParcel, which calls the Parcel constructor, and to createArray.
 */
package io.mellevex.iotool.library.actions.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParameterCreator implements Parcelable.Creator {

        @Override
        public Parameter createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        @Override
        public Parameter[] newArray(int size) {
            return createArray(size);
        }

        public Parameter fromParcel(Parcel in) {
            return new Parameter(in);
        }

        public Parameter[] createArray(int size) {
            return new Parameter[size];
        }
    }
