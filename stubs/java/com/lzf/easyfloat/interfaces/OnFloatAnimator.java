// Stand-in for EasyFloat (com.lzf.easyfloat), which is not served. Own code written from the
// app's callers (the live-transcription floating window).
package com.lzf.easyfloat.interfaces;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

/** Animators for a float coming in and going out; null for none. */
public interface OnFloatAnimator {
    Animator enterAnim(View view, WindowManager.LayoutParams params, WindowManager windowManager);

    Animator exitAnim(View view, WindowManager.LayoutParams params, WindowManager windowManager);
}
