/*
 * Holds an order's id, int status and text content, all three readable and writable; status
 * defaults to 0 when unset, while id and content default to null.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

public class VoiceTextOrderDetailV2Bean implements Serializable {
    private String id;
    private int status;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
