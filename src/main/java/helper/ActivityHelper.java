package helper;

import android.app.Activity;
import android.content.Intent;

/**
 * Steps before a screen finishes itself.
 */
public class ActivityHelper {

    /**
     * When the screen is the last one of its task (it was reached from the floating window after
     * the app went to the background), the app's start screen is opened so finishing does not
     * close the app.
     */
    public static void beforeFinish(Activity activity) {
        if (activity == null || !activity.isTaskRoot()) {
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(launch);
        }
    }
}
