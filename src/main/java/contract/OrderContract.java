package contract;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;

import presenter.BasePresenter;
import view.BaseView;

/**
 * Contract for one transcription order: its detail, saving edited text, and txt / Word export.
 */
public interface OrderContract {

    interface OrderPresenterContract extends BasePresenter<OrderView> {
        void createDocument(String dir, String fileName, String result);

        void createTxt(String dir, String fileName, String result);

        void voiceTextOrderDetail(String userId, String orderId);

        void voiceTextOrderEdit(String orderText, String orderId);
    }

    interface OrderView extends BaseView {
        void showVoiceTextOrderDetail(VoiceTextOrderDetailBean detail);

        /** The edited text was saved. */
        void showVoiceTextOrderEdit();

        void showCreateTxt(String path);

        void showCreateDoc(String path);

        void showSubmit(View view);
    }
}
