package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class CommomEmitterBean implements Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
