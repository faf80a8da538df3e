/*
 * Base for dialog fragments whose subclasses supply a layout id and a view setup hook, while
 * public fields and setters hold the window size, gravity and cancel behaviour. onCreateDialog
 * reads those fields once as the Dialog is built: it removes the title, zeroes the decor padding,
 * makes the background transparent and copies size and gravity into the window attributes.
 * onCreateView inflates getLayoutId() and hands the root to initView. Size, gravity and
 * touch-outside settings therefore take effect only if set before the dialog is created.
 */
package app.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The defaults -1 and -2 equal ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT and are
     * copied unchanged into the window's layout params, so the dialog is full width and as tall as
     * its content unless a pixel size is set.
     */
    public int width = -1;
    public int height = -2;
    public int gravity = Gravity.CENTER;
    /**
     * Both flags start false, so unless changed the dialog closes neither by Back nor by a tap
     * outside it.
     */
    public boolean cancelable = false;
    public boolean canceledOnTouchOutside = false;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Static accessor used by the anonymous key listener to read the enclosing fragment's flag.
     */
    public static boolean isCancelable(BaseDialogFragment fragment) {
        return fragment.cancelable;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            // Requested before the fragment's view becomes the dialog content, as Android requires
            // for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 空白处是否可点击关闭对话框
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // 设置取消模式
            dialog.setCancelable(cancelable);
            // 设置窗口参数
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // Zero decor padding together with width -1 lets the inflated layout reach the
                // window edges.
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                // 设置背景透明
                Drawable drawable = new ColorDrawable(0);
                dialogWindow.setBackgroundDrawable(drawable);
                //获得窗口属性
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                DisplayMetrics display = getContext().getResources().getDisplayMetrics();
                int screenWidth = display.widthPixels;
                lp.width = width;
                lp.height = height;
                lp.gravity = gravity;
                //设置窗口动画
                lp.windowAnimations = android.R.style.Animation_InputMethod;
                dialogWindow.setAttributes(lp);
            }
            // 不可取消时拦截按键
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // While cancelable is false, the Back key is consumed. The flag
                    // is read on each key press, so later changes still apply.
                    return keyCode == KeyEvent.KEYCODE_BACK && !isCancelable(BaseDialogFragment.this);
                }
            });
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view in the dialog
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Subclasses look up and wire their child views here, before the view is returned.
        initView(view);
        return view;
    }
}
