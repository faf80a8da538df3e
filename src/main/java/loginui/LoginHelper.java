package loginui;

import android.app.Activity;

import com.umeng.umverify.UMVerifyHelper;

/**
 * Joins the one-click login page of UMVerifyHelper to LoginActivity: the page's clicks reach the
 * LoginView listener.
 */
public class LoginHelper implements LoginView {
    /** Page click codes of the one-click login SDK. */
    public static final String CODE_BACK = "700000";
    public static final String CODE_OTHER_LOGIN = "700001";

    public Activity activity;
    public UMVerifyHelper verifyHelper;
    public Listener listener;

    public LoginHelper(Activity activity, UMVerifyHelper verifyHelper) {
        this.activity = activity;
        this.verifyHelper = verifyHelper;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Registers the page's click handling before the login token is requested.
     */
    public void prepareLogin() {
        verifyHelper.setUIClickListener((code, context, json) -> {
            if (listener == null) {
                return;
            }
            if (CODE_BACK.equals(code)) {
                listener.onClose();
            } else if (CODE_OTHER_LOGIN.equals(code)) {
                listener.onOtherLogin();
            }
        });
    }

    public void onResume() {
    }

    public void release() {
        verifyHelper.setUIClickListener(null);
        listener = null;
    }
}
