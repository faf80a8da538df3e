/*
 * MVP contract for the main screen. The Presenter is typed to View2, so its results arrive through
 * View2's callbacks: update info, coupons, first-activation status, tab and edit-mode changes, ads
 * and config updates. View is a separate callback set with counts, VIP state, dialogs and guides.
 * onAttachContext hands the presenter a Context apart from the attached view.
 */
package app.voice;

import android.content.Context;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

import presenter.BasePresenter;
import view.BaseView;

import java.util.List;

public interface MainContract {
    interface Presenter extends BasePresenter<View2> {
        void onAttachContext(Context context);

        void checkTempRecord();

        void softUpdate();

        void refreshUserInfo();

        void couponList();

        void getMarketingResult();

        void checkFirstActivation();

        void getCommonList();

        void getConfigDemandList(String updateTime);
    }

    interface View extends BaseView {
        void onLoadFinished();

        void refresh();

        void showTab(int index);

        void showCount(int count);

        void showVip(boolean vip);

        void showNewVersion(boolean show);

        void showCouponList(List<CouponListBean> list);

        void onLoginSuccess();

        void showGuide();

        void showUnreadCount(int count);

        void showMarketing(boolean show);

        void showPage(int page);

        /**
         * Takes its own Context rather than the view's, together with a numeric type and a string.
         */
        void showDialog(Context context, int type, String str);

        void showStatus(int status);

        void showRatingDialog();

        void showUpdateDialog();

        void showSubmit(android.view.View view);

        void showAudioFile(AudioFileBean audioFileBean);

        void showSoftUpdate(SoftUpdateBean softUpdateBean);

    }

    /** The main screen served by AudioListPresenter. */
    interface View2 extends BaseView {
        /**
         * View2 repeats showSoftUpdate and showCouponList with the same signatures as View, so a
         * class implementing both interfaces needs only one method for each.
         */
        void showSoftUpdate(SoftUpdateBean bean);

        void showCouponList(List<CouponListBean> list);

        void onFirstActivation(int status);

        void showNewTab(int tab);

        void setTabHidden(boolean hidden);

        void onLoginChanged();

        void setEditMode(boolean edit);

        void stopPlay();

        /** An ad slot: its number or the ad bean of a ShowAdEvent. */
        void showAd(Object adLocation);

        void onConfigDemandUpdated();

        void refreshUserInfo();

        void rebindPlayerService();

        void selectTab(int tab);

        void setStatusBarIconWhite(boolean white);

        void switchTab(int tab);

        void showSubmit(android.view.View view);

        void refreshAudioList();

        void removeAudio(AudioFileBean audioFileBean);

        /**
         * Carries its own Context alongside the export type and the exported file's path.
         */
        void onExportSuccess(Context context, int type, String path);
    }
}
