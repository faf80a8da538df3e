/*
 * Pairs an order list presenter, which searches, refreshes, loads more and loads a page, with a
 * view that replaces or appends orders, shows empty or error states and ends refresh or load-more.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderListBean;

import java.util.List;

public interface VoiceTextOrderListContract {

    public interface VoiceTextOrderListPresenter extends BasePresenter<VoiceTextOrderListView> {

        void searchOrders(String msg);

        void refreshOrders();

        void loadMoreOrders();

        /**
         * isFront is an int, not a boolean; the accepted values are not fixed by this interface.
         */
        void loadOrderPage(int isFront);
    }

    public interface VoiceTextOrderListView extends BaseView {


        /**
         * showOrderList and showMoreOrders take the same list type, one for replacing the list and
         * one for appending to it.
         */
        void showOrderList(List<VoiceTextOrderListBean> voiceTextOrderListBeans);

        void showMoreOrders(List<VoiceTextOrderListBean> voiceTextOrderListBeans);

        void showOrderEmpty();

        void showOrderError();

        /**
         * finishRefresh and finishLoadMore are separate, matching refreshOrders and loadMoreOrders
         * on the presenter.
         */
        void finishRefresh();

        void finishLoadMore();
    }
}
