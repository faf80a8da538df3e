/*
 * Presents one dubbing work on its detail screen. Each server call goes through mDataManager, is
 * moved onto the schedulers by RxSchedulers, is registered with addSubscribe, and hands its result
 * to one view callback. Audio is fetched through WorkFiles.download into either the Music folder
 * or the audio cache. The cached copy can then be exported to a public folder or made into a
 * still-picture video, and that video can be copied into the camera folder. File work runs inside
 * Observable.fromCallable, and the storage dialog is kept in a field so repeated permission checks
 * reuse one dialog.
 */
package app.tts2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import base.RxPresenter;
import core.AppContext;

import app.config.AppConfig2;
import app.contract3.OrderDetailContract;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.PathUtils;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.MediaInformation;

import ffmpeg.FfmpegExecutor;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import permission.PermissionDialog;

/**
 * Work detail: the work and its anchor, rename, the work's audio downloaded into the Music folder
 * or into the cache, export of the cached audio into a public folder, a still-picture video of
 * the audio and its copy into the gallery, adding the audio to the file library, the storage
 * permission, and the state of the subtitle transcription order.
 */
public class TextToVoiceOrderDetailPresenter extends RxPresenter<OrderDetailContract.OrderDetailView> implements OrderDetailContract.OrderDetailPresenter {
    /**
     * Kept between calls: WorkFiles.withStoragePermission creates it on the first request that
     * needs it and returns it, so later clicks show the same dialog.
     */
    public PermissionDialog storageDialog;

    /**
     * The loading dialog covers the whole request; both the success and the error path dismiss it,
     * so the screen is not left blocked whichever way the call ends.
     */
    public void getOrderDetail(int id) {
        mView.showLoadingDialog();
        // The id is sent as a string, e.g. 42 becomes "42"; after handleResult the observer is
        // typed on the work bean itself rather than on a response wrapper.
        addSubscribe(mDataManager.texttovoiceOrderDetail(id + "")
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<TextToVoiceOrderBean>(mView) {
                    @Override
                    public void onNext(TextToVoiceOrderBean order) {
                        mView.dismissLoadingDialog();
                        mView.showOrder(order);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so ApiObserver's own error handling still
                        // happens before the dialog is closed.
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * No loading dialog here; the view hears only of success, and failures are left to
     * ApiObserver.
     */
    public void getAnchorInfo(int anchorId) {
        addSubscribe(mDataManager.getAnchorDetail(anchorId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AnchorBean>(mView) {
                    @Override
                    public void onNext(AnchorBean anchorBean) {
                        mView.showAnchor(anchorBean);
                    }
                }));
    }

    /** Server rename; then the view renames its downloaded copy (localPath, "" for none). */
    public void renameOrder(int id, String newTitle, String localPath) {
        mView.showLoadingDialog();
        // Only status 1 counts as success; any other status shows the server's message and the
        // view is not told to rename the local copy.
        addSubscribe(mDataManager.texttovoiceOrderUpdate(id + "", newTitle)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mView.dismissLoadingDialog();
                        if (response.getStatus() == 1) {
                            mView.showPairResultAlt(localPath, newTitle);
                        } else {
                            mView.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /** Downloads the audio to MUSIC_DIR/<title>.<ext>; the path goes to showTxt. */
    public void downloadAudio(String title, String url) {
        // The extension follows the url, e.g. ".../a.WAV?x=1" gives wav, and mkdirs makes sure the
        // Music folder exists before the downloader writes into it.
        String path = AppConfig2.MUSIC_DIR + title + "." + WorkFiles.extensionOf(url);
        new File(AppConfig2.MUSIC_DIR).mkdirs();
        download(url, path, () -> {
            // The media scan registers the new file with the system's media index before the view
            // gets its path.
            MediaScannerConnection.scanFile(mView.getViewContext(), new String[]{path}, null, null);
            mView.showTxt(path);
        });
    }

    /** Downloads the audio into the cache (hash of the url + ".mp3"); title and path go to showPairResult. */
    public void downloadMp3Cache(String title, String url) {
        // The cache name comes from AuthCode.encode of the url, not from the title, so the title
        // is only passed along to showPairResult.
        String path = PathUtils.getAudioCacheDir() + AuthCode.encode(url) + ".mp3";
        download(url, path, () -> mView.showPairResult(title, path));
    }

    /**
     * Shared by both downloads: the progress dialog opens here and is closed on either outcome,
     * and WorkFiles skips both callbacks once the view is gone.
     */
    private void download(String url, String path, Runnable onDone) {
        mView.showLoadingCustomMsgDialog("正在下载音频，请稍后...");
        WorkFiles.download(this, url, path, () -> {
            mView.dismissLoadingCustomDialog();
            onDone.run();
        }, () -> {
            mView.dismissLoadingCustomDialog();
            mView.hideLoading();
            mView.showToast("音频下载失败");
        });
    }

    /**
     * Copies the cached audio into dir (a folder under the public storage, ending in "/") as
     * <title>.<ext>; from Android 11 through the media store. The saved path goes to showMessage.
     */
    public void exportAudio(String title, String path, String dir) {
        mView.showLoadingCustomMsgDialog("正在导出，请稍后...");
        // The copy runs inside fromCallable on the schedulers applySchedulers chooses; any
        // exception from copyToPublicFolder lands in the error branch and shows the export failure
        // toast.
        addSubscribe(Observable.fromCallable(() -> copyToPublicFolder(title, path, dir))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(outPath -> {
                    mView.dismissLoadingCustomDialog();
                    mView.showMessage(outPath);
                }, throwable -> {
                    throwable.printStackTrace();
                    mView.dismissLoadingCustomDialog();
                    mView.showToast("导出失败");
                }));
    }

    private static String copyToPublicFolder(String title, String path, String dir) throws Exception {
        String name = title + "." + FileNameUtils.getExtension(path);
        String outPath = dir + name;
        // From Android 11 (R) the file goes through MediaStore, which takes the folder as a path
        // relative to the external storage root rather than as an absolute path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // E.g. with root /storage/emulated/0 and dir /storage/emulated/0/Music/Dub/, the
            // replace leaves Music/Dub/, and the trailing slash is then cut to give Music/Dub.
            String relative = dir.replace(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator, "");
            if (relative.endsWith("/")) {
                relative = relative.substring(0, relative.length() - 1);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, relative);
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
            ContentResolver resolver = AppContext.getContext().getContentResolver();
            // A null uri means the media store created no entry; throwing sends exportAudio to its
            // failure branch.
            Uri uri = resolver.insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), values);
            if (uri == null) {
                throw new IllegalStateException("media store refused " + name);
            }
            // Try-with-resources closes both streams even when copy throws.
            try (InputStream in = new FileInputStream(path); OutputStream out = resolver.openOutputStream(uri)) {
                copy(in, out);
            }
        } else {
            // Before Android 11 the file is written directly after the folder is created;
            // FileOutputStream overwrites any existing file of the same name.
            new File(dir).mkdirs();
            try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(outPath)) {
                copy(in, out);
            }
        }
        // Both branches return dir + name, e.g. dir /x/Music/, title Song and path a.mp3 give
        // /x/Music/Song.mp3.
        return outPath;
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        // Copies in 8 KB chunks until read returns -1, writing only the n bytes read because the
        // last chunk is usually shorter than the buffer; the callers own and close the streams.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** A still-picture video of the audio (ffmpeg); the video's path goes to showHint. */
    public void createVideo(String videoPath, String picturePath, String audioPath) {
        // The wheel opens at 0 percent before the audio's media information is read.
        mView.showWheelProgressDialog(0, "正在生成视频，请稍后...");
        MediaInformation info = FfmpegExecutor.getMediaInformation(audioPath);
        // When the information cannot be read, duration stays null; the video is still built, but
        // the progress callback shows no percentages.
        Long duration = info == null ? null : info.getDuration();
        // Statistics and their callback are global in mobile-ffmpeg's Config, so they are reset
        // before this run and the callback is cleared again in both result branches.
        Config.resetStatistics();
        Config.enableStatisticsCallback(statistics -> {
            if (duration != null && duration > 0 && mView != null) {
                // The percent is time * 100 / duration, capped at 100: time 3000 with duration
                // 12000 gives 25.
                int percent = (int) Math.min(100, statistics.getTime() * 100L / duration);
                // The dialog update is posted to the UI thread, and mView is checked again there
                // because the view can detach between posting and running.
                mView.getViewContext().runOnUiThread(() -> {
                    if (mView != null) {
                        mView.showWheelProgressDialog(percent, "正在生成视频，请稍后...");
                    }
                });
            }
        });
        addSubscribe(Observable.fromCallable(() -> {
                    // Any old file at videoPath is removed first, so the existence check after
                    // ffmpeg passes only for output of this run.
                    new File(videoPath).delete();
                    int rc = FfmpegExecutor.execute(FfmpegCommands.buildVideoCommand(videoPath, picturePath, audioPath, duration));
                    // Success needs both return code 0 and the output file; if either is missing,
                    // the failure toast is shown.
                    return rc == 0 && new File(videoPath).exists();
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(ok -> {
                    Config.enableStatisticsCallback(null);
                    mView.closeWheelProgressDialog();
                    if (ok) {
                        mView.showHint(videoPath);
                    } else {
                        mView.showToast("生成视频失败");
                    }
                }, throwable -> {
                    Config.enableStatisticsCallback(null);
                    mView.closeWheelProgressDialog();
                    mView.showToast("生成视频失败");
                }));
    }

    /** Copies the video into the camera folder and registers it; the outcome goes to showFlag. */
    public void saveVideoToAlbum(Context context, File file) {
        mView.showLoadingCustomMsgDialog("正在保存文件，请稍后...");
        addSubscribe(Observable.fromCallable(() -> {
                    File dir = new File(AppConfig2.DCIM_DIR);
                    dir.mkdirs();
                    // A file of the same name already in the camera folder is kept; the copy
                    // instead gets the current milliseconds appended to its base name, e.g.
                    // clip.mp4 becomes clip<millis>.mp4.
                    File dest = new File(dir, file.getName());
                    if (dest.exists()) {
                        dest = new File(dir, FileNameUtils.getFileNameNoExtension(file.getName()) + System.currentTimeMillis()
                                + "." + FileNameUtils.getFileExtension(file.getName()));
                    }
                    try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
                        copy(in, out);
                    }
                    // The scan registers the copy as video/mp4 so gallery apps can list it.
                    MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, new String[]{"video/mp4"}, null);
                    // The result is true whenever the copy completes; any exception goes to the
                    // error branch, which reports false to showFlag.
                    return true;
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(ok -> {
                    mView.dismissLoadingCustomDialog();
                    mView.showFlag(ok);
                }, throwable -> {
                    throwable.printStackTrace();
                    mView.dismissLoadingCustomDialog();
                    mView.showFlag(false);
                }));
    }

    /** Adds the downloaded audio (bean.getFileLocalPath()) to the file library; the row id goes to showOrderId. */
    public void syncToCloud(long folderId, String folderName, TextToVoiceOrderBean bean) {
        // A null row id means the work has no downloaded file on disk, and nothing was inserted.
        Long rowId = WorkFiles.addToLibrary(folderId, folderName, bean);
        if (rowId == null) {
            mView.showToast("音频文件不存在，请重新下载");
            return;
        }
        mView.showToast("已同步到文件库");
        mView.showOrderId(rowId);
    }

    /** The state of the subtitle transcription order; the flag goes back to the view unchanged. */
    public void getVoiceTextOrderDetail(String voiceTextOrderId, String voiceId, boolean flag) {
        addSubscribe(mDataManager.voiceTextOrderDetail(voiceId, voiceTextOrderId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceTextOrderDetailBean>(mView) {
                    @Override
                    public void onNext(VoiceTextOrderDetailBean detail) {
                        // flag is not read here; it goes back to the view untouched alongside the
                        // detail.
                        mView.showVoiceTextOrderDetail(detail, flag);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error hideLoading also clears any loading state the view had shown;
                        // on success that is left to the view.
                        mView.hideLoading();
                    }
                }));
    }

    /** Storage permission first; with it the view goes on with the clicked view (showSubmit). */
    public void checkPermission(View v) {
        // Both permission entry points share bindSubmitView, so they use the same dialog field and
        // the same granted action.
        bindSubmitView(v);
    }

    @Override
    public void bindSubmitView(View v) {
        storageDialog = WorkFiles.withStoragePermission(this, storageDialog, () -> mView.showSubmit(v));
    }
}
