/*
 * Holds one named string value that can be written to and read back from a Parcel. Subclasses such
 * as EnumeratedParameter append their own fields after the name and value.
 */
package io.mellevex.iotool.library.actions.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Parameter implements Parcelable {

    private String name;
    private String value;

    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;

    }

    /**
     * Reads the name and then the value, the order writeToParcel uses. Either one may be null,
     * since Parcel string reads and writes carry null through.
     */
    protected Parameter(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeString(value);

    }


    public static final Parcelable.Creator CREATOR = new ParameterCreator();


    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }


}
