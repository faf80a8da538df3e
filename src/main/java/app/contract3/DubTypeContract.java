/*
 * Pairs DubTypePresenter with DubTypeView through BasePresenter's type parameter. The presenter
 * can push dub-type and anchor lists, or one AnchorBean.
 */
package app.contract3;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 配音类型列表合约类
 */
public interface DubTypeContract {
    interface DubTypePresenter extends BasePresenter<DubTypeView> {
    }

    interface DubTypeView extends BaseView {
        void showDubTypes(List<DubTypeBean> dubTypes);

        void showAnchors(List<AnchorBean> anchorBeanList);

        void showAnchor(AnchorBean anchorBean);
    }
}
