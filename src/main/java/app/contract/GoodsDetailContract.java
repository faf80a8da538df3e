/*
 * loadGoodsDetail takes no arguments, so the presenter must already know what to load; the view
 * shows one GoodListBean.
 */
package app.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;

public interface GoodsDetailContract {
    interface GoodsDetailPresenter extends presenter.BasePresenter<GoodsDetailView> {
        void loadGoodsDetail();
    }

    interface GoodsDetailView extends view.BaseView {
        void showGoods(GoodListBean data);
    }
}
