/*
 * One item with an id, a directory id, a title and content. dir_id has no accessor, while the
 * other fields are readable and writable.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node;

import java.io.Serializable;

public class NodeDetail implements Serializable {
    private int id;
    private int dir_id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
