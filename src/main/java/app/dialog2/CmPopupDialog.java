package app.dialog2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CmConfigBean;
import com.cytatec.videototext.record.asr.R;

/**
 * Praise prompt of the purchase page, kind 1 (user config praise_prompt_type 1): asks for a five-star
 * review in the app market. With a reward action in the praise config, the text promises the reward
 * the server grants after the user comes back; the grant itself is the server's.
 * The buttons only tell the listener; it closes the dialog.
 */
public class CmPopupDialog {
    public Activity context;
    public AlertDialog dialog;
    public TextView contentView;
    public CmPopupListener listener;

    public CmPopupDialog(Activity context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cm_popup, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("五星好评");
        contentView = view.findViewById(R.id.tv_dialog_content);
        contentView.setText("去应用市场给我们五星好评，您的支持是我们最大的动力");
        TextView confirm = view.findViewById(R.id.tv_dialog_confirm);
        confirm.setText("去好评");
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        TextView cancel = view.findViewById(R.id.tv_dialog_cancel);
        cancel.setText("残忍拒绝");
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /** A praise config with a reward action (actionApiType) makes the text promise the reward. */
    public void setCmConfig(CmConfigBean cmConfig) {
        boolean rewarded = cmConfig != null && cmConfig.getCm_show_config() != null
                && !TextUtils.isEmpty(cmConfig.getCm_show_config().getActionApiType());
        contentView.setText(rewarded ? "去应用市场给我们五星好评，好评后返回即可领取会员奖励" : "去应用市场给我们五星好评，您的支持是我们最大的动力");
    }

    public void setOnDialogClickListener(CmPopupListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface CmPopupListener {
        void onConfirm();

        void onCancel();
    }
}
