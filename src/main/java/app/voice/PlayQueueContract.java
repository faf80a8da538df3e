/*
 * MVP contract for a file list with an upload queue. The Presenter, typed to View2, exports,
 * shares and uploads audio files, either singly or as lists, and processes a pending recording.
 * View2 receives share and copy results, per-task upload progress, folder switches and playback
 * control. View is a separate playback-queue callback set covering play state, position, progress
 * and duration.
 */
package app.voice;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;

import presenter.BasePresenter;
import view.BaseView;

import java.util.List;

public interface PlayQueueContract {
    interface Presenter extends BasePresenter<View2> {
        void processPendingRecord();

        /**
         * The list forms here and in addListToUploadQueue sit alongside single-file methods for
         * the same kinds of work.
         */
        void exportAudioFiles(List<AudioFileBean> audioFileBeans);

        void checkAndStartUpload(List<AudioFileBean> audioFileBeans);

        void exportFile(int type, AudioFileBean audioFileBean);

        void addToUploadQueue(AudioFileBean audioFileBean);

        void getVoiceShareUrl(String voiceId, String name);

        void addListToUploadQueue(List<AudioFileBean> list);

        void uploadFile(AudioFileBean audioFileBean);
    }

    interface View extends BaseView {
        void onQueueEmpty();

        void showPlaying(boolean playing);

        void showCount(int count);

        void showPosition(int position);

        void showPlayQueueAudio(PlayQueueAudioBean playQueueAudioBean);

        void showTitle(String title);

        void onPlayComplete();

        void showTimeText(long time, String text);

        void showProgress(int progress);

        void onQueueCleared();

        void showVoiceShareUrl(String str, GetVoiceShareUrlBean getVoiceShareUrlBean);

        void showMessage(String message);

        /**
         * Takes a boxed Long, so a null duration can reach the view and must be handled before
         * unboxing.
         */
        void showDuration(Long duration);

        void showView(android.view.View view, boolean visible);

        void showEnabled(boolean enabled);

        void showButtonStates(boolean first, boolean second);

        void showAudioFileList(List<AudioFileBean> list);

    }

    /** The file list served by AudioFilePresenter (uploads, sharing, folders, playback bar). */
    interface View2 extends BaseView {
        /**
         * Receives the title together with the share URL bean.
         */
        void showShareResult(String title, GetVoiceShareUrlBean shareUrl);

        /** The exported copy's path, null when copying failed. */
        void onCopyFinished(String path);

        void refreshFolders();

        void startUpload(List<AudioFileBean> audioFileBeans);

        void showVipHint(String msg);

        void stopPlayback();

        void updateBottomBar(int type);

        void refreshFolderList();

        void refreshAudioList(boolean refreshFolder);

        void switchFolder(long folderId, String folderName);

        void updateFolder(int type);

        void setPlayPosition(int pos);

        /** Upload progress (percent) of the queue entry taskId. */
        void showProgress(int progress, long taskId);

        void handleAction(int action);

        void handleStatus(int status);

        void setEditMode(boolean edit);

        /**
         * Reports the permission outcome for the specific platform view involved.
         */
        void showPermissionResult(android.view.View view, boolean granted);
    }
}
