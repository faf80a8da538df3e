/*
 * Shows a membership prompt with content and hint text plus up to four actions: go-vip, zdl,
 * submit and close. Each action forwards to a VipHitListener. The setters toggle each control's
 * visibility or text and can be called anywhere between construction and show(). Back and outside
 * touch are disabled at build time, but show() turns outside-touch cancelling back on.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

public class VipHitDialog {

    public Context context;
    public AlertDialog dialog;

    public TextView submitText;
    public TextView hitText;
    public TextView contentText;
    public TextView zdlText;
    public TextView goVipText;

    public ImageView closeButton;


    public VipHitDialog(Context context) {
        this.context = context;
        initViews();
    }

    public final void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_rt_vip_hit, null);
        builder.setView(view);

        // 初始化控件
        contentText = view.findViewById(R.id.tv_content);
        submitText = view.findViewById(R.id.tv_submit);
        hitText = view.findViewById(R.id.tv_hit);
        zdlText = view.findViewById(R.id.tv_zdl);
        goVipText = view.findViewById(R.id.tv_go_vip);

        // 开通会员
        view.findViewById(R.id.tv_go_vip).setOnClickListener(v -> {
            // Go-vip notifies the listener before dismissing, whereas the other three buttons
            // dismiss first.
            if (listener!=null){
                listener.onGoVip();
            }
            dialog.dismiss();
        });

        // 设置关闭
        view.findViewById(R.id.tv_zdl).setOnClickListener(v -> {
            // zdl dismisses the dialog and then reports onZdl.
            dialog.dismiss();
            if (listener!=null){
                listener.onZdl();
            }
        });

        // 设置关闭
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener!=null){
                listener.onSubmit();
            }
        });


        // 点击关闭
        closeButton = view.findViewById(R.id.iv_close);
        // The close button is kept as a field so setCloseVisible can show or hide it.
        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // With both flags false, neither back nor outside touch closes the dialog until show()
        // changes the outside-touch setting.
        dialog.setCancelable(false);
    }

    public void dismiss3() {
        // The dialog is always created in the constructor, so this check does not change behaviour
        // for normally constructed instances.
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * The result is a boxed Boolean, so callers unboxing it get the same true or false as
     * dialog.isShowing().
     */
    public Boolean isShowing() {
        return dialog.isShowing();
    }

    public void setCloseVisible(boolean b){
        closeButton.setVisibility(b?View.VISIBLE:View.GONE);
    }

    public void setContent(String msg){
        contentText.setText(msg);
    }

    /**
     * This overload accepts styled text such as spans; a plain String argument picks the String
     * overload.
     */
    public void setContent(CharSequence msg){
        contentText.setText(msg);
    }

    public void setSubmitVisible(boolean b){
        submitText.setVisibility(b?View.VISIBLE:View.GONE);
    }

    public void setZdlVisible(boolean b){
        zdlText.setVisibility(b?View.VISIBLE:View.GONE);
    }

    public void setSubmitText(String msg){
        submitText.setText(msg);
    }

    /**
     * This method, setHitMsg and the CharSequence overload all write the same view; only the
     * parameter type differs.
     */
    public void setHitText(String msg){
        hitText.setText(msg);
    }

    public void setHitVisible(boolean b){
        hitText.setVisibility(b?View.VISIBLE:View.GONE);
    }

    public void setHitMsg(String msg){
        hitText.setText(msg);
    }

    public void setHitText(CharSequence msg){
        hitText.setText(msg);
    }

    /**
     * This is equivalent to setHitVisible(false).
     */
    public void hideHit(){
        hitText.setVisibility(View.GONE);
    }

    public void setGoVipText(String msg){
        goVipText.setText(msg);
    }



    public void hideSubmit(){
        submitText.setVisibility(View.GONE);
    }

    /**
     * 设置监听事件
     */

    public interface VipHitListener {
        void onZdl();

        // 开通会员
        void onGoVip();

        void onSubmit();

        // 关闭弹窗
        void onClose();
    }

    public VipHitListener listener;

    public void setListener(VipHitListener listener) {
        this.listener = listener;
    }

    public VipHitListener getListener() {
        return listener;
    }

    public void show() {
        // 显示弹窗
        dialog.show();

        // 设置弹窗尺寸
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.widthPixels * 0.75); // 宽度设置为屏幕的0.75
        // Passing true here re-enables tapping outside to close the dialog after show(). That path
        // calls no listener method, because no dismiss listener is registered.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(p);

        // 设置窗口背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }
}
