/*
 * Runs three FFmpeg jobs (format conversion, accompaniment extraction and reversal) off the
 * calling thread and reports their progress and outcome to the attached view. It also forwards
 * three event-bus event types to the view. Each public job method shows the dialog at 0, reads the
 * source's media info, installs a statistics callback that turns FFmpeg's elapsed time into a
 * percentage, and then runs the task through an Observable that emits 0 on success or -1 on
 * failure. The statistics callback is a single process-wide setting in Config, so each job sets it
 * before it starts and clears it in doFinally. A successful output is recorded in the database by
 * saveAudioFile before the success value is emitted.
 */
package app.audio.convert;

import app.util.AudioDurationUtils2;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.FileUtils2;
import app.util.RxSchedulers;

import base.RxPresenter;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.FolderSwitchEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.menu.EditTextCloseEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.menu.EditTextStrEvent;

import com.arthenica.mobileffmpeg.Config;

import contract.AudioConvertContract;

import com.arthenica.mobileffmpeg.Statistics;
import ffmpeg.FfmpegExecutor;
import com.arthenica.mobileffmpeg.MediaInformation;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import session.UserSession;

public class AudioConvertPresenter extends RxPresenter<AudioConvertContract.View> implements AudioConvertContract.Presenter {
    /**
     * Reached only when the reverse stream errors, for example when the FFmpeg call or
     * saveAudioFile throws inside the task. An ordinary failed run emits -1 and goes to
     * onReverseResult instead.
     */
    private void onReverseError(Throwable throwable) throws Exception {
        mView.closeWheelProgressDialog();
        mView.showToast("执行失败");
    }

    /**
     * The percentage is elapsed time over total duration. For example, time 30000 and duration
     * 120000 give 0.25 × 100 = 25. A duration of 0 makes the double division infinite or NaN, and
     * the int cast turns these into Integer.MAX_VALUE or 0.
     */
    private void updateReverseProgress(MediaInformation mediaInfo, Statistics statistics) {
        String strInfo = String.format("cur time: %d", statistics.getTime()) + "total time: " + mediaInfo.getDuration();
        int progressInt = (int) ((double) statistics.getTime() / (double) mediaInfo.getDuration() * 100);
        showProgressOnMain(progressInt, "正在倒放音频，请稍后...");
    }

    /** FFmpeg reports progress on its own thread; the dialog is updated on the main thread while a view is attached. */
    private void showProgressOnMain(int progress, String message) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (mView != null) {
                mView.showWheelProgressDialog(progress, message);
            }
        });
    }

    /**
     * Runs synchronously on the scheduler chosen by RxSchedulers. Success needs both exit code 0
     * and an existing output file. Either outcome emits exactly one value and then completes. The
     * database record is written before 0 is emitted, so the view's refresh already sees the new
     * entry.
     */
    private void reverseAudioTask(String fileName, String sourceFilePath, String targetFilePath, ObservableEmitter<Object> emitter) throws Exception {
        if (FfmpegExecutor.execute(FfmpegCommands.reverseCommand(sourceFilePath, targetFilePath)) == 0 && FileUtils2.fileExists(targetFilePath)) {
            saveAudioFile(fileName, targetFilePath);
            emitter.onNext(0);
            emitter.onComplete();
        } else {
            emitter.onNext(-1);
            emitter.onComplete();
        }
    }

    /**
     * The dialog is closed whatever the result. A value that is not an Integer only closes the
     * dialog, with no toast. Any Integer other than 0 counts as failure.
     */
    private void onReverseResult(Object result) throws Exception {
        mView.closeWheelProgressDialog();
        if (result instanceof Integer) {
            if ((int) result == 0) {
                mView.showToast("倒放音频成功，已保存至文件列表");
                mView.refreshReverseList();
            } else {
                mView.showToast("倒放音频失败");
            }
        }
    }

    /**
     * Same percentage calculation as the reverse job; only the dialog text differs.
     */
    private void updateExtractProgress(MediaInformation mediaInfo, Statistics statistics) {
        String strInfo = String.format("cur time: %d", statistics.getTime()) + "total time: " + mediaInfo.getDuration();
        int progressInt = (int) ((double) statistics.getTime() / (double) mediaInfo.getDuration() * 100);
        showProgressOnMain(progressInt, "正在提取伴奏，请稍后...");
    }

    /**
     * Follows the same pattern as reverseAudioTask, using the extract command. fileName becomes
     * the saved record's title.
     */
    private void extractAudioTask(String fileName, String sourceFilePath, String targetFilePath, ObservableEmitter<Object> emitter) throws Exception {
        if (FfmpegExecutor.execute(FfmpegCommands.extractCommand(sourceFilePath, targetFilePath)) == 0 && FileUtils2.fileExists(targetFilePath)) {
            saveAudioFile(fileName, targetFilePath);
            emitter.onNext(0);
            emitter.onComplete();
        } else {
            emitter.onNext(-1);
            emitter.onComplete();
        }
    }

    /**
     * Closes the dialog first. Then 0 shows success and refreshes the extract list, and anything
     * else shows the failure toast.
     */
    private void onExtractResult(Object result) throws Exception {
        mView.closeWheelProgressDialog();
        if (result instanceof Integer) {
            if ((int) result == 0) {
                mView.showToast("提取伴奏成功，已保存至文件列表");
                mView.refreshExtractList();
            } else {
                mView.showToast("提取伴奏失败");
            }
        }
    }

    /**
     * Handles exceptions thrown inside extractAudioTask, not a -1 result.
     */
    private void onExtractError(Throwable throwable) throws Exception {
        mView.closeWheelProgressDialog();
        mView.showToast("执行失败");
    }

    /**
     * The flag carried by the event decides whether the view also refreshes its folder list.
     */
    private void onUpdateFileList(UpdataAudioFileListEvent updataAudioFileListEvent) throws Exception {
        mView.updateFileList(updataAudioFileListEvent.isRefreshFolder());
    }

    private void onEditTextStr(EditTextStrEvent editTextStrEvent) throws Exception {
        mView.showEditText(editTextStrEvent.getStr());
    }

    private void onEditTextClose(EditTextCloseEvent editTextCloseEvent) throws Exception {
        mView.hideEditText();
    }

    /**
     * Same percentage calculation as the other jobs, with the conversion message.
     */
    private void updateConvertProgress(MediaInformation mediaInfo, Statistics statistics) {
        String strInfo = String.format("cur time: %d", statistics.getTime()) + "total time: " + mediaInfo.getDuration();
        int progressInt = (int) ((double) statistics.getTime() / (double) mediaInfo.getDuration() * 100);
        showProgressOnMain(progressInt, "正在转换格式，请稍后...");
    }

    /**
     * Unlike the other tasks, the saved title is built from the target format rather than a file
     * name. For example, "mp3" becomes "转格式-mp3".
     */
    private void convertAudioTask(String format, String sourceFilePath, String targetFilePath, ObservableEmitter<Object> emitter) throws Exception {
        if (FfmpegExecutor.execute(FfmpegCommands.convertCommand(sourceFilePath, targetFilePath)) == 0 && FileUtils2.fileExists(targetFilePath)) {
            saveAudioFile("转格式-" + format, targetFilePath);
            emitter.onNext(0);
            emitter.onComplete();
        } else {
            emitter.onNext(-1);
            emitter.onComplete();
        }
    }

    /**
     * Closes the dialog, then shows the conversion toast and refreshes the convert list only when
     * the result is 0.
     */
    private void onConvertResult(Object result) throws Exception {
        mView.closeWheelProgressDialog();
        if (result instanceof Integer) {
            if ((int) result == 0) {
                mView.showToast("转格式成功，已保存至文件列表");
                mView.refreshConvertList();
            } else {
                mView.showToast("转格式失败");
            }
        }
    }

    /**
     * Handles exceptions thrown inside the conversion task.
     */
    private void onConvertError(Throwable throwable) throws Exception {
        mView.closeWheelProgressDialog();
        mView.showToast("执行失败");
    }

    /**
     * The dialog and the media-info read both run synchronously on the caller's thread before the
     * task starts. The callback is installed before subscribing so the first statistics already
     * update the dialog. doFinally removes it on completion, error or disposal, and addSubscribe
     * ties the stream's lifetime to the presenter.
     */
    @Override
    public void convertFormat(String toFormat, String sourceFilePath, String targetFilePath) {
        mView.showWheelProgressDialog(0, "正在转换格式，请稍后...");
        final MediaInformation mediaInfo = FfmpegExecutor.getMediaInfo(sourceFilePath);
        Config.enableStatisticsCallback(statistics -> updateConvertProgress(mediaInfo, statistics));
        addSubscribe(Observable.create(emitter -> convertAudioTask(toFormat, sourceFilePath, targetFilePath, emitter))
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> Config.enableStatisticsCallback(null))
                .subscribe(object -> onConvertResult(object),
                        throwable -> onConvertError(throwable)));
    }

    /**
     * super.attachView runs first so that mView is set before any event subscription can reach a
     * handler.
     */
    @Override
    public void attachView(AudioConvertContract.View view) {
        super.attachView(view);
        subscribeEvents();
    }

    /**
     * Same sequence as convertFormat, using the extract task, its progress text and its handlers.
     */
    @Override
    public void extractAudio(String fileName, String sourceFilePath, String targetFilePath) {
        mView.showWheelProgressDialog(0, "正在提取伴奏，请稍后...");
        final MediaInformation mediaInfo = FfmpegExecutor.getMediaInfo(sourceFilePath);
        Config.enableStatisticsCallback(statistics -> updateExtractProgress(mediaInfo, statistics));
        addSubscribe(Observable.create(emitter -> extractAudioTask(fileName, sourceFilePath, targetFilePath, emitter))
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> Config.enableStatisticsCallback(null))
                .subscribe(object -> onExtractResult(object),
                        throwable -> onExtractError(throwable)));
    }

    /**
     * Every handler touches the view, so each stream is moved to AndroidSchedulers. Calling this twice
     * registers duplicate handlers.
     */
    public void subscribeEvents() {
        // Each event is passed to the view unchanged; the presenter keeps no state from it.
        addSubscribe(EventBus.getDefault().observe(UpdataAudioFileListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updataAudioFileListEvent -> onUpdateFileList(updataAudioFileListEvent)));

        addSubscribe(EventBus.getDefault().observe(EditTextStrEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(editTextStrEvent -> onEditTextStr(editTextStrEvent)));
        addSubscribe(EventBus.getDefault().observe(EditTextCloseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(editTextCloseEvent -> onEditTextClose(editTextCloseEvent)));
    }

    /**
     * Same sequence as convertFormat, using the reverse task, its progress text and its handlers.
     */
    @Override
    public void reverseAudio(String fileName, String sourceFilePath, String targetFilePath) {
        mView.showWheelProgressDialog(0, "正在倒放音频，请稍后...");
        final MediaInformation mediaInfo = FfmpegExecutor.getMediaInfo(sourceFilePath);
        Config.enableStatisticsCallback(statistics -> updateReverseProgress(mediaInfo, statistics));
        addSubscribe(Observable.create(emitter -> reverseAudioTask(fileName, sourceFilePath, targetFilePath, emitter))
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> Config.enableStatisticsCallback(null))
                .subscribe(object -> onReverseResult(object),
                        throwable -> onReverseError(throwable)));
    }

    /**
     * Called from the task, so it runs on the task's thread rather than the main thread. Size and
     * duration are read from the finished output file. Upload, update and text-switch statuses
     * start at 0, show status starts at 1, and text and cloud URL start empty.
     */
    public final void saveAudioFile(String title, String audioPath) {
        AudioFileBean audioFileBean = new AudioFileBean();
        audioFileBean.setUserId(UserSession.getUserId());
        audioFileBean.setFolderId(UserSession.getFolderId());
        audioFileBean.setFolderName(UserSession.getFolderName());
        // Two separate clock reads are made, so the create and modified times can differ by a
        // millisecond.
        audioFileBean.setCreateTime(System.currentTimeMillis());
        audioFileBean.setModifiedTime(System.currentTimeMillis());
        audioFileBean.setTitle(title);
        audioFileBean.setFileSize(com.blankj.utilcode.util.FileUtils.getFileLength(audioPath));
        audioFileBean.setDuration(AudioDurationUtils2.getDuration(audioPath));
        audioFileBean.setUploadCloudStatus(0);
        audioFileBean.setFileName(FileNameUtils.getFileName(audioPath));
        audioFileBean.setFileLocalPath(audioPath);
        audioFileBean.setUpdataStatus(0);
        audioFileBean.setContentText("");
        audioFileBean.setFileCloudUrl("");
        audioFileBean.setShowStatus(1);
        audioFileBean.setSwitchTextStatus(0);
        DBAudioFileUtils.insertFile(audioFileBean);
        // The record takes its folder from getFolderId/getFolderName, while the event carries
        // getCurrentFolderId/getCurrentFolderName. Subscribers of this event choose their own
        // thread.
        EventBus.getDefault().post(new FolderSwitchEvent(UserSession.getCurrentFolderId(), UserSession.getCurrentFolderName()));
    }
}
