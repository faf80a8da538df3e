/*
 * Holds the list reference passed to the constructor and returns that same reference, so later
 * changes to the list remain visible through the event.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SsmlTagBean;
import java.util.List;

/** Polyphone tags chosen. */
public class SsmlTagSelctEvent {
    private List<SsmlTagBean> list;

    public SsmlTagSelctEvent(List<SsmlTagBean> list) {
        this.list = list;
    }

    public List<SsmlTagBean> getList() {
        return list;
    }
}
