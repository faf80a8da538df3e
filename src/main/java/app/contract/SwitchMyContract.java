/*
 * Contract for a page that combines plan purchase with personal info. The presenter loads plans
 * and prices, makes an order from a goods id and pay platform, looks up an order by trade number,
 * loads user details and coupon count, and toggles notifications. The view renders goods, the made
 * order with a payment type string, order details, user data, notify state, random comments and
 * the app-count result.
 */
package app.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetCommentRandomBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;

public interface SwitchMyContract {
    interface SwitchMyPresenter extends presenter.BasePresenter<SwitchMyView> {
        void loadSwitchPlans();

        void loadSwitchPrice();

        void makeOrderOfSwitch(String goodsId, String payPlatform);

        void callbackGetOrderDetail(String outTradeNo);

        void userDetail();

        void setNotifyEnabled(boolean isEnable);

        void loadCouponCount();
    }

    interface SwitchMyView extends view.BaseView {
        /**
         * showToast and showLoading are declared here, so presenters can call them through this
         * view type directly.
         */
        void showToast(String msg);

        void showGoodList2(GoodList2Bean bean);

        void showSwitchOrder(MakeOrderBean data, String payTypeStr);

        void showOrderDetail(CallbackGetOrderDetailBean data);

        void showLoading();

        void showRandomComment(GetCommentRandomBean data, boolean flag);

        void hideEmptyView();

        void showNotifyState(boolean isEnable);

        void showUserDetail(UserDetailBean data);

        void showAddUserAppNum(AddUserAppNumBean data);

        void onCommentAdded();
    }
}
