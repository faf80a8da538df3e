/*
 * Pairs OrderSubmitPresenter with OrderSubmitView through BasePresenter's type parameter. The
 * presenter can push orders, a View, result and message strings, an audio path, a boxed flag, and
 * two- and three-string results.
 */
package app.contract3;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 订单提交合约类
 */
public interface OrderSubmitContract {
    interface OrderSubmitPresenter extends BasePresenter<OrderSubmitView> {
    }

    interface OrderSubmitView extends BaseView {
        void showOrders(List<TextToVoiceOrderBean> textToVoiceOrderBeans);

        void showSubmit(View submitFlag);

        void showResult(String title, String content);

        void showMessage(String message);

        void onAudioReady(String path);

        /**
         * A Boolean, not a boolean, so null is possible and must be checked before unboxing.
         */
        void showFlag(Boolean submitFlag);

        void showDualResult(String path, String outPath);

        void showTripleResult(String name, String outPath, String ext);

        void showHint(String hint);
    }
}
