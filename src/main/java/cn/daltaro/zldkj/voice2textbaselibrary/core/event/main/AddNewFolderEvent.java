package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** A folder was added to the file library. */
public class AddNewFolderEvent {
    public AddNewFolderEvent() {
    }
}
