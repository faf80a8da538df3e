/*
 * Describes one local audio file with its name, path, size, duration, times, type, a Uri and two
 * UI flags. Every field is public and also has a getter and setter, so callers may use either
 * route.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

import java.io.Serializable;

public class LocalAudioFileBean implements Serializable {
    public String name;
    public String path;
    public long size;
    public long duration;
    public long createTime;
    /**
     * A boxed Long, so it can be null, unlike the primitive createTime, which defaults to 0.
     */
    public Long edit_time;
    public String type;
    public android.net.Uri uri;
    /**
     * Selection flag, false until set.
     */
    public boolean ischeck;
    /**
     * Visibility flag, false until set.
     */
    public boolean isvisibility;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public Long getEdit_time() { return edit_time; }
    public void setEdit_time(Long edit_time) { this.edit_time = edit_time; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public android.net.Uri getUri() { return uri; }
    public void setUri(android.net.Uri uri) { this.uri = uri; }
    public boolean isIscheck() { return ischeck; }
    public void setIscheck(boolean ischeck) { this.ischeck = ischeck; }
    public boolean isIsvisibility() { return isvisibility; }
    public void setIsvisibility(boolean isvisibility) { this.isvisibility = isvisibility; }
}
