// Stand-in for the chart library's chart type registry (shortened name com.a.a.d.an): one object
// per known type name; an unknown name is refused.
package com.a.a.d;

public class an {

    private static final an[] TYPES = {
            new an("Line"), new an("Spline"), new an("StepLine"), new an("Point"),
            new an("Area"), new an("Column"), new an("Bar")
    };

    private final String name;

    private an(String name) {
        this.name = name;
    }

    /** The type of that name, whatever its case; IllegalArgumentException for another name. */
    public static an a(String name) {
        for (an type : TYPES) {
            if (type.name.equalsIgnoreCase(name)) return type;
        }
        throw new IllegalArgumentException("Unknown chart type: " + name);
    }

    public String h() {
        return name;
    }
}
