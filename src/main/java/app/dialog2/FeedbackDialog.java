/*
 * Collects two free-text fields, a detail and a relation, and hands them to a FeedbackListener
 * when submit is tapped. The constructor builds the AlertDialog immediately, so setCancelable and
 * setCancelOnTouchOutside act on a live dialog. setOnDialogClickListener can be called at any time
 * before submit. Submitting does not close the dialog: the listener gets both strings and decides
 * whether to call dismissDialog, while the close button dismisses it directly.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

public class FeedbackDialog {
    public Context context;
    public AlertDialog dialog;
    public EditText detailEdit;
    public EditText relationEdit;
    public Button submitButton;
    public FeedbackListener listener;
    /**
     * Defaults to true. showDialog reapplies this stored value on every show, so a choice made
     * through setCancelOnTouchOutside survives repeated shows.
     */
    public boolean cancelOnTouchOutside = true;
    public ImageView closeButton;


    public FeedbackDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);

        this.closeButton = view.findViewById(R.id.iv_btn_);
        this.detailEdit = view.findViewById(R.id.ed_detail);  // EditText
        this.relationEdit = view.findViewById(R.id.ed_relation);
        this.submitButton = view.findViewById(R.id.btn_submit);

        this.closeButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                FeedbackDialog.this.dismissDialog();
            }
        });

        this.submitButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no listener set, tapping submit does nothing and the dialog stays open.
                if (FeedbackDialog.this.listener != null) {
                    //用户点击可能会得到2个空字符串
                    //（因为 `EditText` 默认没有文本，调用 `getText().toString()` 会返回 `""`）
                    //上层代码需要处理空字符串的情况。
                    FeedbackDialog.this.listener.onSubmit(FeedbackDialog.this.detailEdit.getText().toString(), FeedbackDialog.this.relationEdit.getText().toString());
                }
            }
        });
        //设置对话框的自定义布局视图
        builder.setView(view);
        // The builder sets no cancelable flag, so back-press cancelling keeps the dialog default
        // until setCancelable changes it.
        this.dialog = builder.create();
        //    dialog圆角背景设置
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    // 设置对话框是否可取消
    public void setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
    }

    // 点击对话框外部区域是否可关闭
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
    }

    /**
     * Exposes the field so callers can prefill it, add filters or clear it between shows.
     */
    public EditText getDetailInput() {
        return this.detailEdit;
    }

    public EditText getRelationInput() {
        return this.relationEdit;
    }

    public void showDialog() {
        dialog.show();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (screenWidth * 0.8);
        // Uses the stored flag rather than a constant, so tapping outside closes the dialog unless
        // setCancelOnTouchOutside(false) was called.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.getWindow().setAttributes(attributes);
    }

    public void dismissDialog() {
        this.dialog.dismiss();
    }

    public void setOnDialogClickListener(FeedbackListener listener) {
        this.listener = listener;
    }

    public interface FeedbackListener {
        void onSubmit(String detail, String relation);
    }
}
