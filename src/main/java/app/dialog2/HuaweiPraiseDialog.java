/*
 * Shows a rating prompt whose hint and body text depend on a device check in ToastUtils2, and
 * forwards its two taps to a listener. initView() inflates the layout with a no-background theme,
 * picks the strings, routes the go-button layout and the cancel icon to private handlers, and then
 * creates the dialog. Neither tap closes the dialog; the listener is expected to call dismiss().
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.umeng.analytics.MobclickAgent;

import com.cytatec.videototext.record.asr.R;
import app.util.ToastUtils2;

public class HuaweiPraiseDialog {
    public Context context;
    public AlertDialog dialog;
    /**
     * Read at tap time; while it is null, both taps are ignored.
     */
    public PraiseDialogListener listener;

    public HuaweiPraiseDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme_NoBackground);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_guide_huawei, null);

        ImageView cancelIcon = view.findViewById(R.id.iv_dialog_cansel);
        LinearLayout goLayout = view.findViewById(R.id.ll_btn_go_comment);
        TextView hitView = view.findViewById(R.id.tv_dialog_hit);
        TextView contentView = view.findViewById(R.id.tv_send_vip_content);

        // The hint and the body switch together, so the two views always show text from the same
        // string pair.
        if (ToastUtils2.isHuawei()) {
            hitView.setText(context.getString(R.string.dialog_fivestart_hit_huawei));
            contentView.setText(context.getString(R.string.dialog_fivestart_content_huawei));
        } else {
            hitView.setText(context.getString(R.string.dialog_fivestart_hit_huawei1));
            contentView.setText(context.getString(R.string.dialog_fivestart_content_huawei1));
        }

        goLayout.setOnClickListener(view1 -> {
            onGoHuaweiClick(view1);
        });

        cancelIcon.setOnClickListener(view1 -> {
            onCancelClick(view1);
        });

        builder.setView(view);
        dialog = builder.create();
        // Make the title divider transparent
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        // The null check covers the case where no view with that id is found in the dialog.
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onGoHuaweiClick(View view) {
        if (listener != null) {
            listener.onGoHuawei();
            // The analytics event is recorded only when a listener is set, and only after the
            // listener has run.
            MobclickAgent.onEvent(context,"praise_passivity_go_huawei");
        }
    }

    public void show() {
        // No width is set here, so the window size comes from the theme and the layout.
        dialog.show();

    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnDialogClickListener(PraiseDialogListener listener) {
        this.listener = listener;
    }

    public interface PraiseDialogListener {
        void onGoHuawei();

        void onCancel();
    }
}
