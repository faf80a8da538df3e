/*
 * Holds one order's detail: an id and an int status that callers may read and change, plus
 * third_voicetext_content_detail, which has only a getter; status reads 0 when never set.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

public class VoiceTextOrderDetailBean implements Serializable {
    private String id;
    private int status;
    private String third_voicetext_content_detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getThird_voicetext_content_detail() {
        return third_voicetext_content_detail;
    }
}
