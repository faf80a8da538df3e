/*
 * Immutable message that carries an anchor, a dubbing order and a text together. All three are set
 * only in the constructor and read back through getters, and none is checked for null, so a
 * receiver may get any one of them empty.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;

/** Anchor and/or order to load into the dubbing editor, with a text (msg). */
public class AnchorBeanEvent {
    private AnchorBean bean;
    private TextToVoiceOrderBean textToVoiceOrderBean;
    private String msg;

    public AnchorBeanEvent(AnchorBean bean, TextToVoiceOrderBean textToVoiceOrderBean, String msg) {
        this.bean = bean;
        this.textToVoiceOrderBean = textToVoiceOrderBean;
        this.msg = msg;
    }

    public AnchorBean getBean() {
        return bean;
    }

    public TextToVoiceOrderBean getTextToVoiceOrderBean() {
        return textToVoiceOrderBean;
    }

    public String getMsg() {
        return msg;
    }
}
