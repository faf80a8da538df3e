package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;
import java.util.List;

public class TextToVoiceOrderPageBean implements Serializable {
    private int total;
    private int current_page;
    private List<TextToVoiceOrderBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<TextToVoiceOrderBean> getData() {
        return data;
    }

    public void setData(List<TextToVoiceOrderBean> data) {
        this.data = data;
    }
}
