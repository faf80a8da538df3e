// Stand-in for EasyFloat (com.lzf.easyfloat), which is not served. Own code written from the
// app's callers (the live-transcription floating window).
package com.lzf.easyfloat.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.interfaces.OnFloatAnimator;

/** Slides the float in from the nearer side edge of the screen, and out to it. */
public class DefaultAnimator implements OnFloatAnimator {

    @Override
    public Animator enterAnim(View view, WindowManager.LayoutParams params, WindowManager windowManager) {
        int target = params.x;
        return slide(view, params, windowManager, offScreenX(view, params), target);
    }

    @Override
    public Animator exitAnim(View view, WindowManager.LayoutParams params, WindowManager windowManager) {
        return slide(view, params, windowManager, params.x, offScreenX(view, params));
    }

    private int offScreenX(View view, WindowManager.LayoutParams params) {
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        boolean nearLeft = params.x + width / 2 < screenWidth / 2;
        return nearLeft ? -width : screenWidth;
    }

    private Animator slide(final View view, final WindowManager.LayoutParams params,
                           final WindowManager windowManager, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            params.x = (int) a.getAnimatedValue();
            if (view.isAttachedToWindow()) {
                windowManager.updateViewLayout(view, params);
            }
        });
        return animator;
    }
}
