// Stand-in for the Album picker (com.yanzhenjie.album): the served 2.1.3 is pre-AndroidX and the
// app hands it androidx Fragments. Own code over the system document picker, written from the
// app's callers.
package com.yanzhenjie.album;

import androidx.annotation.NonNull;

/** Called back with the picker's result (or, for onCancel, why nothing was picked). */
public interface Action<T> {
    void onAction(@NonNull T result);
}
