/*
 * Pairs a presenter that fetches a common list with a view that can stop refreshing or show an
 * empty state.
 */
package app.contract2;

import presenter.BasePresenter;
import view.BaseView;

public interface CommonListContract {

  interface Presenter extends BasePresenter<View2> {

    void getCommonList();
  }

  interface View2 extends BaseView {

    void hideRefresh();

    void showEmptyView();
  }
}
