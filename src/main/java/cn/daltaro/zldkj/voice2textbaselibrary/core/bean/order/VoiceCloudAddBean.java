/*
 * Carries a voice_id and a voice_text_order_id as read-only strings; with no setters, both stay
 * null unless filled by reflection or deserialization.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

public class VoiceCloudAddBean implements Serializable {
    private String voice_id;
    private String voice_text_order_id;

    public String getVoice_id() {
        return voice_id;
    }

    public String getVoice_text_order_id() {
        return voice_text_order_id;
    }
}
