/*
 * One page of TextToVoiceOrderBean results. It keeps total and current_page, but only the data
 * list has a getter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;
import java.util.List;

public class TextToVoiceOrderPageBean implements Serializable {
    private int total;
    private int current_page;
    private List<TextToVoiceOrderBean> data;

    public List<TextToVoiceOrderBean> getData() {
        return data;
    }
}
