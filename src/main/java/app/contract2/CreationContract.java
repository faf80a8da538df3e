/*
 * Binds a view that displays dub types, ads and creation items to a presenter typed on that view.
 * The presenter declares no methods of its own, so all it offers comes from BasePresenter.
 */
package app.contract2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

public interface CreationContract {

  interface Presenter extends BasePresenter<View2> {

  }

  interface View2 extends BaseView {

    void showDubTypes(List<DubTypeBean> dubTypes);

    void showAds(List<GetAdBean> data);

    void showCreations(List<CreationBean> data);
  }
}
