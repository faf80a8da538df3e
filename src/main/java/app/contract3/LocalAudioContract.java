/*
 * Pairs LocalAudioPresenter with LocalAudioView through BasePresenter's type parameter. The view's
 * one callback takes a list of LocalAudioFileBean items.
 */
package app.contract3;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 本地语音合约类
 */
public interface LocalAudioContract {
    interface LocalAudioPresenter extends BasePresenter<LocalAudioView> {
    }

    interface LocalAudioView extends BaseView {
        void showLocalAudios(List<LocalAudioFileBean> localAudioFileBeans);
    }
}
