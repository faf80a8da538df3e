/*
 * Launch screen that gates entry on the privacy consent stored under is_agree_privacy, then opens
 * MainActivity after two seconds. initEventAndData first sends token and list requests through the
 * presenter. It then either shows the privacy dialog or, if consent was already given, runs
 * ActivationHelper while bd_activation is empty and schedules the main screen. Declining leads to
 * an exit dialog that can quit or reopen the privacy dialog; agreeing stores consent, calls
 * initPrivacySdks, runs ActivationHelper and schedules the main screen. startMainDelayed posts on
 * baseLayout, which initToolbar looks up.
 */
package com.cytatec.videototext.record.asr.ui.login;

import app.util.StatusBarUtils;

import android.content.Intent;
import android.widget.RelativeLayout;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;

import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.app.App;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;

import app.presenter2.OcrTokenPresenter;

import app.dialog2.ConfirmDialog;
import app.dialog2.PrivacyDialog;

import app.contract2.CommonListContract;

import app.config.AppConfig2;

import activation.ActivationHelper;

public class FistActivity extends BaseActivity<OcrTokenPresenter> implements CommonListContract.View2, ActivationHelper.Callback {

    public RelativeLayout baseLayout;
    public PrivacyDialog privacyDialog;
    public ConfirmDialog exitDialog;

    @Override
    public void initEventAndData() {
        // Both requests go out whatever the consent state is.
        mPresenter.fetchAccessToken(1);
        mPresenter.getCommonList();
        boolean isAgree = (boolean) AppConfig2.getPreference("is_agree_privacy", false);
        if (!isAgree) {
            showPrivacyDialog();
        } else {
            String bd_activation= (String) AppConfig2.getPreference("bd_activation", "");
            int ANDROID_CY_SB_NUM= (int) AppConfig2.getPreference("ANDROID_CY_SB_NUM", 0);
            // Activation runs only while no bd_activation value is stored; the main screen is
            // scheduled either way.
            if (bd_activation.equals("")){
                new ActivationHelper(FistActivity.this).start(FistActivity.this);
            }
            startMainDelayed();
        }
    }

    public final void startMainDelayed() {
        // The delayed task runs on the main thread through the view's queue. finish removes this
        // screen so that going back from MainActivity does not return here.
        baseLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(FistActivity.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }

    public final void showExitDialog() {
        // The dialog is built once and reused, and its listener is set again on each show. Back
        // and outside touches cannot close it, so one of its two buttons must be pressed.
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(mActivity, "我们非常重视对您个人信息的保护，承诺严格按照隐私权政策保护及处理您的信息，如不同意该政策，很遗憾我们将无法提供服务", "退出应用", "再次查看");
            exitDialog.setStyle(2);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setCancelable(false);
        }
        // The left button closes this activity. The right button reopens the privacy dialog, so
        // the two dialogs can alternate until consent is given.
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                exitDialog.dismissDialog();
                finish();
            }

            @Override
            public void rightBtn() {
                exitDialog.dismissDialog();
                showPrivacyDialog();
            }
        });
        exitDialog.showDialog();
    }

    public final void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
            //设置用户无法取消弹窗，直接点击返回键取消弹窗用户同意与否的信息将得不到保存，下次登录时还是会弹起弹窗
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.setCancelable(false);
        }

        // There are three outcomes: the not-agree link opens OnlyLookActivity, the left button
        // stores false and shows the exit dialog, and the right button stores true and continues.
        privacyDialog.setOnDialogClickListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onNotAgreeClick() {
                startActivity(OnlyLookActivity.class);
            }

            @Override
            public void leftBtn() {
                privacyDialog.dismissDialog();
                AppConfig2.putPreference("is_agree_privacy", false);
                showExitDialog();
            }

            @Override
            public void rightBtn() {
                privacyDialog.dismissDialog();
                AppConfig2.putPreference("is_agree_privacy", true);
                // SDK setup runs only after consent is stored. Exceptions from ActivationHelper
                // are caught, so the main screen is still scheduled.
                App.getInstance().initPrivacySdks();
                try {
                    new ActivationHelper(FistActivity.this).start(FistActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startMainDelayed();
            }
        });

        privacyDialog.showDialog();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.transparentStatusBar(this);
        changStatusDark(true);
        baseLayout = findViewById(R.id.rl_base);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fist;
    }

    @Override
    public void inject() {
        // initEventAndData calls mPresenter, so it relies on this assignment having run.
        mPresenter = new OcrTokenPresenter();
    }

    /**
     * The View2 and activation callbacks are empty: nothing is shown for empty data or a finished
     * refresh, and results passed to onResult are ignored.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideRefresh() {

    }

    @Override
    public void onResult(String mType, String scene) {
    }
}
