/*
 * Runs the player screen's file actions: copying an audio file out, queuing or running its cloud
 * upload, and fetching a share link. Both upload paths first write an upload-queue row, and the
 * key of that row goes to the upload job. uploadAudio leaves the job to the app's job queue.
 * uploadAndShare runs the same job inline on a background thread, checks the stored audio record
 * and then chains into getVoiceShareUrl. File work and the inline upload run inside
 * Observable.create, so applySchedulers moves them off the main thread.
 */
package presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

import app.config.AppConfig2;
import app.util.FileNameUtils;
import app.util.RxSchedulers;
import base.RxPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.UploadQueneBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.job.UploadFileJob;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import core.AppContext;
import io.reactivex.Observable;
import listener.PlayerDetailView;
import session.UserSession;

/**
 * Presenter of the player screen: export, upload to the cloud, share link.
 */
public class PlayerDetailPresenter extends RxPresenter<PlayerDetailView> {

    /**
     * ExportAuidoPopup.EXPORT_PHONE copies the file into the music folder (then the screen shows
     * where); EXPORT_OTHER hands the file itself to the screen to open with another app.
     */
    public void exportAudio(int id, AudioFileBean bean) {
        // Without a local file there is nothing to export, and the view is not told.
        if (bean == null || TextUtils.isEmpty(bean.getFileLocalPath())) {
            return;
        }
        // Every id other than EXPORT_PHONE takes this branch and gets the original path, not a
        // copy.
        if (id != ExportAuidoPopup.EXPORT_PHONE) {
            mView.onExportComplete(bean.getFileLocalPath());
            return;
        }
        mView.showLoadingDialog();
        addSubscribe(Observable.<String>create(emitter -> {
            String src = bean.getFileLocalPath();
            File dir = new File(AppConfig2.MUSIC_DIR);
            dir.mkdirs();
            String name = bean.getTitle() + "." + FileNameUtils.getExtension(src);
            File dest = new File(dir, name);
            // A name clash adds the current millis, so with Song.mp3 already present the copy
            // becomes Song_<millis>.mp3 and the existing file is never overwritten.
            if (dest.exists()) {
                dest = new File(dir, bean.getTitle() + "_" + System.currentTimeMillis() + "." + FileNameUtils.getExtension(src));
            }
            if (!FileUtils.copy(src, dest.getAbsolutePath())) {
                // Throwing turns a failed copy into the error path, which shows the export-failed
                // toast.
                throw new IllegalStateException("copy failed");
            }
            emitter.onNext(dest.getAbsolutePath());
            emitter.onComplete();
        }).compose(RxSchedulers.<String>applySchedulers())
                .subscribe(path -> {
                    mView.dismissLoadingDialog();
                    // The phone export reports an empty path, unlike the other-app branch, which
                    // passes the file path.
                    mView.onExportComplete("");
                }, throwable -> {
                    mView.dismissLoadingDialog();
                    mView.showToast("导出失败");
                }));
    }

    public void getVoiceShareUrl(String serverFileId, String title) {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.getVoiceShareUrl(serverFileId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.<GetVoiceShareUrlBean>handleResult())
                .subscribe(bean -> {
                    mView.dismissLoadingDialog();
                    mView.onGetVoiceShareUrl(title, bean);
                }, throwable -> {
                    mView.dismissLoadingDialog();
                    // An error without a message falls back to the fixed text.
                    mView.showToast(TextUtils.isEmpty(throwable.getMessage()) ? "获取分享链接失败" : throwable.getMessage());
                }));
    }

    /** Queues the file for upload to the cloud. */
    public void uploadAudio(AudioFileBean bean) {
        long key = enqueue(bean);
        // The key returned by the queue insert goes to the job along with the bean. The toast and
        // onSubmitSuccess follow at once, without waiting for the upload.
        AppContext.getJobQueue().enqueue(new UploadFileJob(1, key, bean));
        mView.showToast("已加入传输列表");
        mView.onSubmitSuccess();
    }

    /** Uploads the file now, then fetches its share link. */
    public void uploadAndShare(AudioFileBean bean) {
        mView.showLoadingDialog();
        long key = enqueue(bean);
        addSubscribe(Observable.<AudioFileBean>create(emitter -> {
            // run() blocks this background thread until the job returns. Success is judged
            // afterwards from the stored record, not from run itself.
            new UploadFileJob(1, key, bean).run();
            AudioFileBean stored = DBAudioFileUtils.queryAudioFileByRecordId(bean.getAudioId());
            // Upload status 1 and a server file id are both required, because the share link is
            // requested with that id.
            if (stored == null || stored.getUploadCloudStatus() != 1 || TextUtils.isEmpty(stored.getServerFileId())) {
                throw new IllegalStateException("上传失败");
            }
            emitter.onNext(stored);
            emitter.onComplete();
        }).compose(RxSchedulers.<AudioFileBean>applySchedulers())
                .subscribe(stored -> {
                    mView.dismissLoadingDialog();
                    mView.onUploadSuccess(stored.getAudioId(), stored.getServerFileId());
                    // Starts a second request, which opens its own loading dialog.
                    getVoiceShareUrl(stored.getServerFileId(), stored.getTitle());
                }, throwable -> {
                    mView.dismissLoadingDialog();
                    mView.showToast(throwable.getMessage());
                }));
    }

    private static long enqueue(AudioFileBean bean) {
        UploadQueneBean queued = new UploadQueneBean();
        queued.setRecordId(bean.getAudioId());
        queued.setCreateTime(System.currentTimeMillis());
        queued.setTitle(bean.getTitle());
        queued.setFileSize(bean.getFileSize());
        queued.setCurProgress(0L);
        queued.setTotalProgress(1L);
        // A new row starts at status -1 with progress 0 of 1. The returned value is the key that
        // both upload paths hand to UploadFileJob.
        queued.setStatus(-1);
        queued.setUserId(UserSession.getUserId());
        return DBUploadQueneUtil.insert(queued);
    }
}
