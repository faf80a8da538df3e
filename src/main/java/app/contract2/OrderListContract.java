/*
 * Connects an order-list view to a presenter that receives Android click events. The view renders
 * a list of orders, a single order, a switch state, codes, descriptions and code-description
 * pairs.
 */
package app.contract2;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

public interface OrderListContract {

  interface Presenter extends BasePresenter<View2> {

    void onClick(View v);
  }

  interface View2 extends BaseView {

    void showOrders(List<TextToVoiceOrderBean> data);

    void showOrder(TextToVoiceOrderBean data);

    /**
     * Takes a boxed Boolean, so callers may pass null, and an implementation that unboxes it would
     * then throw.
     */
    void showSwitch(Boolean selected);

    void showCode(String code);

    void showDesc(String desc);

    void showPair(String code, String desc);

    void showPairInfo(String code, String desc);

    void showSubmit(View v);
  }
}
