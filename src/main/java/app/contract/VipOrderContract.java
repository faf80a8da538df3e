/*
 * Contract for buying a VIP plan: the presenter loads products, pay channels, coupons and user
 * details, makes an order from a goods id, channel and type, and looks up order and sign details
 * by trade number. The view shows goods, the made order, order and sign details, coupons, user
 * data, purchase history, pending and numeric pay status, toasts, loading, errors and a page
 * state.
 */
package app.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetSignDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PurchaseHistoryBean;

import java.util.List;

public interface VipOrderContract {
    interface VipOrderPresenter extends presenter.BasePresenter<VipOrderView> {
        void loadVipProducts();
        void callbackGetOrderDetail(String outTradeNo);
        void makeOrderOfVip(String goodId, String channel, String type);
        void callbackGetSignDetail(String outTardeNo);
        void loadPayChannels();
        void couponList();
        void userDetail();
        /**
         * reportUserBehaviorTrace takes a trade number string and has no matching view callback in
         * this contract.
         */
        void reportUserBehaviorTrace(String tradeNo);
    }

    interface VipOrderView extends view.BaseView {

        void showGoodList(GoodListBean data);

        void showMakeOrder(MakeOrderBean data, String type);

        void onError();

        void showOrderDetail(CallbackGetOrderDetailBean data);

        void showSignDetail(CallbackGetSignDetailBean data);

        /**
         * showPayPending takes no data, while showPayStatus reports an int state whose values are
         * fixed outside this interface.
         */
        void showPayPending();
        void showPayStatus(int state);

        void showCouponList(List<CouponListBean> data);

        void showUserDetail(UserDetailBean data);

        void showPurchaseHistory(List<PurchaseHistoryBean> data);
        void showToast(String msg);

        void showLoading();

        void showPageState(int state);
    }
}
