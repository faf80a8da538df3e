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

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getSign_sn() {
        return sign_sn;
    }

    public void setSign_sn(String sign_sn) {
        this.sign_sn = sign_sn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
