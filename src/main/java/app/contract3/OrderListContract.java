/*
 * Pairs OrderListPresenter with OrderListView through BasePresenter's type parameter. The
 * presenter can push an order list, an order id, an empty state, status text, an audio path and a
 * pair result.
 */
package app.contract3;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 订单列表合约类
 */
public interface OrderListContract {
    interface OrderListPresenter extends BasePresenter<OrderListView> {
    }

    interface OrderListView extends BaseView {
        void showOrders(List<TextToVoiceOrderBean> orders);

        /**
         * Path comes before title, the same order as OrderDetailView.showPairResultAlt, not
         * OrderDetailView.showPairResult.
         */
        void showPairResult(String localPath, String newTitle);

        void showSubmit(View duizhaoflag);

        void showOrderId(long orderId);

        void showEmptyState();

        void showStatus(String status);

        void onAudioReady(String path);
    }
}
