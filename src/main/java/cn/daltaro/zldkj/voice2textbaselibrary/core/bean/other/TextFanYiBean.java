package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class TextFanYiBean implements Serializable {
    private String hint_txt;
    private String max_length;
    private String show_txt;

    public String getHint_txt() {
        return hint_txt;
    }

    public void setHint_txt(String hint_txt) {
        this.hint_txt = hint_txt;
    }

    public String getMax_length() {
        return max_length;
    }

    public void setMax_length(String max_length) {
        this.max_length = max_length;
    }

    public String getShow_txt() {
        return show_txt;
    }

    public void setShow_txt(String show_txt) {
        this.show_txt = show_txt;
    }
}
