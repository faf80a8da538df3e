package analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the key/value maps that go with analytics events. The values are text; the map's value
 * type follows the call (Map<String, String> for MobclickAgent.onEvent, Map<String, Object> for
 * onEventObject).
 */
public class MapUtils {

    public static final String KEY_VIP_CLICK = "Um_Key_VipClick";

    /** Map of alternating keys and values ("k1", v1, "k2", v2, ...); values as text. */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> toMap(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
        }
        return (Map<String, V>) map;
    }

    public static <V> Map<String, V> getMap(String key, String value) {
        return toMap(key, value);
    }

    public static <V> Map<String, V> of(Object... keysAndValues) {
        return toMap(keysAndValues);
    }

    public static <V> Map<String, V> mapOf(Object... keysAndValues) {
        return toMap(keysAndValues);
    }

    public static <V> Map<String, V> singletonMap(String key, String value) {
        return toMap(key, value);
    }

    public static <V> Map<String, V> stringMap(String key, String value) {
        return toMap(key, value);
    }

    public static <V> Map<String, V> objectMap(String key, String value) {
        return toMap(key, value);
    }

    public static <V> Map<String, V> getMultiMap(Object... keysAndValues) {
        return toMap(keysAndValues);
    }

    /** The pair plus the mark of a click towards the purchase page. */
    public static <V> Map<String, V> getMapWithVipClick(String key, String value) {
        return toMap(key, value, KEY_VIP_CLICK, value);
    }

    public static <V> Map<String, V> singletonMapWithVipClick(String key, String value) {
        return getMapWithVipClick(key, value);
    }
}
