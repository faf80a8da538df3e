package cn.daltaro.zldkj.voice2textbaselibrary.core.event.audiofile;

/** Position (ms) of the playing audio. */
public class CurPlayPosEvent {
    private int pos;

    public CurPlayPosEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
