/*
 * Wraps one voice_text_order_id string, readable by getter and null until filled.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

public class VoiceTextOrderAddBean implements Serializable {
    private String voice_text_order_id;

    public String getVoice_text_order_id() {
        return voice_text_order_id;
    }
}
