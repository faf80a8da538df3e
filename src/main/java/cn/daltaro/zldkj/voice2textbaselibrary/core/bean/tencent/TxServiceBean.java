package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tencent;

import java.io.Serializable;
import java.util.List;

public class TxServiceBean implements Serializable {
    private String token;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
