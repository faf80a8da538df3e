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
 * The hint dialog of the recording screens: its layout's title, text (hidden when empty), left and
 * right buttons, name field and "do not ask again" box; the subclass gives the texts and clicks.
 */
public class HitDialog {

    private final AlertDialog dialog;
    protected final TextView titleView;
    protected final TextView contentView;
    protected final TextView leftButton;
    protected final TextView rightButton;
    protected final EditText nameEdit;
    protected final CheckBox noHintBox;

    protected HitDialog(Context context, int layoutId, CharSequence content) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        leftButton = view.findViewById(R.id.tv_left);
        rightButton = view.findViewById(R.id.tv_right);
        nameEdit = view.findViewById(R.id.et_name);
        noHintBox = view.findViewById(R.id.cb_no_hint);
        setShown(contentView, content);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /** Sets the text of the line and hides it when the text is empty. */
    protected static void setShown(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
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
