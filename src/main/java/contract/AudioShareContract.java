/*
 * Declares an audio share presenter and view pair with no methods of their own.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

public interface AudioShareContract {

    public interface AudioSharePresenter extends BasePresenter<AudioShareView> {

    }

    public interface AudioShareView extends BaseView {

    }
}
