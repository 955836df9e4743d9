// Stand-in for Joda-Time's PeriodFormat under its shortened name org.a.a.d.ag: a() gives the
// default formatter and a(period) prints through the served org.joda.time PeriodFormat.
package org.a.a.d;

import org.joda.time.ReadablePeriod;
import org.joda.time.format.PeriodFormat;
import org.joda.time.format.PeriodFormatter;

public class ag {

    private final PeriodFormatter formatter;

    private ag(PeriodFormatter formatter) {
        this.formatter = formatter;
    }

    public static ag a() {
        return new ag(PeriodFormat.getDefault());
    }

    public String a(ReadablePeriod period) {
        return formatter.print(period);
    }
}
