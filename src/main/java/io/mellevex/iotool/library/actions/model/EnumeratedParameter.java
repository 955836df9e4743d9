/*
 * Extends Parameter with a list of allowed string values, kept private and handed out only as
 * copies, and writes that list to a Parcel after the inherited name and value.
 */
package io.mellevex.iotool.library.actions.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EnumeratedParameter extends  Parameter {

    private List values = new ArrayList();

    public EnumeratedParameter(String name, String value, String ...values) {
        super( name, value);
        for (String valueToAdd : values) {
            this.values.add(valueToAdd);
        }

    }


    protected EnumeratedParameter(Parcel in) {
        super(in);
        // The value list is read after the name and value read by super, matching writeToParcel,
        // which writes super's fields first.
        in.readStringList(values);
    }

    public static final Parcelable.Creator CREATOR = new EnumeratedParameterCreator();


    public List getValues() {
        return new ArrayList(values);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(values);
    }
}
