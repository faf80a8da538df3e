/*
 * A directory entry with an id and a name; only the id is exposed, through a getter and setter.
 */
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
}
