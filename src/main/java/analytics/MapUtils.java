package analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the key/value maps that go with analytics events.
 */
public class MapUtils {

    /** Map of alternating keys and values ("k1", v1, "k2", v2, ...); values as text. */
    public static Map<String, String> toMap(Object... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
        }
        return map;
    }

    public static Map<String, String> getMap(String key, String value) {
        return toMap(key, value);
    }

    public static Map<String, String> of(String key, String value) {
        return toMap(key, value);
    }

    public static Map<String, String> of(String k1, String v1, String k2, Object v2) {
        return toMap(k1, v1, k2, v2);
    }

    public static Map<String, String> getMultiMap(String... keysAndValues) {
        return toMap((Object[]) keysAndValues);
    }

    /** The pair plus the "Um_Key_VipClick" mark of a click towards the purchase page. */
    public static Map<String, String> getMapWithVipClick(String key, String value) {
        Map<String, String> map = toMap(key, value);
        map.put("Um_Key_VipClick", value);
        return map;
    }
}
