/*
 * Describes one purchase by goods_name, price and create_time; price is kept as text, not a
 * number, and create_time is a long that alone can be reset.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class PurchaseHistoryBean implements Serializable {
    private String goods_name;
    private String price;
    private long create_time;

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
