package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.cytatec.videototext.record.asr.R;

/**
 * Free VIP experience offer (ExperienceVipController, after the user declined a VIP prompt): review
 * the app in the market and come back to receive it (granted by the server).
 * The buttons only tell the listener; it closes the dialog.
 */
public class ExperienceDialog {
    public Context context;
    public AlertDialog dialog;
    public TextView contentView;
    public ExperienceDialogListener listener;

    public ExperienceDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_experience, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("免费体验会员");
        contentView = view.findViewById(R.id.tv_dialog_content);
        contentView.setText("去应用市场给我们好评，返回后即可免费体验会员");
        TextView confirm = view.findViewById(R.id.tv_dialog_confirm);
        confirm.setText("去领取");
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        TextView cancel = view.findViewById(R.id.tv_dialog_cancel);
        cancel.setText("不需要");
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

    public void setOnDialogClickListener(ExperienceDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface ExperienceDialogListener {
        void onConfirm();

        void onCancel();
    }
}
