package cn.misatix.imagetotext.module_real_time_asr.utils;

/**
 * One setting of the speech engine: type (0 group title, 1 boolean, 2 int, 3 string, 4 options),
 * title string resource, value and hint string resource.
 */
public class SettingItem {

    public static final int TYPE_GROUP = 0;
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_INT = 2;
    public static final int TYPE_STRING = 3;
    public static final int TYPE_OPTIONS = 4;

    /** A choice among the entries of a string-array resource. */
    public static class Options {
        public final int arrayRes;
        public int chosenIdx;

        public Options(int arrayRes, int chosenIdx) {
            this.arrayRes = arrayRes;
            this.chosenIdx = chosenIdx;
        }
    }

    public final int type;
    public final int id;
    public Object value;
    public final int hint;

    public SettingItem(int type, int id, Object value, int hint) {
        this.type = type;
        this.id = id;
        this.value = value;
        this.hint = hint;
    }
}
