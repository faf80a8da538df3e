// Stand-in for youth Banner 1.4.x (com.youth.banner.loader.ImageLoaderInterface): only Banner 2.x
// is served and the app calls the 1.4.x API. Own code written from the app's callers.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/** Makes the view of one banner page and loads one item (as given to setImages) into it. */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
