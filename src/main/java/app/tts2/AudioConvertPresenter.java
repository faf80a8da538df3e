/*
 * Runs FFmpeg jobs on audio files (joining, format conversion, noise reduction, turning audio into
 * a video), downloads remote audio, copies audio or video into shared storage, records audio files
 * in the local database and drives the storage-permission prompt for the attached view. Each long
 * job is wrapped in an RxJava Observable whose work method emits Integer result codes, and in some
 * jobs also Double progress fractions, String paths or a Boolean. The matching handler then tells
 * these apart by type and updates the view's dialogs. Every subscription goes through addSubscribe
 * so it is tied to the presenter.
 */
package app.tts2;

import app.util.AudioDurationUtils2;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.FileUtils2;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.TimeFormatUtils2;
import app.util.ToastUtils2;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.FolderSwitchEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.LocalDisposeException;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.arthenica.mobileffmpeg.Config;

import base.RxPresenter;
import app.config.AppConfig2;
import app.contract3.OrderSubmitContract;
import core.AppContext;
import com.cytatec.videototext.record.asr.R;
import bus.EventBus;
import permission.PermissionDialog;
import permission.PermissionHelper;
import session.UserSession;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能：音频降噪、格式转换、拼接、语音转视频以及音频下载与导出
 */
public class AudioConvertPresenter extends RxPresenter<OrderSubmitContract.OrderSubmitView>
        implements OrderSubmitContract.OrderSubmitPresenter {

    /**
     * Permission explanation dialog, created by the first call to checkStoragePermission that gets
     * past the refusal check and reused afterwards.
     */
    public PermissionDialog dialog;

    public final void initData() {

    }

    /**
     * Runs initData only after super.attachView, so any setup there can already reach the view.
     */
    @Override
    public void attachView(OrderSubmitContract.OrderSubmitView view) {
        super.attachView(view);
        initData();

    }


    /**
     * 合并音频文件
     *
     * @param orders
     */
    public void concatAudio(final List<TextToVoiceOrderBean> orders) {
        // The loading dialog opened here is closed by handleConcatResult or handleConcatError,
        // whichever the stream reaches.
        mView.showLoadingCustomMsgDialog("正在拼接，请稍后...");
        // The output is named after an encoded random id in the audio directory, so each join
        // writes a new file. fileName is a formatted timestamp that is passed to the view as the
        // display name.
        final String concatOutPath = PathUtils.getAudioDir() + AuthCode.encode(ToastUtils2.generateId()) + ".mp3";
        final String fileName = TimeFormatUtils2.formatTime(System.currentTimeMillis()) + "";
        addSubscribe(io.reactivex.Observable.create(emitter -> concatAudioFiles(orders, concatOutPath, emitter))
                .compose(RxSchedulers.ioMain())
                .subscribe(o -> handleConcatResult(concatOutPath, fileName, o),
                        throwable -> handleConcatError(throwable)));
    }


    /**
     * Builds one FFmpeg concat-filter command from every order's local file and runs it
     * synchronously on the calling thread. It emits 0 when FFmpeg returns 0 and the output file
     * exists, otherwise -1. For two orders a.mp3 and b.mp3 the joined string is
     * -i,a.mp3,-i,b.mp3,-filter_complex,[0:0][1:0]concat=n=2:v=0:a=1[out],-map,[out],out.mp3,
     * which is split on commas into the argument array, so no path may contain a comma.
     */
    public static void concatAudioFiles(List<TextToVoiceOrderBean> orders, String concatOutPath, io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        try {
            StringBuffer allCommand = new StringBuffer();
            StringBuffer inputs = new StringBuffer();
            for (int i = 0; i < orders.size(); i++) {
                allCommand.append("-i," + orders.get(i).getFileLocalPath() + ",");
                // Each label picks stream 0 of input i, so the filter joins the first stream of
                // every file in list order.
                inputs.append("[" + i + ":0]");
            }
            allCommand.append("-filter_complex,");
            // v=0:a=1 declares that the segments carry no video and one audio stream, and n must
            // match the number of -i inputs added above.
            allCommand.append(inputs + "concat=n=" + orders.size() + ":v=0:a=1[out],");
            allCommand.append("-map,");
            allCommand.append("[out],");
            allCommand.append(concatOutPath);

            int rc = ffmpeg.FfmpegExecutor.execute(allCommand.toString().split(","));
            if (rc == 0 && FileUtils2.isFileExists(concatOutPath)) {
                emitter.onNext(0);
                emitter.onComplete();
            } else {
                emitter.onNext(-1);
                emitter.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs on the main thread for each emitted item. An Integer 0 hands the joined path and
     * display name to the view, and any other Integer reports failure.
     */
    private void handleConcatResult(String concatOutPath, String fileName, Object object) throws Exception {
        mView.dismissLoadingCustomDialog();
        if (object instanceof Integer) {
            int rc = ((Integer) object).intValue();
            if (rc == 0) {
                mView.showResult(concatOutPath, fileName);

            } else {
                mView.showToast("");
            }
        } else if (object instanceof Double) {

            double progress = ((Double) object).doubleValue();

            mView.dismissLoadingCustomDialog();
        }
    }


    /**
     * Any error in the stream closes the loading dialog before the view is notified.
     */
    private void handleConcatError(Throwable throwable) throws Exception {
        mView.dismissLoadingCustomDialog();
        mView.showToast("");
    }


    /***
     * 功能 对音频文件格式进行转换
     *
     * @param filePath 对应需要转化的文件路径
     */
    public void convertFormat(final String filePath, final String outPath, final String name, final String oldName) {
        // Opens the wheel dialog at 0 percent. handleConvertResult moves it forward on each Double
        // and closes it on the final Integer.
        mView.showWheelProgressDialog(0, "");
        addSubscribe(io.reactivex.Observable.create(emitter -> convertAudio(filePath, outPath, emitter))
                .compose(RxSchedulers.ioMain())
                .subscribe(o -> handleConvertResult(name, outPath, oldName, o),
                        throwable -> handleConvertError(throwable)));
    }

    /**
     * Reads the source's media information first so its duration can scale progress, then converts
     * synchronously. It emits 1 on success, -1 when FFmpeg returns non-zero, or -888008 when
     * FFmpeg succeeds but no output file exists. Only 1 counts as success in handleConvertResult.
     */
    public static void convertAudio(String filePath, String outPath, io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        com.arthenica.mobileffmpeg.MediaInformation mediaInfo = ffmpeg.FfmpegExecutor.getMediaInfo(filePath);
        // Resets FFmpeg statistics before the run so values from an earlier job are not carried
        // into this one.
        Config.resetStatistics();
        int rc = ffmpeg.FfmpegExecutor.execute(FfmpegCommands.convert(filePath, outPath),
                progress -> emitConvertProgress(mediaInfo, emitter, progress));
        if (rc != 0) {
            emitter.onNext(-1);
            emitter.onComplete();
            return;
        }
        if (!com.blankj.utilcode.util.FileUtils.isFileExists(outPath)) {
            emitter.onNext(-888008);
            emitter.onComplete();
            return;
        }
        emitter.onNext(1);
        emitter.onComplete();
    }


    /**
     * Emits the processed share of the source. For example, a time of 30000 against a duration of
     * 60000 emits 0.5, which handleConvertResult shows as 50 percent. A duration of 0 yields
     * Infinity, or NaN when the time is also 0.
     */
    public static void emitConvertProgress(com.arthenica.mobileffmpeg.MediaInformation mediaInfo, io.reactivex.ObservableEmitter<Object> emitter, com.arthenica.mobileffmpeg.Statistics executionProgress) {
        double percentage = (double) executionProgress.getTime() / mediaInfo.getDuration();
        emitter.onNext(percentage);
    }

    /**
     * Integer codes end the job and close the dialog, and only 1 passes name, output path and old
     * name to the view. Double items are progress fractions turned into whole percents by
     * truncation, so 0.999 shows as 99.
     */
    private void handleConvertResult(String name, String outPath, String oldName, Object object) throws Exception {
        if (object instanceof Integer) {
            int rc = ((Integer) object).intValue();
            mView.closeWheelProgressDialog();
            if (rc == 1) {
                mView.showToast("");
                mView.showTripleResult(name, outPath, oldName);
            } else {
                mView.showToast("");
            }
        } else if (object instanceof Double) {
            double progress = ((Double) object).doubleValue();
            int percentage = (int) (progress * 100);
            mView.showWheelProgressDialog(percentage, "");
        }
    }

    private void handleConvertError(Throwable throwable) throws Exception {
        mView.closeWheelProgressDialog();
        mView.showToast("");
    }

    /**
     * 语音转视频
     *
     * @param outPath
     * @param filePath
     * @param name
     */
    public void generateVideoFromAudio(String outPath, String filePath, String name) {
        // The same dialog text is repeated in every progress update, so it stays unchanged while
        // the percentage moves.
        mView.showWheelProgressDialog(0, "正在生成视频，请稍后...");
        // Duration for progress and for the audioToVideo command comes from the media information
        // of name, read on the calling thread before the job starts.
        com.arthenica.mobileffmpeg.MediaInformation mediaInfo = ffmpeg.FfmpegExecutor.getMediaInfo(name);
        // The progress callback is registered globally with FFmpeg before subscribing, so it is in
        // place when the command starts. generateVideo removes it once the command ends.
        Config.enableStatisticsCallback(
                progress -> onVideoProgress(mediaInfo, progress)
        );
        addSubscribe(io.reactivex.Observable.create(emitter -> generateVideo(outPath, filePath, name, mediaInfo, emitter))
                .compose(RxSchedulers.ioMain())
                .subscribe(o -> handleVideoResult(outPath, o),
                        throwable -> handleVideoError(throwable)));
    }

    private void handleVideoError(Throwable throwable) throws Exception {
        mView.closeWheelProgressDialog();
        mView.showToast("");
    }


    /**
     * Creates the output file if absent and runs the audio-to-video command synchronously. It
     * emits 0 only when FFmpeg returns 0 and the output exists, otherwise -1.
     */
    public static void generateVideo(String outPath, String filePath, String name, com.arthenica.mobileffmpeg.MediaInformation mediaInfo, io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        com.blankj.utilcode.util.FileUtils.createOrExistsFile(outPath);
        int rc;
        try {
            rc = ffmpeg.FfmpegExecutor.execute(FfmpegCommands.audioToVideo(outPath, filePath, name, mediaInfo.getDuration()));
        } finally {
            // Clearing the callback in finally removes it even when execute throws, so a later
            // FFmpeg run does not keep pushing updates into this video dialog.
            Config.enableStatisticsCallback(null);
        }
        if (rc == 0 && FileUtils2.isFileExists(outPath)) {
            emitter.onNext(0);
            emitter.onComplete();
        } else {
            emitter.onNext(-1);
            emitter.onComplete();
        }
    }

    /**
     * Progress here bypasses the Rx stream and is already a percent, so 15000 of 60000 gives 25.
     * The dialog update is posted with runOnUiThread because view calls belong on the main thread.
     */
    private void onVideoProgress(com.arthenica.mobileffmpeg.MediaInformation mediaInfo, com.arthenica.mobileffmpeg.Statistics executionProgress) {
        double progress = (double) executionProgress.getTime() / mediaInfo.getDuration() * 100;
        int percentage = (int) progress;
        mView.getViewContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.showWheelProgressDialog(percentage, "正在生成视频，请稍后...");
            }
        });
    }

    /**
     * Closes the dialog first. On code 0 it reports success and passes the video path to showHint.
     */
    private void handleVideoResult(String outPath, Object o) throws Exception {
        mView.closeWheelProgressDialog();
        if (o instanceof Integer) {
            int rc = ((Integer) o).intValue();
            if (rc == 0) {
                mView.showToast("生成视频成功");
                mView.showHint(outPath);
            } else {
                mView.showToast("生成视频失败");
            }
        }
    }


    /**
     * 下载云端音频
     *
     * @param savePath
     * @param url
     */
    public void downloadAudioFile(final String savePath, String url) {
        // The loading dialog is closed by either onNext or onError of the observer below.
        mView.showLoadingDialog();
        // The downloader is set up with the application context before downloadAudio creates its
        // task.
        com.liulishuo.filedownloader.FileDownloader.setup(AppContext.getContext());
        // The observer expects one String, the saved file path, which onNext casts and hands to
        // onAudioReady.
        addSubscribe(io.reactivex.Observable.create(emitter -> downloadAudio(url, emitter)).compose(RxSchedulers.ioMain()).subscribeWith(new ApiObserver<Object>(mView) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                mView.dismissLoadingDialog();
                mView.showToast("音频下载失败");
            }

            @Override
            public void onNext(Object o) {
                mView.dismissLoadingDialog();
                mView.onAudioReady((String) o);
            }
        }));
    }

    /**
     * 下载音频文件
     *
     * @param url
     * @param emitter
     */
    private void downloadAudio(String url, io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        // Queues a single download task and bridges its listener to the emitter. completed emits
        // the saved path and completes, and error sends a LocalDisposeException. The other
        // callbacks do nothing.
        final List<com.liulishuo.filedownloader.BaseDownloadTask> data = new ArrayList<>();
        // The file name is the encoded URL, so the same URL always maps to the same file in the
        // audio directory. An existing copy is deleted first so the download starts fresh.
        final String savePath = PathUtils.getAudioDir() + AuthCode.encode(url) + "";
        final boolean isDeleteSuccess;
        if (com.blankj.utilcode.util.FileUtils.isFileExists(savePath)) {
            isDeleteSuccess = com.blankj.utilcode.util.FileUtils.delete(savePath);
        }
        final int tag = 1;
        data.add(com.liulishuo.filedownloader.FileDownloader.getImpl().create(url)
                .setPath(savePath).setTag(tag));
        com.liulishuo.filedownloader.FileDownloadQueueSet downloadTask = new com.liulishuo.filedownloader.FileDownloadQueueSet(new com.liulishuo.filedownloader.FileDownloadListener() {
            @Override
            public void completed(com.liulishuo.filedownloader.BaseDownloadTask downloadItem) {
                int tag1 = (int) downloadItem.getTag();
                String pathUrl = downloadItem.getPath();
                emitter.onNext(pathUrl);
                emitter.onComplete();

            }

            @Override
            public void warn(com.liulishuo.filedownloader.BaseDownloadTask downloadItem) {

            }

            @Override
            public void error(com.liulishuo.filedownloader.BaseDownloadTask downloadItem, Throwable throwable) {
                throwable.printStackTrace();
                emitter.onError(new LocalDisposeException(""));
                emitter.onComplete();

            }

            @Override
            public void progress(com.liulishuo.filedownloader.BaseDownloadTask downloadItem, int currentSize, int totalSize) {

            }

            @Override
            public void pending(com.liulishuo.filedownloader.BaseDownloadTask downloadItem, int currentSize, int totalSize) {

            }

            @Override
            public void paused(com.liulishuo.filedownloader.BaseDownloadTask downloadItem, int currentSize, int totalSize) {

            }
        });
        // Progress callbacks are turned off, and the listener's progress method is empty anyway. A
        // failed task is retried once automatically before error is reported.
        downloadTask.disableCallbackProgressTimes();
        downloadTask.setAutoRetryTimes(1);
        // downloadTogether registers the tasks to run in parallel, and nothing runs until start is
        // called.
        downloadTask.downloadTogether(data);
        downloadTask.start();
    }

    /**
     * 分页获取文字转语音订单列表
     *
     * @param type
     */
    public void loadOrderList(int type) {
        // Always asks for the first page with up to 100 orders of the given type. handleResult
        // unwraps the response before onNext passes the order list to the view.
        addSubscribe(mDataManager.texttovoiceOrderListPaginate(1, 100, type)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<TextToVoiceOrderPageBean>(mView) {
                    @Override
                    public void onNext(TextToVoiceOrderPageBean bean) {
                        mView.showOrders(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 保存音频文件到指定文件夹
     *
     * @param name       文件名
     * @param path       源音频文件路径
     * @param folderPath 目标文件夹路径
     */
    public void saveAudioToDir(final String name, final String path, final String folderPath) {
        // onNext acts only on String items, so the true emitted after the path is ignored. When
        // the source file is missing, no callback reaches the view.
        addSubscribe(io.reactivex.Observable.create(emitter -> saveAudioFile(folderPath, path, name, emitter))
                .compose(RxSchedulers.ioMain()).subscribeWith(new ApiObserver<Object>(mView) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                mView.dismissLoadingDialog();
                mView.showToast("");
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof String) {
                    mView.onAudioReady((String) o);
                }
            }
        }));
    }

    /**
     * 导出音频文件
     *
     * @param name       文件名
     * @param path       源音频文件路径
     * @param folderPath 目标文件夹路径
     * @param extension  扩展名
     */
    public void exportAudioFile(final String name, final String path, final String folderPath, final String extension) {
        // Same flow as saveAudioToDir, except the saved path goes to showMessage.
        addSubscribe(io.reactivex.Observable.create(emitter -> saveAudioWithName(folderPath, path, name, extension, emitter))
                .compose(RxSchedulers.ioMain()).subscribeWith(new ApiObserver<Object>(mView) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.dismissLoadingDialog();
                mView.showToast("");
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof String) {
                    mView.showMessage((String) o);
                }
            }
        }));
    }

    /**
     * 将音频文件记录写入数据库并通知列表刷新
     *
     * @param title
     * @param path
     * @param fileSource
     * @return 插入记录的 id
     */
    public final long insertAudioFile(String title, String path, int fileSource) {
        // Fills a new record for the current user and folder, with size and duration read from the
        // file at path. Upload, update and switch-text statuses start at 0, show status at 1, and
        // text and cloud URL are empty.
        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(UserSession.getUserId());
        bean.setFolderId(UserSession.getFolderId());
        bean.setFolderName(UserSession.getFolderName());
        bean.setCreateTime(System.currentTimeMillis());
        bean.setModifiedTime(System.currentTimeMillis());
        bean.setTitle(title);
        bean.setFileSize(com.blankj.utilcode.util.FileUtils.getFileLength(path));
        bean.setDuration(AudioDurationUtils2.getDuration(path));
        bean.setUploadCloudStatus(0);
        bean.setFileName(FileNameUtils.getFileName(path));
        bean.setFileLocalPath(path);
        bean.setUpdataStatus(0);
        bean.setContentText("");
        bean.setFileCloudUrl("");
        bean.setShowStatus(1);
        bean.setSwitchTextStatus(0);
        bean.setFileSource(fileSource);
        // The two events are posted only after the insert, so their listeners run once the new row
        // is stored.
        long id = DBAudioFileUtils.insertFile(bean);
        EventBus.getDefault().post(new FolderSwitchEvent(UserSession.getSwitchFolderId(), UserSession.getSwitchFolderName()));
        EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
        return id;
    }


    public void saveFileToGallery(Context context, File file) {
        // The dialog is closed in onNext or onError. onNext casts the single emitted item, the
        // copy result, to Boolean.
        mView.showLoadingCustomMsgDialog("正在保存文件，请稍后...");
        addSubscribe(io.reactivex.Observable.create(emitter -> copyToPicDir(file, emitter))
                .compose(RxSchedulers.ioMain()).subscribeWith(new ApiObserver<Object>(mView) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.dismissLoadingCustomDialog();
                mView.showToast("");
            }

            @Override
            public void onNext(Object o) {
                mView.dismissLoadingCustomDialog();
                mView.showFlag((Boolean) o);
            }
        }));
    }

    /**
     * Registers a file with the media store so the gallery can show it, and returns false for an
     * empty path. On Android 10 and newer it also returns false when the file is missing or the
     * insert throws. Below Android 10 it inserts a row, broadcasts a media scan and returns true.
     */
    public boolean insertMediaFile(Context context, String path, boolean isImage, File pFile) {
        if (TextUtils.isEmpty(path))
            return false;
        File file = new File(path);
        if (isScopedStorage()) {
            if (!file.exists())
                return false;
            try {
                if (isImage) {

                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                } else {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
                    // These MediaStore date columns take seconds, hence the division, so 5000 ms
                    // becomes 5.
                    values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis()
                            / 1000);
                    values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis()
                            / 1000);
                    context.getContentResolver().insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            if (isImage) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis() + "");
                context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                        + file.getAbsolutePath())));
            } else {
                ContentResolver cr = context.getContentResolver();
                Uri uri;
                // Builds the full set of video columns. The broadcast then scans the content URI
                // returned by insert.
                ContentValues values = buildVideoContentValues(new File(path),
                        System.currentTimeMillis());
                uri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
            return true;
        }
    }

    public boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Fills title, name, MIME type, dates, path and size for a video row. DATE_TAKEN keeps
     * milliseconds while DATE_MODIFIED and DATE_ADDED take seconds, so a current of 7500 stores
     * 7500 and 7.
     */
    public ContentValues buildVideoContentValues(File file, long current) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, current);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, current / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, current / 1000);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    /**
     * Copies the file into the picture directory, registers the copy with the media store as a
     * video, then emits whether the copy succeeded.
     */
    private void copyToPicDir(File file, io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        File picDir = new File(AppConfig2.PIC_DIR);
        if (!picDir.exists()) {
            picDir.mkdirs();
            com.blankj.utilcode.util.FileUtils.createOrExistsFile(picDir);
        }
        File destFile = new File(picDir, file.getName());
        if (destFile.exists()) {
            // A name clash is avoided by inserting the current millis before the extension. For
            // example, clip.mp4 becomes clip, then the millis, then .mp4.
            String newFileName = FileNameUtils.getNameWithoutExtension(destFile.getName()) + System.currentTimeMillis()
                    + "." + FileNameUtils.getExtension(destFile.getName());
            destFile = new File(picDir, newFileName);
        }
        boolean copied = com.blankj.utilcode.util.FileUtils.copy(file, destFile);
        String audioFilePath = destFile.getPath();
        insertMediaFile(mView.getViewContext(), audioFilePath, false, destFile);
        emitter.onNext(copied);
        emitter.onComplete();
    }


    /**
     * 保存音频文件到指定文件夹
     *
     * @param folderPath 目标文件夹路径
     * @param path       源音频文件路径
     * @param name       文件名
     */
    private void saveAudioFile(String folderPath, String path, String name, io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        // Creates the target folder first. The source is copied only when it exists, and then the
        // output path is emitted. True and completion follow in every case.
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(folderPath);
        if (com.blankj.utilcode.util.FileUtils.isFileExists(path)) {
            // folderPath must end with a separator, because the name is appended directly.
            final String outPath = folderPath + name + "";
            final boolean isDeleteSuccess;
            if (com.blankj.utilcode.util.FileUtils.isFileExists(outPath)) {
                isDeleteSuccess = com.blankj.utilcode.util.FileUtils.delete(outPath);
            }
            // From Android 11 the file is written through MediaStore into the audio collection
            // instead of by direct copy. RELATIVE_PATH drops the external storage root and the
            // trailing character, so /storage/emulated/0/Music/App/ becomes Music/App.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Uri external = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                ContentValues contentValues = new ContentValues();
                String replaceRootPath = folderPath.replace(Environment.getExternalStorageDirectory() + File.separator, "");
                contentValues.put(MediaStore.Audio.AudioColumns.RELATIVE_PATH, replaceRootPath.substring(0, replaceRootPath.length() - 1));
                contentValues.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, name + "");
                contentValues.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/*");
                ContentResolver resolver = AppContext.getContext().getContentResolver();
                Uri insert = resolver.insert(external, contentValues);
                OutputStream outputStream = resolver.openOutputStream(insert);
                BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                // The whole source file is read into memory and written in one call, so memory use
                // grows with file size.
                byte[] data = com.blankj.utilcode.util.FileIOUtils.readFile2BytesByChannel(path);
                bos.write(data);
                bos.close();
            } else {
                boolean save = com.blankj.utilcode.util.FileUtils.copy(path, outPath);
            }

            emitter.onNext(outPath);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }


    /**
     * 导出音频文件，按指定名称和扩展名命名
     *
     * @param folderPath 目标文件夹路径
     * @param path       源音频文件路径
     */
    private void saveAudioWithName(String folderPath, String path, String name, String extFile, io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        // Same as saveAudioFile, except the output name is name plus a dot plus the extension.
        // Name song with an empty extension gives song followed by a lone dot.
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(folderPath);
        if (com.blankj.utilcode.util.FileUtils.isFileExists(path)) {
            final String outPath = folderPath + name + "." +
                    (TextUtils.isEmpty(extFile) ? "" : extFile) + "";
            final boolean isDeleteSuccess;
            if (com.blankj.utilcode.util.FileUtils.isFileExists(outPath)) {
                isDeleteSuccess = com.blankj.utilcode.util.FileUtils.delete(outPath);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Uri external = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                ContentValues contentValues = new ContentValues();
                String replaceRootPath = folderPath.replace(Environment.getExternalStorageDirectory() + File.separator, "");
                contentValues.put(MediaStore.Audio.AudioColumns.RELATIVE_PATH, replaceRootPath.substring(0, replaceRootPath.length() - 1));
                contentValues.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, new File(outPath).getName());
                contentValues.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/*");
                ContentResolver resolver = AppContext.getContext().getContentResolver();
                Uri insert = resolver.insert(external, contentValues);
                OutputStream outputStream = resolver.openOutputStream(insert);
                BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                byte[] data = com.blankj.utilcode.util.FileIOUtils.readFile2BytesByChannel(path);
                bos.write(data);
                bos.close();
            } else {
                boolean save = com.blankj.utilcode.util.FileUtils.copy(path, outPath);
            }

            emitter.onNext(outPath);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * 权限设置重试
     *
     * @param v
     */
    private void retryPermission(View v) {
        // Called from the permission dialog's retry click, and starts the system request.
        requestStoragePermission(v);
    }


    /**
     * 点击提交按钮
     *
     * @param v
     */
    public void onSubmitClick(View v) {
        // With storage permission the submit action runs at once. Otherwise checkStoragePermission
        // decides, using the stored refusal flag and the dialog.
        if (PermissionHelper.hasStoragePermission()) {
            mView.showSubmit(v);
        } else {
            checkStoragePermission(v);
        }
    }

    /**
     * 申请读写权限
     *
     * @param v
     */
    public void requestStoragePermission(View v) {
        // Requests write permission as one combined result, and a grant runs submit. Both denial
        // branches store is_refuse_write_permission. A denial where the rationale can no longer be
        // shown also shows a refusal toast.
        addSubscribe(rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<com.tbruyelle.rxpermissions2.Permission>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(com.tbruyelle.rxpermissions2.Permission result) {
                        if (result.granted) {
                            mView.showSubmit(v);
                        } else if (result.shouldShowRequestPermissionRationale) {
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        } else {
                            ToastUtils2.showToast(mView.getViewContext(),
                                    mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        }
                    }
                }));
    }

    /***
     * 对音频文件进行降噪
     *
     * @param path
     * @param filePath
     * @param oldName
     */
    public void denoiseAudio(String path, String filePath, String oldName) {
        // The progress dialog starts at 0, and handleDenoiseResult updates it with the same text.
        mView.showWheelProgressDialog(0, "正在降噪，请稍后...");
        final String extension = FileNameUtils.getExtension(filePath);
        // The output keeps the source extension under a new encoded id, so input a.wav gives an id
        // followed by .wav in the audio directory.
        final String outPath = PathUtils.getAudioDir() + AuthCode.encode(ToastUtils2.generateId()) + "." + extension;
        // Schedulers are set explicitly here: the FFmpeg work runs on the IO scheduler and the
        // handlers run on the main thread.
        addSubscribe(io.reactivex.Observable.create(emitter -> denoiseFile(filePath, outPath, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> handleDenoiseResult(path, outPath, o), throwable -> handleDenoiseError(throwable)));
    }

    /**
     * Reads the source duration and runs the denoise command synchronously with a progress
     * callback. It then emits 0 when FFmpeg returns 0 and the output exists, otherwise -1.
     */
    public static void denoiseFile(String filePath, String outPath, io.reactivex.ObservableEmitter<Object> emitter) throws Exception {
        com.arthenica.mobileffmpeg.MediaInformation mediaInfo = ffmpeg.FfmpegExecutor.getMediaInfo(filePath);
        int rc = ffmpeg.FfmpegExecutor.execute(FfmpegCommands.denoise(filePath, outPath),
                progress -> emitDenoiseProgress(mediaInfo, emitter, progress));
        if (rc == 0 && FileUtils2.isFileExists(outPath)) {
            emitter.onNext(0);
            emitter.onComplete();
        } else {
            emitter.onNext(-1);
            emitter.onComplete();
        }
    }

    /**
     * Emits processed time over duration, so 45000 of 90000 gives 0.5.
     */
    public static void emitDenoiseProgress(com.arthenica.mobileffmpeg.MediaInformation mediaInfo, io.reactivex.ObservableEmitter<Object> emitter, com.arthenica.mobileffmpeg.Statistics executionProgress) {
        double percentage = (double) executionProgress.getTime() / mediaInfo.getDuration();
        emitter.onNext(percentage);
    }

    /**
     * Integer 0 passes the source and denoised paths to showDualResult, and other Integers report
     * failure. Double fractions become truncated percents, so 0.375 shows 37.
     */
    private void handleDenoiseResult(String path, String outPath, Object object) throws Exception {
        if (object instanceof Integer) {
            int rc = ((Integer) object).intValue();
            mView.closeWheelProgressDialog();
            if (rc == 0) {
                mView.showToast("");

                mView.showDualResult(path, outPath);
            } else {
                mView.showToast("");
            }
        } else if (object instanceof Double) {
            double progress = ((Double) object).doubleValue();
            int percentage = (int) (progress * 100);
            mView.showWheelProgressDialog(percentage, "正在降噪，请稍后...");
        }
    }


    /**
     * 声音文件降噪失败
     *
     * @param throwable
     */
    private void handleDenoiseError(Throwable throwable) throws Exception {
        mView.closeWheelProgressDialog();
        mView.showToast("");
    }


    /**
     * 检查读写权限
     *
     * @param v
     */
    public void checkStoragePermission(View v) {
        // The stored flag is set by requestStoragePermission after a denial. If it is set and read
        // permission is not granted, this stops with a toast instead of asking again.
        Boolean isRefuseWritePermission = (Boolean) AppConfig2.getPreference("is_refuse_write_permission", false);
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isRefuseWritePermission) {
            ToastUtils2.showToast(mView.getViewContext(),
                    mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
            return;
        }
        // The dialog is created once, but its listener is reset on each call so a retry uses the
        // current view argument.
        if (null == dialog) {
            dialog = new PermissionDialog(mView.getViewContext(),
                    PermissionHelper.getPermissionTip());
        }
        dialog.setOnDialogClickListener(() -> retryPermission(v));
        dialog.showDialog();
    }
}
