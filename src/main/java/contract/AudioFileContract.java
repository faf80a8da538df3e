/*
 * Pairs a presenter that deletes, renames and loads lists of AudioFileBean with a view that shows
 * those files, an empty state, a file name or formatted audio details, and can dismiss a dialog.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

import java.util.List;

public interface AudioFileContract {

    public interface AudioFilePresenter extends BasePresenter<AudioFileView> {
        void deleteAudioFiles(List<AudioFileBean> audioFileBeans);

        void renameAudioFiles(List<AudioFileBean> audioFileBeans);

        void loadAudioFiles(List<AudioFileBean> audioFileBeans);
    }

    public interface AudioFileView extends BaseView {
        void showFileName(String remark);

        void showAudioFiles(List<AudioFileBean> audioFileBeans);

        void showEmpty();


        /**
         * All four values arrive as Strings, so any formatting of duration or dates must happen
         * before this call.
         */
        void showAudioInfo(String title, String dataStr, String audioDuration, String dataTime);

        void dismissDialog();
    }
}
