/*
 * Builds a platform AlertDialog from a custom layout with a title, a content text and three
 * tappable views: save, cancel and a dismiss icon. Save and cancel close the dialog first and then
 * notify DeleteDialogListener. The icon only closes it and sends no callback. show() sizes the
 * window to 85% of the screen width and replaces the window background after showing.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

public class DeleteHintDialog {
    public TextView contentView;
    public TextView titleView;
    public DeleteDialogListener listener;
    public AlertDialog dialog;
    public Context context;

    public DeleteHintDialog(Context context, String title, String content) {
        this.context = context;
        initView(title, content);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public DeleteDialogListener getListener() {
        return listener;
    }

    public final void initView(String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View customerView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_hit, null);
        builder.setView(customerView);
        contentView = customerView.findViewById(R.id.tv_content);
        titleView = customerView.findViewById(R.id.tv_title);
        // Unlike setTitle and setContent, a null argument here keeps the text from the layout.
        if (title != null) {
            titleView.setText(title);
        }
        if (content != null) {
            contentView.setText(content);
        }
        customerView.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener already sees
                // it closed and can open another dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSave();
                }
            }
        });
        // The close icon only dismisses, so the listener hears neither onSave nor onCancel in this
        // case.
        customerView.findViewById(R.id.im_dis).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        customerView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog = builder.create();
    }

    public void setContent(String s) {
        contentView.setText(s);
    }

    public void setListener(DeleteDialogListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void show() {
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, a 1080 px wide screen gives a window width of 918 px.
        params.width = (int) (width * 0.85);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(params);
        // A no-argument ColorDrawable has color 0, which is fully transparent, so only the
        // layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    public interface DeleteDialogListener {
        void onCancel();

        void onSave();
    }
}
