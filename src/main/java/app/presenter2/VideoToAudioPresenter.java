/*
 * Extracts the audio from a video with ffmpeg into the app output directory, shows progress in a
 * wheel dialog, and then lets the user save the result into a chosen folder. convertVideoToAudio
 * runs convertAudio in an Observable whose emitter mixes Double progress ratios, an Integer -1 on
 * failure and the String output path; handleResult sorts these by type. saveAudio copies a
 * converted file into the target folder and passes the saved path to showToken. On Android 11 and
 * later it writes through MediaStore; below that it uses a plain file copy.
 */
package app.presenter2;

import app.analytics.ErrorMessages;
import base.RxPresenter;
import core.AppContext;
import app.contract2.TokenContract;
import com.arthenica.mobileffmpeg.Statistics;
import ffmpeg.FfmpegExecutor;
import com.arthenica.mobileffmpeg.MediaInformation;
import app.util.PathUtils;
import app.util.FfmpegCommands;
import app.util.FileNameParts;
import app.util.RxSchedulers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.arthenica.mobileffmpeg.Config;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FileIOUtils;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class VideoToAudioPresenter extends RxPresenter<TokenContract.View2>
        implements TokenContract.Presenter {

    @Override
    public void attachView(TokenContract.View2 view) {
        super.attachView(view);
        initData();
    }

    /**
     * Runs on every attach, after the view is set, and has an empty body.
     */
    public final void initData() {
    }

    public void convertVideoToAudio(String path, String format) {
        // The name is built once and shared: convertAudio uses it for the output file and
        // handleResult passes it to showPairResult, so the view shows the same name as the file.
        String name = "视频转音频-" + FileNameParts.toFileNamePart(FileNameParts.fileNameOf(path));
        mView.showWheelProgressDialog(0, "正在对视频初始化,请稍后...");
        addSubscribe(
                Observable.create((ObservableOnSubscribe<Object>) emitter -> convertAudio(name, format, path, emitter))
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(result -> handleResult(name, result), this::handleError)
        );
    }

    private static void convertAudio(String name, String format, String path,
                                     Emitter emitter) throws Exception {
        // The extension follows the requested format, and the same format goes into the ffmpeg
        // command. Any existing file at that path is deleted first.
        String audioPath = PathUtils.getOutputDir() + name + "." + format;
        if (FileUtils.isFileExists(audioPath)) {
            FileUtils.delete(audioPath);
        }

        MediaInformation mediaInfo = FfmpegExecutor.getMediaInfo(path);
        // Missing media information yields -1, the same code as a failed ffmpeg run.
        if (mediaInfo == null) {
            emitter.onNext(-1);
            emitter.onComplete();
            return;
        }
        Config.resetStatistics();
        String command = FfmpegCommands.buildAudioCommand(path, audioPath, format, 8000);
        // Waits for ffmpeg to finish; progress callbacks push ratios to the emitter while it runs,
        // and a non-zero code becomes -1.
        int rc = FfmpegExecutor.execute(command, progress -> reportProgress(mediaInfo, emitter, progress));
        if (rc != 0) {
            emitter.onNext(-1);
            emitter.onComplete();
            return;
        }
        emitter.onNext(audioPath);
        emitter.onComplete();
    }

    /**
     * For example, a time of 15000 out of a duration of 60000 gives 0.25, which the dialog shows
     * as 25.
     */
    private static void reportProgress(MediaInformation mediaInfo, Emitter emitter, Statistics executionProgress) {
        // 计算进度
        double progress = (double) executionProgress.getTime() / mediaInfo.getDuration();
        emitter.onNext(progress);
    }


    private void handleResult(String name, Object object) throws Exception {
        // A String is the finished audio path, an Integer is an error code and a Double is a
        // progress ratio scaled to a truncated percentage.
        if (object instanceof String) {
            mView.closeWheelProgressDialog();
            mView.showPairResult(name, (String) object);
        } else if (object instanceof Integer) {
            mView.closeWheelProgressDialog();
            ErrorMessages.showErrorToast((Integer) object);
        } else if (object instanceof Double) {
            Double progress = (double) object;
            double percent = progress * 100;
            mView.showWheelProgressDialog((int) percent, "正在对视频初始化,请稍后...");
        }
    }

    private void handleError(Throwable throwable) throws Exception {
        // Any exception from convertAudio closes the dialog and shows a generic failure toast.
        mView.closeWheelProgressDialog();
        mView.showToast("执行失败");
    }

    public void saveAudio(String sampleFileName, String path, String folderPath, String format) {
        addSubscribe(
                Observable.create((ObservableOnSubscribe<Object>) emitter -> saveAudioFile(folderPath, path, sampleFileName, format, emitter))
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ApiObserver<Object>(mView) {

                            @Override
                            public void onError(Throwable throwable) {
                                // Save failures arrive here, including a failed copy or a
                                // MediaStore write rethrown by saveAudioFile. The base handler
                                // runs first, then the loading dialog is dismissed and a
                                // download-failed toast is shown.
                                super.onError(throwable);
                                mView.dismissLoadingDialog();
                                mView.showToast("下载失败");
                            }

                            @Override
                            public void onNext(Object response) {
                                // Only String values are handled; the Boolean true sent last is
                                // ignored.
                                if (response instanceof String) {
                                    mView.showToken((String) response);
                                }

                            }
                        })
        );
    }

    /**
     * Emits true and then completes unless saving fails, in which case the error reaches onError.
     * The output path is emitted first only when the source
     * file exists, so a missing source never reaches showToken.
     */
    private void saveAudioFile(String folderPath, String path, String realName, String format,
                               Emitter emitter) throws Exception {
        // folderPath is joined directly to the file name, so it must end with a separator.
        FileUtils.createOrExistsDir(folderPath);

        // 仅构建调试信息，不输出
        new StringBuilder().append("path:").append(path);

        if (FileUtils.isFileExists(path)) {
            // An empty format falls back to mp3; for example, name a with format "" gives
            // folderPath + a.mp3.
            String outPath = folderPath + realName + "." + (TextUtils.isEmpty(format) ? "mp3" : format);
            if (FileUtils.isFileExists(outPath)) {
                FileUtils.delete(outPath);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Uri uri = MediaStore.Audio.Media.getContentUri("external");
                ContentValues values = new ContentValues();
                new StringBuilder().append("folderpath:").append(folderPath);
                // Example: with storage root /storage/emulated/0 and folderPath
                // /storage/emulated/0/Music/App/, relativePath becomes Music/App/. The substring
                // then drops the trailing separator, giving Music/App.
                String relativePath = folderPath.replace(Environment.getExternalStorageDirectory() + File.separator, "");
                values.put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath.substring(0, relativePath.length() - 1));
                values.put(MediaStore.Audio.Media.DISPLAY_NAME, realName + "." + (TextUtils.isEmpty(format) ? "mp3" : format));
                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
                ContentResolver resolver = AppContext.getContext().getContentResolver();
                Uri url = resolver.insert(uri, values);
                new StringBuilder().append("insert:").append(url);
                OutputStream outputStream = resolver.openOutputStream(url);
                try (BufferedOutputStream bos = new BufferedOutputStream(outputStream)) {
                    // The whole source file is read into memory and written through the stream in
                    // one call.
                    byte[] audioFileBytes = FileIOUtils.readFile2BytesByChannel(path);
                    bos.write(audioFileBytes);
                } catch (Exception e) {
                    // On a write failure the MediaStore row just inserted is removed before
                    // rethrowing, so the error reaches onError.
                    resolver.delete(url, null, null);
                    throw e;
                }
                new StringBuilder().append("FileUtils.isFileExists(outPath):").append(FileUtils.isFileExists(outPath));
            } else {
                // Below Android 11 a direct copy is used, and a false result becomes an
                // IOException so that it reaches onError like the MediaStore path.
                boolean isSaveSuccess = FileUtils.copy(path, outPath);
                new StringBuilder().append("saveFile: ").append(isSaveSuccess);
                if (!isSaveSuccess) {
                    throw new IOException("copy failed: " + outPath);
                }
            }
            // The emitted path is the one built from folderPath, on both branches.
            emitter.onNext(outPath);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }
}
