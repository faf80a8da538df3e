// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common), whose served build the JVM
// verifier rejects: takes the events and page calls and does nothing visible (nothing is sent).
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static volatile PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, ?> attributes) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
