package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import core.AppContext;
import session.UserSession;

/**
 * State of the device and the app that screens branch on: Android version, network, review
 * build.
 */
public class AppStatus {

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroidQOrLater() {
        return isAndroidQ();
    }

    /** Store review build (remote check_mode). */
    public static boolean isReviewMode() {
        return UserSession.isAuditMode();
    }

    public static boolean isInReview() {
        return isReviewMode();
    }

    /** A network connection is up (the live recognizer can be fed). */
    public static boolean isReady() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        return isReady();
    }

    public static boolean isAudioSourceReady() {
        return isReady();
    }

    /** The phone's own sound can be recorded (playback capture needs Android 10). */
    public static boolean isSourceSoundOn() {
        return isAndroidQ();
    }
}
