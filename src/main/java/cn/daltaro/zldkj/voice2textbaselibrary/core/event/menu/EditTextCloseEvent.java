package cn.daltaro.zldkj.voice2textbaselibrary.core.event.menu;

/** Close the text editor. */
public class EditTextCloseEvent {
    public EditTextCloseEvent() {
    }
}
