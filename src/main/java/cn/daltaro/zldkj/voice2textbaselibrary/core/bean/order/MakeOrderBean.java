/*
 * Holds four read-only strings, order_sn, sign_sn, url and appid; with no setters, each stays null
 * until the object is filled by deserialization.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

public class MakeOrderBean implements Serializable {
    private String order_sn;
    private String sign_sn;
    private String url;
    private String appid;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getSign_sn() {
        return sign_sn;
    }

    public String getUrl() {
        return url;
    }

    public String getAppid() {
        return appid;
    }
}
