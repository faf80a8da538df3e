package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node;

import java.io.Serializable;
import java.util.List;

public class Node implements Serializable {
    private int total;
    private List<NodeDetail> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NodeDetail> getList() {
        return list;
    }

    public void setList(List<NodeDetail> list) {
        this.list = list;
    }
}
