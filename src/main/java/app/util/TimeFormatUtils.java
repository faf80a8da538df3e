package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of durations and dates. Durations are in milliseconds unless the name says seconds.
 */
public class TimeFormatUtils {

    private static String date(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** "HH:mm:ss.SSS" (the form ffmpeg's -ss/-to take). */
    public static String formatTime(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d.%03d",
                ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** A moment in the given date pattern. */
    public static String formatTime(long time, String pattern) {
        return date(time, pattern);
    }

    public static String formatTime(long ms, int style) {
        return formatDuration(ms, style);
    }

    /** "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatDuration(long ms) {
        long s = Math.max(ms, 0) / 1000;
        if (s >= 3600) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /** Style 5: words ("1小时5分", "10分钟", "30秒"); others as formatDuration(ms). */
    public static String formatDuration(long ms, int style) {
        if (style != 5) {
            return formatDuration(ms);
        }
        return formatSecondsText(Math.max(ms, 0) / 1000);
    }

    private static String formatSecondsText(long s) {
        long h = s / 3600, m = s / 60 % 60, sec = s % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append("小时");
        }
        if (m > 0) {
            sb.append(m).append(h > 0 ? "分" : "分钟");
        }
        if (sec > 0 || sb.length() == 0) {
            sb.append(sec).append("秒");
        }
        return sb.toString();
    }

    /** Same as formatDuration. */
    public static String format(long ms) {
        return formatDuration(ms);
    }

    /** "HH:mm:ss.SSS" for the editor's selection. */
    public static String formatWithMillis(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** {hours, minutes, seconds, milliseconds}. */
    public static int[] splitTime(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        return new int[]{(int) (ms / 3600000), (int) (ms / 60000 % 60), (int) (ms / 1000 % 60), (int) (ms % 1000)};
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Name of a mark at the position (ms): "标记 mm:ss". */
    public static String formatMarkName(long ms) {
        return "标记 " + formatDuration(ms);
    }

    /** Seconds in words ("时长：1小时5分"). */
    public static String formatDurationLabel(long seconds) {
        return "时长：" + formatSecondsText(seconds);
    }

    /** Seconds in words. */
    public static String formatDurationNotice(long seconds) {
        return formatSecondsText(seconds);
    }

    /** Duration (ms) as "mm:ss". */
    public static String formatDurationText(long ms) {
        return formatDuration(ms);
    }

    public static String toDurationText(long ms) {
        return formatDuration(ms);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long time) {
        return date(time, "yyyy-MM-dd");
    }

    public static String formatDate(long time, String pattern) {
        return date(time, pattern);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long time) {
        return date(time, "yyyy-MM-dd HH:mm");
    }
}
