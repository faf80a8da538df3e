/*
 * Holds three read-only strings, hint_txt, max_length and show_txt; max_length is text, so a
 * caller must parse it before using it as a number.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class TextFanYiBean implements Serializable {
    private String hint_txt;
    private String max_length;
    private String show_txt;

    public String getHint_txt() {
        return hint_txt;
    }

    public String getMax_length() {
        return max_length;
    }

    public String getShow_txt() {
        return show_txt;
    }
}
