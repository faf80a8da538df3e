package app.contract3;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.BgmusicBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 背景音乐合约类
 */
public interface BgmusicContract {
    /**
     * Adds no methods beyond BasePresenter.
     */
    interface BgmusicPresenter extends BasePresenter<BgmusicView> {
    }

    /**
     * Messages and warnings use separate callbacks, so the view can present them differently.
     */
    interface BgmusicView extends BaseView {
        void showBgmusics(List<BgmusicBean> bgmusics);

        void showMessage(String message);

        void showWarning(String message);

        void showDubTypes(List<DubTypeBean> dubTypeBeans);
    }
}
