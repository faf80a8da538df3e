package cn.misatix.imagetotext.module_real_time_asr.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

/**
 * Brings the app back to the foreground (from the floating window).
 */
public class SystemHelper {

    public static void setTopApp(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            if (am != null) {
                am.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                return;
            }
        } catch (SecurityException ignored) {
            // without REORDER_TASKS the screen is brought forward by an intent
        }
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
