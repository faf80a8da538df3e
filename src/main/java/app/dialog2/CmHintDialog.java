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
 * Praise prompt of the purchase page, kind 2 (user config praise_prompt_type 2): a lighter hint asking
 * for a review. With a reward action in the praise config, the text names the reward the server
 * grants after the user comes back.
 * The buttons only tell the listener; it closes the dialog.
 */
public class CmHintDialog {
    public Activity context;
    public AlertDialog dialog;
    public TextView contentView;
    public CmHintListener listener;

    public CmHintDialog(Activity context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cm_hint, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("喜欢我们吗？");
        contentView = view.findViewById(R.id.tv_dialog_content);
        contentView.setText("您的评价是我们前进的动力");
        TextView confirm = view.findViewById(R.id.tv_dialog_confirm);
        confirm.setText("去评价");
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        TextView cancel = view.findViewById(R.id.tv_dialog_cancel);
        cancel.setText("下次再说");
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
        contentView.setText(rewarded ? "评价后返回App即可领取会员奖励" : "您的评价是我们前进的动力");
    }

    public void setOnDialogClickListener(CmHintListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface CmHintListener {
        void onConfirm();

        void onCancel();
    }
}
