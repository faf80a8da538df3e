package app.dialog2;

import android.app.Activity;
import android.text.TextUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CmConfigBean;
import com.cytatec.videototext.record.asr.R;

/**
 * Praise prompt of the purchase page, kind 2 (user config praise_prompt_type 2): a lighter hint asking
 * for a review. With a reward action in the praise config, the text names the reward the server
 * grants after the user comes back.
 */
public class CmHintDialog extends TwoButtonDialog {

    public CmHintDialog(Activity context) {
        super(context, R.layout.dialog_cm_hint, "喜欢我们吗？", "您的评价是我们前进的动力", "去评价", "下次再说");
    }

    /** A praise config with a reward action (actionApiType) makes the text promise the reward. */
    public void setCmConfig(CmConfigBean cmConfig) {
        contentView.setText(rewarded(cmConfig) ? "评价后返回App即可领取会员奖励" : "您的评价是我们前进的动力");
    }

    static boolean rewarded(CmConfigBean cmConfig) {
        return cmConfig != null && cmConfig.getCm_show_config() != null
                && !TextUtils.isEmpty(cmConfig.getCm_show_config().getActionApiType());
    }

    public interface CmHintListener extends Listener {
    }
}
