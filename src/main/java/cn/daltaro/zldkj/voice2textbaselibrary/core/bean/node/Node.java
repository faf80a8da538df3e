/*
 * A list of NodeDetail items plus a total count; only the list has a getter, and it is returned as
 * held.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node;

import java.io.Serializable;
import java.util.List;

public class Node implements Serializable {
    private int total;
    private List<NodeDetail> list;

    public List<NodeDetail> getList() {
        return list;
    }
}
