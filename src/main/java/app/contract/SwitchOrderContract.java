/*
 * Contract for ordering a plan: the presenter loads plans and prices, makes an order from a goods
 * id and channel, looks up an order by trade number and loads user details. The view shows the
 * made order, order and user details, purchase history, goods, toasts, loading, errors and a page
 * state.
 */
package app.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PurchaseHistoryBean;

import java.util.List;

public interface SwitchOrderContract {
    interface SwitchOrderPresenter extends presenter.BasePresenter<SwitchOrderView> {
        void loadSwitchPlans();
        void loadSwitchPrice();
        void makeOrderOfSwitch(String goodId, String channel);
        void callbackGetOrderDetail(String outTradeNo);

        void userDetail();
    }

    interface SwitchOrderView extends view.BaseView {
        void showToast(String msg);
        void showSwitchOrder(MakeOrderBean data, String type);
        void showOrderDetail(CallbackGetOrderDetailBean data);

        void showLoading();

        void onError();

        void showUserDetail(UserDetailBean data);

        void showPurchaseHistory(List<PurchaseHistoryBean> data);

        /**
         * showPageState takes a bare int, so its values must be agreed between presenter and view
         * outside this interface.
         */
        void showPageState(int state);

        void showGoodList2(GoodList2Bean bean);
    }
}
