/*
 * Presents the user-agreement and privacy-policy consent text with agree, decline and "not agree
 * but use" buttons, and reports each choice through a PrivacyListener. The constructor casts the
 * context to BaseActivity, which the two link spans need in order to open the documents, and then
 * builds the dialog at once. None of the buttons dismisses the dialog; the listener decides,
 * through dismissDialog. Cancel-on-touch-outside defaults to false and is applied again on every
 * showDialog.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;
import app.util.ToastUtils2;
import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

public class PrivacyDialog {
    public Context context;
    public AlertDialog dialog;
    public PrivacyListener listener;
    public BaseActivity activity;
    public TextView notAgreeText;
    public boolean cancelOnTouchOutside = false;
    public boolean notAgreeVisible = true; // 控制是否显示“不同意并使用”

    //  初始化dialog
    public PrivacyDialog(Context context) {
        this.context = context;
        // Throws ClassCastException unless the context is a BaseActivity. The clickable spans hand
        // this activity to ToastUtils2.
        this.activity = (BaseActivity) context;
        initView();
    }

    //    关闭按钮
    public void dismissDialog() {
        dialog.dismiss();
    }

    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //        设置布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
        //        获取控件
        TextView tv_content = view.findViewById(R.id.tv_content);
        //        设置左按钮
        TextView tv_btn_cansel = view.findViewById(R.id.tv_btn_cansel);
        //        设置右按钮
        TextView tv_btn_agree = view.findViewById(R.id.tv_btn_agree);
        //        设置不同意并使用按钮
        notAgreeText = view.findViewById(R.id.tv_btn_notagree_use);
        setPrivacyText(tv_content);
        //获取控件的id和点击监听器事件
        tv_btn_cansel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // There is no null check here, so a listener must be set through
                // setOnDialogClickListener before this button can be tapped.
                listener.leftBtn();
            }
        });

        //获取控件的id和点击监听器事件
        tv_btn_agree.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                listener.rightBtn();
            }
        });

        // 不同意并使用按钮点击事件
        notAgreeText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    listener.onNotAgreeClick();
                }
            }
        });

        //        传入布局文件
        builder.setView(view);
        this.dialog = builder.create();
        //    dialog圆角背景设置
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setCancelable(boolean cancelable) {
        // The builder sets no cancelable flag, so back-press cancelling keeps the dialog default
        // until this is called.
        if (null != dialog) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
        // Storing the flag matters because showDialog applies it again; without it, each show
        // would reset it to false.
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
    }

    // 设置协议与政策中的部分文字需要点击跳转
    public final void setPrivacyText(TextView tv_content) {
        // 1.创建一个spannableString对象
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //2.设置内容
        builder.append("在使用本产品之前，请您阅读本产品相关的《用户协议》和《隐私政策》，点击同意表示您已经完全清楚并接受各条款。");
        // 3.1.创建点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToastUtils2.showUserAgreement(activity);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToastUtils2.showPrivacyPolicy(activity);
            }
        };
        // 3.2 添加点击事件
        builder.setSpan(clickableSpan1, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 26, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(builder);
        // 4.1 创建前景色
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        // 4.2 添加前景色
        builder.setSpan(colorSpan1, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, 26, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 4.3 开始点击事件
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // 4.4 设置内容
        tv_content.setText(builder);
    }

    // 控制 tv_btn_notagree_use 的显示/隐藏
    public void setNotAgreeVisible(boolean visible) {
        this.notAgreeVisible = visible;
        // GONE removes the button from the layout instead of leaving a blank gap.
        notAgreeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //    自定义Dialog展示
    public void showDialog() {
        dialog.show();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (screenWidth * 0.8);
        // Uses the stored flag, which stays false unless setCanceledOnTouchOutside(true) was
        // called.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.getWindow().setAttributes(attributes);
    }

    //    自定义按钮监听器
    public void setOnDialogClickListener(PrivacyListener listener) {
        this.listener = listener;
    }

    //自定义点击监听器接口
    public interface PrivacyListener {
        void leftBtn();
        void rightBtn();
        void onNotAgreeClick(); // 不同意并使用点击回调
    }
}
