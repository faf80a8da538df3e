package view;

import androidx.fragment.app.FragmentActivity;

/**
 * View side of the MVP base. BaseActivity and app.base.BaseFragment implement every member, so a
 * presenter can reach toasts, loading dialogs and progress dialogs of whatever screen it serves.
 */
public interface BaseView {

    FragmentActivity getViewContext();

    void showToast(String message);

    /** In BaseActivity: (message, length, iconRes); in BaseFragment: (message, xOffset, yOffset). */
    void showToast(String message, int arg1, int arg2);

    void showErrorMsg(String errorMsg);

    void showLoading();

    void showNormal();

    void showError();

    void reload();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showLoadingDialogOfNoCancelable();

    void dismissLoadingDialogOfNoCancelable();

    void showLoadingCustomMsgDialog(String msg);

    void dismissLoadingCustomDialog();

    void showLoadingCustomMsgDialogOfNoCancelable(String msg);

    void dismissLoadingCustomMsgDialogOfNoCancelable();

    void showWheelProgressDialog(int progress, String msg);

    void closeWheelProgressDialog();

    void showVtWheelProgressDialog(int progress, String current, String total);

    void closeVtWheelProgressDialog();

    void showCollectSuccess();

    void showCancelCollectSuccess();

    void useNightMode(boolean isNight);

    void showLoginView();

    void showLogoutView();
}
