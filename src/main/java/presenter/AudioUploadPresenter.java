/*
 * Works on files outside the library and runs the cloud transcription flow. Local work (listing a
 * directory, inserting library rows, ffmpeg denoising) runs inside Observable.create, composed
 * with RxSchedulers.applySchedulers, and reports to the view when done. The cloud flow is a chain
 * of steps: getStsAccount, uploadFile, submitAudioFile, voiceTextOrderAdd and loadOrderDetail.
 * Each step hands its result to a view callback instead of calling the next step, and any failure
 * goes through onFailed. newFileBean builds every library row this class inserts.
 */
package presenter;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.filemanager.FileInfo;
import app.util.FileNameUtils;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.voice.AudioUploadContract;
import base.RxPresenter;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.filemanger.bean.FileType;
import core.AppContext;
import io.reactivex.Observable;
import session.UserSession;

/**
 * Presenter of the storage browser (AllAudioFileActivity): lists directories, adds files to the
 * library, denoises, and runs the extract-text flow (STS credentials, OSS upload, cloud file,
 * transcription order, order state).
 */
public class AudioUploadPresenter extends RxPresenter<AudioUploadContract.View2> {

    /**
     * All entries are lower case; listFiles lowercases each extension before matching, so
     * "Song.MP3" is included.
     */
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "wav", "m4a", "aac", "amr", "flac", "ogg", "wma", "opus", "3gp", "ape");

    /** Folders first, then audio files, each by name; hidden entries are left out. */
    public void listFiles(File dir) {
        addSubscribe(Observable.<List<FileInfo>>create(emitter -> {
            List<FileInfo> folders = new ArrayList<>();
            List<FileInfo> audio = new ArrayList<>();
            // listFiles returns null for an unreadable path or a non-directory, and the result is
            // then an empty list.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Hidden entries are skipped, but a folder's count below includes its hidden
                    // children because f.list() returns every name.
                    if (f.getName().startsWith(".")) {
                        continue;
                    }
                    FileInfo info = new FileInfo();
                    info.setName(f.getName());
                    info.setFilePath(f.getAbsolutePath());
                    if (f.isDirectory()) {
                        String[] children = f.list();
                        info.setType(FileType.directory);
                        info.setCount(children == null ? 0 : children.length);
                        folders.add(info);
                    } else if (AUDIO_EXTENSIONS.contains(FileNameUtils.getExtension(f.getName()).toLowerCase(Locale.ROOT))) {
                        info.setType(FileType.music);
                        info.setSize(f.length());
                        audio.add(info);
                    }
                }
            }
            // The sort ignores case, so "b" comes after "A".
            Collections.sort(folders, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            Collections.sort(audio, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            // Folders come first: the sorted audio list is appended to the sorted folder list,
            // which is emitted once.
            folders.addAll(audio);
            emitter.onNext(folders);
            emitter.onComplete();
        }).compose(RxSchedulers.<List<FileInfo>>applySchedulers())
                .subscribe(list -> mView.onFileListLoaded(list), Throwable::printStackTrace));
    }

    /** The library row of the file at path, added (as an import) when it is not there yet. */
    public AudioFileBean findAudioFileByPath(String path) {
        // Linear scan of every row, matching on the exact path string.
        for (AudioFileBean bean : DBAudioFileUtils.queryAllAudioFile()) {
            if (path.equals(bean.getFileLocalPath())) {
                return bean;
            }
        }
        // On a miss the file is inserted into the user's current folder and list screens are told
        // to refresh. All of this runs on the caller's thread.
        AudioFileBean bean = newFileBean(path, UserSession.getFolderId(), UserSession.getFolderName());
        DBAudioFileUtils.insertFile(bean);
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        return bean;
    }

    /** Adds the file to the library (current folder). */
    public void importFile(String path) {
        mView.showProgress("导入中");
        // The row is built and inserted inside create, so metadata reading and the database write
        // happen on the scheduler chosen by applySchedulers.
        addSubscribe(Observable.<AudioFileBean>create(emitter -> {
            AudioFileBean bean = newFileBean(path, UserSession.getFolderId(), UserSession.getFolderName());
            DBAudioFileUtils.insertFile(bean);
            emitter.onNext(bean);
            emitter.onComplete();
        }).compose(RxSchedulers.<AudioFileBean>applySchedulers())
                .subscribe(bean -> {
                    mView.hideLoading();
                    mView.onImportSuccess();
                }, throwable -> {
                    mView.hideLoading();
                    mView.showToast("执行失败");
                }));
    }

    /** Adds the file to the given folder. */
    public void importToFolder(Long folderId, String folderName, LocalAudioFileBean fileBean) {
        // Runs synchronously on the caller's thread, unlike importFile.
        AudioFileBean bean = newFileBean(fileBean.getPath(), folderId, folderName);
        DBAudioFileUtils.insertFile(bean);
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        mView.onLibraryImportDone();
    }

    /** Noise reduction (ffmpeg arnndn with the bundled RNNoise model) into a new library file. */
    public void transcodeFile(String name, String path) {
        mView.showProgress("降噪中");
        addSubscribe(Observable.<AudioFileBean>create(emitter -> {
            String ext = FileNameUtils.getExtension(path);
            // silk and ape inputs are written as mp3; ffmpeg picks the output format from the file
            // extension.
            if ("silk".equalsIgnoreCase(ext) || "ape".equalsIgnoreCase(ext)) {
                ext = "mp3";
            }
            File dir = new File(PathUtils.getEditDir());
            dir.mkdirs();
            // Example: name "会议" and path "/x/a.wav" give "降噪-会议_<millis>.wav" in the edit dir.
            // The timestamp keeps repeated runs from clashing, and an input without an extension
            // gets .mp3.
            String out = new File(dir, "降噪-" + name + "_" + System.currentTimeMillis() + "."
                    + (TextUtils.isEmpty(ext) ? "mp3" : ext)).getAbsolutePath();
            // -y overwrites without prompting. arnndn needs the model as a file path, which
            // denoiseModel supplies.
            int rc = FFmpeg.execute(new String[]{"-y", "-i", path, "-af", "arnndn=m=" + denoiseModel(), out});
            // A nonzero return code or a missing output file raises an error, which the subscriber
            // shows as a toast with no row inserted.
            if (rc != 0 || !new File(out).exists()) {
                throw new IllegalStateException("ffmpeg rc " + rc);
            }
            AudioFileBean bean = newFileBean(out, UserSession.getFolderId(), UserSession.getFolderName());
            // Replaces the title that newFileBean derived from the output file name, dropping the
            // timestamp suffix.
            bean.setTitle("降噪-" + name);
            DBAudioFileUtils.insertFile(bean);
            emitter.onNext(bean);
            emitter.onComplete();
        }).compose(RxSchedulers.<AudioFileBean>applySchedulers())
                .subscribe(bean -> {
                    mView.hideLoading();
                    mView.onTaskFinished();
                }, throwable -> {
                    mView.hideLoading();
                    mView.showToast("执行失败");
                }));
    }

    private static String denoiseModel() throws Exception {
        // The asset is copied once to the cache dir because the filter reads a real file path, not
        // an APK asset; later calls reuse the copy.
        File target = new File(AppContext.getContext().getCacheDir(), "bd.rnnn");
        if (!target.exists()) {
            try (InputStream in = AppContext.getContext().getAssets().open("bd.rnnn");
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        }
        return target.getAbsolutePath();
    }

    public void getStsAccount(String path) {
        mView.showProgress("正在上传");
        // The credentials and the unchanged path go to onStsAccountReady; uploadFile takes exactly
        // that pair.
        addSubscribe(mDataManager.getStsAccount()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.<GetStsAccountBean>handleResult())
                .subscribe(bean -> mView.onStsAccountReady(bean, path), this::onFailed));
    }

    /** Uploads the file to OSS; its object key goes to onDefaultFolderSubmit. */
    public void uploadFile(GetStsAccountBean bean, String path) {
        addSubscribe(Observable.<Object>create(emitter -> {
            // The key is plain concatenation: file_dir "v/1/" and "a.mp3" give "v/1/a.mp3", so
            // file_dir must carry its own trailing separator.
            String key = bean.getFile_dir() + FileNameUtils.getFileName(path);
            OSSClient oss = new OSSClient(AppContext.getContext().getApplicationContext(), bean.getEndpoint(),
                    Oss.getOSSCredentialProvider(bean.getAccesskey(), bean.getAccesskeysecret(), bean.getSecuritytoken()),
                    Oss.getClientConfiguration());
            PutObjectRequest put = new PutObjectRequest(bean.getBucketname(), key, path);
            put.setProgressCallback((request, current, total) ->
                    emitter.onNext(total > 0 ? (int) (current * 100 / total) : 0));
            // putObject blocks until the upload ends and throws on failure, which reaches
            // onFailed.
            oss.putObject(put);
            emitter.onNext(key);
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    // The stream mixes Integer progress with the final String key, and the type
                    // decides which is which.
                    if (o instanceof Integer) {
                        mView.showProgress("上传中" + o + "%");
                    } else {
                        mView.showProgress("正在提取文字");
                        mView.onDefaultFolderSubmit(path, (String) o);
                    }
                }, this::onFailed));
    }

    /** Adds the uploaded file to the cloud list; its id goes to onVoiceTextOrderRequested. */
    public void submitAudioFile(String cloudType, String folderName, String fileName, String size, String duration,
                                String extension, String format, String remotePath) {
        addSubscribe(mDataManager.voiceCloudAdd(cloudType, folderName, fileName, size, duration, extension, format, remotePath)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(bean -> mView.onVoiceTextOrderRequested(bean.getVoice_id()), this::onFailed));
    }

    /** Orders the transcription; the order id goes to onKeywordSet. */
    public void voiceTextOrderAdd(String voiceId) {
        addSubscribe(mDataManager.voiceTextOrderAdd(voiceId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(bean -> mView.onKeywordSet(bean.getVoice_text_order_id()), this::onFailed));
    }

    public void loadOrderDetail(String orderId, String lang, boolean textRefresh) {
        addSubscribe(mDataManager.voiceTextOrderDetail(orderId, lang)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(bean -> {
                    // Status 5 ends the flow with a failure toast. Every other status goes to the
                    // view with textRefresh unchanged.
                    if (bean.getStatus() == 5) {
                        mView.hideLoading();
                        mView.showToast("提取文字失败");
                        return;
                    }
                    mView.showVoiceTextOrderDetail(bean, textRefresh);
                }, this::onFailed));
    }

    private void onFailed(Throwable throwable) {
        throwable.printStackTrace();
        if (mView != null) {
            mView.hideLoading();
            // Falls back to the generic text when the exception has no message.
            mView.showToast(TextUtils.isEmpty(throwable.getMessage()) ? "执行失败" : throwable.getMessage());
        }
    }

    private static AudioFileBean newFileBean(String path, Long folderId, String folderName) {
        long now = System.currentTimeMillis();
        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(UserSession.getUserId());
        bean.setCreateTime(now);
        bean.setModifiedTime(now);
        // The title is the file name without its extension: "/x/会议.m4a" gives "会议".
        bean.setTitle(FileNameUtils.getFileNameNoExtension(FileNameUtils.getFileName(path)));
        bean.setFileName(FileNameUtils.getFileName(path));
        bean.setFileLocalPath(path);
        // File.length() is 0 for a missing file, so a bad path yields a row with size 0 rather
        // than an error.
        bean.setFileSize(new File(path).length());
        // Duration in whole seconds, 0 when it cannot be read.
        bean.setDuration(durationSeconds(path));
        bean.setFolderId(folderId);
        bean.setFolderName(folderName);
        bean.setShowStatus(1);
        bean.setFileType(1);
        bean.setFileSource(3);
        return bean;
    }

    private static int durationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata duration is in milliseconds and is truncated: 65432 gives 65.
            return value == null ? 0 : (int) (Long.parseLong(value) / 1000);
        } catch (Exception e) {
            // Any read failure, such as an unsupported format or a non-numeric value, gives 0
            // instead of failing the caller.
            return 0;
        } finally {
            // release() is guarded too, so cleanup never turns into an error.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
