package app.contract3;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 历史记录合约类
 */
public interface CreationContract {
    interface CreationPresenter extends BasePresenter<CreationView> {
    }

    /**
     * Besides the creation list, the view gets a single anchor and separate notice and
     * cancelled-collect string callbacks.
     */
    interface CreationView extends BaseView {
        void showCreations(List<CreationBean> creationBeans);

        void showNotice(String message);

        void showAnchor(AnchorBean anchorBean);

        void onCollectCancelled(String message);
    }
}
