// Stand-in for the Album picker (com.yanzhenjie.album): the served 2.1.3 is pre-AndroidX and the
// app hands it androidx Fragments. Own code over the system document picker, written from the
// app's callers.
package com.yanzhenjie.album.api.choice;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.album.api.MediaPicker;

/** Single or multiple choice for a picker of one media type. */
public final class Choice {

    private final Context context;
    private final Fragment fragment;
    private final String mimeType;

    public Choice(Context context, Fragment fragment, String mimeType) {
        this.context = context;
        this.fragment = fragment;
        this.mimeType = mimeType;
    }

    public MediaPicker multipleChoice() {
        return new MediaPicker(context, fragment, mimeType, true);
    }

    public MediaPicker singleChoice() {
        return new MediaPicker(context, fragment, mimeType, false);
    }
}
