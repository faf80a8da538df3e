/*
 * Binds a dubbing view to a presenter that adds nothing beyond BasePresenter. The view shows dub
 * types, anchor lists with a flag, a single anchor, ads, and plain or warning messages.
 */
package app.contract2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

public interface DubContract {

  interface Presenter extends BasePresenter<View2> {

  }

  interface View2 extends BaseView {

    void showDubTypes(List<DubTypeBean> data);

    void showAnchors(List<AnchorBean> data, boolean isAllNews);

    void showAnchor(AnchorBean data);

    void showMessage(String msg);

    void showWarning(String msg);

    void showAds(List<GetAdBean> data);
  }
}
