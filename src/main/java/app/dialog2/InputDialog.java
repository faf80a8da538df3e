/*
 * Shows a titled text field with two buttons and forwards taps on either button to an
 * InputDialogListener. The constructor stores the title and button labels, then initView builds
 * the dialog with the inputDialog style, a length limit on the field and a dismiss hook that hides
 * the soft keyboard. Neither button closes the dialog: the listener reads getInput() and calls
 * dismissDialog when it is done.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;
import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;

import com.xw.repo.XEditText;

public class InputDialog {
    public Context context;
    public AlertDialog dialog;
    public InputDialogListener listener;
    public String title;
    public TextView leftButton;
    public TextView rightButton;
    public TextView hintView;
    public TextView titleView;
    public String leftText = null;
    public String rightText = null;
    public XEditText input;


    //  初始化dialog
    public InputDialog(Context context, String title, String leftText, String rightText) {
        this.context = context;
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
        initView();
    }

    //    初始化dialog视图
    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.inputDialog);
        //        设置布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        //        获取控件
        this.titleView = view.findViewById(R.id.tv_dialog_title);
        this.input = view.findViewById(R.id.ed_dialog);
        this.leftButton = view.findViewById(R.id.tv_dialog_left_btn);
        this.rightButton = view.findViewById(R.id.tv_dialog_right_btn);
        this.hintView = view.findViewById(R.id.tv_hit);
        this.input.requestFocus();
        // Caps the text at 32 characters; typed or pasted text beyond that is cut off by the
        // filter.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        titleView.setText(title);
        // Only non-empty labels replace the layout's text, so passing null or "" keeps the
        // layout's default label.
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }

//        点击事件
        rightButton.setOnClickListener(v -> onRightClick(v));
        leftButton.setOnClickListener(v -> onLeftClick(v));
        //        传入布局文件
        builder.setView(view);
        this.dialog = builder.create();
        //    dialog圆角背景设置
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
//      关闭时隐藏虚拟软键盘
        dialog.setOnDismissListener(dialogInterface -> onDialogDismiss(view, dialogInterface));
    }

    private void onRightClick(View v){
        // With no listener set, taps are ignored and the dialog stays open.
        if(listener != null){
            listener.rightBtn();
        }
    }

    private void onLeftClick(View v){
        if(listener != null){
            listener.leftBtn();
        }
    }

    /**
     * Casts context to BaseActivity each time the dialog closes, so the dialog must be created
     * with a BaseActivity or this line throws ClassCastException.
     */
    private void onDialogDismiss(View view, DialogInterface dialogInterface) {
        ((BaseActivity) context).hideSoftInput(view);
    }

    //    关闭按钮
    public void dismissDialog() {
        this.dialog.dismiss();
    }

    public XEditText getInput() {
        return this.input;
    }

    public void setRightButtonColor(int style) {
        // A style of 1 selects red; every other value, including 0, selects blue.
        if (style != 1) {
            rightButton.setTextColor(context.getResources().getColor(R.color.dialog_text_blue));
        } else {
            rightButton.setTextColor(context.getResources().getColor(R.color.dialog_text_red));
        }
    }

    public void showHint(String text) {
        hintView.setVisibility(View.VISIBLE);
        // Makes the hint visible and prefixes the fixed label. The hint stays visible afterwards,
        // since no method here hides it again.
        hintView.setText("温馨提示：" + text);
    }

    //    修改title
    public void setTitle(String title) {
        // Updates both the field and the view, so it works before or after showDialog.
        this.title = title;
        titleView.setText(title);
    }

    //    自定义Dialog展示
    public void showDialog() {
        dialog.show();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (screenWidth * 0.8);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(attributes);
    }

    //    自定义按钮监听器
    public void setOnDialogClickListener(InputDialogListener listener) {
        this.listener = listener;
    }

    //自定义点击监听器接口
    public interface InputDialogListener {
        void leftBtn();

        void rightBtn();
    }
}
