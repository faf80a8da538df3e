/*
 * Collects an account name and password in a dialog and hands them to a listener only after the
 * agreement box is ticked and both fields are non-empty. initView() inflates the layout, keeps
 * references to the two inputs and the checkbox, routes each clickable view to a private handler,
 * and creates the dialog with a transparent background. The agreed flag follows the checkbox and
 * is read by the login handler. show() applies the stored width and the outside-touch setting each
 * time the dialog is displayed.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.KeyboardUtils;

import com.cytatec.videototext.record.asr.R;
import app.util.ToastUtils;

public class LoginDialog {
    public Context context;
    public AlertDialog dialog;
    public EditText accountInput;
    public EditText passwordInput;
    public CheckBox agreementCheckBox;

    /**
     * Applied only in show(); MATCH_PARENT makes the dialog span the window width.
     */
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Defaults to false, so an outside touch does not close the dialog unless a caller changes it.
     */
    public boolean canceledOnTouchOutside = false;

    public LoginDialogListener listener;
    /**
     * Starts false, so login is refused until the checkbox listener reports a ticked state.
     */
    public boolean agreed = false;

    public LoginDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_checkmodel, null);

        accountInput = view.findViewById(R.id.ed_userName);
        passwordInput = view.findViewById(R.id.ed_pwd);
        // Moves the cursor to the end of any text the layout pre-fills.
        accountInput.setSelection(accountInput.getText().toString().length());
        passwordInput.setOnClickListener(view1 -> {
            onPasswordClick(view1);
        });


        agreementCheckBox = view.findViewById(R.id.cb_agrreement);
        agreementCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onAgreementChanged(compoundButton, isChecked));

        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> onCloseClick(view1));
        view.findViewById(R.id.tv_agreement).setOnClickListener(view1 -> onAgreementClick(view1));
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(view1 -> onPrivacyClick(view1));
        view.findViewById(R.id.btn_login).setOnClickListener(view1 -> onLoginClick(view1));

        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void onLoginClick(View view) {
        // The keyboard is hidden first, even when validation fails or no listener is set.
        KeyboardUtils.hideSoftInput(view);
        // With no listener, nothing is validated and no message is shown.
        if (listener != null) {
            String accountStr = accountInput.getText().toString();
            String passwordStr = passwordInput.getText().toString();
            // The checks run in a fixed order and stop at the first failure: agreement, then
            // account, then password. For example, an unticked box with empty fields shows only
            // the agreement toast. A value made only of spaces counts as non-empty and is passed
            // on.
            if (!agreed) {
                ToastUtils.show("请先阅读并同意用户协议和隐私政策");
            } else if (TextUtils.isEmpty(accountStr)) {
                ToastUtils.show("请输入用户名");
            } else if (TextUtils.isEmpty(passwordStr)) {
                ToastUtils.show("请输入密码");
            } else {
                listener.onLogin(accountStr, passwordStr);
            }
        }
    }

    private void onPrivacyClick(View view) {
        if (listener != null) {
            listener.onPrivacyClick();
        }
    }

    private void onAgreementClick(View view) {
        if (listener != null) {
            listener.onAgreementClick();
        }
    }

    private void onCloseClick(View view) {
        // The dialog is dismissed before the listener is told, so onClose runs after the dismiss
        // call.
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onAgreementChanged(CompoundButton compoundButton, boolean isChecked) {
        // Reads the button's own state, which matches the isChecked argument.
        agreed = compoundButton.isChecked();
    }

    private void onPasswordClick(View view) {
        // Keeps the cursor at the end of the password on every tap.
        passwordInput.setSelection(passwordInput.getText().toString().length());
        passwordInput.setFocusable(true);
    }

    public void setOnLoginListener(LoginDialogListener listener) {
        this.listener = listener;
    }

    public interface LoginDialogListener {
        void onLogin(String username, String password);

        void onPrivacyClick();

        void onAgreementClick();

        void onClose();
    }

    public void setCancelable(boolean cancelable) {
        // Goes straight to the dialog and is not stored, unlike the outside-touch flag.
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancelTouchOutside) {
        this.canceledOnTouchOutside = cancelTouchOutside;
        if (dialog != null)
            dialog.setCanceledOnTouchOutside(cancelTouchOutside);
    }

    public void setWidth(int width) {
        // Takes effect at the next show(); a dialog that is already open keeps its current width.
        this.width = width;
    }

    public void show() {
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width;
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Writing the edited params back is what applies the width.
        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
