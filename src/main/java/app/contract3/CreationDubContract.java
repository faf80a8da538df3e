/*
 * Pairs CreationDubPresenter with CreationDubView through BasePresenter's type parameter. The view
 * receives two lists: CreationBean items and DubTypeBean items.
 */
package app.contract3;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 配音历史记录合约类
 */
public interface CreationDubContract {
    interface CreationDubPresenter extends BasePresenter<CreationDubView> {

    }

    interface CreationDubView extends BaseView {
        void showCreations(List<CreationBean> creationBeans);

        void showDubTypes(List<DubTypeBean> dubTypeBeans);
    }
}
