/*
 * A final table of six int ids with no state or behaviour. Being compile-time constants, they are
 * copied into the code that uses them.
 */
package io.mellevex.iotool.library;

public final class PreferenceIds {
    /**
     * Each member is a static final int constant, so changing a value takes effect only where
     * calling code is recompiled.
     */
    public static final int librarypreferences = 2131034116;
    public static final int preferences_actions = 2131034119;
    public static final int preferences_dashboard = 2131034120;
    public static final int preferences_export = 2131034121;
    public static final int preferences_sensors = 2131034122;
    public static final int preferences_sync = 2131034123;
}
