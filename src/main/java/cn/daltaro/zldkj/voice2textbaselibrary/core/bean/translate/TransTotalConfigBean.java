/*
 * Holds three read-only Item blocks of settings, img_translate, same_translate and
 * voice_translate. Every Item carries six ValueBean wrappers, so reading one number takes two
 * getters and then getValue, and any of the three steps may hit null.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate;

import java.io.Serializable;

public class TransTotalConfigBean implements Serializable {
    private Item img_translate;
    private Item same_translate;
    private Item voice_translate;

    public Item getImg_translate() {
        return img_translate;
    }

    public Item getSame_translate() {
        return same_translate;
    }

    public Item getVoice_translate() {
        return voice_translate;
    }

    /**
     * The same six keys appear in each of the three blocks; a missing key leaves its wrapper null
     * rather than 0.
     */
    public static class Item implements Serializable {
        private ValueBean free_char_num_other;
        private ValueBean free_char_num_zh;
        private ValueBean not_vip_free_translate_use_num;
        private ValueBean sigle_max_translate_time;
        private ValueBean vip_single_max_char;
        private ValueBean vip_single_max_time;

        public ValueBean getFree_char_num_other() {
            return free_char_num_other;
        }

        public ValueBean getFree_char_num_zh() {
            return free_char_num_zh;
        }

        public ValueBean getNot_vip_free_translate_use_num() {
            return not_vip_free_translate_use_num;
        }

        public ValueBean getSigle_max_translate_time() {
            return sigle_max_translate_time;
        }

        public ValueBean getVip_single_max_char() {
            return vip_single_max_char;
        }

        public ValueBean getVip_single_max_time() {
            return vip_single_max_time;
        }
    }

    /**
     * A nested type distinct from VoiceMaxTimeConfigBean.ValueBean though shaped alike; an unset
     * value reads 0.
     */
    public static class ValueBean implements Serializable {
        private int value;

        public int getValue() {
            return value;
        }
    }
}
