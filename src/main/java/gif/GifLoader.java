/*
 * Builds a Glide GIF request whose listener handles both outcomes. On failure it calls the
 * Listener straight away. On success it sets the loop count on the decoded GifDrawable and
 * registers a one-shot animation callback, so the caller gets onFinish when the animation ends.
 */
package gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Plays an animated GIF (a privilege's demo) in an ImageView through Glide, a given number of
 * times, and tells the listener when the animation has finished (or could not be loaded).
 */
public class GifLoader {

    public interface Listener {
        void onFinish();
    }

    /**
     * loopCount is passed unchanged to GifDrawable.setLoopCount. listener may be null, in which
     * case nothing is reported.
     */
    public static void loadGif(Context context, String url, ImageView imageView, int loopCount, final Listener listener) {
        Glide.with(context).asGif().load(url).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<GifDrawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onFinish();
                }
                // Returning false lets Glide go on with its usual failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull GifDrawable resource, @NonNull Object model, Target<GifDrawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                // This runs before Glide hands the drawable to the ImageView, so the count is in
                // place when the animation starts.
                resource.setLoopCount(loopCount);
                resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        // The callback removes itself first, so a later run of the same drawable
                        // does not call the listener again.
                        resource.unregisterAnimationCallback(this);
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
                // Returning false lets Glide still set the drawable on the ImageView; true would
                // leave it unshown.
                return false;
            }
        }).into(imageView);
    }
}
