package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of a moment, used in the names of new works and files.
 */
public class TimeFormatUtils2 {

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** "yyyyMMddHHmmss" (file names). */
    public static String formatTime(long time) {
        return format(time, "yyyyMMddHHmmss");
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }
}
