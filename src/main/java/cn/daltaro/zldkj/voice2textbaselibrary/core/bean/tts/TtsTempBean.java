/*
 * Serializable pairing of an integer index with a path, both readable and writable. An unset index
 * reads 0 and an unset path reads null.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class TtsTempBean implements Serializable {
    private int index;
    private String path;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
