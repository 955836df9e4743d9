/*
 * Rebuilds EnumeratedParameter objects from a Parcel for EnumeratedParameter.CREATOR.
 * createFromParcel and newArray delegate to fromParcel and createArray, which call the Parcel
 * constructor or allocate a typed array.
 */
package io.mellevex.iotool.library.actions.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EnumeratedParameterCreator implements Parcelable.Creator {

        @Override
        public EnumeratedParameter createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        @Override
        public EnumeratedParameter[] newArray(int size) {
            return createArray(size);
        }

        public EnumeratedParameter fromParcel(Parcel in) {
            return new EnumeratedParameter(in);
        }

        public EnumeratedParameter[] createArray(int size) {
            return new EnumeratedParameter[size];
        }
    }
