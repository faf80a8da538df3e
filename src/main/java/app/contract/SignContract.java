/*
 * Contract for checking signing and order status by trade number: the presenter updates sign
 * status or queries order status, each with a document type. The view receives the matching detail
 * bean together with an int state.
 */
package app.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetSignDetailBean;

public interface SignContract {
    interface SignPresenter extends presenter.BasePresenter<SignView> {
        void updateSignStatus(String outTradeNo, int docType);

        void queryOrderStatus(String outTradeNo, int docType);
    }

    interface SignView extends view.BaseView {
        void showSignStatus(CallbackGetSignDetailBean data, int state);

        void showOrderStatus(CallbackGetOrderDetailBean data, int state);
    }
}
