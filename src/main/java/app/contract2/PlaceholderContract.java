/*
 * Empty presenter and view pair; neither adds members to its base.
 */
package app.contract2;

import presenter.BasePresenter;
import view.BaseView;

public interface PlaceholderContract {

  interface Presenter extends BasePresenter<View2> {

  }

  interface View2 extends BaseView {

  }
}
