/*
 * Holds an int id, which can be read and reset, and a pic_url string that is read-only.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class GetAdCBean implements Serializable {
    private int id;
    private String pic_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic_url() {
        return pic_url;
    }
}
