/*
 * Declares an audio settings presenter and view that add no methods to BasePresenter or BaseView.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

public interface AudioSettingContract {


    public interface AudioSettingPresenter extends BasePresenter<AudioSettingView> {

    }

    public interface AudioSettingView extends BaseView {

    }


}
