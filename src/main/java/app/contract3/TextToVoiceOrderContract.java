/*
 * Pairs TextToVoiceOrderPresenter with TextToVoiceOrderView through BasePresenter's type
 * parameter. The presenter can push an order list, a title and content result, a View, a message
 * and a downloaded audio path.
 */
package app.contract3;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 文字转语音订单合约类
 */
public interface TextToVoiceOrderContract {
    interface TextToVoiceOrderPresenter extends BasePresenter<TextToVoiceOrderView> {
    }

    interface TextToVoiceOrderView extends BaseView {
        void showOrders(List<TextToVoiceOrderBean> textToVoiceOrderBeans);

        void showResult(String title, String content);

        void showSubmit(View submitFlag);

        void showMessage(String message);

        void onAudioDownloaded(String path);
    }
}
