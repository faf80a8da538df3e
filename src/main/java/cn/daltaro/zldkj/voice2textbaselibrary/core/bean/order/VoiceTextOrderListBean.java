/*
 * Describes one order row with id, title and status, each with a getter and setter; an unset
 * status is 0, so 0 cannot be told apart from a missing value.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

public class VoiceTextOrderListBean implements Serializable {
    private String id;
    private String title;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
