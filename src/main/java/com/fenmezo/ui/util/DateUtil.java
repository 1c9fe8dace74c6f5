/*
 * A single static helper that turns epoch milliseconds into a compact UTC stamp string.
 */
package com.fenmezo.ui.util;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtil {
    // Builds a yyyyMMddTHHmmss stamp from a UTC calendar, suffixed with Z.
    public static String formatDate(long millis) {
        try {
            // Using UTC makes the stamp independent of the device time zone, which is what the
            // trailing Z marks.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(millis);
            // The numbers are java.util.Calendar field constants: 1 YEAR, 2 MONTH (zero based,
            // hence the + 1), 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE and 13 SECOND.
            String s = "" + calendar.get(1);
            int month = calendar.get(2) + 1;
            // A field below 10 gets a leading zero so each part is two digits: month 3 becomes
            // "03", while 12 stays "12".
            if(month < 10) {
                s = s + "0" + month;
            }
            else {
                s = s + month;
            }

            int day = calendar.get(5);
            if(day < 10) {
                s = s + "0" + day;
            }
            else {
                s = s + day;
            }

            // Trace for millis 0: "1970" + "01" + "01" + "T" + "00" + "00" + "00" + "Z" gives
            // "19700101T000000Z".
            s = s + "T";
            int hour = calendar.get(11);
            if(hour < 10) {
                s = s + "0" + hour;
            }
            else {
                s = s + hour;
            }

            int minute = calendar.get(12);
            if(minute < 10) {
                s = s + "0" + minute;
            }
            else {
                s = s + minute;
            }

            int second = calendar.get(13);
            if(second < 10) {
                s = s + "0" + second;
            }
            else {
                s = s + second;
            }

            return s + "Z";
        }
        catch(Exception e) {
            e.printStackTrace();
            // Any failure still returns a string of the same shape, so callers always get a value
            // back.
            return "00000000T000000Z";
        }
    }
}
