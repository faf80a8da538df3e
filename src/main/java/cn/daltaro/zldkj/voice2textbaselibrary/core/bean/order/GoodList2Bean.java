/*
 * A price-list variant with a list of price items, plain strings for descriptions and a single
 * notice string. GoodListBean instead nests description objects and keeps notices as a list. Its
 * nested price item reuses GoodListBean's price item through inheritance.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;
import java.util.List;

public class GoodList2Bean implements Serializable {
    private List<GoodsPriceArrayBean> goods_price_array;
    private List<String> goods_describe_array;
    private String goods_notice;

    public List<GoodsPriceArrayBean> getGoods_price_array() {
        return goods_price_array;
    }

    public List<String> getGoods_describe_array() {
        return goods_describe_array;
    }

    public String getGoods_notice() {
        return goods_notice;
    }

    /** A price of the list: the same price item as GoodListBean's. */
    public static class GoodsPriceArrayBean extends GoodListBean.GoodsPriceArrayBean {
    }
}
