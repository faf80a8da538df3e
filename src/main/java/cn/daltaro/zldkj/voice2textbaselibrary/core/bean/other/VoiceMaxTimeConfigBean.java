/*
 * Groups seven read-only settings, each wrapped in its own small object: six ValueBean ints and
 * one TextValueBean string for live_voice_line_feed_type. A setting never filled stays null, so
 * callers must null-check the wrapper before calling getValue.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class VoiceMaxTimeConfigBean implements Serializable {
    private TextValueBean live_voice_line_feed_type;
    private ValueBean live_voice_save_pop_num;
    private ValueBean notvip_live_life_maxtime;
    private ValueBean notvip_live_sigle_maxtime;
    private ValueBean vip_live_enable_voice;
    private ValueBean vip_live_sigle_maxtime;
    private ValueBean voice_maxtime;

    public TextValueBean getLive_voice_line_feed_type() {
        return live_voice_line_feed_type;
    }

    public ValueBean getLive_voice_save_pop_num() {
        return live_voice_save_pop_num;
    }

    public ValueBean getNotvip_live_life_maxtime() {
        return notvip_live_life_maxtime;
    }

    public ValueBean getNotvip_live_sigle_maxtime() {
        return notvip_live_sigle_maxtime;
    }

    public ValueBean getVip_live_enable_voice() {
        return vip_live_enable_voice;
    }

    public ValueBean getVip_live_sigle_maxtime() {
        return vip_live_sigle_maxtime;
    }

    public ValueBean getVoice_maxtime() {
        return voice_maxtime;
    }

    /**
     * A wrapper that is present but holds no value reads 0, which cannot be told apart from an
     * explicit 0.
     */
    public static class ValueBean implements Serializable {
        private int value;

        public int getValue() {
            return value;
        }
    }

    /** A value the app reads as text ("", "n" or "a,b"). */
    public static class TextValueBean implements Serializable {
        /**
         * Unlike ValueBean this stays a String, so both null and empty are possible.
         */
        private String value;

        public String getValue() {
            return value;
        }
    }
}
