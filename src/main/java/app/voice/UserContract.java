/*
 * MVP contract for the user page. The Presenter loads user info, details, goods, share info and
 * the unread feedback count; it also logs out, checks for updates and accepts an invite given as a
 * string. View shows the results and login state changes.
 */
package app.voice;

import androidx.fragment.app.FragmentActivity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;

import presenter.BasePresenter;
import view.BaseView;

public interface UserContract {
    interface Presenter extends BasePresenter<View> {
        void loadUserInfo(boolean refresh);

        void logout();

        void softUpdate();

        void loadGoodList();

        void getAcceptInvite(String str);

        void loadUserDetail();

        void loadShareInfo();

        void userUnreadFeedbackCount();

    }

    interface View extends BaseView {
        void showGoodList(GoodListBean goodListBean);

        void refresh();

        void onLogoutSuccess();

        void onLoginSuccess();

        void showLoginState();

        void showInviteCode(String inviteCode);

        void onAcceptInviteSuccess();

        void showUnreadFeedbackCount(int count);

        void showBtnShare();

        /**
         * Narrows the inherited context type to FragmentActivity, so callers get one without a
         * cast.
         */
        @Override
        FragmentActivity getViewContext();

        void showSoftUpdate(SoftUpdateBean softUpdateBean);
    }
}
