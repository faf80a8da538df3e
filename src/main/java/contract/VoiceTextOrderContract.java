/*
 * Defines the voice-to-text order flow. The presenter loads order details, goods and status,
 * cancels, creates, pays and submits orders, fetches an STS account and uploads with it, and
 * attaches audio to an order. The view gets back the matching detail, status, goods, payment,
 * account, order and audio results, plus errors and a dialog dismissal. The STS step chains
 * through the types: the GetStsAccountBean given to showStsAccount is the same type that
 * uploadWithSts accepts.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

public interface VoiceTextOrderContract {

    public interface VoiceTextOrderPresenter extends BasePresenter<VoiceTextOrderView> {

        void voiceTextOrderDetail(String orderId, String remark);

        /**
         * The item id is an int and the order number a String, so both identifiers are needed to
         * cancel.
         */
        void cancelOrder(int item_id, String order_no);

        void loadGoodList();

        void loadOrderStatus(String order_id);

        void payOrder(String orderNo);

        void getStsAccount(String order_id);

        void uploadWithSts(GetStsAccountBean getStsAccountBean, String uploadPath);

        /**
         * order_type is an int, while the order number and id are Strings.
         */
        void createOrder(String getOrderNum, String order_id, int order_type);

        /**
         * order_id is a primitive long here, while the other presenter methods take order ids as
         * Strings, so callers must convert at this call.
         */
        void submitOrder(long order_id, String customer_name, String customer_phone,
                         String customer_email, String content, String invoice_no,
                         String customer_mail, String display, String phone, int type);

        /**
         * orderId is a String and orderType an int, matching createOrder's id and type types.
         */
        void submitOrderAudio(AudioFileBean audioFileBean, String orderId, int orderType);
    }

    public interface VoiceTextOrderView extends BaseView {

        /**
         * The order amount and id arrive as Strings next to the detail bean.
         */
        void showOrderDetail(VoiceTextOrderDetailBean voiceTextOrderDetailBean,
                             String orderAmount, String orderId);

        void showOrderStatus(String key);

        void showOrderError(String msg);

        void showGoodList();

        void showGoodDetail(GoodList2Bean goodList2Bean);

        void showPayResult(String key);

        void showStsAccount(GetStsAccountBean getStsAccountBean, String result);

        /**
         * The pay number and payment URL are delivered together in one callback.
         */
        void showOrderResult(String orderPayNo, String payUrl);

        void showOrderSubmitted();

        void showSubmittedAudio(AudioFileBean audioFileBean);

        void showOrderAudio(AudioFileBean audioFileBean);

        void dismissDialog();
    }
}
