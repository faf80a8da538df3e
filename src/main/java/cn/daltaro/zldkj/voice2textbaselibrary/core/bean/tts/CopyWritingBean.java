/*
 * Serializable entry with id, title, intr, content and an is_check flag. Every field has a getter,
 * and all but intr also have a setter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class CopyWritingBean implements Serializable {
    private int id;
    private String title;
    private String intr;
    private String content;
    /**
     * Primitive boolean toggled through setIs_check, so a new entry reads false until it is set.
     */
    private boolean is_check;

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

    public String getIntr() {
        return intr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }
}
