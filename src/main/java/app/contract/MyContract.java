/*
 * Personal-page contract: the presenter loads user details, user config and coupons, toggles
 * notifications and records an app count for a nickname. The view gets config, coupon list, notify
 * state, a random comment with a boolean flag, and no-data or loading-done states, plus the
 * AddUserAppNumBean result.
 */
package app.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetCommentRandomBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.UserConfBean;

import java.util.List;

public interface MyContract {
    interface MyPresenter extends presenter.BasePresenter<MyView> {
        void userDetail();
        void setNotifyEnabled(boolean isEnable);
        void getUserConf();

        void couponList();

        void addUserAppNum(String nickname);
    }

    interface MyView extends view.BaseView {
        void showRandomComment(GetCommentRandomBean data, boolean retry);
        void showNotifyState(boolean isEnable);
        void showUserConf(UserConfBean data);
        void showCouponList(List<CouponListBean> list);
        void showNoData();

        void showAddUserAppNum(AddUserAppNumBean data);

        void showLoadingDone();
    }
}
