/*
 * Pairs a presenter with no members of its own with a view showing a token and a code-description
 * pair result.
 */
package app.contract2;

import presenter.BasePresenter;
import view.BaseView;

public interface TokenContract {

  interface Presenter extends BasePresenter<View2> {

  }

  interface View2 extends BaseView {

    void showToken(String token);

    void showPairResult(String code, String desc);
  }
}
