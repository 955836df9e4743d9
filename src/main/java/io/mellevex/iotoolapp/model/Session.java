/*
 * A session record that can be passed between Android components as a Parcel. Both constructors
 * fill the same six fields; the Parcel constructor reads them in exactly the order writeToParcel
 * writes them. SessionCreator rebuilds instances through that constructor. Instances expose
 * getters only, so they never change after construction.
 */
package io.mellevex.iotoolapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of local_sessions. An end time of 0 means the session is still open.
 */
public class Session implements Parcelable {
    /**
     * Android looks this field up by name when it unparcels a Session, so it must stay public,
     * static and called CREATOR.
     */
    public static final Creator CREATOR = new SessionCreator();
    private int id;
    private long startTime;
    /**
     * Compare against 0 before using this as a time, because 0 marks a session that is still open.
     */
    private long endTime;
    private String mac;
    private String name;
    private String comment;

    public Session(int id, long startTime, long endTime, String mac, String name, String comment) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.mac = mac;
        this.name = name;
        this.comment = comment;
    }

    /**
     * Reads in the order writeToParcel writes. Change the two together.
     */
    public Session(Parcel in) {
        this.id = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.mac = in.readString();
        this.name = in.readString();
        this.comment = in.readString();
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Field order must match Session(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is int, long, long, then three strings, so adding a field means inserting
        // its read at the same place in Session(Parcel).
        dest.writeInt(this.id);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeString(this.comment);
    }
}
