package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node;

import java.io.Serializable;

public class NodeDir implements Serializable {
    private int id;
    private String dir_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDir_name() {
        return dir_name;
    }

    public void setDir_name(String dir_name) {
        this.dir_name = dir_name;
    }
}
