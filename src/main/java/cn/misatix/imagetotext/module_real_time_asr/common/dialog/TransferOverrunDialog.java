package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

/**
 * Transcription order: the remaining transcription time is not enough; buy (onGoTo) or try the
 * first part (onGoTo2). Title, message and button texts come from setui.
 */
public class TransferOverrunDialog {

    public interface SubmitListener {
        void onGoTo();

        void onGoTo2();
    }

    private final Context context;
    private final AlertDialog dialog;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;
    private final EditText nameEdit;
    private final CheckBox noHintBox;
    private SubmitListener listener;

    public TransferOverrunDialog(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_transfer_overrun, null);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        leftButton = view.findViewById(R.id.tv_left);
        rightButton = view.findViewById(R.id.tv_right);
        nameEdit = view.findViewById(R.id.et_name);
        noHintBox = view.findViewById(R.id.cb_no_hint);
        contentView.setText("");
        contentView.setVisibility(TextUtils.isEmpty(contentView.getText()) ? View.GONE : View.VISIBLE);
        leftButton.setText("");
        leftButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoTo2();
            }
        });
        rightButton.setText("");
        rightButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoTo();
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    /** Title, message (may carry spans), buy button text, trial button text. */
    public void setui(String title, CharSequence content, String goText, String go2Text) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        rightButton.setText(goText);
        leftButton.setText(go2Text);
        leftButton.setVisibility(TextUtils.isEmpty(go2Text) ? View.GONE : View.VISIBLE);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
