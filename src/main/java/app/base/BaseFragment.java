/*
 * Base for MVP-style fragments that hold a presenter of type T and implement the BaseView
 * callbacks. In onViewCreated, initData runs first, then the presenter, if set, is attached to
 * this view, and then the cancelable and no-cancelable loading dialogs are built. In onDestroyView
 * the presenter is detached, and in onDetach the reference is dropped. Several callbacks are
 * empty, while the others show or dismiss QMUI tip dialogs, two progress dialogs or toasts, mostly
 * only while isAdded() holds. It also debounces clicks through lastClickTime and starts activities
 * from the fragment or, with no activity, from the application context.
 */
package app.base;

import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.AppContext;
import com.cytatec.videototext.record.asr.R;

import app.dialog2.ProgressDialog3;
import app.dialog2.ProgressWheelDialog;

import permission.PermissionDialog;
import permission.PermissionHelper;

import presenter.BasePresenter;
import view.BaseView;

public abstract class BaseFragment<T extends BasePresenter> extends app.fragment.BaseFragment implements BaseView {

    /**
     * Must be assigned before onViewCreated, for example in initData, to be attached; it stays
     * null-safe everywhere it is used.
     */
    public T presenter;
    /**
     * Built lazily on the first showWheelProgressDialog call and then reused; dismissing it keeps
     * the instance for the next show.
     */
    public ProgressDialog3 wheelProgressDialog;
    /**
     * Created on the first initClickDialog call and reused afterwards.
     */
    public PermissionDialog customDialog;
    public ProgressWheelDialog vtWheelProgressDialog;
    /**
     * 加载可取消对话框
     */
    public QMUITipDialog loadingDialog;
    /**
     * Replaced by a new dialog on every showLoadingCustomMsgDialog call.
     */
    public QMUITipDialog loadingCustomDialog;
    public QMUITipDialog customMsgNoCancelableDialog;
    //加载不可以取消对话框
    public QMUITipDialog loadingNoCancelableDialog;
    public abstract void initData();
    /**
     * Time of the last accepted click, shared by isFastClick and isFastClickWithin, so a click
     * accepted by one also blocks the other.
     */
    public long lastClickTime = 0;
    // 连续点击的间隔时间，单位为毫秒
    public static final int RAPID_CLICK_INTERVAL = 300;
    public String logTag="打印--BaseFragment";

    public BaseFragment() {
    }

    /**
     * Despite the name, the message is shown as a toast, not written to a log.
     */
    public static void logMessage(String msg) {
        ToastUtils.show(msg);

    }


    /**
     * 跳转到管理所有文件页面
     *
     */
    private void openManageAllFilesSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        // The package: URI points the settings page at this app's own entry.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    public static void showToastMessage(String msg) {
        ToastUtils.show(msg);
    }

    public static void showToastAt(String msg, int xOffset, int yOffset) {
        ToastUtils.show(msg, xOffset, yOffset);
    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);


    }



    @Override
    public void reload() {
    }

    @Override
    public void showLoading() {
}

    @Override
    public void showCancelCollectSuccess() {

    }

    @Override
    public void showCollectSuccess() {
    }

    @Override
    public void showLoginView() {

    }

    @Override
    public void showLogoutView() {
    }

    @Override
    public void showNormal() {
    }

    @Override
    public void showError() {

    }

    @Override
    public void showErrorMsg(String errorMsg) {
        if (isAdded()) {
            // The toast is posted to the UI thread, so presenters may report errors from worker
            // threads; isAdded() keeps getActivity() non-null at this point.
            getActivity().runOnUiThread(() -> BaseFragment.logMessage(errorMsg));
        }
    }

    @Override
    public void showLoadingDialog() {
        if (isAdded()) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (isAdded()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * The touch-outside setting is changed on the shared loadingDialog and stays in effect for
     * later showLoadingDialog calls.
     */
    public void showCancelableLoadingDialog(Boolean canceledOnTouchOutside) {
        if (isAdded()) {
            if (loadingDialog != null) {
                loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                loadingDialog.show();
            }
        }
    }

    @Override
    public void showWheelProgressDialog(int percent, String message) {
        new StringBuilder().append("11111111").append(message).append(percent);
        if (isAdded()) {
            // The first call builds the dialog, blocks cancelling and shows it with the message;
            // later calls only update the text and percent, showing it again if it was dismissed.
            if (wheelProgressDialog == null){
                wheelProgressDialog = new ProgressDialog3(getActivity());
                wheelProgressDialog.setCancelable(false);
                wheelProgressDialog.setMessageText(message).show();
                wheelProgressDialog.setProgressPercent(percent);
            }else {
                if (!wheelProgressDialog.isShowing()){
                    wheelProgressDialog.setMessageText(message).show();
                }else {
                    wheelProgressDialog.setMessageText(message);
                }
                wheelProgressDialog.setProgressPercent(percent);
            }
        }
    }

    @Override
    public void showVtWheelProgressDialog(int percent, String text1, String text2){
        if (isAdded()){
            if (vtWheelProgressDialog == null){
                // Same lazy build-and-reuse flow as showWheelProgressDialog, but with two text
                // lines and the AsyncTaskDialog theme.
                vtWheelProgressDialog = new ProgressWheelDialog(getActivity(), R.style.AsyncTaskDialog);
                vtWheelProgressDialog.setCancelable(false);
                vtWheelProgressDialog.setMessages(text1,text2).show();
                vtWheelProgressDialog.setProgress(percent);
            }else {
                if (!vtWheelProgressDialog.isShowing()){
                    vtWheelProgressDialog.setMessages(text1,text2).show();
                }else {
                    vtWheelProgressDialog.setMessages(text1,text2);
                }
                vtWheelProgressDialog.setProgress(percent);
            }
        }
    }

    @Override
    public void closeWheelProgressDialog() {
        if (isAdded()) {
            if (wheelProgressDialog != null) {
                wheelProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void closeVtWheelProgressDialog(){
        if (isAdded()) {
            if (vtWheelProgressDialog != null) {
                vtWheelProgressDialog.dismiss();
            }
        }
    }

    /**
     * 点击前的校验
     */
    public boolean isFastClick(){
        // Clicks are timed against the last accepted click, not the last tap: with lastClickTime
        // 1000, a tap at 1200 gives 200 < 300 and is rejected without updating, while a tap at
        // 1350 gives 350 and is accepted, setting lastClickTime to 1350.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() - lastClickTime < RAPID_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Same rule as isFastClick with a caller-chosen window in milliseconds.
     */
    public boolean isFastClickWithin(int within) {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() - lastClickTime < within) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public void initClickDialog(View view) {
        if (customDialog == null) {
            customDialog = new PermissionDialog(getActivity(), PermissionHelper.getInstance());
        }
        // The listener is set again on every call; clicking opens the all-files-access settings
        // page for this app.
        customDialog.setOnDialogClickListener(() -> openManageAllFilesSettings());
        customDialog.showDialog();
    }

    public void startActivityOf(Class<?> clz) {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), clz));
        } else {
            Intent intent = new Intent(AppContext.getContext(), clz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        }
    }

    public void startActivityWithBundle(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        if (getActivity() != null) {
            intent.setClass(getActivity(), clz);
        } else {
            intent.setClass(AppContext.getContext(), clz);
        }
        // A null bundle just starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (getActivity() != null) {
            startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        }
    }

    public final void initNoCancelableLoadingDialog() {
        // It differs from initLoadingDialog only in passing false to create, and the no-cancelable
        // show and dismiss methods use this one.
        loadingNoCancelableDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(1)
                .setTipWord("正在加载")
                .create(false);
    }

    public final void initNoCancelableMsgDialog(String msg) {
        // The earlier dialog is dismissed before the field is overwritten, so it does not stay on
        // screen with no reference left to close it.
        if (customMsgNoCancelableDialog != null) {
            customMsgNoCancelableDialog.dismiss();
        }
        customMsgNoCancelableDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(1)
                .setTipWord(msg)
                .create(false);
    }

    public final void initLoadingDialog() {
        // Rebuilt each time the view is created, so the dialog belongs to the current activity.
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(1)
                .setTipWord("正在加载")
                .create();
    }

    @Override
    public void showLoadingDialogOfNoCancelable() {
        if (isAdded()) {
            if (loadingNoCancelableDialog != null) {
                loadingNoCancelableDialog.show();
            }
        }
    }

    @Override
    public void showLoadingCustomMsgDialogOfNoCancelable(String msg) {
        // A new dialog is built on every call; any earlier one is dismissed first.
        initNoCancelableMsgDialog(msg);
        customMsgNoCancelableDialog.show();
    }

    @Override
    public void dismissLoadingCustomMsgDialogOfNoCancelable() {
        if (isAdded()) {
            if (customMsgNoCancelableDialog != null) {
                customMsgNoCancelableDialog.dismiss();
            }
        }
    }

    @Override
    public void dismissLoadingDialogOfNoCancelable() {
        if (isAdded()) {
            if (loadingNoCancelableDialog != null) {
                loadingNoCancelableDialog.dismiss();
            }
        }
    }

    @Override
    public void showLoadingCustomMsgDialog(String msg) {
        if (isAdded()) {
            // This is rebuilt per message; any earlier dialog is dismissed first.
            if (loadingCustomDialog != null) {
                loadingCustomDialog.dismiss();
            }
            loadingCustomDialog = new QMUITipDialog.Builder(getActivity())
                    .setIconType(1)
                    .setTipWord(msg)
                    .create();
            loadingCustomDialog.show();
        }
    }

    @Override
    public void dismissLoadingCustomDialog() {
        if (isAdded()) {
            if (loadingCustomDialog != null) {
                loadingCustomDialog.dismiss();
            }
        }
    }

    @Override
    public FragmentActivity getViewContext() {
        // Returns null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void showToast(String msg) {
        if (isAdded()) {
            getActivity().runOnUiThread(() -> BaseFragment.showToastMessage(msg));
        }
    }


    @Override
    public void showToast(String msg, int xOffset, int yOffset) {
        if (isAdded()) {
            getActivity().runOnUiThread(() -> BaseFragment.showToastAt(msg, xOffset, yOffset));
        }
    }

    @Override
    public void useNightMode(boolean isNight) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before the dialogs are built, so on first view creation showLoadingDialog
        // inside initData finds loadingDialog null and shows nothing.
        initData();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initLoadingDialog();
        initNoCancelableLoadingDialog();
    }

    /**
     * Default hook that reports false for every key; subclasses override it to handle keys.
     */
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Detached before the view is destroyed so the presenter stops calling back into a
            // view that is going away.
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            // Dropped on detach so the fragment no longer holds the presenter once it leaves its
            // activity.
            presenter = null;
        }
    }

}
