/*
 * Shows an account-cancellation screen: the back arrow closes the activity, and the submit button
 * opens a confirm dialog. Confirming closes the dialog and removes the WeChat and QQ
 * authorizations through UMShareAPI. It then asks the CommonListPresenter created in inject to
 * load. Whenever hideLoading runs, the activity starts MainActivity, so inject must have set
 * mPresenter before the user can confirm.
 */
package com.cytatec.videototext.record.asr.ui.my.activity;

import app.util.StatusBarUtils;

import android.view.View;

import butterknife.OnClick;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;

import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.presenter.CommonListPresenter;

import java.util.Map;

import app.dialog2.ConfirmDialog;

import app.contract.RefreshContract;

public class UnsubscribeUserActivity extends BaseActivity<CommonListPresenter> implements RefreshContract.RefreshView {
    /**
     * Built lazily on the first submit tap and reused for every later tap, so the texts and style
     * are fixed at first creation.
     */
    public ConfirmDialog dialog;

    /**
     * Passed to both deleteOauth calls made when the user confirms, so both platforms report to
     * the same callbacks.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.acty_my_unsubscribe;
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setTransparent(this, getWindow());
    }

    @Override
    public void initEventAndData() {
    }

    @Override
    public void inject() {
        mPresenter = new CommonListPresenter();
    }

    /**
     * Here hideLoading navigates to MainActivity instead of hiding an indicator, so the end of a
     * presenter load moves the user off this screen.
     */
    @Override
    public void hideLoading() {
        startActivity(MainActivity.class);
    }

    @OnClick({R.id.iv_navigation_bar_left, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Taps that isFastRepeatClick flags are dropped before the id switch, so neither finish
        // nor the dialog runs for them.
        if (isFastRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                finish();
                break;

            case R.id.btn_submit:
                showSaveHitDialog();
                break;
        }
    }

    public final void showSaveHitDialog() {
        // The null check makes creation and setDialogStyle(1) happen once; later calls only rebind
        // the listener and show the dialog again.
        if (dialog == null) {
            dialog = new ConfirmDialog(mActivity, "确认注销吗？", "取消", "注销");
            dialog.setDialogStyle(1);
        }
        // The listener is set on every call, replacing the previous one, so each button refers to
        // the current dialog field.
        dialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                dialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                dialog.dismissDialog();
                //微信、qq注销
                UMShareAPI.get(UnsubscribeUserActivity.this).deleteOauth(UnsubscribeUserActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                UMShareAPI.get(UnsubscribeUserActivity.this).deleteOauth(UnsubscribeUserActivity.this, SHARE_MEDIA.QQ, authListener);
                mPresenter.loadRefresh();
            }
        });
        dialog.showDialog();
    }

}
