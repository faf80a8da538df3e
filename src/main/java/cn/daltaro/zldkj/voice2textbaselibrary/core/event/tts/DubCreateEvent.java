/*
 * Immutable message holding only the path of a synthesized file, set once in the constructor.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

/** A synthesized file is ready. */
public class DubCreateEvent {
    private String path;

    public DubCreateEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
