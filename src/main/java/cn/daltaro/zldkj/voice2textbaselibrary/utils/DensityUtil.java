/*
 * Converts dp to whole pixels for the current screen, and turns byte counts into short size labels
 * with two decimals from KB upward.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Screen-density conversions and file-size labels.
 */
public class DensityUtil {

    /**
     * Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 10dp at
     * density 2.75 is 27.5 + 0.5 = 28px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Bytes as a short label: 512 gives "512B", 1536 gives "1.50KB", 3 * 1024 * 1024 gives "3.00MB".
     */
    public static String formatFileSize(long size) {
        // Each band stops just below the next power of 1024, so 1023 gives "1023B" and 1024 gives
        // "1.00KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }
}
