// Stand-in for youth Banner 1.4.x (com.youth.banner.loader.ImageLoader): only Banner 2.x is served
// and the app calls the 1.4.x API. Own code written from the app's callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loader whose pages are plain ImageViews; subclasses only load the item into the view. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
