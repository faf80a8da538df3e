/*
 * Shows a layout whose only job is to ask for privacy consent: a touch-up anywhere opens the
 * privacy dialog. Agreeing stores true under "is_agree_privacy", starts the privacy-dependent
 * SDKs, opens MainActivity and finishes this screen. Refusing stores false and opens an exit
 * dialog that either closes the app or goes back to the privacy dialog, so the two dialogs loop
 * until the user agrees or exits. Both dialogs are created once, then reused, with their listeners
 * set again each time they are shown.
 */
package com.cytatec.videototext.record.asr.ui.login;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.config.AppConfig2;
import app.dialog2.ConfirmDialog;
import app.dialog2.PrivacyDialog;
import app.util.StatusBarUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;

import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.app.App;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;

import presenter.BasePresenter;
import base.RxPresenter;
import common.AppManager;

public class OnlyLookActivity extends cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity implements View.OnClickListener {

    public RelativeLayout llContainer;

    /**
     * Created lazily in showAgreementDialog and reused on each later show.
     */
    public PrivacyDialog agreementDialog;
    public ConfirmDialog exitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_creation;
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void inject() {
        // A presenter is created here only when none was assigned before.
        if (mPresenter == null) {
            mPresenter = new RxPresenter<>();
        }
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.initStatusBar(this);
        initView();
    }


    public final void initView() {
        llContainer = findViewById(R.id.ll_container);
        //点击的时候
        llContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showAgreementDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        new StringBuilder().append("ev.getAction():").append(ev.getAction());
        if (ev.getAction() == MotionEvent.ACTION_UP) { // show the privacy dialog on touch up
            showAgreementDialog();
            return true;
        }
        return false;
    }

    public final void showAgreementDialog() {
        // The dialog cannot be cancelled by touch or back, so it closes only through its own
        // buttons.
        if(agreementDialog==null){
            agreementDialog = new PrivacyDialog(this);
            agreementDialog.setCanceledOnTouchOutside(false);
            agreementDialog.setCancelable(false);
        }

        // The listener is set again on every show, and the newest one replaces any earlier one.
        agreementDialog.setOnDialogClickListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onNotAgreeClick() {
                agreementDialog.dismissDialog();
            }

            @Override
            public void leftBtn() {
                agreementDialog.dismissDialog();
                // Refusal is saved before the exit dialog opens, so the stored choice is false
                // while that dialog is up.
                AppConfig2.putPreference("is_agree_privacy",false);
                showExitDialog();
            }

            @Override
            public void rightBtn() {
                agreementDialog.dismissDialog();
                AppConfig2.putPreference("is_agree_privacy",true);
                // The SDKs start only after consent has been stored as true.
                App.getInstance().initPrivacySdks();
                startActivity(new Intent(OnlyLookActivity.this,MainActivity.class));
                // Finishing removes this screen, so going back from MainActivity does not return
                // to it.
                finish();
            }
        });

        agreementDialog.showDialog();
    }

    public final void showExitDialog() {
        // Built only on first use, with the message and the two button labels fixed at
        // construction.
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(this.mActivity, "我们非常重视对您个人信息的保护，承诺严格按照隐私权政策保护及处理您的信息，如不同意该政策，很遗憾我们将无法提供服务", "退出应用", "再次查看");
            exitDialog.setStyle(2);
            exitDialog.setCancelable(false);
        }
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                exitDialog.dismissDialog();
                // The left button closes the whole app, not only this screen.
                AppManager.getInstance().exitApp();
            }

            @Override
            public void rightBtn() {
                exitDialog.dismissDialog();
                // Reopens the privacy dialog, which resets its listener, so the consent loop can
                // run again.
                showAgreementDialog();
            }
        });
        exitDialog.showDialog();
    }
}
