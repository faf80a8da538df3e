/*
 * MVP contract for an ads screen. The Presenter, bound to this View through BasePresenter, loads
 * ad and goods-detail data and handles clicks. The View receives ads, goods details, audio lists,
 * share URLs, counts and messages to display.
 */
package app.voice;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GoodsDetailForeverBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

import presenter.BasePresenter;
import view.BaseView;

import java.util.List;

public interface AdContract {

    interface Presenter extends BasePresenter<View> {
        void loadAds();

        void loadGoodsDetail();

        /**
         * Takes the platform android.view.View that was clicked; the fully qualified name keeps it
         * apart from the nested View interface.
         */
        void onViewClick(android.view.View view);
    }

    interface View extends BaseView {

        void showAds(List<GetAdBean> list);

        void showGoodsDetailForever(GoodsDetailForeverBean goodsDetailForeverBean);

        void refresh();

        void showMessage(String message);

        void onLoginSuccess();

        void showAudioFileList(List<AudioFileBean> list);

        void showVoiceShareUrl(String str, GetVoiceShareUrlBean getVoiceShareUrlBean);

        void showAudioShareUrl(AudioShareUrlBean goodUserVoiceShareBean);

        void onAdClosed();

        void showCount(int count);

        void showSubmit(android.view.View view);
    }


}
