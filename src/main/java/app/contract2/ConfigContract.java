/*
 * Pairs a presenter that loads data or a demand list selected by a tag string with a view that
 * shows anchors and a page index, and hides loading.
 */
package app.contract2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

public interface ConfigContract {

  interface Presenter extends BasePresenter<View2> {

    void loadData();

    void getConfigDemandList(String tag);
  }

  interface View2 extends BaseView {

    void hideLoading();

    void showPageIndex(int pageIndex);

    void showAnchors(List<AnchorBean> data);
  }
}
