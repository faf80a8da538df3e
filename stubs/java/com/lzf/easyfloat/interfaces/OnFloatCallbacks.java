// Stand-in for EasyFloat (com.lzf.easyfloat), which is not served. Own code written from the
// app's callers (the live-transcription floating window).
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

/** Told of a float's life: created (or not, with why), shown, hidden, dismissed, touched, dragged. */
public interface OnFloatCallbacks {
    void createdResult(boolean isCreated, String msg, View view);

    void show(View view);

    void hide(View view);

    void dismiss();

    void touchEvent(View view, MotionEvent event);

    void drag(View view, MotionEvent event);

    void dragEnd(View view);
}
