package cn.misatix.imagetotext.module_real_time_asr.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.config.AppConfig2;

import com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity;

/**
 * The default voice anchor of the dubbing editor (stored id) and the way into the purchase page.
 */
public class JumpActyUtil {

    public static final String KEY_DEFAULT_ANCHOR = "default_anchor";

    /** Makes the anchor the default one (the user picked it). */
    public static void DefaultAnchor(String anchorId) {
        AppConfig2.putPreference(KEY_DEFAULT_ANCHOR, anchorId);
    }

    /** Takes the anchor as default only while none is set (first of the list wins). */
    public static void DefaultAnchor_df(String anchorId) {
        if (isDefaultAnchor().isEmpty()) {
            DefaultAnchor(anchorId);
        }
    }

    /** The default anchor's id, "" when none is set. */
    public static String isDefaultAnchor() {
        return (String) AppConfig2.getPreference(KEY_DEFAULT_ANCHOR, "");
    }

    public static String GetDefaultAnchor() {
        return isDefaultAnchor();
    }

    /** Opens the purchase page on the tab keyType, in view type viewType ("2"). */
    public static void startComboActivity(Context activity, String keyType, String viewType) {
        Bundle bundle = new Bundle();
        bundle.putString(BuyComboActivity.KEY_TYPE, keyType);
        try {
            bundle.putInt(BuyComboActivity.KEY_VIEW_TYPE, Integer.parseInt(viewType));
        } catch (NumberFormatException e) {
            bundle.putInt(BuyComboActivity.KEY_VIEW_TYPE, 0);
        }
        Intent intent = new Intent(activity, BuyComboActivity.class);
        intent.putExtras(bundle);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /** Opens the purchase page on the tab keyType from a card or dialog (returns here after). */
    public static void startComboActivityFromCardDialog(Context activity, String keyType) {
        Bundle bundle = new Bundle();
        bundle.putString(BuyComboActivity.KEY_TYPE, keyType);
        bundle.putBoolean(BuyComboActivity.KEY_IS_BACK, true);
        Intent intent = new Intent(activity, BuyComboActivity.class);
        intent.putExtras(bundle);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
