/*
 * Builds a two-button confirm dialog from one inflated layout and exposes the AlertDialog and its
 * views as public fields. The constructor stores the texts and calls initView, which binds them
 * and routes each click to whichever listener is set at click time. setStyle and its aliases
 * recolour the buttons, the cancel setters update both the dialog and the cancelable field, and
 * show() reapplies that field and widens the window.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

/**
 * Message dialog with a left and a right button, wrapping an AlertDialog. Button clicks go only
 * to the listener and do not close the dialog. A null or empty button text keeps the layout's
 * label.
 */
public class ConfirmDialog {
    public Context context;
    public AlertDialog dialog;
    public TextView contentView;
    public TextView leftButton, rightButton;
    public String content;
    public String leftText;
    public String rightText;
    /**
     * show() passes this value to setCanceledOnTouchOutside each time it runs.
     */
    public boolean cancelable = true;
    public ButtonClickListener listener;

    public ConfirmDialog(Context context, String content, String leftText, String rightText) {
        this.context = context;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        initView();
    }

    /**
     * The listener is looked up inside each click handler, so one set after construction still
     * gets clicks, and a click with no listener does nothing; no click closes the dialog.
     */
    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_dialog, null);
        contentView = view.findViewById(R.id.tv_confirm_dialog_content);
        leftButton = view.findViewById(R.id.tv_confirm_dialog_left_btn);
        rightButton = view.findViewById(R.id.tv_confirm_dialog_right_btn);
        contentView.setText(content);
        if (!TextUtils.isEmpty(leftText))
            leftButton.setText(leftText);
        if (!TextUtils.isEmpty(rightText))
            rightButton.setText(rightText);
        leftButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null)
                    listener.leftBtn();
            }
        });
        rightButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null)
                    listener.rightBtn();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        // Removes the dialog window's default background behind the inflated layout.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface ButtonClickListener {
        void leftBtn();

        void rightBtn();
    }

    /** Same two callbacks under the name some screens use. */
    public interface OnDialogClickListener extends ButtonClickListener {
    }

    public void setOnDialogClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty text is ignored and the previous content stays.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
            contentView.setText(content);
        }
    }

    /**
     * Button colours: 1 = red right button (delete and other destructive actions), 2 = both
     * buttons grey and blue with the left one stressed (leave / stay), others = grey and blue.
     */
    public void setStyle(int style) {
        // setStyle(1) colours only the right button and leaves the left at its current colour,
        // while 2 and any other value set both buttons.
        switch (style) {
            case 1:
                rightButton.setTextColor(Color.parseColor("#FA2222"));
                break;
            case 2:
                leftButton.setTextColor(Color.parseColor("#999999"));
                rightButton.setTextColor(Color.parseColor("#2187FF"));
                break;
            default:
                leftButton.setTextColor(Color.parseColor("#666666"));
                rightButton.setTextColor(Color.parseColor("#2187FF"));
                break;
        }
    }

    /**
     * Alias of setStyle, as are the setters that follow; all take the same style codes.
     */
    public void setType(int style) {
        setStyle(style);
    }

    public void setMode(int style) {
        setStyle(style);
    }

    public void setDialogStyle(int style) {
        setStyle(style);
    }

    public void setButtonStyle(int style) {
        setStyle(style);
    }

    public void setButtonColor(int style) {
        setStyle(style);
    }

    public void setRightButtonColor(int style) {
        setStyle(style);
    }

    public void setRightBtnColor(int style) {
        setStyle(style);
    }

    /**
     * Sets the field as well as the dialog, so a later show() applies the same value to outside
     * touches.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
    }

    /**
     * Shares the cancelable field with setCancelable, so whichever of the two runs last decides
     * what show() applies to outside touches.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancelable = cancel;
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Shows the dialog at 80% of the screen width. */
    public void show() {
        // The width is set after show(), on the displayed window: 80% of the screen width, so 1080
        // px gives 864 px, truncated to int.
        dialog.show();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (width * 0.8);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.getWindow().setAttributes(lp);
    }

    public void showDialog() {
        show();
    }

    public void dismiss() {
        // The isShowing guard makes a second dismiss do nothing; dismissDialog and closeDialog go
        // through here.
        if (dialog.isShowing())
            dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    /** Closes the dialog and lets go of the listener (the host is going away). */
    public void release() {
        dismiss();
        // A click that still arrives afterwards finds no listener and is ignored.
        listener = null;
    }
}
