/*
 * Serializable holder of an appkey, a signature and a timestamp, a texttovoice_url, and the
 * character counts enable_use_char_num and enable_use_char_num_max. Every field but
 * single_max_char has a getter, and none has a setter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class TtsTokenBean implements Serializable {
    private String appkey;
    private String signature;
    private long timestamp;
    private String texttovoice_url;
    private int enable_use_char_num;
    /**
     * Paired with enable_use_char_num. The bean does not check that the count stays within this
     * maximum.
     */
    private int enable_use_char_num_max;
    private int single_max_char;

    public String getAppkey() {
        return appkey;
    }

    public String getSignature() {
        return signature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTexttovoice_url() {
        return texttovoice_url;
    }

    public int getEnable_use_char_num() {
        return enable_use_char_num;
    }

    public int getEnable_use_char_num_max() {
        return enable_use_char_num_max;
    }
}
