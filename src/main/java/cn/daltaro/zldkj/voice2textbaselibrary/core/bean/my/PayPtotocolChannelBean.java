/*
 * A channel name paired with a string value, both read-only through getters.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my;

import java.io.Serializable;

public class PayPtotocolChannelBean implements Serializable {
    private String channel;
    private String value;

    public String getChannel() {
        return channel;
    }

    public String getValue() {
        return value;
    }
}
