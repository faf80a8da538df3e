/*
 * Describes one local text file with its name, path, size, optional edit time and a Uri. All
 * fields have getters and setters.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

import java.io.Serializable;

public class LocalTextFileBean implements Serializable {
    private String name;
    private String path;
    private long size;
    /**
     * A boxed Long, so null can stand for a missing edit time instead of 0.
     */
    private Long edit_time;

    /**
     * Declared transient, so Java serialization skips the Uri and a deserialized copy has it as
     * null until setUri is called again.
     */
    private transient android.net.Uri uri;
    public android.net.Uri getUri() { return uri; }
    public void setUri(android.net.Uri uri) { this.uri = uri; }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Long getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(Long edit_time) {
        this.edit_time = edit_time;
    }
}
