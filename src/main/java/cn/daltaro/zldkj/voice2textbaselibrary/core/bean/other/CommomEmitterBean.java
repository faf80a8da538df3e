/*
 * Bundles an int status, a message and an untyped data object; only status has a setter, so msg
 * and data are fixed once the object is built.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class CommomEmitterBean implements Serializable {
    private int status;
    private String msg;
    private Object data;

    public CommomEmitterBean() {
    }

    /**
     * Parameters run msg, status, data, which is not the field order.
     */
    public CommomEmitterBean(String msg, int status, Object data) {
        this.msg = msg;
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
