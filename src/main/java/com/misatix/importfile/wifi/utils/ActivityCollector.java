package com.misatix.importfile.wifi.utils;

import common.AppManager;

/**
 * Leaving the app from the Wi-Fi import's exit dialog.
 */
public class ActivityCollector {

    /** Finishes every open screen and ends the app. */
    public static void exit() {
        AppManager.getInstance().exitApp();
    }
}
