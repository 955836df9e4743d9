/*
 * Carries a user's id, name, login, role, access level and info between Android components as a
 * Parcel; only the name has a getter.
 */
package io.mellevex.iotoolapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    private long userId;
    private String name;
    private String login;
    private Role role;
    private int accessLevel;
    private String info;

    public static final Creator CREATOR = new UserCreator();

    public User(long userId, String name, String login, Role role, int accessLevel, String info) {
        this.userId = userId;
        this.name = name;
        this.login = login;
        this.role = role;
        this.accessLevel = accessLevel;
        this.info = info;
    }

    /**
     * Fields are read in the same order writeToParcel writes them; the role comes back through
     * Java serialization and is cast back to Role.
     */
    public User(Parcel in) {
        this.userId = in.readLong();
        this.name = in.readString();
        this.login = in.readString();
        this.role = (Role) in.readSerializable();
        this.accessLevel = in.readInt();
        this.info = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.login);
        // Java serializes enum constants by name, so renaming a Role constant breaks reading an
        // already written Parcel, while reordering them does not.
        dest.writeSerializable(this.role);
        dest.writeInt(this.accessLevel);
        dest.writeString(this.info);
    }
}
