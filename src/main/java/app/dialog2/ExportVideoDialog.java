/*
 * Builds a modal dialog with a title, a message and one action button from the dialog_export_video
 * layout. The constructor builds everything but leaves the three texts as the layout defines them
 * until setTexts fills them. The action button only dismisses the dialog, and no callback reports
 * the tap. showDialog displays it at 80% of the screen width.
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

public class ExportVideoDialog {
    public Context context;
    public AlertDialog dialog;
      public TextView contentView;
       public TextView titleView;
      public TextView actionButton;
    public String name;


    //  初始化dialog
    public ExportVideoDialog(Context context) {
        this.context = context;
        initView();
    }

    //    初始化dialog视图
    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //        设置布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_export_video, null);
        //        获取控件
        this.titleView = view.findViewById(R.id.tv_dialog_title);
              this.contentView = view.findViewById(R.id.tv_dialog_content);
                this.actionButton = view.findViewById(R.id.tv_dialog_zdl);
        actionButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ExportVideoDialog.this.dismissDialog();
            }
        });
        // Back press cannot cancel it, and showDialog also blocks touch-outside cancelling, so the
        // action button is the only way to close it.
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

    //设置标题、内容和按钮文字
    public void setTexts(String title, String content, String rightBtn) {
        // All three views are overwritten on every call, so pass the current value for any text
        // that should stay the same.
        titleView.setText(title);
        contentView.setText(content);
        actionButton.setText(rightBtn);
    }

    public void showDialog() {
        dialog.show();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // 80% of the screen width, truncated: a 720-pixel screen gives 576.
        attributes.width = (int) (screenWidth * 0.8);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(attributes);
    }
}
