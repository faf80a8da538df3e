/*
 * Base activity that attaches a presenter to this view and owns the loading and progress dialogs.
 * It also offers helpers for toasts, navigation, night mode, the soft keyboard and repeat-click
 * checks. onViewCreated calls inject() so the subclass can set mPresenter, then attaches it,
 * builds the two fixed loading dialogs and caches the input method manager; showLoadingDialog,
 * showLoadingDialogOfNoCancelable and the keyboard helpers do nothing before that. onDestroy
 * detaches the presenter, disposes the pending request and dismisses both progress dialogs before
 * calling super.onDestroy. When a subclass sets isClickExperienceVip and clickExperienceVipTime
 * before leaving, onResume reports to the server once on return.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.base.activity;

import app.util.RxSchedulers;
import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import androidx.annotation.Nullable;

import app.config.AppConfig2;
import app.config.Analytics;

import app.dialog2.ProgressWheelDialog;
import app.dialog2.ProgressDialog3;

import permission.PermissionDialog;
import permission.PermissionHelper;

import presenter.BasePresenter;
import view.BaseView;
import bus.EventBus;

import com.cytatec.videototext.record.asr.R;

import io.reactivex.disposables.Disposable;

import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.HttpHelperImpl;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.HttpManager;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

/**
 * Description <BaseActivity> 基类 <br>
 */
public abstract class BaseActivity<T extends BasePresenter> extends AbstractSimpleActivity implements BaseView {
    /**
     * Assigned by the subclass in inject(), attached in onViewCreated, then detached and set to
     * null in onDestroy.
     */
    public T mPresenter;
    public static final String TAG = "打印AC";


    /**
     * Sends the common params, AES-encrypted by HttpHelperImpl, with "2" to addUserAppNum. On
     * status 1 with data it saves the data, shows the message and posts UpdataUserInfoEvent; on
     * any other status it only shows the message; status 1 with null data does nothing.
     */
    private void addUserAppNum() {
        // The field holds only the latest subscription, which is the one disposeRequest cancels.
        disposable = HttpManager.getInstance().
                provideApi().addUserAppNum(HttpHelperImpl.getEncryptAESStr(HttpHelperImpl.getCommonParams()), "2")
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse<AddUserAppNumBean>>(null) {
                    @Override
                    public void onNext(BaseResponse<AddUserAppNumBean> response) {
                        if (response.getStatus() == 1 && response.getData() != null) {
                            Analytics.saveUserAppNum(response.getData());
                            ToastUtils.show(response.getMsg());
                            EventBus.getInstance().post(new UpdataUserInfoEvent());
                        } else if (response.getStatus() != 1) {
                            ToastUtils.show(response.getMsg());
                        }

                    }
                });

    }


    /**
     * Subclasses assign mPresenter here; it runs first in onViewCreated, before the presenter is
     * attached.
     */
    public abstract void inject();

    /**
     * Created on first use by showWheelProgressDialog and reused afterwards.
     */
    private ProgressDialog3 wheelProgressDialog;
    private ProgressWheelDialog vtTProgressDialog;
    /**
     * This and the next field are built once in onViewCreated; the two custom-message dialogs
     * below are rebuilt on each show call.
     */
    private QMUITipDialog loadindDialog;
    private QMUITipDialog loadindDialogOfNoCancelable;
    private QMUITipDialog loadindCustomMsgDialog;
    private QMUITipDialog loadindCustomMsgDialogOfNoCancelable;
    private Disposable disposable;


    /**
     * Created once and reused; its click listener is replaced on every
     * showStorageManagerPermissionDialog call.
     */
    private PermissionDialog permissionApplyHintDialog;
    /**
     * Time in ms that onResume compares with the current time; set by subclasses together with
     * isClickExperienceVip.
     */
    public long clickExperienceVipTime = 0;
    public boolean isClickExperienceVip = false;


    /**
     * Shows a hint dialog whose button opens the system all-files-access settings screen for this
     * app's package.
     */
    public void showStorageManagerPermissionDialog(View view) {
        if (permissionApplyHintDialog == null) {
            permissionApplyHintDialog = new PermissionDialog(this, PermissionHelper.getStorageManagerHint());
        }
        permissionApplyHintDialog.setOnDialogClickListener(() -> {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        });
        permissionApplyHintDialog.showDialog();
    }


    /**
     * Only acts on API 23+; setSystemUiVisibility replaces all flags, so true gives
     * light-status-bar plus fullscreen layout and false clears the light flag.
     */
    public void changStatusDark(boolean isDark) {
        if (!isDark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }


    /**
     * Does nothing when no request was made or it has already finished or been disposed.
     */
    private void disposeRequest() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    @Override
    public void onViewCreated() {
        // Must run before the null check so the presenter exists when it is attached.
        inject();
        if (mPresenter != null)
            mPresenter.attachView(this);
        initQMUITipDialog();
        initQMUITipDialogOfNoCancelable();
        // Cached for showSoftInput and hideSoftInput, which do nothing while it is null.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//输入法管理器
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: returning 15000 ms after clickExperienceVipTime gives 15000 > 12000, so the
        // server is notified and the preference reset to 0; returning after 8000 ms sends nothing.
        // The flag is cleared either way, so one return triggers at most one check.
        if (isClickExperienceVip) {
            // 体验会员返回后超过12秒才通知服务器
            if ((System.currentTimeMillis() - clickExperienceVipTime) > 12000L) {
                addUserAppNum();
                AppConfig2.putPreference("is_popup_hit_praise", 0);
            }
            isClickExperienceVip = false;
        }
    }

    @Override
    public void onDestroy() {
        // Detached before being cleared so the presenter drops its reference to this view.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        // Cancels an in-flight addUserAppNum so its callback does not run after the activity is
        // destroyed.
        disposeRequest();
        if (wheelProgressDialog != null) wheelProgressDialog.dismiss();
        if (vtTProgressDialog != null) vtTProgressDialog.dismiss();
        super.onDestroy();


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public FragmentActivity getViewContext() {
        return mActivity;
    }


    @Override
    public void showToast(String message) {
        // runOnUiThread lets presenters call these methods from background threads.
        runOnUiThread(() -> ToastUtils.show(message));
    }

    @Override
    public void showToast(final String message, final int length, final int img_IconRes) {
        runOnUiThread(() -> ToastUtils.showWithIcon(message, length, img_IconRes));
    }

    @Override
    public void showErrorMsg(final String errorMsg) {
        runOnUiThread(() -> ToastUtils.show(errorMsg));
    }

    @Override
    public void showWheelProgressDialog(int progress, String msg) {
        // Skipped while finishing so no dialog is shown on a window that is going away.
        if (isFinishing())
            return;
        // The first call creates a non-cancelable dialog and shows it; later calls reuse it,
        // showing it again only if dismissed, and always update message and percent.
        if (wheelProgressDialog == null) {
            wheelProgressDialog = new ProgressDialog3(this);
            wheelProgressDialog.setCancelable(false);
            wheelProgressDialog.setMessageText(msg).show();
            wheelProgressDialog.setProgressPercent(progress);
        } else {
            if (!wheelProgressDialog.isShowing())
                wheelProgressDialog.setMessageText(msg).show();
            else
                wheelProgressDialog.setMessageText(msg);
            wheelProgressDialog.setProgressPercent(progress);
        }

    }


    @Override
    public void closeWheelProgressDialog() {
        if (isFinishing())
            return;
        if (wheelProgressDialog != null) wheelProgressDialog.dismiss();
    }

    /**
     * Same create-or-reuse pattern as showWheelProgressDialog, but it shows current and total
     * strings in a dialog styled with AsyncTaskDialog.
     */
    @Override
    public void showVtWheelProgressDialog(int progress, String current, String total) {
        if (isFinishing())
            return;
        if (vtTProgressDialog == null) {
            vtTProgressDialog = new ProgressWheelDialog(this, R.style.AsyncTaskDialog);
            vtTProgressDialog.setCancelable(false);
            vtTProgressDialog.setMessages(current, total).show();
            vtTProgressDialog.setProgress(progress);
        } else {
            if (!vtTProgressDialog.isShowing())
                vtTProgressDialog.setMessages(current, total).show();
            else
                vtTProgressDialog.setMessages(current, total);
            vtTProgressDialog.setProgress(progress);
        }
    }

    @Override
    public void closeVtWheelProgressDialog() {
        if (isFinishing())
            return;
        if (vtTProgressDialog != null) vtTProgressDialog.dismiss();
    }


    /**
     * create() with no argument builds the cancelable variant; the next method passes false to
     * create to build the non-cancelable one.
     */
    private void initQMUITipDialog() {
        loadindDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载").create();
    }

    private void initQMUITipDialogOfNoCancelable() {
        loadindDialogOfNoCancelable = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载").create(false);
    }

    /**
     * Replaces the field with a fresh dialog carrying msg; the caller dismisses the old one first.
     */
    private void initQMUITipCustomMsgDialogOfNoCancelable(String msg) {
        loadindCustomMsgDialogOfNoCancelable = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create(false);
    }


    @Override
    public void showLoadingCustomMsgDialog(String msg) {
        // Each call builds a new dialog and replaces the field; any earlier one is dismissed first.
        if (loadindCustomMsgDialog != null) loadindCustomMsgDialog.dismiss();
        loadindCustomMsgDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create();
        loadindCustomMsgDialog.show();
    }

    @Override
    public void showLoadingCustomMsgDialogOfNoCancelable(String msg) {
        // Same dismiss-replace-show pattern as showLoadingCustomMsgDialog, but the dialog cannot
        // be cancelled.
        if (loadindCustomMsgDialogOfNoCancelable != null) loadindCustomMsgDialogOfNoCancelable.dismiss();
        initQMUITipCustomMsgDialogOfNoCancelable(msg);
        loadindCustomMsgDialogOfNoCancelable.show();
    }

    @Override
    public void showLoadingDialog() {
        if (isFinishing())
            return;
        // Null until onViewCreated has run, in which case nothing is shown.
        if (loadindDialog != null) {
            loadindDialog.show();
        }
    }


    @Override
    public void showLoadingDialogOfNoCancelable() {
        if (isFinishing())
            return;
        if (loadindDialogOfNoCancelable != null) {
            loadindDialogOfNoCancelable.show();
        }
    }

    @Override
    public void dismissLoadingCustomMsgDialogOfNoCancelable() {
        if (isFinishing())
            return;
        if (loadindCustomMsgDialogOfNoCancelable != null) {
            loadindCustomMsgDialogOfNoCancelable.dismiss();
        }
    }

    @Override
    public void dismissLoadingCustomDialog() {
        if (isFinishing())
            return;
        if (loadindCustomMsgDialog != null) {
            loadindCustomMsgDialog.dismiss();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (isFinishing())
            return;
        if (loadindDialog != null) {
            loadindDialog.dismiss();
        }
    }

    @Override
    public void dismissLoadingDialogOfNoCancelable() {
        if (isFinishing())
            return;
        if (loadindDialogOfNoCancelable != null) {
            loadindDialogOfNoCancelable.dismiss();
        }
    }


    /**
     * Empty default; subclasses override the BaseView callbacks they need.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showCollectSuccess() {

    }

    @Override
    public void showCancelCollectSuccess() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void reload() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void useNightMode(boolean isNight) {
        if (isNight) {
            // setDefaultNightMode applies to the whole app, and recreate() rebuilds this activity
            // so the new mode shows at once.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        recreate();
    }

    @Override
    public void showLoginView() {

    }

    @Override
    public void showLogoutView() {

    }

    /**
     * 跳转Activity
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * A null bundle is allowed; extras are added only when b is non-null.
     */
    public void startActivity(Class<?> cls, Bundle b) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (b != null)
            intent.putExtras(b);
        startActivity(intent);
    }


    /**
     * Shared by all four isFastRepeatClick variants, so a click accepted by one also starts the
     * window for the others.
     */
    private long mLastClickTime = 0;
    private InputMethodManager inputMethodManager;
    public static final int MIN_DELAY_TIME_W = 500;  // 两次点击间隔不能少于500ms
    public static final int MIN_DELAY_TIME_F = 1000;  // 两次点击间隔不能少于1000ms
    public static final int MIN_DELAY_TIME = 300;  // 两次点击间隔不能少于300ms


    /**
     * 防重复点击
     *
     * @return true表示重复点击 false表示不重复点击
     */
    public boolean isFastRepeatClick() {
        // Example: last accepted at 1000 ms and called at 1200 gives 200 < 300, so true and the
        // timestamp is kept; called at 1350 gives 350, so false and the timestamp becomes 1350.
        // Rejected clicks do not extend the window.
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - mLastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        mLastClickTime = currentTime;
        return false;
    }

    /**
     * 防重复点击
     *
     * @return true表示重复点击 false表示不重复点击
     */
    public boolean isFastRepeatClickW() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - mLastClickTime < MIN_DELAY_TIME_W) {
            return true;
        }
        mLastClickTime = currentTime;
        return false;
    }

    /**
     * 防重复点击
     *
     * @return true表示重复点击 false表示不重复点击
     */
    public boolean isFastRepeatClickF() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - mLastClickTime < MIN_DELAY_TIME_F) {
            return true;
        }
        mLastClickTime = currentTime;
        return false;
    }

    /**
     * 防重复点击
     *
     * @return true表示重复点击 false表示不重复点击
     */
    public boolean isFastRepeatClick(int delayTime) {
        // delayTime is in ms; with 0, every click is accepted as long as the clock does not go
        // backwards.
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - mLastClickTime < delayTime) {
            return true;
        }
        mLastClickTime = currentTime;
        return false;
    }

    /**
     * 关闭事件
     */
    public void header_back(View view) {
        // Closes this activity; taking a View lets it serve as a click handler.
        finish();
    }


    public long getClickExperienceVipTime() {
        return clickExperienceVipTime;
    }

    public void setClickExperienceVipTime(long clickExperienceVipTime) {
        this.clickExperienceVipTime = clickExperienceVipTime;
    }

    public boolean isClickExperienceVip() {
        return isClickExperienceVip;
    }

    public void setClickExperienceVip(boolean clickExperienceVip) {
        isClickExperienceVip = clickExperienceVip;
    }


    /**
     * Passes no flags and does nothing before onViewCreated has cached the manager.
     */
    public void showSoftInput(View view) {
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    public void hideSoftInput(View view) {
        //隐藏软件盘
        if (inputMethodManager != null) {
            // Uses the window token of the given view to hide the keyboard on that window.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
