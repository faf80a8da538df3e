/*
 * Pairs an order edit presenter, which loads, edits, submits and saves an order by String id, with
 * a view that shows the edit state, order details, a submit result and edit errors.
 */
package contract;

import android.view.View;

import presenter.BasePresenter;
import view.BaseView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;

public interface VoiceTextOrderEditContract {

    public interface VoiceTextOrderEditPresenter extends BasePresenter<VoiceTextOrderEditView> {


        /**
         * Takes the same orderId and type pair as voiceTextOrderDetail below.
         */
        void voiceTextOrderEdit(String orderId, String type);

        void voiceTextOrderDetail(String orderId, String type);

        /**
         * submitOrderEdit and saveOrderEdit share the same orderId and value signature.
         */
        void submitOrderEdit(String orderId, String value);

        void saveOrderEdit(String orderId, String value);
    }


    public interface VoiceTextOrderEditView extends BaseView {

        void showVoiceTextOrderEdit();

        void showVoiceTextOrderDetail(VoiceTextOrderDetailBean o);

        /**
         * The only callback in these contracts that receives an android.view.View widget.
         */
        void showSubmit(View view);

        void showEditError(String msg);
    }
}
