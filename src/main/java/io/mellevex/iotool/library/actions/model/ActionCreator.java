/*
 * Rebuilds Action objects from a Parcel for Action.CREATOR. createFromParcel and newArray only
 * delegate: fromParcel calls Action's Parcel constructor, and createArray allocates a typed array.
 */
package io.mellevex.iotool.library.actions.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionCreator implements Parcelable.Creator {

        @Override
        public Action createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        @Override
        public Action[] newArray(int size) {
            return createArray(size);
        }

        public Action fromParcel(Parcel in) {
            return new Action(in);
        }

        public Action[] createArray(int size) {
            return new Action[size];
        }
    }
