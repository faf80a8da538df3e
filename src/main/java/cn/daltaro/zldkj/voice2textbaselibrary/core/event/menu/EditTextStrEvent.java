/*
 * Carries the text from the text editor as one string, set at construction.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.menu;

/** Text from the text editor. */
public class EditTextStrEvent {
    private String str;

    public EditTextStrEvent(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
