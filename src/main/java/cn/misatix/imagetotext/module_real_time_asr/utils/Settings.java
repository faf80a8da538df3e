/*
 * Looks up setting values by id. Non-group items from register are stored in a map, and the
 * getters fall back to false or "" when an id is unknown or its value has the wrong type.
 */
package cn.misatix.imagetotext.module_real_time_asr.utils;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The speech engine's settings, keyed by their title string resource.
 */
public class Settings {

    /**
     * LinkedHashMap keeps registration order. Registering the same id again replaces the earlier
     * item.
     */
    private final Map<Integer, SettingItem> items = new LinkedHashMap<>();

    public void register(List<SettingItem> list) {
        for (SettingItem item : list) {
            // Group titles carry no value, so they are never stored.
            if (item.type != SettingItem.TYPE_GROUP) {
                items.put(item.id, item);
            }
        }
    }

    public boolean getBoolean(int id) {
        SettingItem item = items.get(id);
        // A missing item, a non-Boolean value or a null value all give false.
        return item != null && item.value instanceof Boolean && (Boolean) item.value;
    }

    /** The chosen entry of an options setting ("" when unknown). */
    public String getOptionsValue(int id, Context context) {
        SettingItem item = items.get(id);
        if (item == null || !(item.value instanceof SettingItem.Options)) {
            return "";
        }
        SettingItem.Options options = (SettingItem.Options) item.value;
        String[] entries = context.getResources().getStringArray(options.arrayRes);
        // The index is range-checked: with three entries, chosenIdx 3 or -1 gives "", while
        // chosenIdx 2 gives the third entry.
        return options.chosenIdx >= 0 && options.chosenIdx < entries.length ? entries[options.chosenIdx] : "";
    }
}
