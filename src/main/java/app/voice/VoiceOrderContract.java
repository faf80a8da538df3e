/*
 * MVP contract for a paged list of voice text orders. The Presenter loads a page, refreshes, loads
 * more and deletes by id string. View receives the first page and appended pages through separate
 * calls, plus empty, end-of-data, failure and delete results.
 */
package app.voice;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderListBean;

import presenter.BasePresenter;
import view.BaseView;

import java.util.List;

public interface VoiceOrderContract {
    interface Presenter extends BasePresenter<View> {
        void loadOrders(int page);

        void refresh();

        void loadMore();

        void deleteOrder(String str);

    }

    interface View extends BaseView {
        void onLoadFinished();

        void showOrderList( List<VoiceTextOrderListBean> list);

        void showMoreOrders( List<VoiceTextOrderListBean> list);

        void onListEmpty();

         void onDeleteSuccess();

        void onNoMoreData();

         void onLoadFailed();

    }
}
