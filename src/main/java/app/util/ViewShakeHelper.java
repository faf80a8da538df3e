package app.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Shakes a view sideways for half a second, to point the user at it (the agreement check box
 * that must be ticked before paying).
 */
public class ViewShakeHelper {

    public static void shake(View view) {
        if (view == null) {
            return;
        }
        float d = 10 * view.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, -d, d, -d, d, -d / 2, d / 2, 0);
        animator.setDuration(500);
        animator.start();
    }
}
