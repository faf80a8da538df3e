/*
 * Defines paging for a goods list: the presenter takes refresh and load-more calls, and the view
 * shows goods, finishes either action, or signals no more data.
 */
package app.contract2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;

import presenter.BasePresenter;
import view.BaseView;

public interface GoodsListContract {

  interface Presenter extends BasePresenter<View2> {

    void onRefresh();

    void onLoadMore();
  }

  interface View2 extends BaseView {

    void finishRefresh();

    void showGoods(GoodListBean data);

    void showNoMore();

    void finishLoadMore();
  }
}
