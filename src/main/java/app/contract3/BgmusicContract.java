/*
 * Pairs BgmusicPresenter with BgmusicView through BasePresenter's type parameter. The presenter
 * can push BgmusicBean and DubTypeBean lists, a message string and a path string to the view.
 */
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
    interface BgmusicPresenter extends BasePresenter<BgmusicView> {
    }

    /**
     * Messages and the chosen music's local file use separate callbacks.
     */
    interface BgmusicView extends BaseView {
        void showBgmusics(List<BgmusicBean> bgmusics);

        void showMessage(String message);

        void onBgmusicReady(String path);

        void showDubTypes(List<DubTypeBean> dubTypeBeans);
    }
}
