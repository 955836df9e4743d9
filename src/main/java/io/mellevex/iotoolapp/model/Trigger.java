/*
 * Holds one trigger of type TT1, TT2 or TT3 in a single class whose fields cover all three kinds;
 * each constructor fills only the fields its kind uses, leaving other strings null and date 0.
 * fromJson picks the constructor from the type key, toJson writes whatever is set, and the Parcel
 * constructor and writeToParcel copy all sixteen fields in one fixed order, so a trigger survives
 * parceling whichever kind it is.
 */
package io.mellevex.iotoolapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Trigger implements Parcelable {
    /**
     * Required by Parcelable; rebuilds Trigger objects through the Parcel constructor.
     */
    public static final Creator CREATOR = new TriggerCreator();
    private int id;
    private String type;
    private String name;
    private String description;
    private long created;
    /**
     * Set only for TT2 and TT3.
     */
    private String trigger;
    /**
     * interval and intervalUnits are filled for TT1 and TT2.
     */
    private String interval;
    private String intervalUnits;
    private String function;
    private String sensor;
    private String comparator;
    private String value;
    private String scope;
    private String scopeUnits;
    /**
     * Stays 0 unless set by the TT2 or TT3 constructor or read from a Parcel.
     */
    private long date;
    private String days;

    /**
     * Constructor used for TT3; trigger comes before date here, unlike the TT2 constructor, and
     * every other string field stays null.
     */
    public Trigger(int id, String type, String name, String description, long created, String trigger, long date, String days) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.created = created;
        this.trigger = trigger;
        this.date = date;
        this.days = days;
    }

    /**
     * Constructor used for TT1, a sensor comparison; date stays 0, and trigger and days stay null.
     */
    public Trigger(int id, String type, String name, String description, long created, String function, String sensor, String comparator, String value, String scope, String scopeUnits, String interval, String intervalUnits) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.created = created;
        this.function = function;
        this.sensor = sensor;
        this.comparator = comparator;
        this.value = value;
        this.scope = scope;
        this.scopeUnits = scopeUnits;
        this.interval = interval;
        this.intervalUnits = intervalUnits;
    }

    /**
     * Constructor used for TT2; takes comparator, date, trigger and interval with its units, and
     * leaves function, sensor, value, scope, scopeUnits and days unset.
     */
    public Trigger(int id, String type, String name, String description, long created, String comparator, long date, String trigger, String interval, String intervalUnits) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.created = created;
        this.comparator = comparator;
        this.date = date;
        this.trigger = trigger;
        this.interval = interval;
        this.intervalUnits = intervalUnits;
    }

    public static Trigger fromJson(JSONObject data) {
        try {
            // The type key is read first; if it is missing, or any key its branch needs is missing
            // or mistyped, the JSONException is printed and null returned.
            switch(data.getString("type")) {
                // TT1 needs thirteen keys, including function, sensor, comparator, value, scope
                // and interval with their units; date, trigger and days are not read.
                case "TT1":
                    return new Trigger(
                            data.getInt("id"),
                            data.getString("type"),
                            data.getString("name"),
                            data.getString("description"),
                            data.getLong("created"),
                            data.getString("function"),
                            data.getString("sensor"),
                            data.getString("comparator"),
                            data.getString("value"),
                            data.getString("scope"),
                            data.getString("scopeUnits"),
                            data.getString("interval"),
                            data.getString("intervalUnits")
                    );

                // TT2 reads date as a long and also needs comparator, trigger and interval with
                // its units.
                case "TT2":
                    return new Trigger(
                            data.getInt("id"),
                            data.getString("type"),
                            data.getString("name"),
                            data.getString("description"),
                            data.getLong("created"),
                            data.getString("comparator"),
                            data.getLong("date"),
                            data.getString("trigger"),
                            data.getString("interval"),
                            data.getString("intervalUnits")
                    );

                // TT3 reads trigger, date and days; a type other than these three falls out of the
                // switch to the null return.
                case "TT3":
                    return new Trigger(
                            data.getInt("id"),
                            data.getString("type"),
                            data.getString("name"),
                            data.getString("description"),
                            data.getLong("created"),
                            data.getString("trigger"),
                            data.getLong("date"),
                            data.getString("days")
                    );
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes every field whatever the type. org.json's put drops a key whose value is null, so
     * strings the type leaves unset are absent. created is always present; date only when set, so
     * a TT1 matches its stored row on import.
     */
    public JSONObject toJson() {

        JSONObject out = new JSONObject();

        try {
            out.put("id", this.id);
            out.put("name", this.name);
            out.put("description", this.description);
            out.put("type", this.type);
            out.put("created", this.created);

            out.put("function", this.function);
            out.put("sensor", this.sensor);
            out.put("comparator", this.comparator);
            out.put("value", this.value);
            out.put("scope", this.scope);
            out.put("scopeUnits", this.scopeUnits);
            out.put("interval", this.interval);
            out.put("intervalUnits", this.intervalUnits);

            if (this.date != 0) out.put("date", this.date);
            out.put("trigger", this.trigger);
            out.put("days", this.days);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * Reads the sixteen fields in exactly the order writeToParcel writes them, description before
     * name; null strings written there come back as null.
     */
    public Trigger(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.created = in.readLong();
        this.function = in.readString();
        this.sensor = in.readString();
        this.comparator = in.readString();
        this.value = in.readString();
        this.scope = in.readString();
        this.scopeUnits = in.readString();
        this.interval = in.readString();
        this.intervalUnits = in.readString();
        this.date = in.readLong();
        this.trigger = in.readString();
        this.days = in.readString();
    }

    public int getId() {
        return id;
    }

    /**
     * One of TT1, TT2 or TT3 when built by fromJson; the constructors accept any string.
     */
    public String getType() { return type; }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFunction() { return function; }

    public String getSensor() { return sensor; }

    public String getComparator() { return comparator; }

    public String getValue() { return value; }

    public String getScope() { return scope; }

    public String getScopeUnits() { return scopeUnits; }

    public String getInterval() { return interval; }

    public String getIntervalUnits() { return intervalUnits; }

    public long getDate() { return date; }

    public String getTrigger() { return trigger; }

    public String getDays() { return days; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field regardless of type, so the Parcel layout is the same for TT1, TT2 and
        // TT3; unset strings go in as null and an unset date as 0.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeLong(this.created);
        dest.writeString(this.function);
        dest.writeString(this.sensor);
        dest.writeString(this.comparator);
        dest.writeString(this.value);
        dest.writeString(this.scope);
        dest.writeString(this.scopeUnits);
        dest.writeString(this.interval);
        dest.writeString(this.intervalUnits);
        dest.writeLong(this.date);
        dest.writeString(this.trigger);
        dest.writeString(this.days);
    }
}
