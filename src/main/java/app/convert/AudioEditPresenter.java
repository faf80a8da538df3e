/*
 * Runs audio edits for a view: cutting a clip to a new file, removing everything after a point,
 * removing a middle span, keeping only a span, copying, exporting, and recording an edited file in
 * the database. The five edit and copy entry points show a loading dialog and run a static worker
 * inside Observable.create, composed with RxSchedulers.ioToMain. The single value the worker emits
 * goes to a private result handler. Workers report results through the emitter rather than by
 * throwing: a String is a new file path, and an Integer is a status or ffmpeg exit code, so the
 * handlers branch on the value's type. Exceptions that are thrown go to the error handlers, which
 * close the dialog and show a generic failure toast.
 */
package app.convert;

import app.util.AudioDurationUtils2;
import app.util.FileNameUtils;
import app.util.FfmpegCommands;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.TimeFormatUtils;
import app.util.ToastUtils2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import core.AppContext;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import app.analytics.ErrorMessages;

import base.RxPresenter;

import ffmpeg.FfmpegExecutor;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import app.voice.DownloadContract;

import session.UserSession;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;

import bus.EventBus;

public class AudioEditPresenter extends RxPresenter<DownloadContract.View2> implements DownloadContract.Presenter {

    /**
     * Cuts startTime..endTime of path into outPutPath with ffmpeg. It emits 0 when the exit code
     * is 0 and -1 otherwise, so the real exit code is not passed on to onCutSuccess.
     */
    public static void cutAudioSegment(String path, String outPutPath, int startTime, int endTime, ObservableEmitter<Object> emitter) throws Exception {
        String[] cutCommand = FfmpegCommands.cut(path, outPutPath, TimeFormatUtils.formatTime(startTime),
                TimeFormatUtils.formatTime(endTime));
        int res = FfmpegExecutor.execute(cutCommand);

        if (res != 0) {
            emitter.onNext(-1);
            emitter.onComplete();
        }else{
            emitter.onNext(0);
            emitter.onComplete();
        }

    }

    /**
     * Any non-zero Integer is treated as an error code for ErrorMessages, and any other value,
     * including 0, shows the cut file at out. The dialog is dismissed before the branch, so it
     * closes on both paths.
     */
    private void onCutSuccess(String out, Object o) throws Exception {
        mView.dismissLoadingDialog();
        if (o instanceof Integer && (int) o != 0) {
            ErrorMessages.showErrorToast((int) o);
            return;
        }
        mView.showCutResult(out);
    }

    /**
     * Any exception from the worker, including one from FfmpegExecutor, ends here with the generic
     * failure toast.
     */
    private void onCutError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
    }

    @Override
    public void cutAudio(String path, int start, int end, String title) {
        mView.showLoadingDialog();

        String ext = FileNameUtils.getExtension(path);
        // The output path is built before subscribing so the same string reaches both the worker
        // and onCutSuccess. It lives in the save directory and keeps the source extension.
        String outPutPath = PathUtils.getSaveDir() + AuthCode.encode(ToastUtils2.fileNameSeed()) + "." + ext;
        addSubscribe(Observable.create(emitter ->
                cutAudioSegment(path, outPutPath, start, end, emitter)
        )
                .compose(RxSchedulers.ioToMain())
                .subscribe(o -> onCutSuccess(outPutPath, o), throwable -> onCutError(throwable)));



    }


    /**
     * Keeps 0..endTime of path, which removes everything after endTime. It writes to the edit
     * directory under a millisecond timestamp name with the source extension, then emits the new
     * path on success or -1 on a non-zero ffmpeg exit.
     */
    public static void transcodeAudio(String path, int endTime, ObservableEmitter<Object> emitter) throws Exception {
        String ext = FileNameUtils.getExtension(path);
        long currentTime = System.currentTimeMillis();
        String out = PathUtils.getEditDir() + currentTime + "." + ext;

        String[] cutCommand = FfmpegCommands.cut(path, out, TimeFormatUtils.formatTime(0),
                TimeFormatUtils.formatTime(endTime));
        int res = FfmpegExecutor.execute(cutCommand);
        if (res != 0) {
            emitter.onNext(-1);
            emitter.onComplete();
        } else {

            emitter.onNext(out);
            emitter.onComplete();
        }
    }

    /**
     * An Integer here can only be the -1 from transcodeAudio. A String is the trimmed file, which
     * goes to the view after the success toast.
     */
    private void onDeleteSuccess(Object o) throws Exception {
        mView.dismissLoadingDialog();
        if (o instanceof Integer) {
            int code = (int) o;
            ErrorMessages.showErrorToast(code);

        } else if (o instanceof String) {
            mView.showToast("音频段删除成功");
            String path = (String) o;
            mView.showDeleteAfterResult(path);
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
    }

    @Override
    public void deleteAudioAfter(String path, int endTime) {
        mView.showLoadingDialog();
        addSubscribe(Observable.create(emitter ->
                transcodeAudio(path, endTime, emitter)
        )
                .compose(RxSchedulers.ioToMain())
                .subscribe(o -> onDeleteSuccess(o), throwable -> onDeleteError(throwable)));
    }


    /**
     * Removes the span between audio1EndTime and audio2StartTime. ffmpeg cuts 0..audio1EndTime and
     * audio2StartTime..audio2EndTime into two temporary files, then concatenates them into out.
     * The three steps run in order, and a non-zero exit at any step stops the chain, deletes the
     * temporaries and emits that exit code.
     */
    public static void splitAndMergeAudio(String path, int audio1EndTime, int audio2StartTime, int audio2EndTime, ObservableEmitter<Object> emitter) throws Exception {
        long currentTime = System.currentTimeMillis();

        String ext = FileNameUtils.getExtension(path);

        // One timestamp plus small offsets gives three distinct names within one call. With
        // currentTime 1000 and ext mp3, the parts are 1001.mp3 and 1002.mp3 and the result is
        // 1003.mp3.
        String out = PathUtils.getEditDir() + (currentTime + 3) + "." + ext;

        String partPath1 = PathUtils.getEditDir() + (currentTime + 1) + "." + ext;
        String partPath2 = PathUtils.getEditDir() + (currentTime + 2) + "." + ext;
        String[] cmd1 = FfmpegCommands.cut(path, partPath1, TimeFormatUtils.formatTime(0), TimeFormatUtils.formatTime(audio1EndTime));
        String[] cmd2 = FfmpegCommands.cut(path, partPath2, TimeFormatUtils.formatTime(audio2StartTime), TimeFormatUtils.formatTime(audio2EndTime));
        // WAV input uses concatWav and every other extension uses the generic concat. The check is
        // case-sensitive, so "WAV" takes the generic branch.
        String[] mergeCommand = ext.equals("wav")
                ? FfmpegCommands.concatWav(partPath1, partPath2, out) : FfmpegCommands.concat(partPath1, partPath2, out);

        int res1 = FfmpegExecutor.execute(cmd1);
        if (res1 != 0) {
            // Only part one can exist at this point, and deleting it keeps a failed run from
            // leaving a file in the edit directory.
            FileUtils.delete(partPath1);
            emitter.onNext(res1);
            emitter.onComplete();
            return;
        }

        int res2 = FfmpegExecutor.execute(cmd2);
        if (res2 != 0) {
            FileUtils.delete(partPath1);
            FileUtils.delete(partPath2);
            emitter.onNext(res2);
            emitter.onComplete();
            return;
        }

        // If the merge fails, only the two parts are deleted here; out itself is not touched.
        int res3 = FfmpegExecutor.execute(mergeCommand);
        if (res3 != 0) {
            FileUtils.delete(partPath1);
            FileUtils.delete(partPath2);
            emitter.onNext(res3);
            emitter.onComplete();
            return;
        }

        // On success the temporaries are removed, so only the merged file at out remains.
        FileUtils.delete(partPath1);
        FileUtils.delete(partPath2);
        emitter.onNext(out);
        emitter.onComplete();
    }


    /**
     * Any non-String value, meaning any exit code from splitAndMergeAudio, shows the same failure
     * toast without the code.
     */
    private void onDeleteSingleResult(Object o) throws Exception {
        mView.dismissLoadingDialog();
        if (o instanceof String) {
            mView.showToast("音频段删除成功");
            String path = (String) o;
            mView.showDeleteMiddleResult(path);
        } else {

            mView.showToast("音频段删除失败");
        }
    }

    private void onDeleteSingleError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
    }

    @Override
    public void deleteAudioMiddle(String path, int begin1, int begin2, int sentEnd) {
        mView.showLoadingDialog();
        addSubscribe(Observable.create(emitter ->
                splitAndMergeAudio(path, begin1, begin2, sentEnd, emitter)
        )
                .compose(RxSchedulers.ioToMain())
                .subscribe(o -> onDeleteSingleResult(o), throwable -> onDeleteSingleError(throwable)));
    }



    /**
     * Keeps only startTime..endTime of path, dropping audio on both sides, in a timestamp-named
     * file in the edit directory. It emits that path on success or -1 on a non-zero exit.
     */
    public static void extractAudioSegment(String path, int startTime, int endTime, ObservableEmitter<Object> emitter) throws Exception {
        String ext = FileNameUtils.getExtension(path);
        long currentTime = System.currentTimeMillis();
        String out = PathUtils.getEditDir() + currentTime + "." + ext;

        String[] cutCommand = FfmpegCommands.cut(path, out, TimeFormatUtils.formatTime(startTime),
                TimeFormatUtils.formatTime(endTime));
        int res = FfmpegExecutor.execute(cutCommand);
        if (res != 0) {
            emitter.onNext(-1);
            emitter.onComplete();
        } else {
            emitter.onNext(out);
            emitter.onComplete();
        }
    }


    /**
     * Has the same shape as onDeleteSuccess, but the kept span goes to showDeleteOutsideResult.
     */
    private void onExtractResult(Object o) throws Exception {
        mView.dismissLoadingDialog();
        if (o instanceof Integer) {
            int code = (int) o;
            ErrorMessages.showErrorToast(code);

        } else if (o instanceof String) {
            mView.showToast("音频段删除成功");
            String path = (String) o;
            mView.showDeleteOutsideResult(path);
        }

    }

    private void onExtractError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
    }
    @Override
    public void deleteAudioOutside(String currentFilePath, int startTime, int endTime) {
        mView.showLoadingDialog();
        addSubscribe(Observable.create(emitter ->
                extractAudioSegment(currentFilePath, startTime, endTime, emitter)
        )
                .compose(RxSchedulers.ioToMain())
                .subscribe(o -> onExtractResult(o), throwable -> onExtractError(throwable)));
    }



    /**
     * Emits outPath as a String only when the check on the next line passes. It then emits true
     * and completes; a failed copy ends it with an error instead. The exported file always gets a
     * .mp3 extension, whatever the source format.
     */
    private void copyToMediaStore(String folderPath, String path, String outputFileName, ObservableEmitter<Object> emitter) throws Exception {
        // The target folder is created first so the copy below API 30 has somewhere to write. From
        // API 30 on, folderPath only feeds outPath and the relative path.
        FileUtils.createOrExistsDir(folderPath);

        // A missing source skips the export but still emits true and completes, so the subscriber
        // sees neither a path nor an error.
        if (FileUtils.isFileExists(path)) {
            //saveFile
            String outPath = folderPath + outputFileName + ".mp3";
            // A file already at outPath is removed first so the export replaces it.
            if (FileUtils.isFileExists(outPath)) {
                FileUtils.delete(outPath);
            }
            // From API 30 (R) the file is inserted through MediaStore on the external volume as
            // audio/mpeg instead of being copied by path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Uri uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                final ContentValues values = new ContentValues();
                // The relative path is folderPath minus the external storage root and its
                // separator, with the last character cut off, so folderPath must end with a
                // separator. For example, root + "/Music/Clips/" becomes "Music/Clips".
                String relativePath = folderPath.replace(Environment.getExternalStorageDirectory() + File.separator, "");
                values.put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath.substring(0, relativePath.length() - 1));
                values.put(MediaStore.Audio.Media.DISPLAY_NAME, outputFileName + ".mp3");
                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
                ContentResolver resolver = AppContext.getContext().getContentResolver();
                Uri insert = resolver.insert(uri, values);
                // The whole source is read into one byte array and written through a buffered
                // stream. The finally block closes the stream even if the write throws, and the
                // exception still reaches onError.
                OutputStream os = resolver.openOutputStream(insert);
                BufferedOutputStream bos = new BufferedOutputStream(os);
                try {
                    bos.write(FileIOUtils.readFile2BytesByChannel(path));
                } finally {
                    bos.close();
                }
            } else if (!FileUtils.copy(path, outPath)) {
                // Below API 30 a failed plain copy throws, so the observer's onError runs instead
                // of onNext.
                throw new Exception("复制失败");
            }
            emitter.onNext(outPath);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }


    /**
     * Only status 1 from copyAudioFile shows the saved file. The failure code and any other value
     * show the save-failed toast.
     */
    private void onSaveResult(String path, Object o) throws Exception {
        mView.dismissLoadingDialog();
        if (o instanceof Integer) {
            int code = (int) o;
            if (code == 1) {
                mView.showSaveResult(path);
            } else {

                mView.showToast("保存失败");
            }
        } else {

            mView.showToast("保存失败");
        }

    }

    private void onSaveError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
    }
    @Override
    public void saveAudioCopy(String currentFilePath, String audioTitle) {
        mView.showLoadingDialog();
        String ext = FileNameUtils.getExtension(currentFilePath);
        // Named the same way as in cutAudio: save directory, encoded seed, source extension. It is
        // computed outside the worker so onSaveResult receives the same path.
        String outPutPath = PathUtils.getSaveDir() + AuthCode.encode(ToastUtils2.fileNameSeed()) + "." + ext;
        addSubscribe(Observable.create(emitter ->
                copyAudioFile(currentFilePath, outPutPath, emitter))
                .compose(RxSchedulers.ioToMain())
                .subscribe(o -> onSaveResult(outPutPath, o), throwable -> onSaveError(throwable)));
    }

    /**
     * Emits 1 when FileUtils.copy reports success and -888005 when it does not. A failed copy is
     * therefore reported as a value, which reaches onSaveResult rather than onSaveError.
     */
    public static void copyAudioFile(String currentFilePath, String outPutPath, ObservableEmitter<Object> emitter) throws Exception {

        final boolean success = FileUtils.copy(currentFilePath, outPutPath);
        if (!success) {
            emitter.onNext(-888005);
            emitter.onComplete();
        } else {

            emitter.onNext(1);
            emitter.onComplete();
        }

    }

    /**
     * Builds a database row for an edited file at outPutPath, owned by the session's user and
     * folder, with the title prefixed by "剪辑-". Size and duration are read from the file, so it
     * must already exist. The text and cloud URL are empty and the status fields take fixed
     * starting values. The row is then inserted and UpdataAudioFileListEvent(false) is posted on
     * the app bus.
     */
    public final void insertAudioFileRecord(String outPutPath, String fileTitle,int fileSource) {
        AudioFileBean audioFileBean = new AudioFileBean();
        audioFileBean.setUserId(UserSession.getUserId());
        //插入语音文件

        audioFileBean.setFolderId(UserSession.getFolderId());
        audioFileBean.setFolderName(UserSession.getFolderName());
        // Creation and modification times come from two separate clock reads and can differ by a
        // millisecond.
        audioFileBean.setCreateTime(System.currentTimeMillis());
        audioFileBean.setModifiedTime(System.currentTimeMillis());
        audioFileBean.setTitle("剪辑-" + fileTitle);
        audioFileBean.setFileSize(FileUtils.getFileLength(outPutPath));
        audioFileBean.setDuration(AudioDurationUtils2.getDuration(outPutPath));
        audioFileBean.setUploadCloudStatus(0);
        audioFileBean.setFileName(FileNameUtils.getFileName(outPutPath));
        audioFileBean.setFileLocalPath(outPutPath);
        audioFileBean.setUpdataStatus(0);
        audioFileBean.setContentText("");
        audioFileBean.setFileCloudUrl("");
        audioFileBean.setShowStatus(1);
        audioFileBean.setSwitchTextStatus(0);
        audioFileBean.setFileSource(fileSource);
        DBAudioFileUtils.insertFile(audioFileBean);
        EventBus.getInstance().post(new UpdataAudioFileListEvent(false));
    }

    /**
     * Exports audioPath into exportPath as fileTitle.mp3 through copyToMediaStore. Errors run
     * ApiObserver's own handling first, then close the dialog and show a download-failed toast.
     */
    public void exportAudioFile(String fileTitle,String audioPath, String exportPath) {
       addSubscribe(Observable.create(emitter ->
               copyToMediaStore(exportPath,audioPath,fileTitle,emitter)
       )
               .compose(RxSchedulers.ioToMain())
               .subscribeWith(new ApiObserver<Object>(mView) {
                   @Override
                   public void onError(Throwable e) {
                       super.onError(e);
                       mView.dismissLoadingDialog();
                       mView.showToast("下载失败");
                   }
                   @Override
                   public void onNext(Object object) {
                       // Only a String reaches the view as the export path; the Boolean true that
                       // copyToMediaStore emits last is ignored.
                       if (object instanceof String) {
                           mView.showExportResult((String) object);
                       }
                   }
               }));
    }
}
