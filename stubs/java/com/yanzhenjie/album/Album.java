// Stand-in for the Album picker (com.yanzhenjie.album): the served 2.1.3 is pre-AndroidX and the
// app hands it androidx Fragments. Own code over the system document picker, written from the
// app's callers.
package com.yanzhenjie.album;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.album.api.choice.Choice;

/** Entry: {@code Album.image(host)} or {@code Album.video(host)}, then the choice, options, start. */
public final class Album {

    private Album() {
    }

    public static Choice image(Context context) {
        return new Choice(context, null, "image/*");
    }

    public static Choice image(Fragment fragment) {
        return new Choice(null, fragment, "image/*");
    }

    public static Choice video(Context context) {
        return new Choice(context, null, "video/*");
    }

    public static Choice video(Fragment fragment) {
        return new Choice(null, fragment, "video/*");
    }
}
