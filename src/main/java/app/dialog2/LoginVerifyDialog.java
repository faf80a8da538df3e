/*
 * Builds an appcompat AlertDialog for login with a phone number and a verification code. It has a
 * send-code button, an agreement checkbox, agreement and privacy links, a close icon and a login
 * button, and it forwards every action to LoginVerifyListener without doing any network work
 * itself. The send-code button's look follows the phone field, and login input is checked locally
 * before onLogin is called. show() applies the stored width and outside-touch setting after the
 * dialog is shown.
 */
package app.dialog2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.ToastUtils;

import com.cytatec.videototext.record.asr.R;

import com.blankj.utilcode.util.KeyboardUtils;

public class LoginVerifyDialog {

    public AlertDialog dialog;
    public EditText phoneEdit;
    public EditText codeEdit;
    public CheckBox agreementBox;
    public Context context;
    public WindowManager windowManager;
    // 默认填充父窗口
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    // 默认自适应内部大小
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Defaults to false, so taps outside the dialog do not close it unless a caller changes this.
     */
    public boolean canceledOnTouchOutside = false;


    public LoginVerifyListener listener;
    /**
     * Tracks the checkbox through onAgreementChecked and gates login. It starts false.
     */
    public boolean agreed = false;
    public TextView sendCodeView;


    public LoginVerifyDialog(Context context) {
        this.context = context;
        initView();
    }


    private void focusCode(View view) {
        // Places the cursor after any code already typed when the field is tapped.
        codeEdit.setSelection(codeEdit.getText().toString().length());
        codeEdit.setFocusable(true);
    }

    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        agreed = buttonView.isChecked();
    }

    private void onCloseClick(View view) {
        // The dialog is dismissed before onClose, so it is already gone when the listener runs.
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onAgreementClick(View view) {
        if (listener != null) {
            listener.onAgreement();
        }
    }

    private void onPrivacyClick(View view) {
        if (listener != null) {
            listener.onPrivacy();
        }
    }

    private void onLoginClick(View view) {
        // The keyboard is hidden even when no listener is set. Without a listener, no checks run
        // and the tap does nothing more.
        KeyboardUtils.hideSoftInput(view);
        if (listener != null) {
            String phone = phoneEdit.getText().toString();
            String code = codeEdit.getText().toString();
            // Checks run in this order: agreement, phone, code. So with an unchecked box and empty
            // fields, only the agreement message shows.
            if (!agreed) {
                ToastUtils.show("请先阅读并同意用户协议和隐私政策");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入验证码");
                return;
            }
            listener.onLogin(phone, code);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public final void initView() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View customerView = LayoutInflater.from(context).inflate(R.layout.dialog_login_verify, null);
        phoneEdit = customerView.findViewById(R.id.ed_phone);
        codeEdit = customerView.findViewById(R.id.ed_pwd);
        sendCodeView = customerView.findViewById(R.id.tv_sed_code);
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the tapped view and the phone field as they are, leaving any
                    // validation of the number to the listener.
                    listener.onSendCode(v,phoneEdit);
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not the characters. Exactly 11 characters gives the
                // blue background with white text; any other length, such as 10 or 12, reverts to
                // the gray style.
                if (s.toString().length() == 11) {
                    sendCodeView.setBackground(context.getResources().getDrawable(R.drawable.shap_blue_13));
                    sendCodeView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    sendCodeView.setBackground(context.getResources().getDrawable(R.drawable.shap_d7));
                    sendCodeView.setTextColor(context.getResources().getColor(R.color.bg_gray_262626));
                }
            }
        });
        // Moves the cursor to the end of whatever text the phone field holds.
        phoneEdit.setSelection(phoneEdit.getText().toString().length());
        codeEdit.setOnClickListener(this::focusCode);

        agreementBox = customerView.findViewById(R.id.cb_agrreement);
        agreementBox.setOnCheckedChangeListener(this::onAgreementChecked);

        customerView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        customerView.findViewById(R.id.tv_agreement).setOnClickListener(this::onAgreementClick);
        customerView.findViewById(R.id.tv_privacy_policy).setOnClickListener(this::onPrivacyClick);
        customerView.findViewById(R.id.btn_login).setOnClickListener(this::onLoginClick);
        builder.setView(customerView);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(LoginVerifyListener listener) {
        this.listener = listener;
    }

    /**
     * This value is not stored, unlike setCanceledOnTouchOutside, so show() does not reapply it.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Takes effect at the next show(). It is a pixel size or a ViewGroup.LayoutParams constant,
     * and MATCH_PARENT is the default.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void show() {
        dialog.show();
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is written after the dialog is shown, when the window attributes are set for
        // display. The height field is not used here.
        params.width = width;
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getWindow().setAttributes(params);
    }


    public interface LoginVerifyListener {
        void onClose();

        void onLogin(String phone, String code);

        void onAgreement();

        void onPrivacy();

        void onSendCode(View view, View editText);
    }
}
