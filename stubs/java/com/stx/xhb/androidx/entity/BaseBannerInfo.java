// Stand-in for XBanner (com.stx.xhb.androidx.entity.BaseBannerInfo), which is not served. Own code
// written from the app's callers.
package com.stx.xhb.androidx.entity;

/** An item of XBanner.setBannerData: what the page shows (an image source) and its title. */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
