/*
 * Offers a fixed service phone number that the user can copy to the clipboard or open in the
 * dialer, plus a button that just closes the dialog. The constructor keeps the context both as
 * given and cast to BaseActivity, which the copy and dial handlers use. initView() then inflates
 * the layout, wires the copy icon and both buttons, and creates the dialog with a transparent
 * background. show() sizes the window to 80% of the screen width.
 */
package app.dialog2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;
import app.util.ToastUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

public class ServiceCallDialog {
    public Context context;
    public BaseActivity activity;
    public AlertDialog dialog;
    public TextView leftButton, rightButton;
    /**
     * Defaults to true and is applied again on every show().
     */
    public boolean canceledOnTouchOutside = true;

    public ServiceCallDialog(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context is a BaseActivity, so this dialog
        // can only be built from one.
        this.activity = (BaseActivity) context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service_call, null);
        leftButton = view.findViewById(R.id.tv_dialog_left_btn);
        rightButton = view.findViewById(R.id.tv_dialog_right_btn);
        ImageView copyView = view.findViewById(R.id.iv_copy);

        copyView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("", "12345678900");
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.show("复制成功");
            }
        });
        leftButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Closes the dialog and does nothing else.
                ServiceCallDialog.this.dismiss();
            }
        });
        rightButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Dismissed before the dialer starts, so the dialog is gone when the user returns.
                ServiceCallDialog.this.dismiss();
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:12345678900"));
                activity.startActivity(intent);
            }
        });

        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setCanceledOnTouchOutside(boolean cancelTouchOutside) {
        this.canceledOnTouchOutside = cancelTouchOutside;
        if (dialog != null)
            dialog.setCanceledOnTouchOutside(cancelTouchOutside);
    }

    public void show() {
        dialog.show();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a screen 720 pixels wide gives 576.
        lp.width = (int) (width * 0.8); // width的 80%
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
