/*
 * Adds a location to BaseSensor and makes the sensor Parcelable, writing and reading its fields in
 * one fixed order that both sides must keep.
 */
package io.mellevex.iotoolapp.model.virtual;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VirtualSensor extends BaseSensor implements android.os.Parcelable {
    public static final Parcelable.Creator CREATOR = new SensorCreator();

    private String location;

    public VirtualSensor(String name, String unit, String type, String location) {
        super(name, unit, type);
        this.location = location;
    }

    /**
     * Reads name, unit, type and location in the order writeToParcel writes them, then the tag
     * list; the timestamp is not in the parcel, so it becomes the time of reading.
     */
    public VirtualSensor(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());

        List<String> tags = new ArrayList<String>();
        in.readStringList(tags);

        setTags(tags);
    }

    public String getLocation() { return location; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getName());
        out.writeString(getUnit());
        out.writeString(getType());
        out.writeString(getLocation());

        // Tags are copied into a list for writeStringList, keeping the TreeSet's sorted order.
        Set<String> setOfTags = getTags();
        List<String> listOfTags = new ArrayList(setOfTags.size());
        for (String entry: setOfTags) {
            listOfTags.add(entry);
        }
        out.writeStringList(listOfTags);
    }
}
