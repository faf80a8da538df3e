/*
 * Immutable message that pairs a chosen copywriting template with the uiType string of the screen
 * it is meant for. Both values are set once in the constructor, so a receiver can filter on
 * getUiType and ignore events for other screens.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;

/** A copywriting template chosen for the screen of uiType. */
public class CopywritingSelctEvent {
    private CopyWritingBean data;
    private String uiType;

    public CopywritingSelctEvent(CopyWritingBean data, String uiType) {
        this.data = data;
        this.uiType = uiType;
    }

    public CopyWritingBean getData() {
        return data;
    }

    public String getUiType() {
        return uiType;
    }
}
