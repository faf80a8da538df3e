/*
 * Groups cloud recordings under one folder name with an integer count. num has its own setter, and
 * nothing here keeps it in step with the list's size.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile;

import java.io.Serializable;
import java.util.List;

public class VoiceCloudListBean implements Serializable {
    private String folder;
    private int num;
    private List<VoiceCloudBean> list;

    public String getFolder() {
        return folder;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<VoiceCloudBean> getList() {
        return list;
    }
}
