package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import core.AppContext;
import session.UserSession;

/**
 * State checks of the device and the app: the Android version (scoped storage, capture of the
 * phone's own sound from Android 10), review mode (the remote audit switch hides some entries),
 * and whether the network is up for streaming audio to the server.
 */
public class AppStatus {

    /** Android 10 (Q) or later: scoped storage, files under Android/data go through documents. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroidQOrLater() {
        return isAndroidQ();
    }

    /** The app runs in review (audit) mode. */
    public static boolean isReviewMode() {
        return UserSession.isAuditMode();
    }

    public static boolean isInReview() {
        return isReviewMode();
    }

    /** Recording the phone's own sound (playback capture) is possible from Android 10 on. */
    public static boolean isSourceSoundOn() {
        return isAndroidQ();
    }

    /** A network connection is up, so recorded audio can be streamed to the server. */
    public static boolean isAvailable() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isReady() {
        return isAvailable();
    }

    public static boolean isAudioSourceReady() {
        return isAvailable();
    }
}
