package app.dialog2;

import android.app.Activity;
import com.cytatec.videototext.record.asr.R;

/**
 * Offer of the purchase page to a user leaving it: log in and review the app to receive a VIP
 * experience (granted by the server).
 */
public class LoginVipDialog extends TwoButtonDialog {

    public LoginVipDialog(Activity context) {
        super(context, R.layout.dialog_login_vip, "登录领会员", "登录后去应用市场好评，即可领取会员体验", "立即领取", "放弃");
    }

    public interface LoginVipListener extends Listener {
    }
}
