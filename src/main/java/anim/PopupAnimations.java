package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Show and dismiss animations of the bottom pop-ups: sliding in from the bottom with a fade,
 * and out again.
 */
public class PopupAnimations {

    private static final long DURATION = 250;

    public static Animator showAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight() > 0 ? view.getHeight() : 600f, 0f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        set.setDuration(DURATION);
        return set;
    }

    public static Animator dismissAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, view.getHeight() > 0 ? view.getHeight() : 600f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
        set.setDuration(DURATION);
        return set;
    }

    public static Animator createShowAnimator(View view) {
        return showAnimator(view);
    }

    public static Animator createDismissAnimator(View view) {
        return dismissAnimator(view);
    }

    /** Drops down from its anchor (scale from the top edge) with a fade. */
    public static Animator showAnimatorFromAnchor(View view) {
        view.setPivotY(0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        set.setDuration(DURATION);
        return set;
    }
}
