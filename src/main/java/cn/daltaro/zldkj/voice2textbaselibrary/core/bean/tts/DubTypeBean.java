/*
 * Serializable DubType entry with id, name, icon_url and a select flag. All four fields are
 * readable and writable, and none is computed from another.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class DubTypeBean implements Serializable {
    private int id;
    private String name;
    private String icon_url;
    /**
     * A primitive boolean that stays false until setSelect(true) is called, so every new entry
     * starts unselected.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
