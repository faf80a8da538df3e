package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;
import java.util.List;

public class CreationPageBean implements Serializable {
    private int total;
    private int current_page;
    private List<CreationBean> data;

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

    public List<CreationBean> getData() {
        return data;
    }

    public void setData(List<CreationBean> data) {
        this.data = data;
    }
}
