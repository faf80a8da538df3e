/*
 * One advertisement item with an id, an integer type, a title, a picture URL and a jump URL. Only
 * id and title can be changed after filling; type and both URLs are read-only.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

import java.io.Serializable;

public class GetAdBean implements Serializable {
    private int id;
    private int type;
    private String title;
    private String pic_url;
    private String jump_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getJump_url() {
        return jump_url;
    }
}
