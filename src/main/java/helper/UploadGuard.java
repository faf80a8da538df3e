package helper;

import app.util.NetworkUtils;

/**
 * Whether audio may be sent to the live recognizer now.
 */
public class UploadGuard {

    /** Blocked while the device has no network. */
    public static boolean isBlocked() {
        return !NetworkUtils.isNetworkAvailable();
    }
}
