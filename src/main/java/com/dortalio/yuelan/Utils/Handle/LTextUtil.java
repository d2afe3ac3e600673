package com.dortalio.yuelan.Utils.Handle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text shaping for display: masked phone numbers, relative times, cut names, next links.
 */
public class LTextUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Hides the middle four digits: 13812345678 shows as 138****5678. Shorter text is kept.
     */
    public static String phoneNumberEncrypt(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A page's next link with its scheme and host taken off, so the request goes to the app's own
     * base address. Text without a host is kept.
     */
    public static String handleNextUrl(String url) {
        int scheme = url == null ? -1 : url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return path < 0 ? "/" : url.substring(path);
    }

    /**
     * Display length: a non-ASCII character (a Chinese one) counts 2, any other 1.
     */
    public static int length(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * A time in TimeUtil.DEFAULT_FORMAT (or ISO 8601, read as local time) as it is shown in lists:
     * 刚刚 under a minute, x分钟前 under an hour, x小时前 under a day, x天前 under a week, then
     * yyyy-MM-dd. Text that is not such a time is kept.
     */
    public static String handleData(String time) {
        if (time == null) {
            return null;
        }
        Date date;
        try {
            date = new SimpleDateFormat(TimeUtil.DEFAULT_FORMAT, Locale.CHINA).parse(time.replace('T', ' '));
        } catch (ParseException e) {
            return time;
        }
        long passed = System.currentTimeMillis() - date.getTime();
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        } else if (passed < 7 * DAY) {
            return passed / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * The text cut to maxLength characters, with "..." when it was longer.
     */
    public static String handleStringWithLength(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
