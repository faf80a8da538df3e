/*
 * A goods record with an id, a name and a true price. The id is readable and writable, the name is
 * read-only, and the price field has no accessor.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

import java.io.Serializable;

public class GoodsDetailForeverBean implements Serializable {
    private int id;
    private String goods_name;
    private String goods_true_price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoods_name() {
        return goods_name;
    }
}
