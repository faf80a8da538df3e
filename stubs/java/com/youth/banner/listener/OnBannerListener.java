// Stand-in for youth Banner 1.4.x (com.youth.banner.listener.OnBannerListener): only Banner 2.x is
// served and the app calls the 1.4.x API. Own code written from the app's callers.
package com.youth.banner.listener;

/** Told which image (index into the list given to setImages) was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
