package contract;

/**
 * Login screen contract, shared by LoginActivity (one-click and third-party login) and
 * LoginFragment (phone code, account and third-party login). Callbacks that only one of the two
 * screens handles have empty defaults.
 */
public interface LoginContract {

    interface View extends view.BaseView {
        void onLoginSuccess();

        /**
         * Called with the phone number when the audit-mode account login is accepted.
         */
        void onLoginError(String msg);

        /**
         * Called when login ends and the screen should close.
         */
        void onLoginCancelled();

        default void onLoginFailed(String msg) {
        }

        default void onLoginDismissed() {
        }

        /**
         * The verification code was sent; the screen starts its resend countdown.
         */
        default void onCountdownStart() {
        }

        default void deleteAuthorizations(String code) {
        }
    }

    interface Presenter extends presenter.BasePresenter<View> {
        void login(String type, String name, String gender, String icon, String province, String city,
                   String openid, String unionid, String phone, String code, String invitation);

        void login_one(String type, String name, String gender, String icon, String province, String city,
                       String openid, String unionid, String phone, String token, String code, String invitation);

        void sendVerificationCode(int type, String phone);

        void sendSmsCode(int type, String phone);

        void loginAuditModel(String userName, String pwd);

        void loadUserInfo();

        void afterLogin();
    }
}
