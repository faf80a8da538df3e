/*
 * Holds an int status that callers can read and set, plus remark and url strings that are
 * read-only; status is 0 when unset.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class SoftUpdateBean implements Serializable {
    private int status;
    private String remark;
    private String url;
    private String version;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }
}
