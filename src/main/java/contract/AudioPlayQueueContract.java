/*
 * Defines the play-queue screen. The presenter moves, plays and removes an AudioFileBean and
 * requests a share URL. The view receives queue contents, progress, start, end, error and message
 * updates, and the enabled state of the next and previous controls. A separate nested View
 * interface extends BaseView with no methods.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;

public interface AudioPlayQueueContract {

    public interface AudioPlayQueuePresenter extends BasePresenter<AudioPlayQueueView> {

        /**
         * moveType is a plain int; the allowed values are not fixed by this interface.
         */
        void moveAudio(int moveType, AudioFileBean audioFileBean);

        void playAudio(AudioFileBean audioFileBean);

        void removeAudio(AudioFileBean audioFileBean);

        /**
         * The result comes back through showVoiceShareUrl, which also carries an id next to the
         * GetVoiceShareUrlBean.
         */
        void getVoiceShareUrl(String id, String audioPath);
    }

    public interface AudioPlayQueueView extends BaseView {

        void showQueueEmpty();

        void showQueueAudio(PlayQueueAudioBean queueAudioBean);

        void showQueueProgress(long position, String title);

        void showQueueStart();

        void showQueueError(String error);

        /**
         * Both flags arrive in one call, so the view updates next and previous together.
         */
        void setQueueControls(boolean canNext, boolean canPre);

        void showVoiceShareUrl(String audioId, GetVoiceShareUrlBean getVoiceShareUrlBean);

        void showQueueTitle(String title);

        void showQueueMessage(String title);

        void showQueueEnd();
    }

    /** The player screen (PlayerDetailActivity), served by PlayerDetailPresenter. */
    interface View extends BaseView {
    }
}
