/*
 * Generic reply envelope with an error code, an error message and a typed payload; only the
 * payload has a getter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.baidu;

import java.io.Serializable;

public class BaiduBaseResponse<T> implements Serializable {
    private int error_code;
    private String error_msg;
    private T data;

    public T getData() {
        return data;
    }
}
