/*
 * Immutable pair of a background-music path and its display name, set once in the constructor and
 * never checked for null.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

/** Background music chosen ("" path = none). */
public class BgmusicSelectEvent {
    private String path;
    private String name;

    public BgmusicSelectEvent(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
