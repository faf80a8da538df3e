package app.voice;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;

import presenter.BasePresenter;
import view.BaseView;

import java.util.List;

/**
 * The Presenter edits and plays the queue. The View receives playback state, progress and the
 * resulting list.
 */
public interface PlayQueueContract {
    interface Presenter extends BasePresenter<View> {
        void updateAudioFile(int position, AudioFileBean audioFileBean);

        void addAudioFiles(List<AudioFileBean> list);

        void removeAudioFiles(List<AudioFileBean> list);

        void saveAudioFiles(List<AudioFileBean> list);

        void playAudioFile(AudioFileBean audioFileBean);

        void loadPlayQueue();

        void deleteAudioFile(AudioFileBean audioFileBean);

        void getVoiceShareUrl(String str, String str2);

    }

    interface View extends BaseView {
        void onQueueEmpty();

        void showPlaying(boolean playing);

        void showCount(int count);

        void showPosition(int position);

        void showPlayQueueAudio(PlayQueueAudioBean playQueueAudioBean);

        void showTitle(String str);

        void onPlayComplete();

        void showTimeText(long time, String str);

        void showProgress(int progress);

        void onQueueCleared();

        void showVoiceShareUrl(String str, GetVoiceShareUrlBean getVoiceShareUrlBean);

        void showMessage(String str);

        /**
         * Takes a boxed Long, which unlike the primitive long used elsewhere admits null.
         */
        void showDuration(Long duration);

        /**
         * Fully qualified because the nested View interface hides android.view.View inside this
         * contract.
         */
        void showView(android.view.View view, boolean visible);

        void showEnabled(boolean enabled);

        void showButtonStates(boolean first, boolean second);

        void showAudioFileList(List<AudioFileBean> list);

    }
}
