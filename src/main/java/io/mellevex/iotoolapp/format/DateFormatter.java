/*
 * Formats epoch-millisecond timestamps as day/month/year with a 12-hour clock, an AM/PM marker and
 * a trailing semicolon, reusing one lazily created Date and SimpleDateFormat held in static
 * fields.
 */
package io.mellevex.iotoolapp.format;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {

    private static Date date;
    private static SimpleDateFormat format;

    public static String formatTimestamp(long timestamp) {
        if(date == null) {
            date = new Date();
        }

        if(format == null) {
            format = new SimpleDateFormat("dd/MM/yyyy, hh:mm a;");
        }

        date.setTime(timestamp);

        return format.format(date);
    }
}
