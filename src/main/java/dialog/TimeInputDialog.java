/*
 * Shows an AlertDialog with four edit fields, a title and a maximum-time label. The dialog neither
 * parses nor limits what is typed; callers read the fields through the getters and check them
 * themselves. Both buttons only forward to the listener and never close the dialog, so the
 * listener decides when to call dismissDialog. setMaxTime has to be called for the limit to be
 * shown and for the hour field to be switched.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

import java.util.Locale;

/**
 * Entry of a time (hours, minutes, seconds, milliseconds) within the audio's length, with a cancel
 * and a confirm button.
 */
public class TimeInputDialog {

    public interface ButtonClickListener {
        void leftBtn();

        void rightBtn();
    }

    private final AlertDialog dialog;
    private final TextView titleView;
    private final TextView maxView;
    private final EditText hourEdit;
    private final EditText minuteEdit;
    private final EditText secondEdit;
    private final EditText millisecondEdit;
    /**
     * Null until set; button clicks before then do nothing.
     */
    private ButtonClickListener listener;

    public TimeInputDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_input, null);
        titleView = view.findViewById(R.id.tv_title);
        maxView = view.findViewById(R.id.tv_max_time);
        hourEdit = view.findViewById(R.id.et_hour);
        minuteEdit = view.findViewById(R.id.et_minute);
        secondEdit = view.findViewById(R.id.et_second);
        millisecondEdit = view.findViewById(R.id.et_millisecond);
        view.findViewById(R.id.tv_left).setOnClickListener(v -> {
            if (listener != null) {
                listener.leftBtn();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(v -> {
            if (listener != null) {
                listener.rightBtn();
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
    }

    public EditText getHourEdit() {
        return hourEdit;
    }

    public EditText getMinuteEdit() {
        return minuteEdit;
    }

    public EditText getSecondEdit() {
        return secondEdit;
    }

    public EditText getMillisecondEdit() {
        return millisecondEdit;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /** The longest time allowed, {hours, minutes, seconds, milliseconds}; hours are locked at 0 below an hour. */
    public void setMaxTime(int[] max) {
        // A null or too short array leaves the label and the hour field as they were.
        if (max == null || max.length < 4) {
            return;
        }
        // Each part is zero-padded, so {0, 5, 7, 30} shows 最长 00:05:07.030; the fixed locale keeps
        // this format the same on every device.
        maxView.setText(String.format(Locale.CHINA, "最长 %02d:%02d:%02d.%03d", max[0], max[1], max[2], max[3]));
        // Decided anew on each call, so a later limit of one hour or more turns the hour field
        // back on.
        hourEdit.setEnabled(max[0] > 0);
    }

    public void setOnDialogClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
