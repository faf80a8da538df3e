/*
 * An appcompat AlertDialog subclass that shows a ProgressWheel and two message lines. The setters
 * always store their values, but they update the views only after onCreate has inflated them;
 * show() copies the stored values in. So setters can be called before or after show(). Progress is
 * given as a percent, clamped to 0 to 100, and stored as degrees from 0 to 360.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.ProgressWheel;

public class ProgressWheelDialog extends AlertDialog {
    public ProgressWheel progressWheel;
    public TextView messageView1;
    public TextView messageView2;
    public String message1;
    public String message2;
    public int progress;

    public ProgressWheelDialog(Context context) {
        super(context);
    }

    public ProgressWheelDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 设置消息
     */
    public ProgressWheelDialog setMessages(String msg1, String msg2) {
        this.message1 = msg1;
        this.message2 = msg2;
        if (messageView1 != null) {
            messageView1.setText(msg1);
        }
        if (messageView2 != null) {
            messageView2.setText(msg2);
        }
        return this;
    }

    /**
     * 获取展示的进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置当前的进度
     */
    public ProgressWheelDialog setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        // For example, 50 percent is stored as 180, and 33 percent as 118 after integer division.
        // getProgress returns these degrees, not the percent.
        this.progress = 360 * progress / 100;
        if (progressWheel != null) {
            progressWheel.setProgress(this.progress);
            // The label uses the clamped percent, so an input of 120 shows "100%".
            progressWheel.setText(progress + "%");
        }
        return this;
    }

    /**
     * 设置对话框的标题
     */
    public ProgressWheelDialog setDialogTitle(String title) {
        this.setTitle(title);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setView is called before super.onCreate so the custom view is in place when the dialog
        // installs its content.
        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_progress_vt, null);
        progressWheel = v.findViewById(R.id.progress);
        messageView1 = v.findViewById(R.id.tv_msg1);
        messageView2 = v.findViewById(R.id.tv_msg2);
        this.setView(v);
        progressWheel.setText("0%");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        progressWheel.setProgress(progress);
        // Converts degrees back to a percent. For example, 118 × 100 / 360 = 32.78, which rounds
        // to 33, so the label matches the percent that was set.
        progressWheel.setText(Math.round(progress * 100f / 360) + "%");
        messageView1.setText(message1);
        messageView2.setText(message2);
    }
}
