/*
 * Pairs a presenter that uploads a list of LocalAudioFileBean and can be released with a view that
 * shows files, upload progress or a single file, and dismisses a dialog.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

import java.util.List;

public interface LocalAudioContract {

    public interface LocalAudioPresenter extends BasePresenter<LocalAudioView> {

        /**
         * currentFileId is a boxed Long, so a null id is accepted by the signature.
         */
        void uploadAudioFiles(List<LocalAudioFileBean> localAudioFileBeans, Long currentFileId, String audioName);

        void release();
    }

    public interface LocalAudioView extends BaseView {

        void showAudioFiles(List<LocalAudioFileBean> localAudioFileBeans);

        /**
         * Progress is an int given together with a String, and neither is range-checked by the
         * type.
         */
        void showUploadProgress(int progress, String bytes_down);

        void dismissDialog();

        void showAudioFile(LocalAudioFileBean localAudioFileBean);
    }
}
