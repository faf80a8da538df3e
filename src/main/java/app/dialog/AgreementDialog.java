/*
 * Builds an agreement prompt from an inflated layout, where three links call ToastUtils2 openers
 * with the host activity, a dismiss button closes it, and a confirm button reports to an
 * AgreementListener. The constructor creates the dialog, so callers only set the listener,
 * optionally call setZfbVisible, then call show().
 */
package app.dialog;

import app.util.ToastUtils2;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

public class AgreementDialog {

    public Activity activity;
    public AlertDialog dialog;

    public TextView zfbText;



    public AgreementDialog(Activity activity) {
        this.activity = activity;
        initViews();
    }

    public final void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_xieyi, null);
        builder.setView(view);

        // 初始化控件
        zfbText = view.findViewById(R.id.tv_zfb);
        // zfbText is kept as a field, unlike the other links, so setZfbVisible can hide it later.
        zfbText.setOnClickListener(v -> {
            ToastUtils2.openZfbAgreement(activity);
        });

        // 查看协议
        view.findViewById(R.id.tv_vip).setOnClickListener(v -> {
            ToastUtils2.openVipAgreement(activity);
        });

        view.findViewById(R.id.tv_user).setOnClickListener(v -> {
            ToastUtils2.openUserAgreement(activity);
        });

        view.findViewById(R.id.tv_dis).setOnClickListener(v -> {
            dismiss();
        });

        // Confirm does not dismiss the dialog; the listener must call dismiss() itself if it wants
        // the prompt closed.
        view.findViewById(R.id.tv_tj).setOnClickListener(v -> {
            // 设置点击事件
            if (listener != null) {
                listener.onConfirm();
            }
        });

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 设置监听事件
     */

    public interface AgreementListener {
        // 点击确认
        void onConfirm();
    }

    public AgreementListener listener;

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    public AgreementListener getListener() {
        return listener;
    }

    public void show() {
        // 显示弹窗
        dialog.show();

        // 设置弹窗尺寸
        DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is 75% of the screen width truncated to int, so a 1080 px wide screen gives
        // 810 px; the height keeps its existing value.
        p.width = (int) (d.widthPixels * 0.75); // 宽度设置为屏幕的0.75
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);

        // 设置窗口背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Only the exact string "11" shows the link; any other value hides it with GONE, and a null
     * flag throws because equals is called on it.
     */
    public void setZfbVisible(String safeFlag){
        if (safeFlag.equals("11")){
            zfbText.setVisibility(View.VISIBLE);
        }else {
            zfbText.setVisibility(View.GONE);
        }
    }
}
