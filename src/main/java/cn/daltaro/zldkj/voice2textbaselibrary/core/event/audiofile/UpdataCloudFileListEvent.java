package cn.daltaro.zldkj.voice2textbaselibrary.core.event.audiofile;

/** Reload the cloud file list. */
public class UpdataCloudFileListEvent {
    public UpdataCloudFileListEvent() {
    }
}
