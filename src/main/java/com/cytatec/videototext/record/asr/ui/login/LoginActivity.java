/*
 * Runs the login screen and routes the user to one of four sign-in paths: one-click carrier
 * verification through UMVerifyHelper, QQ or WeChat through UMShareAPI, or a phone number with an
 * SMS code in a dialog. At start-up, initEventAndData either opens the one-click authorization
 * page or shows LoginFragment, which also catches failed or declined one-click attempts. Each path
 * sets loginType and then calls the presenter. The presenter's callback onLoginSuccess reads
 * loginType back to record analytics and the stored login mode, then loads the user profile.
 */
package com.cytatec.videototext.record.asr.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;

import analytics.MapUtils;

import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.login.umlogin.Constant;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import app.config.AppConfig2;

import contract.LoginContract;

import app.dialog2.LoginVerifyDialog;

import java.util.Map;

import loginui.LoginHelper;
import loginui.LoginView;
import loginui.LoginViewFactory;

import org.json.JSONException;
import org.json.JSONObject;

import presenter.LoginPresenter;

import session.UserSession;

import app.util.AppInfoUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils2;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    public LoginFragment loginFragment;
    public TextView sendCodeButton;
    public FrameLayout fragmentContainer;
    public String loginType;//1 QQ,2 微信,3手机,4一键登录
    public String token;
    public UMVerifyHelper verifyHelper;
    public UMTokenResultListener tokenResultListener;
    public LoginVerifyDialog phoneLoginDialog;
    public SendCodeTimer sendCodeTimer;
    public LoginHelper loginHelper;
    public LoginView loginView;
    /**
     * No-op callback handed to deleteOauth, where the result of revoking an authorization is not
     * needed.
     */
    public UMAuthListener emptyAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    public void inject() {
        mPresenter = new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initToolbar() {
        // Status and navigation bars take the app background colour; on API 23+ the
        // light-status-bar flag switches the status icons to dark so they stay visible on that
        // background.
        StatusBarUtils.setStatusBarColor(getWindow(),
                getResources().getColor(R.color.bg_app), 1.0f);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_app));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
    }

    @Override
    public void initEventAndData() {
        // The preference defaults to 1, so one-click login is on unless it was stored as another
        // value, and it is attempted only when no user is logged in.
        boolean oneClickLogin = (Integer) AppConfig2.getPreference("one_click_login",1)==1;
        if (oneClickLogin && !UserSession.isLoggedIn()){
            // This has to run before LoginViewFactory.create, which receives verifyHelper, and
            // before startOneClickLogin, which needs tokenResultListener.
            initVerifyHelper();
            // Always uses the first UI_TYPE constant to build the authorization page; the same
            // object serves as the LoginHelper, for prepare, release and resume, and as the
            // LoginView whose buttons are wired below.
            loginHelper = LoginViewFactory.create(Constant.UI_TYPE.values()[0], this, verifyHelper);
            loginView = loginHelper;
            loginView.setListener(new LoginView.Listener() {
                @Override
                public void onOtherLogin() {
                    // Every button first closes the carrier authorization page, so it does not
                    // stay on top of the fragment, the third-party auth screen or the finishing
                    // activity.
                    verifyHelper.quitLoginPage();
                    showLoginFragment();
                }
                @Override
                public void onQqLogin() {
                    loginType = "1";
                    verifyHelper.quitLoginPage();
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                }

                @Override
                public void onWechatLogin() {
                    loginType = "2";
                    verifyHelper.quitLoginPage();
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }

                @Override
                public void onClose() {
                    verifyHelper.quitLoginPage();
                    finish();
                }
            });
            startOneClickLogin();
        }else{
            showLoginFragment();
        }
    }

    /**
     * The first call builds a LoginFragment in fl_container; later calls, and a recreated activity,
     * reuse the one already there. It is used both as the default page and as the fallback when
     * one-click login fails or is declined.
     */
    public final void showLoginFragment(){
        if (loginFragment == null) loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("login_fragment");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
            transaction.add(R.id.fl_container,loginFragment,"login_fragment");
        }
        transaction.show(loginFragment);
        // commitAllowingStateLoss lets the fallback run from SDK callbacks that may arrive after
        // the activity state was saved, where a plain commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    public final void startOneClickLogin(){
        // Replaces the instance from initVerifyHelper with one bound to the application context,
        // keeping the same token listener.
        verifyHelper = UMVerifyHelper.getInstance(getApplicationContext(), tokenResultListener);
        loginHelper.prepareLogin();
        // Asks for the token with a 5000 ms timeout; the loading dialog opened here is dismissed
        // by onTokenSuccess or onTokenFailed.
        requestLoginToken(5000);
    }
    public void requestLoginToken(int timeout) {
        verifyHelper.getLoginToken(this, timeout);
        showLoadingCustomMsgDialog("正在唤起授权页");

    }

    public void initVerifyHelper() {
        //初始化SDK
        tokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                dismissLoadingCustomDialog();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    if ("600001".equals(tokenRet.getCode())) {
                        new StringBuilder().append("唤起授权页成功：").append(s);
                    }
                    // Only code "600000" carries a token. Code "600001" means the page was shown,
                    // and the helper is not released then because the user is still on it.
                    if ("600000".equals(tokenRet.getCode())) {//获取到了token
                        new StringBuilder().append("获取token成功：").append(s);
                        token = tokenRet.getToken();
                        new StringBuilder().append("获取token成功：").append(token);
                        // loginType must be set before the presenter reports success, because
                        // onLoginSuccess compares it with equals.
                        loginType = "4";
                        mPresenter.login_one("3","","","","","","","","",token,"2","2"); //一键登录
                        loginHelper.release();
                    }
                } catch (Exception e) {
                    //解析异常
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                new StringBuilder().append("获取token失败：").append(s);
                dismissLoadingCustomDialog();
                // An empty failure body skips both branches, so the screen neither finishes nor
                // falls back, but the helper is still released.
                if (!TextUtils.isEmpty(s)){
                    try {
                        JSONObject obj = new JSONObject(s);
                        String code = obj.getString("code");
                        // Code "700000" closes the whole activity; any other code falls back to
                        // LoginFragment.
                        if(code.equals("700000") ){
                            verifyHelper.quitLoginPage();
                            finish();
                        }else{
                            verifyHelper.quitLoginPage();
                            showLoginFragment();
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                loginHelper.release();
            }
        };
        verifyHelper = UMVerifyHelper.getInstance(this, tokenResultListener);
    }
    public final void initView(){
        fragmentContainer = findViewById(R.id.fl_container);
    }

    // 登录授权
    public UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Reads the profile fields from the map the share SDK returns; a missing key gives
            // null, which is passed on to the presenter unchanged.
            try {
                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");
                String city = data.get("city");
                String province = data.get("province");
                // 微信登录
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    loginType = "2";
                    // The first argument tells the presenter the channel ("2" WeChat, "1" QQ),
                    // matching loginType. Platforms other than these two are ignored.
                    mPresenter.login(String.valueOf(2), name, gender, iconurl,
                            province, city, openid, unionid, "", "", "");
                    // QQ登录
                } else if (platform.equals(SHARE_MEDIA.QQ)) {
                    loginType = "1";
                    mPresenter.login(String.valueOf(1), name, gender, iconurl,
                            province, city, openid, unionid, "", "", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancelling or failing third-party auth closes the login screen instead of returning
            // to another login option.
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            finish();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so QQ and WeChat authorization can finish and reach
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 手机验证码登录
     */
    public final void showPhoneLoginDialog() {
        if (phoneLoginDialog == null) {
            // The dialog is created once and reused, but its width and listener are set again each
            // time it is shown.
            phoneLoginDialog = new LoginVerifyDialog(getApplication());
        }
        // Width is the screen width minus 70 dp. For example, 1080 px at density 3 gives 1080 −
        // 210 = 870 px.
        int width = (int) (getResources()
                .getDisplayMetrics().widthPixels - AppInfoUtils.dp2px(getApplication(), 70.0F));
        phoneLoginDialog.setWidth(width);
        phoneLoginDialog.setCancelable(false);


        phoneLoginDialog.setListener(new LoginVerifyDialog.LoginVerifyListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onAgreement() {
                ToastUtils2.openUserAgreement(LoginActivity.this);
            }

            @Override
            public void onPrivacy() {
                ToastUtils2.openPrivacyPolicy(LoginActivity.this);
            }

            @Override
            public void onSendCode(View button, View edit) {
                EditText phoneEditText = (EditText) edit;
                String phoneNumber = phoneEditText.getText().toString().trim();
                // Only the length of the trimmed input is checked, not whether it is all digits;
                // "12345678901" passes and "1234567890" does not.
                if (phoneNumber.length() != 11) {
                    showToast("请输入正确的手机号码");
                } else {
                    // Keeps the tapped button so SendCodeTimer can update its text and
                    // clickability during the countdown.
                    sendCodeButton = (TextView) button;
                    mPresenter.sendVerificationCode(1, phoneNumber);
                }
            }

            @Override
            public void onLogin(String phoneNumber, String verificationCode) {
                // Unlike onSendCode, the number is not trimmed here, so surrounding spaces make
                // the length check fail.
                if (phoneNumber.length() != 11) {
                    showToast("请输入正确的手机号码");
                } else if (verificationCode.equals("")) {
                    showToast("请输入验证码");
                } else {
                    loginType = "3";
                    // The phone number fills three consecutive identifier slots and the SMS code
                    // the next, with loginType "3" set first for onLoginSuccess.
                    mPresenter.login(String.valueOf(3), "", "", "",
                            "", "", phoneNumber, phoneNumber, phoneNumber, verificationCode, "");
                }
            }
        });
        phoneLoginDialog.show();
    }


    /**
     * 验证码倒计时
     */
    public class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Writes to the button stored in onSendCode, so that button must be set before the
            // timer starts.
            sendCodeButton.setText("重新发送");
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setClickable(false);
            // Integer division floors the seconds: 59 400 ms left shows "59s", and 999 ms shows
            // "0s".
            sendCodeButton.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onLoginSuccess() {

        if(loginType.equals("1")){
            MobclickAgent.onEventObject(this, "Um_Event_LoginSucceeded", MapUtils.of("Um_Key_LoginMode","QQ"));
            AppConfig2.putPreference("login_type_jl","qq");
        }else if (loginType.equals("2")){
            MobclickAgent.onEventObject(this, "Um_Event_LoginSucceeded", MapUtils.of("Um_Key_LoginMode","微信"));
            AppConfig2.putPreference("login_type_jl","wx");
        }else if (loginType.equals("3")){
            MobclickAgent.onEventObject(this, "Um_Event_LoginSucceeded", MapUtils.of("Um_Key_LoginMode","手机"));
            AppConfig2.putPreference("login_type_jl","phone_code");
        }else if (loginType.equals("4")){
            // One-click success stores the mode but sends no analytics event, unlike the other
            // three types.
            AppConfig2.putPreference("login_type_jl","oneLogin");
        }

        // The profile is loaded only after the login mode has been recorded.
        mPresenter.loadUserInfo();
    }

    @Override
    public void onLoginError(String msg) {

    }

    @Override
    public void deleteAuthorizations(String code) {
        // Revokes the cached WeChat and QQ authorizations together, whichever one was used, so the
        // next third-party login has to authorize again.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, emptyAuthListener);
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, emptyAuthListener);
    }

    @Override
    public void onLoginCancelled() {
        // Depends on verifyHelper, which is assigned only on the one-click path in
        // initEventAndData.
        verifyHelper.quitLoginPage();
        finish();
    }

    @Override
    public void onLoginDismissed() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // loginHelper exists only when the one-click path was taken, so the null check covers the
        // plain-fragment start.
        if (loginHelper != null) {
            loginHelper.onResume();
        }
    }

}
