/*
 * Wraps an appcompat AlertDialog built from a custom layout that has a content text, two buttons
 * and a close icon, and forwards each tap to one CheckoutClickListener. The constructor builds the
 * dialog at once through initView, so the other methods can use the dialog and its views straight
 * away. The cancel settings are kept in fields and reapplied by show(), which also sizes the
 * window to 80% of the screen width after showing.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

public class CheckoutDialog {

    public TextView contentView;
    public TextView leftBtn;
    public TextView rightBtn;
    public androidx.appcompat.app.AlertDialog dialog;
    public CheckoutClickListener listener;
    public Context context;
    /**
     * Defaults to true. The value is stored here so that show() can reapply it each time the
     * dialog is shown.
     */
    public boolean canceledOnTouchOutside = true;
    private boolean dialogCancelable = true;

    public CheckoutDialog(Context context) {
        this.context = context;
        initView();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * None of the handlers closes the dialog, so the listener has to call dismiss() itself. Each
     * handler reads listener at click time, which lets setOnDialogClickListener be called after
     * construction.
     */
    public final void initView() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View customerView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_checkout, null);
        builder.setView(customerView);
        contentView = customerView.findViewById(R.id.tv_dialog_content);
        leftBtn = customerView.findViewById(R.id.tv_dialog_left_btn);
        rightBtn = customerView.findViewById(R.id.tv_dialog_right_btn);
        ImageView closeView = customerView.findViewById(R.id.iv_close);
        rightBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    listener.rightBtn();
                }
            }
        });
        leftBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    listener.leftBtn();
                }
            }
        });

        closeView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        dialog = builder.create();
        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Applied to the dialog at once, and stored so show() can reapply it after the outside-touch
     * setting.
     */
    public void setCancelable(boolean cancelable) {
        dialogCancelable = cancelable;
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
        canceledOnTouchOutside = cancelOnTouchOutside;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
    }

    public void setContent(String content) {
        // A null or empty string leaves the text that is already shown unchanged.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setRightBtnColor(int type ) {
        // A type of 1 selects red, and any other value selects blue.
        if (type==1) {
            rightBtn.setTextColor(Color.parseColor("#FA2222"));
        }else {
            rightBtn.setTextColor(Color.parseColor("#1E90FF"));
        }
    }

    public void show() {
        // This guard prevents a second show() while the dialog is visible. Width and cancel
        // settings are still reapplied on every call.
        if (!dialog.isShowing()){
            dialog.show();
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, a screen 1080 px wide gives a window width of 864 px.
        params.width = (int) (width * 0.8);
        // Cancel settings are reapplied after showing, so values set through either setter before
        // show() take effect.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(dialogCancelable);
        dialog.getWindow().setAttributes(params);
    }

    public void setOnDialogClickListener(CheckoutClickListener listener) {
        this.listener = listener;
    }

    public interface CheckoutClickListener {

        void leftBtn();

        void rightBtn();

        void onClose();
    }
}
