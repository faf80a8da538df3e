/*
 * MVP contract pairing a presenter that loads audio files, optionally as a refresh, with a View
 * that shows the list, a single file, text for one list position or an empty state.
 */
package app.voice;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

import presenter.BasePresenter;
import view.BaseView;

import java.util.List;

public interface AudioDetailContract {
    interface Presenter extends BasePresenter<View> {

        void loadAudioFiles(boolean refresh);

    }

    interface View extends BaseView {
        void onListEmpty();

        void showAudioFileList(List<AudioFileBean> list);

        void showAudioFile(AudioFileBean audioFileBean);

        void showItemText(int position, String text);
    }
}
