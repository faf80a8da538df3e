/*
 * Runs a login screen that offers WeChat, QQ, SMS-code and account/password login, and hands all
 * network work to the presenter that initData creates. WeChat and QQ logins go through
 * UMShareAPI.getPlatformInfo, whose callback turns the platform into a mode string and calls
 * presenter.login. Phone logins are checked locally before the same call. The shared loginMode
 * field records which route started a login, so the presenter's success and failure callbacks can
 * tag analytics and save the last route. loadData reads that saved route to mark its button.
 * Requesting an SMS code stores the tapped button in sendCodeView, and the presenter's
 * onCountdownStart then runs a 60-second timer that relabels that button.
 */
package com.cytatec.videototext.record.asr.ui.login;

import app.util.AppInfoUtils;
import app.util.ToastUtils2;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;

import com.cytatec.videototext.record.asr.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

import java.util.Map;

import analytics.MapUtils;
import app.base.BaseFragment;
import app.config.AppConfig2;
import app.dialog2.LoginDialog;
import app.dialog2.LoginVerifyDialog;

import session.UserSession;

import contract.LoginContract;

import presenter.LoginPresenter;

/**
 * Acts as the view side of LoginContract, so the presenter reports login results and SMS-send
 * results back through the overridden callbacks below.
 */
public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginContract.View {


    @BindView(R.id.tv_privacy_policy)
    public TextView tvPrivacyPolicy;
    @BindView(R.id.ll_container_wechat)
    public LinearLayout llContainerWechat;
    @BindView(R.id.ll_container_qq)
    public LinearLayout llContainerQq;
    /**
     * The send-code button on the screen itself; the phone text watcher restyles it as the number
     * is typed.
     */
    @BindView(R.id.tv_sed_code)
    public TextView tvSedCode;

    @BindView(R.id.ll_container_phone)
    public LinearLayout llContainerPhone;

    @BindView(R.id.ll_loin_dialog)
    public LinearLayout llLoinDialog;
    @BindView(R.id.ed_userName)
    public XEditText edUserName;
    @BindView(R.id.ed_key)
    public XEditText edKey;
    @BindView(R.id.iv_hint_wx)
    public ImageView ivHintWx;
    @BindView(R.id.iv_hint_qq)
    public ImageView ivHintQq;
    @BindView(R.id.iv_hint_phone)
    public ImageView ivHintPhone;

    /*手机登录*/
    @BindView(R.id.ed_phone)
    public EditText edPhone;
    @BindView(R.id.ed_code)
    public EditText edCode;

    @BindView(R.id.ll_container_check_mode)
    public LinearLayout llContainerCheckMode;

    @BindView(R.id.ll_agreement)
    public LinearLayout llAgreement;
    @BindView(R.id.check_box)
    public CheckBox checkBox;
    @BindView(R.id.li_phone)
    public LinearLayout liPhone;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    //登录方式 1：QQ，2：微信，3：手机
    public String loginMode;
    //短信登录
    public SendCodeCountDownTimer countDownTimer;
    //控制开屏按钮
    public int fnJsonMode;
    /**
     * Created on the first showAccountLoginDialog call and reused after that; onLoginError
     * dismisses it only if it was ever created.
     */
    public LoginDialog accountLoginDialog;
    /**
     * Holds whichever send-code button was tapped last, on the screen or inside the phone dialog,
     * so the countdown relabels that button. It stays null until a valid number has been submitted
     * for a code.
     */
    public TextView sendCodeView;//发送验证码按钮
    /**
     * Assigned in loadData by casting the host activity to LoginActivity; it is used only to hide
     * the soft keyboard before the agreement toast.
     */
    public BaseActivity baseActivity;
    /**
     * Created lazily by showPhoneLoginDialog and reused on later openings.
     */
    public LoginVerifyDialog phoneCodeDialog;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Receives the profile map from getPlatformInfo for WeChat and QQ; errors and cancellations
     * are ignored, so the screen simply stays as it was.
     */
    public UMAuthListener thirdPartyAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        //获取第三方用户信息成功
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            try {
                // Keys missing from the map yield null, and those nulls are passed to the
                // presenter unchanged.
                String loginUid = map.get("uid");
                String loginOpenid = map.get("openid");
                String loginUnionid = map.get("unionid");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");
                String city = map.get("city");
                String province = map.get("province");

                //登录方式1:QQ,2:微信,3:手机
                //step 1 获取资料成功,进行登录
                if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                    loginMode = "2";
                    presenter.login(String.valueOf(2), name, gender, iconurl, province, city, loginOpenid, loginUnionid, "", "", "");
                } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                    loginMode = "1";
                    presenter.login(String.valueOf(1), name, gender, iconurl, province, city, loginOpenid, loginUnionid, "", "", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
        }
    };

    //登录验证返回的结果
    @Override
    public void onLoginError(String phoneNum) {
        // Receives a phone number from the presenter, closes the account dialog and shows the
        // agreement row again, which the dialogs hide while open.
        if (accountLoginDialog != null) {
            accountLoginDialog.dismiss();
        }
        llAgreement.setVisibility(View.VISIBLE);
        // The retry runs as mode "2" with fixed profile values and the phone number in the openid
        // and unionid positions, so its success is recorded and remembered as WeChat.
        loginMode = "2";
        presenter.login(String.valueOf(2), "小智", "男", "http://static.example/common/voice2text/other/icon_header.png", "渝北", "重庆", phoneNum, phoneNum, "", "", "");
    }

    /**
     * Does nothing; it exists only because deleteOauth needs a listener.
     */
    public UMAuthListener emptyAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
        }
    };


    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess() {
        // Maps the mode to an analytics label and a stored login_type_jl value: "1" gives qq, "2"
        // gives wx and "3" gives phone_code. loadData reads that value on the next visit to mark
        // the route. afterLogin runs whichever branch matched.
        if (loginMode.equals("1")) {
            MobclickAgent.onEventObject(getActivity(),
                    "Um_Event_LoginSucceeded",
                    MapUtils.toMap("Um_Key_LoginMode", "QQ")
            );
            AppConfig2.putPreference("login_type_jl", "qq");
        } else if (loginMode.equals("2")) {
            MobclickAgent.onEventObject(getActivity(),
                    "Um_Event_LoginSucceeded",
                    MapUtils.toMap("Um_Key_LoginMode", "微信")
            );
            AppConfig2.putPreference("login_type_jl", "wx");
        } else if (loginMode.equals("3")) {
            MobclickAgent.onEventObject(getActivity(),
                    "Um_Event_LoginSucceeded",
                    MapUtils.toMap("Um_Key_LoginMode", "手机")
            );
            AppConfig2.putPreference("login_type_jl", "phone_code");
        }
        presenter.afterLogin();
    }

    /**
     * 登录取消
     */
    @Override
    public void onLoginCancelled() {
        // A cancelled login closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * 登录失败
     */
    @Override
    public void onLoginFailed(String msg) {
        //清除QQ和微信登录的授权
        UMShareAPI.get(getActivity()).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, emptyAuthListener);
        // Authorisation for both platforms is cleared whatever route failed. The failure reason
        // then goes only to analytics, and this method shows no message itself.
        UMShareAPI.get(getActivity()).deleteOauth(getActivity(), SHARE_MEDIA.QQ, emptyAuthListener);
        if (loginMode.equals("1")) {
            MobclickAgent.onEventObject(getActivity(),
                    "Um_Event_LoginFailed",
                    MapUtils.toMap("Um_Key_LoginMode", "QQ",
                            "Um_Key_FailureReason", msg)
            );
        } else if (loginMode.equals("2")) {
            MobclickAgent.onEventObject(getActivity(),
                    "Um_Event_LoginFailed",
                    MapUtils.toMap("Um_Key_LoginMode", "微信",
                            "Um_Key_FailureReason", msg)
            );
        } else if (loginMode.equals("3")) {
            MobclickAgent.onEventObject(getActivity(),
                    "Um_Event_LoginFailed",
                    MapUtils.toMap("Um_Key_LoginMode", "手机",
                            "Um_Key_FailureReason", msg)
            );
        }
    }

    @Override
    public void initData() {
        // Every presenter call in this class relies on this assignment.
        presenter = new LoginPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding activity results to UMShareAPI lets it finish the WeChat or QQ authorisation
        // that getPlatformInfo started and call thirdPartyAuthListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acty_login;
    }

    @Override
    public void loadData() {
        // The cast requires the host to be a LoginActivity.
        baseActivity = (LoginActivity) getActivity();
        initPhoneTextWatcher();
        // Counts down 60000 ms in 1000 ms steps, so the button reads 59s, 58s and so on until
        // onFinish.
        countDownTimer = new SendCodeCountDownTimer(60000, 1000);
        MobclickAgent.onEvent(getActivity(), "acty_login");
        // A logged-in user sees only the mode-switch container; the account, inline phone and
        // phone-dialog entries are all hidden.
        if (UserSession.isLoggedIn()) {
            llContainerCheckMode.setVisibility(View.VISIBLE);
            llLoinDialog.setVisibility(View.GONE);
            liPhone.setVisibility(View.GONE);
            llContainerPhone.setVisibility(View.GONE);
        } else {
            llContainerCheckMode.setVisibility(View.GONE);
            // The account/password entry appears only when the account_password_login_on
            // preference is true, which defaults to false.
            boolean accountPasswordLoginOn = (boolean) AppConfig2.getPreference("account_password_login_on", false);
            llLoinDialog.setVisibility(accountPasswordLoginOn ? View.VISIBLE : View.GONE);
            // fn_json defaults to 1. Mode 1 hides the inline phone form (INVISIBLE, so it keeps
            // its space) and the phone-dialog entry. Mode 2 shows only the dialog entry, and mode
            // 3 shows only the inline form. Any other value leaves both as the layout defines
            // them.
            fnJsonMode = (int) AppConfig2.getPreference("fn_json", 1);
            if (fnJsonMode == 1) {
                liPhone.setVisibility(View.INVISIBLE);
                llContainerPhone.setVisibility(View.GONE);
            } else if (fnJsonMode == 2) {
                liPhone.setVisibility(View.INVISIBLE);
                llContainerPhone.setVisibility(View.VISIBLE);
            } else if (fnJsonMode == 3) {
                liPhone.setVisibility(View.VISIBLE);
                llContainerPhone.setVisibility(View.GONE);
            }
        }
        //根据上次的登录方式显示标记
        if (AppConfig2.getPreference("login_type_jl", "").equals("wx")) {
            ivHintWx.setVisibility(View.VISIBLE);
            ivHintQq.setVisibility(View.INVISIBLE);
            ivHintPhone.setVisibility(View.INVISIBLE);
        } else if (AppConfig2.getPreference("login_type_jl", "").equals("qq")) {
            ivHintWx.setVisibility(View.INVISIBLE);
            ivHintQq.setVisibility(View.VISIBLE);
            ivHintPhone.setVisibility(View.INVISIBLE);
        } else if (AppConfig2.getPreference("login_type_jl", "").equals("phone_code")) {
            ivHintWx.setVisibility(View.INVISIBLE);
            ivHintQq.setVisibility(View.INVISIBLE);
            ivHintPhone.setVisibility(View.VISIBLE);
        } else {
            // Runs when nothing has been saved yet, since the default is "", or for any unknown
            // value; all three markers are hidden.
            ivHintQq.setVisibility(View.INVISIBLE);
            ivHintWx.setVisibility(View.INVISIBLE);
            ivHintPhone.setVisibility(View.INVISIBLE);
        }
    }

    /*
     *给手机号码设置监听事件
     */
    public void initPhoneTextWatcher() {
        // Only restyles the send-code button; the click handlers still check the length
        // themselves.
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Exactly 11 characters, spaces included since nothing is trimmed here, gives the
                // blue style. For example, 10 or 12 characters keep the grey style.
                if (s.length() == 11) {
                    tvSedCode.setBackground(getResources().getDrawable(R.drawable.shap_blue_13));
                    tvSedCode.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvSedCode.setBackground(getResources().getDrawable(R.drawable.shap_d7));
                    tvSedCode.setTextColor(getResources().getColor(R.color.bg_gray_262626));
                }
            }
        });
    }


    @OnClick({R.id.tv_privacy_policy, R.id.ll_container_wechat, R.id.ll_container_qq,
            R.id.tv_sed_code, R.id.ll_container_phone,
            R.id.ll_loin_dialog, R.id.iv_navigation_bar_left, R.id.tv_agreement, R.id.bt_login, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Returns early when isFastClick() reports true, so a rapid second tap does nothing.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            //登录方式 1：QQ，2：微信，3：手机
            case R.id.iv_navigation_bar_left:
                getActivity().finish();
                break;
            // The click is sent to analytics before the agreement check, so attempts blocked by an
            // unticked box are counted too.
            case R.id.bt_login://手机登录
                MobclickAgent.onEventObject(getActivity(),
                        "Um_Event_ClickLogin",
                        MapUtils.toMap("Um_Key_LoginMode", "手机")
                );
                if (!checkBox.isChecked()) {
                    baseActivity.hideSoftInput(view);
                    showToast("请先阅读并同意《隐私政策》和《用户协议》");
                    return;
                }
                String phoneNumber = edPhone.getText().toString().trim();
                String code = edCode.getText().toString().trim();
                // The trimmed number must be exactly 11 characters and the code must not be empty;
                // the code's length and digits are not checked.
                if (phoneNumber.length() != 11) {
                    showToast("请输入正确的手机号码");
                } else if (code.equals("")) {
                    showToast("请输入验证码");
                } else {//登录
                    // The phone number fills the openid, unionid and phone positions, and the code
                    // comes next.
                    loginMode = "3";
                    presenter.login(String.valueOf(3), "", "", "", "", "", phoneNumber, phoneNumber,
                            phoneNumber, code, "");
                }
                break;
            // Uses the inline account fields. The analytics event is sent after loginByAccount
            // returns, even when its validation stopped the login.
            case R.id.btn_submit://账号登录
                if (!checkBox.isChecked()) {
                    baseActivity.hideSoftInput(view);
                    showToast("请先阅读并同意《隐私政策》和《用户协议》");
                    return;
                }
                loginByAccount();
                MobclickAgent.onEvent(getActivity(), "login_btn");
                break;

            case R.id.ll_container_wechat://微信登录
                MobclickAgent.onEventObject(getActivity(),
                        "Um_Event_ClickLogin",
                        MapUtils.toMap("Um_Key_LoginMode", "微信")
                );
                if (!checkBox.isChecked()) {
                    baseActivity.hideSoftInput(view);
                    showToast("请先阅读并同意《隐私政策》和《用户协议》");
                    return;
                }
                // Starts WeChat authorisation; the profile arrives later in
                // thirdPartyAuthListener.onComplete.
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, thirdPartyAuthListener);
                MobclickAgent.onEvent(getActivity(), "login_wx");
                break;
            case R.id.ll_container_qq: //QQ登录
                MobclickAgent.onEventObject(getActivity(),
                        "Um_Event_ClickLogin",
                        MapUtils.toMap("Um_Key_LoginMode", "QQ")
                );
                if (!checkBox.isChecked()) {
                    baseActivity.hideSoftInput(view);
                    showToast("请先阅读并同意《隐私政策》和《用户协议》");
                    return;
                }
                // A failure to start QQ authorisation is only printed, and the screen shows
                // nothing.
                try {
                    UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, thirdPartyAuthListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                }
                break;
            // Sending a code needs no ticked agreement box. sendCodeView is set only for a valid
            // number, and the countdown starts only when the presenter calls onCountdownStart.
            case R.id.tv_sed_code:
                String phoneParam = edPhone.getText().toString().trim();
                if (phoneParam.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                this.sendCodeView = (TextView) view;
                presenter.sendSmsCode(1, phoneParam);
                break;
            case R.id.tv_privacy_policy:
                ToastUtils2.showPrivacyPolicy(getActivity());
                break;
            case R.id.tv_agreement:
                ToastUtils2.showUserAgreement(getActivity());
                break;
            case R.id.ll_container_phone:
                // Opens the SMS-code dialog, which has its own phone and code fields.
                showPhoneLoginDialog();
                break;
            case R.id.ll_loin_dialog:
                // Opens the account/password dialog.
                showAccountLoginDialog();
                break;

        }
    }

    /**
     * Builds the dialog once but sets its width and listener again on every opening. Because it is
     * not cancelable, back and outside taps leave it open, and onClose brings the agreement row
     * back.
     */
    public final void showAccountLoginDialog() {
        if (accountLoginDialog == null) {
            accountLoginDialog = new LoginDialog(getActivity());
        }

        llAgreement.setVisibility(View.INVISIBLE);

        // The width is the screen width minus 70 dp. For example, a 1080 px screen at density 3
        // gives 1080 − 210 = 870 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels - AppInfoUtils.dp2px(getActivity(), 70f));
        accountLoginDialog.setWidth(width);
        accountLoginDialog.setCancelable(false);
        accountLoginDialog.setOnLoginListener(new LoginDialog.LoginDialogListener() {
            @Override
            public void onLogin(String userName, String pwd) {
                // Credentials from the dialog go straight to loginAuditModel, without the empty
                // checks that loginByAccount does.
                presenter.loginAuditModel(userName, pwd);
            }

            @Override
            public void onPrivacyClick() {
                ToastUtils2.showPrivacyPolicy(getActivity());
            }

            @Override
            public void onAgreementClick() {
                ToastUtils2.showUserAgreement(getActivity());
            }

            @Override
            public void onClose() {
                llAgreement.setVisibility(View.VISIBLE);
            }
        });
        accountLoginDialog.show();

    }

    /**
     * Checks the trimmed user name first and then the password, showing one toast and stopping at
     * the first empty field.
     */
    public final void loginByAccount() {
        String userName = edUserName.getTrimmedString();
        String pwd = edKey.getTrimmedString();
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }

        presenter.loginAuditModel(userName, pwd);
    }

    /**
     * Works like showAccountLoginDialog, but for SMS-code login; its callbacks reuse the same
     * validation and sendCodeView handling as the on-screen controls.
     */
    public final void showPhoneLoginDialog() {
        if (phoneCodeDialog == null) {
            phoneCodeDialog = new LoginVerifyDialog(getActivity());
        }

        llAgreement.setVisibility(View.INVISIBLE);

        final int width = (int) (getResources().getDisplayMetrics().widthPixels - AppInfoUtils.dp2px(getActivity(), 70f));
        phoneCodeDialog.setWidth(width);
        phoneCodeDialog.setCancelable(false);
        phoneCodeDialog.setListener(new LoginVerifyDialog.LoginVerifyListener() {

            @Override
            public void onLogin(String phoneNumber, String code) {
                // The same rule as the on-screen button: 11 characters for the number and a
                // non-empty code.
                if (phoneNumber.length() != 11) {
                    showToast("请输入正确的手机号码");
                } else if (code.equals("")) {
                    showToast("请输入验证码");
                } else {//登录
                    loginMode = "3";
                    presenter.login(String.valueOf(3), "", "", "", "", "", phoneNumber, phoneNumber,
                            phoneNumber, code, "");
                }
            }

            @Override
            public void onAgreement() {
                ToastUtils2.showUserAgreement(getActivity());
            }

            @Override
            public void onPrivacy() {
                ToastUtils2.showPrivacyPolicy(getActivity());
            }

            @Override
            public void onClose() {
                llAgreement.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSendCode(View v, View etPhoneCode) {
                // Reads the dialog's own phone field, not edPhone.
                String phoneParam = ((EditText) etPhoneCode).getText().toString().trim();
                if (phoneParam.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                // Points the countdown at the dialog's button, replacing any earlier on-screen
                // button.
                sendCodeView = (TextView) v;
                presenter.sendSmsCode(1, phoneParam);
            }
        });
        phoneCodeDialog.show();

    }

    //发送验证码返回的结果
    @Override
    public void onCountdownStart() {
        // The presenter calls this once the code has been sent, so a failed send leaves the button
        // untouched.
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from touching views after this fragment's view is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * An inner, non-static class, so its callbacks can reach the fragment's sendCodeView field.
     */
    public class SendCodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时的总时长，单位毫秒
         * @param countDownInterval 每隔多少毫秒调用一次 onTick() 方法
         */
        public SendCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs once at the end and makes the button usable again.
            sendCodeView.setText("重新发送");
            sendCodeView.setClickable(true);//设置可点击
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //剩余秒数
            long second = millisUntilFinished / 1000;
            // Each tick disables the button and shows whole seconds left, rounded down. For
            // example, 59400 ms shows "59s".
            sendCodeView.setClickable(false);
            sendCodeView.setText(second + "s");
        }
    }
}
