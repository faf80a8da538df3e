/*
 * Order lookup result with an order_sn string and an integer pay_status, both read-only through
 * getters.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

public class CallbackGetOrderDetailBean implements Serializable {
    private String order_sn;
    private int pay_status;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getPay_status() {
        return pay_status;
    }
}
