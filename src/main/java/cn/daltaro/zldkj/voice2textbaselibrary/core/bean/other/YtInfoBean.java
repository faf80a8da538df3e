/*
 * Holds four read-only strings, dev_id, request_timestamp, signature and appid; request_timestamp
 * is text, not a number, and none can be changed from outside.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class YtInfoBean implements Serializable {
    private String dev_id;
    private String request_timestamp;
    private String signature;
    private String appid;

    public String getDev_id() {
        return dev_id;
    }

    public String getRequest_timestamp() {
        return request_timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public String getAppid() {
        return appid;
    }
}
