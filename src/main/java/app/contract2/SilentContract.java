/*
 * Presenter and view pair with no members beyond their base interfaces.
 */
package app.contract2;

import presenter.BasePresenter;
import view.BaseView;

public interface SilentContract {

  interface Presenter extends BasePresenter<View2> {

  }

  interface View2 extends BaseView {

  }
}
