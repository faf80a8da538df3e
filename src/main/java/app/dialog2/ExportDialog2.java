/*
 * Shows a fixed-width modal dialog with one message string and a single button that closes it. The
 * constructor stores the context and text and builds the AlertDialog at once through initView, so
 * every other method can use dialog and contentView straight away. setContent can replace the text
 * later, even while the dialog is showing. Nothing appears until showDialog is called.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

public class ExportDialog2 {
    public Context context;
    public AlertDialog dialog;
    public TextView contentView;
    public String content;

    //  初始化dialog
    public ExportDialog2(Context context, String content) {
        this.context = context;
        this.content = content;
        initView();
    }

    //    初始化dialog视图
    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //        设置布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_export, null);
        //        获取控件
        this.contentView = view.findViewById(R.id.tv_dialog_content);
        TextView cancelButton = view.findViewById(R.id.tv_dialog_left_btn);
        // The text given to the constructor is shown unchanged; setContent is the only way to
        // change it afterwards.
        contentView.setText(content);
        cancelButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ExportDialog2.this.dismissDialog();
            }
        });

        // Back press cannot close the dialog, and showDialog also turns off touch-outside
        // cancelling, so the button is the only way to dismiss it.
        builder.setCancelable(false);
        builder.setView(view);
        this.dialog = builder.create();
        //    dialog圆角背景设置
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    //    关闭按钮
    public void dismissDialog() {
        this.dialog.dismiss();
    }

    public Context getContext() {
        return this.context;
    }

    //    修改content
    public void setContent(String content) {
        this.content = content;
        contentView.setText(content);
    }

    //    自定义Dialog展示
    public void showDialog() {
        dialog.show();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The width is 80% of the screen width, truncated to an int: a 1080-pixel-wide screen
        // gives 864. It is written back through setAttributes to the window that is already
        // showing.
        attributes.width = (int) (screenWidth * 0.8);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(attributes);
    }
}
