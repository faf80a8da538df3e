/*
 * An AlertDialog subclass showing a ring-shaped progress wheel with a percentage label and a
 * message line. Values can be set before the views exist: setMessageText and setProgressPercent
 * store them in fields, and show() copies the stored values onto the views created in onCreate.
 * Progress is kept internally as degrees out of 360, not as a percent.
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

/** 功能特性：
 *  支持设置和动态更新进度百分比
 *  可自定义对话框的标题和消息文本
 *  使用环形进度条直观显示进度
 */

public class ProgressDialog3 extends AlertDialog {
    public TextView messageView;
    public ProgressWheel progressWheel;
    public String message;
    public int progressDegrees;

    public ProgressDialog3(Context context) {
        super(context);
    }

    public ProgressDialog3(Context context, int themeResId) {
        super(context, themeResId);
    }

    public int getDegrees() {
        return progressDegrees;
    }

    @Override
    public void onCreate(Bundle bundle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null);
        this.progressWheel = view.findViewById(R.id.progress);
        this.messageView = view.findViewById(R.id.message);
        // setView has to come before super.onCreate, which installs the AlertDialog's content.
        this.setView(view);
        this.progressWheel.setText("0%");
        super.onCreate(bundle);
    }

    // 设置消息文本
    public ProgressDialog3 setMessageText(String text) {
        this.message = text;
        if (messageView != null) {
            this.messageView.setText(text);
        }
        return this;
    }

    // 设置进度百分比
    public ProgressDialog3 setProgressPercent(int percent) {
        // Clamps the input to 0..100, so -5 becomes 0 and 150 becomes 100.
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }
        // Integer math truncates: 50% gives 180 degrees, and 33% gives 11880/100 = 118.
        int degrees = (percent * 360) / 100;
        this.progressDegrees = degrees;
        if (this.progressWheel != null) {
            this.progressWheel.setProgress(degrees);
            this.progressWheel.setText(percent + "%");
        }
        return this;
    }

    //    设置标题
    public ProgressDialog3 setTitleText(String text) {
        setTitle(text);
        return this;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views exist only after this call.
        super.show();
        this.progressWheel.setProgress(this.progressDegrees);
        // Adding 359 before dividing rounds up, which turns the truncated degrees back into the
        // original percent. 118 degrees gives (11800+359)/360 = 33, and 1% (3 degrees) gives 1
        // rather than 0.
        this.progressWheel.setText((this.progressDegrees * 100 + 359) / 360 + "%");
        this.messageView.setText(this.message);
    }
}
