// Stand-in for the chart library's point collection: a list of chart points in the order they
// were added.
package com.a.a.b;

import java.util.ArrayList;

public class ChartPointCollection extends ArrayList<ChartPoint> {
}
