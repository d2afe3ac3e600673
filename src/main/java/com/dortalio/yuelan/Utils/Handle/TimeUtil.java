package com.dortalio.yuelan.Utils.Handle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for the server and for the lists.
 */
public class TimeUtil {
    /**
     * The format of action times sent to the server and of created_at times read from it.
     */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * @param timeStamp epoch milliseconds in decimal
     * @param format    a SimpleDateFormat pattern; null or empty means DEFAULT_FORMAT
     * @return the time in the device's time zone
     */
    public static String timeStamp2Date(String timeStamp, String format) {
        if (format == null || format.isEmpty()) {
            format = DEFAULT_FORMAT;
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(timeStamp)));
    }
}
