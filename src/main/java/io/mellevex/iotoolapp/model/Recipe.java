/*
 * Holds one recipe's id, name, description, created and trigger values, action and active flag,
 * and carries it across JSON and Android Parcel forms. fromJson and toJson use the same seven
 * keys, while the Parcel constructor and writeToParcel must keep the same field order.
 */
package io.mellevex.iotoolapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Recipe implements Parcelable {
    /**
     * Parcelable requires this static field; Android uses it to rebuild Recipe objects from a
     * Parcel.
     */
    public static final Creator CREATOR = new RecipeCreator();
    private int id;
    private String name;
    private String description;
    private long created;
    private long trigger;
    private int action;
    private int active;

    public Recipe(int id, String name, String description, long created, long trigger, int action, int active) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.created = created;
        this.trigger = trigger;
        this.action = action;
        this.active = active;
    }

    /**
     * All seven keys are required; a missing key or a value of the wrong type ends in a printed
     * JSONException and a null result.
     */
    public static Recipe fromJson(JSONObject data) {
        try {
            return new Recipe(
                    data.getInt("id"),
                    data.getString("name"),
                    data.getString("description"),
                    data.getLong("created"),
                    data.getLong("trigger"),
                    data.getInt("action"),
                    data.getInt("active")
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * org.json's put drops a key whose value is null, so a null name or description leaves that
     * key out, and fromJson would then return null for this output.
     */
    public JSONObject toJson() {
        JSONObject out = new JSONObject();

        try {
            out.put("id", this.id);
            out.put("name", this.name);
            out.put("description", this.description);
            out.put("created", this.created);
            out.put("trigger", this.trigger);
            out.put("action", this.action);
            out.put("active", this.active);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * Reads description before name, in the order writeToParcel writes them; changing one side
     * without the other swaps or corrupts the fields.
     */
    public Recipe(Parcel in) {
        this.id = in.readInt();
        this.description = in.readString();
        this.name = in.readString();
        this.created = in.readLong();
        this.trigger = in.readLong();
        this.action = in.readInt();
        this.active = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getCreated() {
        return this.created;
    }

    public long getTrigger() {
        return this.trigger;
    }

    public int getAction() {
        return action;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeLong(this.created);
        dest.writeLong(this.trigger);
        dest.writeInt(this.action);
        dest.writeInt(this.active);
    }
}
