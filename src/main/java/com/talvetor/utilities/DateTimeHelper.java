/*
 * Converts the server's zone-less date-time text to a Date, and a Date to day-first, twelve-hour
 * display text, building a new formatter on each call.
 */
package com.talvetor.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Reads the server's timestamps and writes them for display. */
public class DateTimeHelper {

    public static Date parseDateFormat(String timestamp) throws ParseException {
        // Text that does not match the pattern from its start throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(timestamp);
    }

    public static String toPostDateTime(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH).format(date);
    }
}
