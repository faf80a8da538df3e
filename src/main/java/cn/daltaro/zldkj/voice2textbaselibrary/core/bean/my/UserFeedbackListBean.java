/*
 * One feedback item with an id, the user's content, a reply and a creation time. The reply is
 * read-only, while the other fields have setters.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my;

import java.io.Serializable;

public class UserFeedbackListBean implements Serializable {
    private int id;
    private String content;
    private String reply;
    private long create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
