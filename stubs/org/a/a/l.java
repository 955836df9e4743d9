// Stand-in for Joda-Time's Interval under its shortened name org.a.a.l: hands the work on to the
// served org.joda.time.Interval.
package org.a.a;

import org.joda.time.Interval;
import org.joda.time.Period;

public class l {

    private final Interval interval;

    public l(long startMillis, long endMillis) {
        interval = new Interval(startMillis, endMillis);
    }

    /** The interval as a period (years down to millis). */
    public Period b() {
        return interval.toPeriod();
    }
}
