/*
 * Static helpers that format a date with a SimpleDateFormat pattern and cut a date back to the
 * start of its day.
 */
package fr.raltador.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers, in the default time zone and locale.
 */
public class DateUtils {

    private DateUtils() {
        super();
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter per call means no SimpleDateFormat, which keeps mutable state, is shared
        // between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The same day at 00:00:00.000.
     */
    public static Date getDateAtMidnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY (0 to 23) is needed rather than HOUR: for 15:40, setting HOUR to 0 keeps PM
        // and gives 12:00 instead of 00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
