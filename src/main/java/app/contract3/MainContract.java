/*
 * Pairs MainPresenter with MainView through BasePresenter's type parameter. The presenter can push
 * lists of creations, anchors, dub types, copy writings and ads, plus a single copy writing with a
 * flag.
 */
package app.contract3;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 主页合约类
 */
public interface MainContract {
    interface MainPresenter extends BasePresenter<MainView> {
    }

    interface MainView extends BaseView {
        void showCreations(List<CreationBean> creationBeans);

        void showAnchors(List<AnchorBean> anchorBeanList);

        void showDubTypes(List<DubTypeBean> dubTypeBeans);

        void showCopyWritings(List<CopyWritingBean> copyWritings);

        /**
         * The types match CopyWritingView.updateCopyWriting and only the flag's name differs, so
         * confirm which meaning a presenter passes before sharing code between the two views.
         */
        void updateCopyWriting(CopyWritingBean copyWritingBean, boolean isEnabledUpdate);

        void showAds(List<GetAdBean> getAdBeans);
    }
}
