/*
 * Settings screen that shows version, record and service rows according to login state and stored
 * preferences, and routes each row tap to another screen, a preference toggle or a presenter call.
 * The crash-log row starts a chain: the log directory is checked, the presenter lists its files
 * and hands them back through showLocalFiles, and the newest file whose name starts with CRS_ is
 * processed. Temporary storage credentials are then fetched and the file is uploaded on an io
 * thread. The upload stream emits Double progress values and finally the String object key, which
 * onUploadResult turns into dialog updates and clearing of the log directory. invoiceFn is filled
 * in initEventAndData and read when the invoice row is tapped; uploadDisposables is shared by the
 * credential and upload streams and is cleared in onDestroy.
 */
package com.cytatec.videototext.record.asr.ui.my.activity;

import app.util.AppInfoUtils;
import app.util.FileNameUtils;
import app.util.LogFileUtils;
import app.util.RxSchedulers;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.ToastUtils2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.InvoiceFnBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my.permissionset.PermissionSettingActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.contract.MainContract;
import app.dialog2.ConfirmDialog;
import app.config.AppConfig2;
import app.presenter.AppSetPresenter;
import session.UserSession;
import core.AppContext;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The presenter is created in inject and reports back through the MainView callbacks overridden
 * here: showSoftUpdate, showLocalFiles and hideLoading.
 */
public class AppSetActivity extends BaseActivity<AppSetPresenter> implements MainContract.MainView {
    @BindView(R.id.tv_invoice_title)
    public TextView tvInvoiceTitle;
    @BindView(R.id.tv_navigation_bar_center)
    public TextView tvNavigationBarCenter;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.tv_icp)
    public TextView tv_icp;
    @BindView(R.id.ll_my_menu_aboutme)
    public LinearLayout llMyMenuAboutme;
    @BindView(R.id.ll_my_menu_agreement)
    public LinearLayout llMyMenuAgreement;
    @BindView(R.id.ll_my_menu_updata)
    public LinearLayout llMyMenuUpdata;
    @BindView(R.id.tv_item_appeal)
    public TextView tvItemAppeal;
    @BindView(R.id.ll_item_personal)
    public LinearLayout llItemPersinal;
    @BindView(R.id.ll_item_crach_log)
    public LinearLayout llItemCrachLog;
    @BindView(R.id.btn_logout)
    public Button btnLogout;
    @BindView(R.id.iv_setcut_switch)
    public ImageView ivSetcutSwitch;
    @BindView(R.id.ll_item_unsubscribe)
    public LinearLayout llItemUnsubscribe;
    @BindView(R.id.ll_item_appeal)
    public LinearLayout llItemAppeal;
    @BindView(R.id.line_personal)
    public View linePersonal;
    @BindView(R.id.tv_item_refound)
    public TextView tvItemRefound;
    @BindView(R.id.ll_item_refound)
    public LinearLayout llItemRefound;
    @BindView(R.id.ll_my_menu_invoice)
    public LinearLayout llMyMenuInvoice;
    @BindView(R.id.line_refound)
    public View lineRefound;
    @BindView(R.id.line_appeal)
    public View lineAppeal;

    /**
     * Built lazily on the first logout tap and reused afterwards, so the listener is attached only
     * once.
     */
    public ConfirmDialog logoutDialog;
    public String content;
    /**
     * Holds both the credential request and the upload stream, so clearing it in onDestroy stops
     * results from reaching this screen after it is destroyed.
     */
    private final CompositeDisposable uploadDisposables = new CompositeDisposable();
    // 第三方授权监听器
    public UMAuthListener authListener = new UMAuthListener() {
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

    /**
     * Stays null when the stored JSON is empty or fails to parse; the invoice tap treats null the
     * same as a missing URL.
     */
    public InvoiceFnBean invoiceFn;

    @Override
    public int getLayoutId() {
        return R.layout.acty_app_set;
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBar(this, getWindow());
        tvNavigationBarCenter.setText("软件设置");

        // A stored value of 1 shows the "on" switch icon and any other value shows "off"; the
        // click handler flips the same preference, so the icon and the value must be changed
        // together.
        int edit = (int) AppConfig2.getPreference("audit_edit_type", 0);
        if (edit == 1) {
            ivSetcutSwitch.setImageResource(R.mipmap.switch_s);
        } else {
            ivSetcutSwitch.setImageResource(R.mipmap.switch_n);
        }
        // Logout and account cancellation are offered only to a logged-in user.
        if (UserSession.isLogin()) {
            btnLogout.setVisibility(View.VISIBLE);
            llItemUnsubscribe.setVisibility(View.VISIBLE);
        } else {
            btnLogout.setVisibility(View.GONE);
            llItemUnsubscribe.setVisibility(View.GONE);
        }
    }

    @Override
    public void inject() {
        mPresenter = new AppSetPresenter();
    }

    @Override
    public void initEventAndData() {
        tvVersion.setText("版本号 v" + AppInfoUtils.getVersionName());
        MobclickAgent.onEvent(AppSetActivity.this, "acty_app_set");
        String icpRecord = (String) AppConfig2.getPreference("icp_record", "");
        tv_icp.setText(icpRecord);

        try {
            Gson _gson = new Gson();
            String invoice = (String) AppConfig2.getPreference("invoice_fn", "");
            // Gson returns null for an empty string, which the null check below covers; malformed
            // JSON throws, the catch swallows it, and the invoice row keeps its layout default
            // visibility.
            invoiceFn = _gson.fromJson(invoice, new TypeToken<InvoiceFnBean>() {
            }.getType());
            if (invoiceFn != null) {
                // Only the exact value "on" shows the invoice row; the title is replaced only when
                // non-empty, otherwise the layout text stays.
                if (!TextUtils.isEmpty(invoiceFn.getOnoff()) && invoiceFn.getOnoff().equals("on")) {
                    llMyMenuInvoice.setVisibility(View.VISIBLE);
                } else {
                    llMyMenuInvoice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(invoiceFn.getTitle())) {
                    tvInvoiceTitle.setText(invoiceFn.getTitle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvItemAppeal.setText(UserSession.getAppealTitle());
        tvItemRefound.setText(UserSession.getRefundTitle());
        // The global hide flag wins over the individual refund and appeal flags, and each divider
        // line follows the visibility of its own row.
        if (UserSession.isHideServiceItems()) {
            llItemRefound.setVisibility(View.GONE);
            llItemAppeal.setVisibility(View.GONE);
            lineAppeal.setVisibility(View.GONE);
            lineRefound.setVisibility(View.GONE);
        } else {
            llItemRefound.setVisibility(UserSession.isShowRefund() ? View.VISIBLE : View.GONE);
            llItemAppeal.setVisibility(UserSession.isShowAppeal() ? View.VISIBLE : View.GONE);
            lineAppeal.setVisibility(UserSession.isShowAppeal() ? View.VISIBLE : View.GONE);
            lineRefound.setVisibility(UserSession.isShowRefund() ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.iv_navigation_bar_left, R.id.btn_logout, R.id.ll_item_permission_set, R.id.ll_my_menu_aboutme, R.id.ll_my_menu_agreement, R.id.ll_my_menu_invoice, R.id.ll_my_menu_updata, R.id.iv_setcut_switch, R.id.ll_item_crach_log, R.id.ll_item_appeal, R.id.ll_item_unsubscribe, R.id.ll_item_refound, R.id.tv_icp, R.id.ll_item_personal})
    public void onViewClicked(View view) {
        // Drops rapid repeated taps so that a double tap does not open two screens or start two
        // uploads.
        if (isFastRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                finish();
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.ll_item_permission_set:
                startActivity(PermissionSettingActivity.class);
                break;
            case R.id.ll_item_crach_log:
                // Not logged in means no log handling at all, only a jump to the login screen.
                if (!UserSession.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // The loading dialog is closed either by the two empty checks below or later by
                // showLocalFiles and the credential callbacks.
                showLoadingDialog();
                // 查询错误日志
                boolean isNoCrash = LogFileUtils.isDirEmpty(logDir);
                if (isNoCrash) {
                    dismissLoadingDialog();
                    showToast("暂无错误日志");
                } else {
                    // A null file listing is treated the same as an empty directory.
                    if (LogFileUtils.listFiles(logDir) != null) {
                        // Results come back asynchronously through showLocalFiles.
                        mPresenter.getLocalFileList(this, true, Arrays.asList(logDir));
                    } else {
                        dismissLoadingDialog();
                        showToast("暂无错误日志");
                    }
                }
                break;
            case R.id.ll_my_menu_aboutme:
                // 跳转到 ‘关于’ 界面
                ToastUtils2.openAboutUs(AppSetActivity.this);
                break;
            case R.id.ll_my_menu_agreement:
                // 跳转到 隐私协议界面
                MobclickAgent.onEvent(AppSetActivity.this, "my_menu_privacy_policy");
                ToastUtils2.openPrivacyPolicy(AppSetActivity.this);
                break;
            case R.id.ll_my_menu_updata:
                // 检查更新
                MobclickAgent.onEvent(AppSetActivity.this, "my_menu_updata");
                // The answer is delivered through showSoftUpdate.
                mPresenter.softUpdate();
                break;
            case R.id.iv_setcut_switch:
                // Flips 1 to 0 and anything else to 1; for example, a stored 0 writes 1 and shows
                // the "on" icon.
                int edit = (int) AppConfig2.getPreference("audit_edit_type", 0);
                if (edit == 1) {
                    AppConfig2.putPreference("audit_edit_type", 0);
                    ivSetcutSwitch.setImageResource(R.mipmap.switch_n);
                } else {
                    AppConfig2.putPreference("audit_edit_type", 1);
                    ivSetcutSwitch.setImageResource(R.mipmap.switch_s);
                }
                break;
            case R.id.ll_item_appeal:
                /**
                 * 申诉
                 */
                startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(ToastUtils2.getAppealUrl(), UserSession.getAppealTitle()));

                break;
            case R.id.ll_my_menu_invoice:
                if (UserSession.isLogin()) {
                    // An invoice needs a logged-in user and a configured URL; a missing bean, an
                    // empty URL, or an empty result from getInvoiceUrl all end in the same
                    // contact-service toast.
                    if (invoiceFn == null || TextUtils.isEmpty(invoiceFn.getUrl())) {
                        ToastUtils.show("联系客服获取发票");
                        return;
                    }
                    String invoiceUrl = ToastUtils2.getInvoiceUrl(invoiceFn);
                    if (!TextUtils.isEmpty(invoiceUrl)) {
                        startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(invoiceUrl, invoiceFn.getTitle()));
                    } else {
                        ToastUtils.show("联系客服获取发票");
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_item_unsubscribe:
                /**
                 * 注销
                 */
                startActivity(UnsubscribeUserActivity.class);
                break;
            case R.id.ll_item_refound:

                /**
                 * 退款
                 */
                startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(ToastUtils2.getRefundUrl(), UserSession.getRefundTitle()));

                break;
            case R.id.tv_icp:
                // With no stored record URL, tapping the record text does nothing.
                String record_url = (String) AppConfig2.getPreference("icp_record_url", "");
                if (!TextUtils.isEmpty(record_url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_title", "备案信息");
                    bundle.putString("key_link", record_url);
                    startActivity(CommonWebviewActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 显示退出登录dialog
     */
    public final void showLogoutDialog() {
        // The right button dismisses the dialog, revokes the WeChat and QQ authorizations, and
        // then asks the presenter to log out; the left button only dismisses it.
        if (logoutDialog == null) {
            logoutDialog = new ConfirmDialog(mActivity, "确认退出登录吗？", "取消", "确认");
            logoutDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void leftBtn() {
                    logoutDialog.dismiss();
                }

                @Override
                public void rightBtn() {
                    logoutDialog.dismiss();
                    UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, authListener);
                    UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.QQ, authListener);
                    mPresenter.logout();
                }
            });
        }
        logoutDialog.show();
    }

    /**
     * 显示软件更新确认dialog
     */
    public final void showUpdateDialog(Context context, SoftUpdateBean softUpdateBean) {
        // The dialog cannot be cancelled, so the user must press a button. For status 4, both
        // buttons finish the screen, so the user cannot close the dialog and stay here.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonAlertDialog);
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.dialog_title_appupdate));
        builder.setMessage(softUpdateBean.getRemark());
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_btn_comfirm), (dialog, which) -> {
            dialog.dismiss();

            ToastUtils2.startUpdate(AppSetActivity.this);

            if (softUpdateBean.getStatus() == 4) {
                finish();
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.dialog_btn_cansel), (dialog, which) -> {
            dialog.dismiss();
            if (softUpdateBean.getStatus() == 4) {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void showSoftUpdate(SoftUpdateBean softUpdateBean) {
        // Statuses 2, 3 and 4 are stored and open the update dialog. Any other status stores -1
        // and shows the up-to-date toast; for example, status 1 stores -1.
        if (softUpdateBean.getStatus() == 2 || softUpdateBean.getStatus() == 3 || softUpdateBean.getStatus() == 4) {
            AppConfig2.putPreference("update_status", softUpdateBean.getStatus());
            showUpdateDialog(this, softUpdateBean);
        } else {
            AppConfig2.putPreference("update_status", -1);
            //软件已经是最新版本，Toast提示用户
            showToast("您当前是最新版本");
        }
    }

    /**
     * Resolved once, when the activity instance is created, from the application context's
     * external "logs" directory; the same path is checked, listed and cleared.
     */
    public String logDir = AppContext.getContext().getExternalFilesDir("logs").getAbsolutePath();

    @Override
    public void showLocalFiles(List<LocalTextFileBean> localTextFileBeanList) {
        dismissLoadingDialog();
        // Keeps only files whose names start with CRS_. Removing an entry shifts the later entries
        // left, so i is decremented to re-examine the same index: for the list [a, CRS_b], i=0
        // removes a, i becomes -1 and then 0, and CRS_b is checked. The list passed in is modified
        // in place.
        if (localTextFileBeanList != null && localTextFileBeanList.size() > 0) {
            for (int i = 0; i < localTextFileBeanList.size(); i++) {
                if (!localTextFileBeanList.get(i).getName().startsWith("CRS_")) {
                    localTextFileBeanList.remove(i);
                    i--;
                }
            }
            if (localTextFileBeanList.size() > 0) {
                // Sorts newest first by edit time, so index 0 is the latest log; for example,
                // times 5 and 9 sort to 9, 5. That single file is processed and then uploaded.
                Collections.sort(localTextFileBeanList, (o1, o2) -> o1.getEdit_time() > o2.getEdit_time() ? -1 : (o1.getEdit_time() == o2.getEdit_time() ? 0 : 1));
                LogFileUtils.processLogFile(AppSetActivity.this, localTextFileBeanList.get(0).getPath());
                fetchStsAccountAndUpload(localTextFileBeanList.get(0).getPath());
            } else {
                showToast("本地没有错误日志");
            }
        } else {
            showToast("本地没有错误日志");
        }
    }

    public void fetchStsAccountAndUpload(String path) {
        // Requests upload credentials with the argument "3", runs the request on io, and delivers
        // on the main thread through handleResult. The loading dialog closes on both success and
        // error, and only success continues to uploadFile.
        uploadDisposables.add(
                DataManager.getInstance().getStsAccount("3")
                        .compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new ApiObserver<GetStsAccountBean>(null) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onNext(GetStsAccountBean getStsAccountBean) {
                                dismissLoadingDialog();
                                uploadFile(getStsAccountBean, path);
                            }
                        }));
    }

    public void uploadFile(GetStsAccountBean getStsAccountBean, String path) {

        // The progress dialog starts at 0 and is updated by onUploadResult for each Double
        // emitted.
        showWheelProgressDialog(0, "正在上传");

        // A new Observable runs uploadLogFile on an io thread per upload; its emissions reach the
        // main thread, where Doubles are progress and a String is the finished object key, and any
        // thrown exception goes to onUploadError.
        uploadDisposables.add(Observable.create((ObservableEmitter<Object> emitter) -> uploadLogFile(path, getStsAccountBean, emitter))
                .compose(RxSchedulers.ioToMain()).subscribe(o -> onUploadResult(path, o), e -> onUploadError(e)));
    }

    /**
     * Clamps bad sizes before dividing: a negative current becomes 0 and a total below 1 becomes
     * 100. For example, current 50 with total 0 gives 50 / 100 = 0.5; current 300 of 1200 gives
     * 0.25.
     */
    public static void onUploadProgress(ObservableEmitter<Object> emitter, PutObjectRequest request, long currentSize, long totalSize) {
        if (currentSize < 0) {
            currentSize = 0;
        }
        if (totalSize < 1) {
            totalSize = 100;
        }
        double percent = (double) currentSize / totalSize;
        emitter.onNext(percent);
    }

    public static void uploadLogFile(String path, GetStsAccountBean getStsAccountBean, ObservableEmitter<Object> emitter) throws Exception {
        String extension = FileNameUtils.getExtension(path);
        // The object key is the account's directory, a generated name, a dot and the local file's
        // extension; for example, directory "d/", name "n" and extension "txt" give "d/n.txt".
        String objKey = getStsAccountBean.getFile_dir() + ToastUtils2.generateFileName() + "." + extension;
        OSSClient ossClient = new OSSClient(AppContext.getContext(), getStsAccountBean.getEndpoint(), Oss.getOSSCredentialProvider(getStsAccountBean.getAccesskey(), getStsAccountBean.getAccesskeysecret(), getStsAccountBean.getSecuritytoken()), Oss.getClientConfiguration());
        PutObjectRequest request = new PutObjectRequest(getStsAccountBean.getBucketname(), objKey, path);
        request.setProgressCallback((request1, currentSize, totalSize) -> onUploadProgress(emitter, request1, currentSize, totalSize));
        // putObject blocks the io thread until the upload ends, and progress callbacks fire
        // meanwhile; an exception here skips the two emissions below and reaches onUploadError.
        ossClient.putObject(request);
        // The key is emitted only after a successful upload, followed by completion.
        emitter.onNext(objKey);
        emitter.onComplete();
    }

    private void onUploadResult(String path, Object o) throws Exception {
        // A String means the upload finished: the progress dialog closes, a success toast is
        // shown, and the whole log directory is emptied so the same logs are not found again.
        if (o instanceof String) {
            closeWheelProgressDialog();
            //上传完毕
            showToast("上传成功");
            String key = path + "==" + o;

            LogFileUtils.clearDir(logDir);
        } else if (o instanceof Double) {
            // The fraction is scaled to a whole percent by truncation; for example, 0.734 shows
            // 73.
            double percent = (double) o;
            showWheelProgressDialog((int) (percent * 100), "正在上传至转文字引擎...");
        } else {
            showToast("上传失败，联系客服获取日志方法");
        }
    }

    /**
     * Also closes the progress dialog so that a failed upload does not leave it on screen.
     */
    private void onUploadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        closeWheelProgressDialog();
        showToast("上传失败，联系客服获取日志方法");
    }

    @Override
    public void onDestroy() {
        // Disposes the pending credential and upload streams before the base class tears down the
        // activity.
        uploadDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        finish();
    }
}
