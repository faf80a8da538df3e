/*
 * Holds the source path, output path, title and duration of a file to convert, all set by the one
 * constructor.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** Convert a library file to another format (fromType 0 = convert now). */
public class AudioSwitchFormatEvent {
    private String srcPath;
    private String outPath;
    private String title;
    private int duration;
    /**
     * No constructor or setter here assigns fromType, so every instance reports 0, the convert-now
     * case.
     */
    private int fromType;

    public AudioSwitchFormatEvent(String srcPath, String outPath, String title, int duration) {
        this.srcPath = srcPath;
        this.outPath = outPath;
        this.title = title;
        this.duration = duration;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public String getOutPath() {
        return outPath;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public int getFromType() {
        return fromType;
    }
}
