/*
 * Pairs OrderPreviewPresenter with OrderPreviewView through BasePresenter's type parameter. The
 * view's single callback takes an anchor, an order and a title.
 */
package app.contract3;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 订单预览合约类
 */
public interface OrderPreviewContract {
    interface OrderPreviewPresenter extends BasePresenter<OrderPreviewView> {
    }

    interface OrderPreviewView extends BaseView {
        void showOrderPreview(AnchorBean anchorBean, TextToVoiceOrderBean textToVoiceOrderBean, String title);
    }
}
