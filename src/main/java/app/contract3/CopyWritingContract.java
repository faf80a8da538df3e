/*
 * Pairs CopyWritingPresenter with CopyWritingView through BasePresenter's type parameter. The
 * presenter can push a copy-writing list, a single copy writing with a first-load flag, and dub
 * types.
 */
package app.contract3;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 文案合约类
 */
public interface CopyWritingContract {
    interface CopyWritingPresenter extends BasePresenter<CopyWritingView> {
    }

    interface CopyWritingView extends BaseView {
        void showCopyWritings(List<CopyWritingBean> copyWritings);

        void updateCopyWriting(CopyWritingBean copyWritingBean, boolean isFirstLoad);

        void showDubTypes(List<DubTypeBean> list);
    }
}
