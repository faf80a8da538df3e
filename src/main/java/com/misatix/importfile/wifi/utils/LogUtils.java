package com.misatix.importfile.wifi.utils;

import android.util.Log;

/**
 * Debug logging of the Wi-Fi import.
 */
public class LogUtils {

    public static boolean DEBUG = true;

    public static void logD(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
