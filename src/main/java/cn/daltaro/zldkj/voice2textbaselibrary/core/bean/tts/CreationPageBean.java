/*
 * One page of CreationBean results. It holds total and current_page, but only the data list has a
 * getter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;
import java.util.List;

public class CreationPageBean implements Serializable {
    private int total;
    private int current_page;
    private List<CreationBean> data;

    public List<CreationBean> getData() {
        return data;
    }
}
