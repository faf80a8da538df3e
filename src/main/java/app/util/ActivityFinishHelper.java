/*
 * Opens other screens of the app by building an explicit Intent for each target and starting it
 * from the given Context. Most entries go through start, which copies the caller's extras and adds
 * a new-task flag when the context is not an Activity. backToMain builds its own intent so that it
 * can clear the pages above the main screen. Groups of differently named methods each forward to
 * one target method, so every name in a group behaves the same.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV2Activity;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV3Activity;
import cn.misatix.string2audio.ui.activity.TextToVoiceNActivity;

import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity;
import com.misatix.importfile.activity.SelecFileActivity;
import com.misatix.importfile.activity.SelectFileAddActivity;
import com.misatix.moduleaudioediting.activity.EditFileActivity;

/**
 * Where the screens send the user: the login page, the purchase page, back to the main screen
 * (closing every page opened above it) and a few other screens.
 */
public class ActivityFinishHelper {

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is
     * not an Activity, such as the application context. Extras are copied only when given, so null
     * means a bare intent.
     */
    private static void start(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- login ----

    public static void toLogin(Context context) {
        start(context, LoginActivity.class, null);
    }

    /**
     * Each of these login names forwards to toLogin and so opens the same page with no extras.
     */
    public static void goLogin(Context context) {
        toLogin(context);
    }

    public static void goLoginActivity(Context context) {
        toLogin(context);
    }

    public static void goToLogin(Context context) {
        toLogin(context);
    }

    public static void startLogin(Context context) {
        toLogin(context);
    }

    public static void startLoginActivity(Context context) {
        toLogin(context);
    }

    public static void openLogin(Context context) {
        toLogin(context);
    }

    public static void openLoginPage(Context context) {
        toLogin(context);
    }

    // ---- purchase ----

    public static void toBuyVip(Context context) {
        start(context, BuyComboActivity.class, null);
    }

    /**
     * Each of these purchase names forwards to toBuyVip, which opens the purchase page with no
     * extras.
     */
    public static void goVip(Context context) {
        toBuyVip(context);
    }

    public static void goVipActivity(Context context) {
        toBuyVip(context);
    }

    public static void toVip(Context context) {
        toBuyVip(context);
    }

    public static void startVip(Context context) {
        toBuyVip(context);
    }

    public static void startVipActivity(Context context) {
        toBuyVip(context);
    }

    public static void startBuyVip(Context context) {
        toBuyVip(context);
    }

    public static void openVipPage(Context context) {
        toBuyVip(context);
    }

    /** Purchase page with the caller's extras (key_type, is_back, view_type). */
    public static void openComboPage(Context context, Bundle bundle) {
        // The bundle is copied into the intent as is; null opens the page bare, the same as
        // toBuyVip.
        start(context, BuyComboActivity.class, bundle);
    }

    // ---- back to the main screen ----

    /** Brings the main screen back, closing every page opened above it (the caller too). */
    public static void backToMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task, and
        // SINGLE_TOP lets that instance receive the intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The new-task flag is added for non-Activity contexts for the same reason as in start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Each name below, including the finish ones, calls backToMain, so none of them closes only
     * the caller.
     */
    public static void backToHome(Context context) {
        backToMain(context);
    }

    public static void goMain(Context context) {
        backToMain(context);
    }

    public static void goToMain(Context context) {
        backToMain(context);
    }

    public static void returnToMain(Context context) {
        backToMain(context);
    }

    public static void closeAllAndReturn(Context context) {
        backToMain(context);
    }

    public static void closeRelatedPages(Context context) {
        backToMain(context);
    }

    public static void finishActivities(Context context) {
        backToMain(context);
    }

    public static void finishAll(Context context) {
        backToMain(context);
    }

    public static void finishActivity(Context context) {
        backToMain(context);
    }

    public static void finish(Context context) {
        backToMain(context);
    }

    // ---- other screens ----

    /** The dubbing editor (the text comes with the AnchorBeanEvent the caller posts). */
    public static void startTextToVoicePage(Context context) {
        start(context, TextToVoiceNActivity.class, null);
    }

    /**
     * Same page as startTextToVoicePage.
     */
    public static void startTtsPage(Context context) {
        startTextToVoicePage(context);
    }

    /** The audio editor on the file. */
    public static void startCutActivity(Context context, String title, String path) {
        Bundle bundle = new Bundle();
        // The title and path travel under key_filename and key_path, the same keys goToImport
        // uses.
        bundle.putString("key_filename", title);
        bundle.putString("key_path", path);
        start(context, EditFileActivity.class, bundle);
    }

    /** The local audio list with its search box, for the caller's fromType. */
    public static void toSearch(Context context, Bundle bundle) {
        Bundle extras = new Bundle();
        // Only fromType is forwarded: a null bundle, or one without that key, gives 0, since
        // Bundle.getInt defaults to 0.
        extras.putInt(SelecFileActivity.KEY_FROM_TYPE, bundle == null ? 0 : bundle.getInt("fromType"));
        start(context, SelecFileActivity.class, extras);
    }

    /** Imports the chosen phone file into the app's file library. */
    public static void goToImport(Context context, LocalAudioFileBean bean) {
        Bundle bundle = new Bundle();
        // fromType is fixed at 0 here, whichever screen calls.
        bundle.putInt(SelectFileAddActivity.KEY_FROM_TYPE, 0);
        bundle.putString("key_path", bean.getPath());
        bundle.putString("key_filename", bean.getName());
        start(context, SelectFileAddActivity.class, bundle);
    }

    /** Transcription of a library file. */
    public static void startSwitchTextActivity(Context context, AudioFileBean audioFile) {
        // setParams builds the extras from the file, with the file's transcription order id turned
        // into a string by String.valueOf.
        start(context, SwitchTextDetailV2Activity.class, SwitchTextDetailV2Activity.setParams(audioFile, 0,
                String.valueOf(audioFile.getSwitchTextOrderId()), true));
    }

    /** The finished transcription of a file (server file id and order id). */
    public static void startSwitchResultActivity(Context context, Object serverFileId, Object orderId) {
        // Both ids are converted with String.valueOf, so numeric and string ids are accepted
        // alike.
        start(context, SwitchTextDetailV3Activity.class, SwitchTextDetailV3Activity.setParams(
                String.valueOf(serverFileId), 0, String.valueOf(orderId), false));
    }
}
