// Stand-in for EasyFloat (com.lzf.easyfloat), which is not served. Own code written from the
// app's callers (the live-transcription floating window).
package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Given the float's inflated layout once, before it is shown. */
public interface OnInvokeView {
    void invoke(View view);
}
