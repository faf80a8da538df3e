package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate;

import java.io.Serializable;

public class AsrResultBean implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
