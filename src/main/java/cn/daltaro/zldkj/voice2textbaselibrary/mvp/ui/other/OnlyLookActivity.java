/*
 * Runs a screen that keeps the user at a privacy agreement prompt until they accept or leave the
 * app. Lifting a finger anywhere, or tapping the container, reopens the privacy dialog. Declining
 * stores false under "is_agree_privacy" and shows an exit confirmation, whose left button exits
 * the app and whose right button reopens the privacy dialog. Accepting shows the cover layout,
 * stores true and posts an InitAppEvent. Each dialog is built once, kept in a field and reused,
 * but its listener is set again on every show.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other;

import app.util.StatusBarUtils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cytatec.videototext.record.asr.R;

import app.config.AppConfig2;
import app.dialog2.ConfirmDialog;
import app.dialog2.PrivacyDialog;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.other.InitAppEvent;

import presenter.BasePresenter;
import base.RxPresenter;

import common.AppManager;
import bus.EventBus;

public class OnlyLookActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    public LinearLayout llContainer;
    public LinearLayout llCover;
    public PrivacyDialog privacyDialog;
    public ConfirmDialog exitDialog;

    @Override
    public void inject() {
        // Only creates a presenter when none is set, so a second call keeps the existing one.
        if (mPresenter == null) {
            mPresenter = new RxPresenter<>();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_only_look;
    }

    @Override
    public void initToolbar() {
        // initView runs from here, so the view fields are bound only after the toolbar setup step.
        StatusBarUtils.setStatusBar(this);
        initView();
    }

    @Override
    public void initEventAndData() {

    }

    public final void initView() {
        llContainer = this.findViewById(R.id.ll_container);
        llCover = this.findViewById(R.id.ll_cover);

        llContainer.setOnClickListener(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        new StringBuilder().append("ev.getAction():").append(ev.getAction());
        // Touches are not passed on; lifting a finger shows the privacy dialog again
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            showPrivacyDialog();
            return true;
        }

        // Other actions are consumed here without being dispatched to the window's views.
        return false;
    }

    @Override
    public void onClick(View v) {

        showPrivacyDialog();
    }


    public final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(mActivity, "我们非常重视对您个人信息的保护，承诺严格按照隐私权政策保护及处理您的信息，如不同意该政策，很遗憾我们将无法提供服务", "退出应用", "再次查看");
            exitDialog.setType(2);
            // Not cancelable, so the back key cannot close it and the user has to pick one of its
            // two buttons.
            exitDialog.setCancelable(false);
        }

        // The listener is replaced on every show and reads the exitDialog field, so it always acts
        // on the single cached dialog.
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                exitDialog.dismissDialog();
                AppManager.getInstance().exitApp();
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
            privacyDialog.setCanceledOnTouchOutside(false);
            // Blocking both outside taps and back keeps the dialog up until one of its buttons is
            // pressed.
            privacyDialog.setCancelable(false);
        }
        privacyDialog.setOnDialogClickListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onNotAgreeClick() {
                // Only closes the dialog and stores nothing, so the next finger lift reopens it.
                privacyDialog.dismissDialog();
            }

            @Override
            public void leftBtn() {
                privacyDialog.dismissDialog();
                // The refusal is stored before the exit dialog opens, so it stays recorded
                // whichever exit button is chosen.
                AppConfig2.put("is_agree_privacy", Boolean.valueOf(false));
                showExitDialog();
            }

            @Override
            public void rightBtn() {
                // The cover becomes visible before the dialog closes, so it is already in place
                // when the screen shows again.
                llCover.setVisibility(View.VISIBLE);
                privacyDialog.dismissDialog();
                AppConfig2.put("is_agree_privacy", Boolean.valueOf(true));
                // Subscribers to InitAppEvent get this post only after the agreement has been
                // stored as true.
                EventBus.getInstance().post(new InitAppEvent());
            }
        });
        privacyDialog.showDialog();
    }
}
