/*
 * MVP contract for a single-ad screen: the Presenter's loadAd result reaches the View through
 * showAd, which can also toggle a view's visibility, react to the ad closing and show an ip
 * string.
 */
package app.voice;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdCBean;

import presenter.BasePresenter;
import view.BaseView;

public interface AdDetailContract {

    public interface Presenter extends BasePresenter<AdDetailContract.View> {
        void loadAd();
    }

    public interface View extends BaseView {

        void showAd(GetAdCBean getAdCBean);

        void showView(android.view.View view, boolean visible);

        void onAdClosed();

        void showIp(String ip);
    }

}
