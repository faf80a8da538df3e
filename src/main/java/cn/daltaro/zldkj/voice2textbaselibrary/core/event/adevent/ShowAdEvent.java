/*
 * Carries one GetAdCBean naming where an ad should be shown, set once in the constructor.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.adevent;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdCBean;

/** Show an ad at a place. */
public class ShowAdEvent {
    private GetAdCBean adLocation;

    public ShowAdEvent(GetAdCBean adLocation) {
        this.adLocation = adLocation;
    }

    public GetAdCBean getAdLocation() {
        return adLocation;
    }
}
