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
 * Real-time transcription: this session reached its maximum length; save it, or go on recording
 * audio only.
 */
public class LiveVipSingleMaxTimeDialog {

    public interface SubmitListener {
        void onSave();

        void onOnlyRecord();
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

    public LiveVipSingleMaxTimeDialog(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_vip_single_max_time, null);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        leftButton = view.findViewById(R.id.tv_left);
        rightButton = view.findViewById(R.id.tv_right);
        nameEdit = view.findViewById(R.id.et_name);
        noHintBox = view.findViewById(R.id.cb_no_hint);
        contentView.setText("本次实时转写已达最大时长");
        contentView.setVisibility(TextUtils.isEmpty(contentView.getText()) ? View.GONE : View.VISIBLE);
        leftButton.setText("仅录音");
        leftButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onOnlyRecord();
            }
        });
        rightButton.setText("保存");
        rightButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSave();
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
