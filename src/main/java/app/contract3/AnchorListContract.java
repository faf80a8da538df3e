/*
 * Declares the anchor-list contract. AnchorListPresenter is tied to AnchorListView through
 * BasePresenter's type parameter. The presenter can push dub-type and anchor lists, a single
 * anchor, and plain strings for notices and cancelled collects.
 */
package app.contract3;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 主播列表合约类
 */
public interface AnchorListContract {
    interface AnchorListPresenter extends BasePresenter<AnchorListView> {

    }

    interface AnchorListView extends BaseView {
        void onCollectCancelled(String message);

        void showDubTypes(List<DubTypeBean> dubTypeBeanList);

        /**
         * The flag comes with each call, so the view learns on every delivery whether the list is
         * a refresh, without keeping that state itself.
         */
        void showAnchorList(List<AnchorBean> anchorBeanList, boolean isRefresh);

        void showNotice(String message);

        void showAnchor(AnchorBean anchorBean);
    }
}
