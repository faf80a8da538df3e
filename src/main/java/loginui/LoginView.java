package loginui;

/**
 * The one-click login page as LoginActivity sees it: the buttons besides the one-click login.
 */
public interface LoginView {
    void setListener(Listener listener);

    interface Listener {
        void onOtherLogin();

        void onQqLogin();

        void onWechatLogin();

        void onClose();
    }
}
