/*
 * Turns a picked video into an mp3 of its sound and fetches the page's layout tips for the view.
 * The work is done by checkVideo and the shared static extractAudio. ShortVideoPresenter reuses
 * extractAudio with its own callbacks, so the helper reaches a view only through RxPresenter's
 * mView and the two callbacks it is given. ffmpeg runs off the main thread, its statistics
 * callback posts progress to the main thread, and that callback is removed when the job ends
 * either way.
 */
package presenter;

import android.text.TextUtils;

import base.RxPresenter;

import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.PathUtils;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LayoutInFoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.MediaInformation;

import contract.LocalVideoContract;

import ffmpeg.FfmpegExecutor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

/**
 * Local video to text: the page's tips from the server, and the sound of the picked video taken
 * out as mp3 (with progress) for the page to upload.
 */
public class LocalVideoPresenter extends RxPresenter<LocalVideoContract.View> {

    public void getLayoutInfo(String pid) {
        addSubscribe(mDataManager.getLayout(pid)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<LayoutInFoBean>(null) {
                    @Override
                    public void onNext(LayoutInFoBean layoutInFo) {
                        mView.showLayoutInfo(layoutInFo);
                    }
                }));
    }

    /** The video's sound as mp3; its path goes to onFileSelected, a failure to onErrorCode. */
    public void checkVideo(String videoPath) {
        extractAudio(this, videoPath, path -> mView.onFileSelected(path),
                () -> mView.onErrorCode(-1, "视频音频提取失败"));
    }

    /**
     * Receives the finished mp3's path, so each caller can route the result to its own view
     * method.
     */
    interface PathCallback {
        void accept(String path);
    }

    /**
     * ffmpeg takes the video's sound into PathUtils.getAudioDir()/视频转文字-<name>.mp3 while the
     * presenter's view shows the progress.
     */
    static void extractAudio(RxPresenter<?> presenter, String videoPath, PathCallback onDone, Runnable onFail) {
        presenter.mView.showVtWheelProgressDialog(0, "音频处理中...", "");
        // A null media info leaves duration null, which turns off progress updates and makes the
        // job return false before ffmpeg runs.
        MediaInformation info = FfmpegExecutor.getMediaInfo(videoPath);
        Long duration = info == null ? null : info.getDuration();
        String output = PathUtils.getAudioDir() + "视频转文字-"
                + FileNameUtils.getFileNameNoExtension(new File(videoPath).getName()) + ".mp3";
        // Config's statistics callback is static, so it is shared by every ffmpeg run in the
        // process. It is reset here and set to null in both result handlers.
        Config.resetStatistics();
        Config.enableStatisticsCallback(statistics -> {
            if (duration != null && duration > 0) {
                // Worked example: 30000 elapsed against a duration of 120000 gives 25. min caps
                // the value at 100 if the reported time runs past the duration.
                int percent = (int) Math.min(100, statistics.getTime() * 100L / duration);
                // The callback does not run on the main thread, so the update is posted there.
                // mView is checked again because the view may be detached by then.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (presenter.mView != null) {
                        presenter.mView.showVtWheelProgressDialog(percent, "音频处理中...", "");
                    }
                });
            }
        });
        presenter.addSubscribe(Observable.fromCallable(() -> {
                    if (info == null || TextUtils.isEmpty(videoPath)) {
                        return false;
                    }
                    // Any earlier output with the same name is removed first, so the exists check
                    // below passes only for a file this run wrote.
                    new File(output).delete();
                    return FfmpegExecutor.execute(FfmpegCommands.buildAudioCommand(videoPath, output, "mp3", 8000)) == 0
                            && new File(output).exists();
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(ok -> {
                    Config.enableStatisticsCallback(null);
                    // A detached view gets nothing, and neither callback runs, since both callers'
                    // callbacks call into mView.
                    if (presenter.mView == null) {
                        return;
                    }
                    presenter.mView.closeVtWheelProgressDialog();
                    if (ok) {
                        onDone.accept(output);
                    } else {
                        onFail.run();
                    }
                }, throwable -> {
                    Config.enableStatisticsCallback(null);
                    if (presenter.mView != null) {
                        presenter.mView.closeVtWheelProgressDialog();
                        onFail.run();
                    }
                }));
    }
}
