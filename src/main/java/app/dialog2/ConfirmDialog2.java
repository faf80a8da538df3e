/*
 * Builds a two-button confirmation dialog from a titled layout and reports which button was
 * pressed. The constructor stores the texts and calls initView(), which inflates the layout, binds
 * the title, content and button views, wires both buttons to the listener and creates the
 * AlertDialog with a transparent window background; nothing appears until show() is called.
 * Callers may set the listener, button visibility, colours or content before or after show(), and
 * show() sizes the window to 80% of the screen width and applies the stored cancelable flag.
 * Neither button closes the dialog itself, so the listener has to call dismiss().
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

public class ConfirmDialog2 {
    public Context context;
    public AlertDialog dialog;
    public TextView titleView;
    public TextView contentView;
    public TextView leftButton, rightButton;
    public String title;
    public String content;
    public String leftText = null;
    public String rightText = null;
    /**
     * Stored so that show() can reapply it; it only controls cancelling on an outside touch, not
     * the back key.
     */
    public boolean cancelable = true;
    /**
     * Read at click time, so it may be set after construction; while it is null, button presses do
     * nothing.
     */
    public ConfirmDialogListener listener;

    public ConfirmDialog2(Context context, String title, String content, String leftText, String rightText) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        // Runs inside the constructor, so the view fields and the dialog are assigned before the
        // constructor returns.
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_havatitle_v1, null);
        titleView = view.findViewById(R.id.tv_dialog_title);
        contentView = view.findViewById(R.id.tv_dialog_content);
        leftButton = view.findViewById(R.id.tv_dialog_left_btn);
        rightButton = view.findViewById(R.id.tv_dialog_right_btn);

        titleView.setText(title);
        contentView.setText(content);
        // Null or empty button texts leave whatever text the layout already defines.
        if (!TextUtils.isEmpty(leftText))
            leftButton.setText(leftText);
        if (!TextUtils.isEmpty(rightText))
            rightButton.setText(rightText);
        rightButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null)
                    listener.rightBtn();
            }
        });
        leftButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null)
                    listener.leftBtn();
            }
        });

        builder.setView(view);
        dialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setOnDialogClickListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public interface ConfirmDialogListener {
        void leftBtn();

        void rightBtn();
    }

    public void setLeftButtonVisible(boolean visible) {
        if (visible) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden left button takes up no space.
            leftButton.setVisibility(View.GONE);
        }
    }

    public void setCancelable(boolean cancelable) {
        // Stored as well, so the next show() applies the same value.
        this.cancelable = cancelable;
        if (dialog != null)
            dialog.setCanceledOnTouchOutside(cancelable);
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setContent(String content) {
        // Null or empty content is ignored and the previous text stays.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    /**
     * 设置右按钮字体颜色
     *
     * @param style style为1时，按钮文字为红色，其他值为蓝色
     */
    public void setStyle(int style) {
        switch (style) {
            case 1:
                // Style 1 changes only the right button; the left button keeps its current colour.
                rightButton.setTextColor(context.getResources().getColor(R.color.dialog_text_red));
                break;
            default:
                // Any other value, including 0, sets fixed colours on both buttons.
                rightButton.setTextColor(Color.parseColor("#2187FF"));
                leftButton.setTextColor(Color.parseColor("#666666"));
                break;
        }
    }

    public void show() {
        dialog.show();
        // For example, a screen 1081 pixels wide gives 864.8, and the int cast truncates it to
        // 864.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (width * 0.8); // width的 80%
        dialog.setCanceledOnTouchOutside(cancelable);
        // Writing the edited params back to the window is what applies the new width; changing lp
        // alone has no effect.
        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
