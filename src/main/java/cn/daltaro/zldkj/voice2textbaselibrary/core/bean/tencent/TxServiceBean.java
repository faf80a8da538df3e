/*
 * Holds one read-only token string, null until the object is filled.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tencent;

import java.io.Serializable;

public class TxServiceBean implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
