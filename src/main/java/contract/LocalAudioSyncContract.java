/*
 * Pairs a presenter that syncs one LocalAudioFileBean and can be released with a view that shows
 * the synced files and dismisses a dialog.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

import java.util.List;

public interface LocalAudioSyncContract {

    public interface LocalAudioSyncPresenter extends BasePresenter<LocalAudioSyncView> {

        /**
         * Unlike the upload methods, the id and name come first and a single bean comes last, not
         * a list.
         */
        void syncAudioFile(Long currentFileId, String audioName, LocalAudioFileBean localAudioFileBean);

        void release();
    }


    public interface LocalAudioSyncView extends BaseView{

        /**
         * The presenter syncs one file, but the view takes a whole list of synced files.
         */
        void showSyncedFiles(List<LocalAudioFileBean> syncedFiles);

        void dismissDialog();

    }
}
