package loginui;

import android.app.Activity;

import com.cytatec.videototext.record.asr.ui.login.umlogin.Constant;
import com.umeng.umverify.UMVerifyHelper;

/**
 * Builds the one-click login page helper for a page style.
 */
public class LoginViewFactory {
    public static LoginHelper create(Constant.UI_TYPE type, Activity activity, UMVerifyHelper verifyHelper) {
        return new LoginHelper(activity, verifyHelper);
    }
}
