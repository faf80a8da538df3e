/*
 * Cuts a time range out of an audio file with a command built by FfmpegCommands.buildCutCommand
 * and run by FfmpegExecutor.execute, then records the output as a new audio entry. cutAudio shows
 * a loading dialog and runs runCutCommand on the io scheduler. runCutCommand builds the output
 * path and command, executes it, and on a zero return code calls saveCutAudioFile before emitting.
 * The result is observed on the main thread, where onCutSuccess or onCutError dismisses the dialog
 * and informs the view. saveCutAudioFile fills an AudioFileBean from the session user and folder
 * plus the output file's size and duration, inserts it and posts a list-refresh event.
 */
package app.convert;

import app.util.TimeFormatUtils;
import app.util.PathUtils;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.AudioDurationUtils2;
import app.util.ToastUtils2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;

import com.google.gson.Gson;

import base.RxPresenter;

import session.UserSession;

import ffmpeg.FfmpegExecutor;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import app.voice.SplitContract;

import bus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AudioCutPresenter extends RxPresenter<SplitContract.View2> implements  SplitContract.Presenter{

    /**
     * startTime and endTime only reach the command after TimeFormatUtils.formatTime; fileName is
     * used for the stored title, not for the output path.
     */
    public void cutAudio(final String filePath, final int startTime, final int endTime, final String fileName) {
        mView.showLoadingDialog();
        // Observable.create routes exceptions thrown in this lambda to onError, so a failing
        // command build, execute or save (which rethrows as RuntimeException) ends in onCutError
        // as well.
        addSubscribe(Observable.create(emitter -> {
            runCutCommand(filePath,startTime,endTime,fileName,emitter);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                // Runs on the main thread because of observeOn, so the view is touched from the UI
                // thread here.
                onCutSuccess(o);
        },throwable -> {
                onCutError(throwable);
        }));
    }

    private void runCutCommand(final String audioPath, final int startTime, final int endTime, String fileName, ObservableEmitter emitter) throws Exception {
        new StringBuilder().append("_opFilePath1=").append(audioPath);
        new StringBuilder().append("startTimeMs=").append(startTime);
        new StringBuilder().append("endTimeMs=").append(endTime);
        new StringBuilder().append("title=").append(fileName);
        String fileFormat = FileNameUtils.getFileExtension(audioPath);
        String audioDir = PathUtils.getAudioDir();
        // The output name is AuthCode.encode of ToastUtils2.getUniqueId, placed in the audio
        // directory with the source's extension, so the cut keeps the input's file format.
        String desPath = audioDir + AuthCode.encode(ToastUtils2.getUniqueId()) + "." + fileFormat;
        new StringBuilder().append("desPath=").append(desPath);
        String[] commandLine = FfmpegCommands.buildCutCommand(audioPath, desPath, TimeFormatUtils.formatTime(startTime), TimeFormatUtils.formatTime(endTime));
        new StringBuilder().append("cmd=").append(new Gson().toJson(commandLine));
        int rc = FfmpegExecutor.execute(commandLine);
        new StringBuilder().append("res:").append(rc);
        // Only a zero return saves a record, emits 0 and completes the stream. Any other value
        // ends the stream with an error.
        if (rc == 0) {
            // Saving happens before onNext, so success is reported only after the record is
            // inserted and the list event posted; 11 is the fileSource value this path stores.
            saveCutAudioFile(desPath,fileName,11);
            emitter.onNext(0);
            emitter.onComplete();
        } else {
            // The message carries the return code, e.g. a return of 1 gives "res:1"; onCutError
            // still shows only a generic toast.
            emitter.onError(new Exception("res:" + rc));
        }
    }

    /**
     * The emitted value is ignored; reaching this callback is enough to mean the cut and save both
     * finished.
     */
    private void onCutSuccess(Object o) throws Exception {
        mView.dismissLoadingDialog();
        mView.showCutSuccess();
    }

    /**
     * Handles both nonzero return codes and exceptions from the background work, and dismisses the
     * dialog in either case.
     */
    private void onCutError(Throwable throwable) throws Exception {
        new StringBuilder().append("throwable=").append(throwable.getMessage());
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");

    }

    /**
     * 保存裁剪的音频
     */
    public final void saveCutAudioFile(String desPath,String fileName,int fileSource){
        // Any failure in the lookups or the insert is wrapped in RuntimeException; when called
        // from runCutCommand it reaches the emitter as an error.
        try {
            AudioFileBean audioFileBean=new AudioFileBean();
            audioFileBean.setUserId(UserSession.getUserId());
            new StringBuilder().append("SimplifyUtil.getFolderId():").append(UserSession.getFolderId());
            new StringBuilder().append("SimplifyUtil.getSaveFolderId():").append(UserSession.getSaveFolderId());
            audioFileBean.setFolderId(UserSession.getFolderId());
            audioFileBean.setFolderName(UserSession.getFolderName());
            audioFileBean.setCreateTime(System.currentTimeMillis());
            audioFileBean.setModifiedTime(System.currentTimeMillis());
            // The caller's name gets the "分割-" prefix, e.g. "meeting" is stored as "分割-meeting".
            audioFileBean.setTitle("分割-"+fileName);
            // Size and duration are read from the written output, not the source, so they describe
            // the cut segment.
            long fileSize= com.blankj.utilcode.util.FileUtils.getFileLength(desPath);
            audioFileBean.setFileSize(fileSize);
            int duration =AudioDurationUtils2.getDuration(desPath);
            audioFileBean.setDuration(duration);
            // New records start with upload, update and text-switch status 0, empty text and cloud
            // URL, and show status 1.
            audioFileBean.setUploadCloudStatus(0);
            audioFileBean.setFileName(FileNameUtils.getFileName(desPath));
            audioFileBean.setFileLocalPath(desPath);
            audioFileBean.setUpdataStatus(0);
            audioFileBean.setContentText("");
            audioFileBean.setFileCloudUrl("");
            audioFileBean.setShowStatus(1);
            audioFileBean.setSwitchTextStatus(0);
            audioFileBean.setFileSource(fileSource);
            DBAudioFileUtils.insertFile(audioFileBean);
            // Posted after the insert so listeners refreshing the file list see the new row.
            EventBus.getInstance().post(new UpdataAudioFileListEvent(false));
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }
}
