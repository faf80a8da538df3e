/*
 * Provides a centered AlertDialog with a title, a message and one confirm button, configured
 * through chained setters. The setters only store text and the callback in fields. onCreate copies
 * them into the views, and it runs on the first show, so all setters must be called before
 * showing. Tapping the button dismisses the dialog and then calls the callback.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

/**
 * 通用对话框
 */
public class ConfirmDialog3 extends AlertDialog {
    public TextView titleView;
    public TextView contentView;
    public TextView rightBtnView;
    public String title;
    public String content;
    public String rightText;
    public ConfirmCallback callback;

    public ConfirmDialog3(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow()
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A touch outside closes the dialog without calling the callback; only the button triggers
        // onConfirm.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        rightBtnView = findViewById(R.id.tv_dialog_right_btn);
        // Fields still null at this point leave the views with empty text, because later setter
        // calls do not reach the views.
        titleView.setText(title);
        contentView.setText(content);
        rightBtnView.setText(rightText);
        rightBtnView.setOnClickListener(this::onRightClick);
    }

    /**
     * The callback must be set before the button is tapped, because it is called without a null
     * check after the dialog is dismissed.
     */
    private void onRightClick(View v) {
        dismiss();
        callback.onConfirm();
    }

    public ConfirmDialog3 setTitleText(String text) {
        title = text;
        return this;
    }

    public ConfirmDialog3 setContent(String text) {
        content = text;
        return this;
    }

    public ConfirmDialog3 setRightText(String right) {
        rightText = right;
        return this;
    }

    public ConfirmDialog3 setCallback(ConfirmCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
