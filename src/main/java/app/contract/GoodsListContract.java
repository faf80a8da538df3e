/*
 * Pairs goodsList(type) on the presenter with showGoods on the view, which receives one
 * GoodListBean rather than a list.
 */
package app.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;

public interface GoodsListContract {
    interface GoodsListPresenter extends presenter.BasePresenter<GoodsListView> {
        void goodsList(String type);
    }

    interface GoodsListView extends view.BaseView {
        void showGoods(GoodListBean data);
    }
}
