/*
 * Pairs TemplatePresenter with TemplateView through BasePresenter's type parameter. The presenter
 * can push lists of creations, anchors, dub types and ads, separate title and text strings, and an
 * empty-state signal.
 */
package app.contract3;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 模板合约类
 */
public interface TemplateContract {
    interface TemplatePresenter extends BasePresenter<TemplateView> {
    }

    interface TemplateView extends BaseView {
        void showCreations(List<CreationBean> dubTypes);

        void showAnchors(List<AnchorBean> dubTypes);

        void showDubTypes(List<DubTypeBean> dubTypeBeans);

        void showAds(List<GetAdBean> getAdBeans);

        void showTitle(String title);

        void showText(String text);

        void showEmptyState();
    }
}
