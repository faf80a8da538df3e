/*
 * Contract for paying for a VIP plan: the presenter starts payment, loads products and pay
 * channels, makes an order from a goods id and channel, looks up an order by trade number and
 * loads user details. The view shows the made order, order and user details, goods, toasts,
 * errors, loading and a page state.
 */
package app.contract;

import android.app.Activity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;

public interface VipPayContract {
    interface VipPayPresenter extends presenter.BasePresenter<VipPayView> {
        /**
         * startPay receives an Activity and an order-info string directly rather than reading them
         * from the view.
         */
        void startPay(Activity activity, String orderInfo);

        void loadVipProducts();

        void callbackGetOrderDetail(String outTradeNo);

        void makeOrderOfVip(String goodId, String channel);

        void loadPayChannels();

        void userDetail();
    }

    interface VipPayView extends view.BaseView {
        void showToast(String msg);

        void showMakeOrder(MakeOrderBean data, String type);

        void onError();

        void showOrderDetail(CallbackGetOrderDetailBean data);

        void showGoodList(GoodListBean data);

        void showUserDetail(UserDetailBean data);

        void showPageState(int state);

        void showLoading();
    }
}
