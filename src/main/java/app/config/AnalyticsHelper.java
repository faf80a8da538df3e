package app.config;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a usage event with one attribute (key, value) to the analytics SDK. The value is sent as
 * text (a tag bean as its string form).
 */
public class AnalyticsHelper {

    public static void onEvent(Context context, String eventId, String key, Object value) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(key, String.valueOf(value));
        MobclickAgent.onEventObject(context, eventId, attributes);
    }

    public static void logEvent(Context context, String eventId, String key, Object value) {
        onEvent(context, eventId, key, value);
    }

    public static void reportEvent(Context context, String eventId, String key, Object value) {
        onEvent(context, eventId, key, value);
    }

    public static void trackEvent(Context context, String eventId, String key, Object value) {
        onEvent(context, eventId, key, value);
    }
}
