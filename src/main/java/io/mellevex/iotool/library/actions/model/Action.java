/*
 * Describes one broadcast target by package and class name plus an ordered list of Parameter
 * objects, and can be sent through a Parcel. dispatch builds an explicit Intent for that class,
 * attaches the parameters and the caller's values and extras Bundles under fixed keys, and
 * broadcasts it. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them: class name, package name, label, then the parameter array.
 */
package io.mellevex.iotool.library.actions.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Action implements Parcelable {

    private String label;
    private String packageName;
    private String className;
    private List parameters;

    public Action(String className, String packageName, String label) {

        this.label = label;
        this.packageName = packageName;
        this.className = className;
        this.parameters = new ArrayList();

    }

    public Action(String className, String packageName, String label, Parameter... parameters) {
        this(className, packageName, label);
        for (Parameter parameter : parameters) {
            this.parameters.add(parameter);
        }
    }

    protected Action(Parcel in) {
        className = in.readString();
        packageName = in.readString();
        label = in.readString();
        parameters = new ArrayList();
        // Each element was written together with its class name, so an EnumeratedParameter comes
        // back as an EnumeratedParameter rather than as a plain Parameter.
        Parcelable[] parameterArray = in.readParcelableArray(Parameter.class.getClassLoader());
        for (int i = 0; i < parameterArray.length; i++) {
            if (parameterArray[i] instanceof EnumeratedParameter) {
                parameters.add(i, (EnumeratedParameter)parameterArray[i]);
            } else if (parameterArray[i] instanceof Parameter) {
                parameters.add(i, (Parameter)parameterArray[i]);
            }
        }

    }

    public static final Parcelable.Creator CREATOR = new ActionCreator();

    public void dispatch(Context context, Bundle values, Bundle extras) {

        Intent newIntent = new Intent();
        String fullClassName;
        // A class name starting with a dot is relative to the package: package com.example and
        // class name .Receiver give com.example.Receiver, while Receiver alone gets a dot inserted
        // to yield the same result.
        if (className.startsWith(".")) {
            fullClassName = packageName + className;
        } else {
            fullClassName = packageName + "." + className;
        }
        Log.d("IoTool", packageName + ", " +  fullClassName);
        newIntent.setClassName(packageName, fullClassName);
        if (parameters.size() > 0)  {

            for (Parameter parameter : (List<Parameter>) parameters) {
                Log.e("IoTool", "param: " + parameter.getName() + ", " + parameter.getValue());
            }

            // The parameter list extra is attached only when at least one parameter exists, so
            // receivers must treat it as absent for parameterless actions.
            newIntent.putParcelableArrayListExtra( "io.mellevex.iotool.extras.IoToolActionReceiverDataParams", new ArrayList(parameters));
        }

        // values must not be null here.
        Log.d("IoTool", "values: " + values.toString());

        newIntent.putExtra("io.mellevex.iotool.extras.IoToolActionReceiverData", values);
        newIntent.putExtra("io.mellevex.iotool.extras.IoToolActionReceiverExtras", extras);
        context.sendBroadcast(newIntent);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Returns a copy, so callers cannot add or remove this action's parameters through it.
     */
    public List getParameters() {
        return new ArrayList(parameters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(packageName);
        dest.writeString(label);
        Parameter[] parameterArray = new Parameter[parameters.size()];
        dest.writeParcelableArray((Parcelable[])parameters.toArray(parameterArray), flags);
    }
}
