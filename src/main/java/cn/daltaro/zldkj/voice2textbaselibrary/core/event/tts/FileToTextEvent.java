package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

/** Text taken from a file, for the screen of type. */
public class FileToTextEvent {
    private String msg;
    private String type;

    public FileToTextEvent(String msg, String type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }
}
