/*
 * Pairs OrderDetailPresenter with OrderDetailView through BasePresenter's type parameter. The
 * presenter is the only side that receives an Android View, through bindSubmitView. The view gets
 * order data, anchor and name details, result paths, flags and text callbacks.
 */
package app.contract3;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 订单详情合约类
 */
public interface OrderDetailContract {
    interface OrderDetailPresenter extends BasePresenter<OrderDetailView> {
        /**
         * Its View parameter has the same type as showSubmit's, so a presenter can pass a bound
         * view back to the screen.
         */
        void bindSubmitView(View duizhaoflag);
    }

    interface OrderDetailView extends BaseView {
        void showOrder(TextToVoiceOrderBean order);

        void showOrderId(long orderId);

        void showVoiceName(String name);

        void showAnchor(AnchorBean anchorBean);

        /**
         * Title comes first here, while showPairResultAlt takes the path first, so swapping the
         * two methods silently swaps the strings.
         */
        void showPairResult(String title, String path);

        void showPairResultAlt(String localPath, String newTitle);

        /**
         * A boxed Boolean can arrive as null, and unboxing it in a condition throws
         * NullPointerException.
         */
        void showFlag(Boolean saved);

        void showVoiceTextOrderDetail(VoiceTextOrderDetailBean data, boolean pauseBtnFlag);

        void showSubmit(View duizhaoflag);

        void showEmptyState();

        void showMessage(String message);

        void showTxt(String path);

        void showHint(String hint);

        void hideLoading();
    }
}
