/*
 * Generic reply envelope holding an integer status, a message string and a payload whose type the
 * caller picks through T.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
