// Stand-in for the chart library's chart type registry: one object per known type name; ChartType
// unknown name is refused.
package com.a.a.d;

public class ChartType {

    private static final ChartType[] TYPES = {
            new ChartType("Line"), new ChartType("Spline"), new ChartType("StepLine"), new ChartType("Point"),
            new ChartType("Area"), new ChartType("Column"), new ChartType("Bar")
    };

    private final String name;

    private ChartType(String name) {
        this.name = name;
    }

    /** The type of that name, whatever its case; IllegalArgumentException for another name. */
    public static ChartType forName(String name) {
        for (ChartType type : TYPES) {
            if (type.name.equalsIgnoreCase(name)) return type;
        }
        throw new IllegalArgumentException("Unknown chart type: " + name);
    }

    public String getName() {
        return name;
    }
}
