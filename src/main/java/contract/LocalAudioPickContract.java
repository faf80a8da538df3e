/*
 * Mirrors LocalAudioContract for picked files: the presenter uploads picked LocalAudioFileBean
 * lists and can be released, and the view shows picked files, pick progress or one file, and
 * dismisses a dialog.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

import java.util.List;

public interface LocalAudioPickContract {

    public interface LocalAudioPickPresenter extends BasePresenter<LocalAudioPickView> {

        /**
         * The parameters match LocalAudioPresenter.uploadAudioFiles exactly: the list first, then
         * a boxed Long id that may be null, then the name.
         */
        void uploadPickedFiles(List<LocalAudioFileBean> localAudioPickFileBeans, Long currentFileId, String audioName);

        void release();
    }


    public interface LocalAudioPickView extends BaseView{

        void showPickedFiles(List<LocalAudioFileBean> pickFileBeans);

        /**
         * Same int progress and String pair as LocalAudioView.showUploadProgress.
         */
        void showPickProgress(int progress, String bytes_down);

        void dismissDialog();

        void showPickedFile(LocalAudioFileBean localAudioFileBean);
    }
}
