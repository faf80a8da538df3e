package listener;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import view.BaseView;

/**
 * The player screen: events of the music service (registered through MusicPlayerService) and
 * results of PlayerDetailPresenter.
 */
public interface PlayerDetailView extends BaseView {

    /** A screen was asked to close (its simple name). */
    void onFinishActivity(String message);

    void onPlayStateChanged(boolean changed, boolean playing);

    /** The player was stopped for good. */
    void onPlayerExit();

    /** Position and duration in ms. */
    void onProgressUpdate(long position, long duration);

    void onAudioChanged(PlayQueueAudioBean bean);

    void onUploadSuccess(long audioId, String serverFileId);

    void onSubmitSuccess();

    void onGetVoiceShareUrl(String title, GetVoiceShareUrlBean data);

    void onPlayModeChanged();

    /** A speed code "050" .. "200". */
    void onSpeedSelected(String speed);

    /** The exported file ("" when saved to the phone's music folder). */
    void onExportComplete(String destPath);
}
