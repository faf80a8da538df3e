/*
 * Read-only result with a sign_sn string and two integer states, sign_status and pay_status, each
 * exposed by a getter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

public class CallbackGetSignDetailBean implements Serializable {
    private String sign_sn;
    private int sign_status;
    private int pay_status;

    public String getSign_sn() {
        return sign_sn;
    }

    public int getSign_status() {
        return sign_status;
    }

    public int getPay_status() {
        return pay_status;
    }
}
