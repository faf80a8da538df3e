/*
 * Offers support contact options in an AlertDialog, with two contact rows and a close button. Each
 * row tap dismisses the dialog and records an analytics event. It then checks by package name
 * whether the matching app is installed and shows a toast if it is missing. Only the first row
 * goes further and opens a chat link when an app is found. The cancelable field controls whether a
 * touch outside closes the dialog, and it is applied both when changed and on each show.
 */
package app.dialog2;

import app.util.AppInfoUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.umeng.analytics.MobclickAgent;

/**
 * 客服联系 Dialog
 */
public class ServiceContactDialog {
    public Context context;
    public BaseActivity activity;
    public AlertDialog dialog;
    public TextView leftBtn;
    public boolean cancelable = true;

    public ServiceContactDialog(Context context) {
        this.context = context;
        // The cast requires a BaseActivity, which is used for starting activities, showing toasts
        // and logging events.
        activity = (BaseActivity) context;
        initView();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * 初始化View
     */
    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service, null);
        leftBtn = view.findViewById(R.id.tv_dialog_left_btn);
        LinearLayout qqlayout = view.findViewById(R.id.ll_container_service_qq);
        LinearLayout wechatlayout = view.findViewById(R.id.ll_container_service_wechat);


        qqlayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismissDialog();
                MobclickAgent.onEvent(activity, "my_menu_service_qq");
                boolean isInstallQQ = AppInfoUtils.isAppInstalled(activity, "com.tencent.mobileqq");
                // Either of the two checked packages is enough; the URI's custom scheme needs one
                // of them installed to handle the intent.
                if (isInstallQQ || AppInfoUtils.isAppInstalled(activity, "com.tencent.tim")) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                } else {
                    activity.showToast("请先安装QQ或TIM");
                }
            }
        });

        wechatlayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismissDialog();
                MobclickAgent.onEvent(activity, "my_menu_service_wx");
                boolean isInstallWechat = AppInfoUtils.isAppInstalled(activity, "com.tencent.mm");
                // When the app is installed, this row only dismisses the dialog and logs the
                // event; nothing else is launched.
                if (!isInstallWechat) {
                    activity.showToast("请先安装微信");
                }
            }
        });

        leftBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismissDialog();
            }
        });

        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The dialog already exists after construction, so the change takes effect immediately; show
     * applies the stored value again. It affects only outside touches, not the back key.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public void show() {
        dialog.show();
        // 设置弹框宽度
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.widthPixels * 0.8);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.getWindow().setAttributes(p);  //设置生效
    }
}
