/*
 * Holds one content string with a getter and setter; it stays null until set.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

public class GetCommentRandomBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
