package util;

import app.util.AppStatus;

/**
 * Whether the store-review build is active; screens hide entries (as AiDubHomeFragment's
 * "my orders") while it is.
 */
public class ReviewMode {

    public static boolean isActive() {
        return AppStatus.isReviewMode();
    }
}
