/*
 * Holds one text string that callers may both read and overwrite; it starts null.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tencent;

import java.io.Serializable;

public class TxTalkBean implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
