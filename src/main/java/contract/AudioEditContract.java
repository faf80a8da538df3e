/*
 * Pairs an audio edit presenter, which takes an id, a name and a remark, with a view that only
 * exposes dismissDialog.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

public interface AudioEditContract {
    public interface AudioEditPresenter extends BasePresenter<AudioEditView> {

        /**
         * audioId is a boxed Long, so a null id compiles here where a primitive long would not.
         */
        void editAudioName(Long audioId, String audioName, String audioRemark);
    }


    public interface AudioEditView extends BaseView{
        void dismissDialog();
    }
}
