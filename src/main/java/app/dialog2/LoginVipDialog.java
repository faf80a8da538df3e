package app.dialog2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.cytatec.videototext.record.asr.R;

/**
 * Offer of the purchase page to a user leaving it: log in and review the app to receive a VIP
 * experience (granted by the server).
 * The buttons only tell the listener; it closes the dialog.
 */
public class LoginVipDialog {
    public Activity context;
    public AlertDialog dialog;
    public TextView contentView;
    public LoginVipListener listener;

    public LoginVipDialog(Activity context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_vip, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("登录领会员");
        contentView = view.findViewById(R.id.tv_dialog_content);
        contentView.setText("登录后去应用市场好评，即可领取会员体验");
        TextView confirm = view.findViewById(R.id.tv_dialog_confirm);
        confirm.setText("立即领取");
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        TextView cancel = view.findViewById(R.id.tv_dialog_cancel);
        cancel.setText("放弃");
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setOnDialogClickListener(LoginVipListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface LoginVipListener {
        void onConfirm();

        void onCancel();
    }
}
