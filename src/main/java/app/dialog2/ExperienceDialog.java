package app.dialog2;

import android.content.Context;
import com.cytatec.videototext.record.asr.R;

/**
 * Free VIP experience offer (ExperienceVipController, after the user declined a VIP prompt): review
 * the app in the market and come back to receive it (granted by the server).
 */
public class ExperienceDialog extends TwoButtonDialog {

    public ExperienceDialog(Context context) {
        super(context, R.layout.dialog_experience, "免费体验会员", "去应用市场给我们好评，返回后即可免费体验会员", "去领取", "不需要");
    }

    public interface ExperienceDialogListener extends Listener {
    }
}
