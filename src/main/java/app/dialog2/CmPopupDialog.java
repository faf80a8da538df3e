package app.dialog2;

import android.app.Activity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CmConfigBean;
import com.cytatec.videototext.record.asr.R;

/**
 * Praise prompt of the purchase page, kind 1 (user config praise_prompt_type 1): asks for a five-star
 * review in the app market. With a reward action in the praise config, the text promises the reward
 * the server grants after the user comes back; the grant itself is the server's.
 */
public class CmPopupDialog extends TwoButtonDialog {

    public CmPopupDialog(Activity context) {
        super(context, R.layout.dialog_cm_popup, "五星好评", "去应用市场给我们五星好评，您的支持是我们最大的动力", "去好评",
                "残忍拒绝");
    }

    /** A praise config with a reward action (actionApiType) makes the text promise the reward. */
    public void setCmConfig(CmConfigBean cmConfig) {
        contentView.setText(CmHintDialog.rewarded(cmConfig) ? "去应用市场给我们五星好评，好评后返回即可领取会员奖励"
                : "去应用市场给我们五星好评，您的支持是我们最大的动力");
    }

    public interface CmPopupListener extends Listener {
    }
}
