/*
 * Finds audio on the phone, adds chosen files to the local library, denoises them, and runs the
 * cloud extract-text chain. The scan reads the tracked app folders first and then, optionally, the
 * media store. Both share one set of seen paths, and every file found is streamed to the view on
 * the main thread. Each extract step hands its result to a view callback (onStsAccountReady,
 * onUploadSuccess, addVoiceTextOrder, onTaskIdReceived, showVoiceTextOrderDetail), so the view
 * starts the next step. Each step records itself in lastFailed, so retry repeats exactly the step
 * that failed, with the same arguments.
 */
package convert;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.util.FileNameUtils;
import app.util.PathUtils;
import app.util.RxSchedulers;
import base.RxPresenter;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import contract.ImportView;
import core.AppContext;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import session.UserSession;

/**
 * Presenter of the external-audio import: scans the phone for audio (media store and the folders
 * of known apps), adds files to the library, denoises, and runs the extract-text flow (STS
 * credentials, OSS upload, cloud file, transcription order, polling its state).
 */
public class SelectFilePresenter extends RxPresenter<ImportView.Callback> {

    /**
     * isAudio compares a file's lowercased extension against these exactly: "Talk.MP3" matches,
     * but "talk.mp3.tmp" does not.
     */
    private static final String[] AUDIO_EXTENSIONS = {"mp3", "wav", "m4a", "aac", "amr", "flac", "ogg", "wma", "opus", "3gp", "ape", "silk"};

    /** The step that failed last, run again by {@link #retry()}. */
    private Runnable lastFailed;

    /**
     * Scans in the background; every audio file found goes to onAudioFileFound (on the main
     * thread), then onScanFinished. isAllSource adds the media store to the app folders of
     * sourceFilter (folder -> source tag).
     */
    public void loadAudioFiles(Activity activity, boolean isAllSource, Map<String, String> sourceFilter, boolean userRequested) {
        // The application context is taken here so the io-thread media store query does not need
        // the activity itself.
        final Context context = activity.getApplicationContext();
        addSubscribe(Observable.<LocalAudioFileBean>create(emitter -> {
            // One set for both scans: because the folder scans run first, a file under a tracked
            // folder keeps the tag from sourceFilter and is not emitted a second time by the media
            // store.
            Set<String> seen = new HashSet<>();
            File root = Environment.getExternalStorageDirectory();
            if (sourceFilter != null) {
                for (Map.Entry<String, String> entry : sourceFilter.entrySet()) {
                    scanDir(new File(root, entry.getKey()), entry.getValue(), seen, emitter, 0);
                }
            }
            // With isAllSource false, only the folders named in sourceFilter are scanned.
            if (isAllSource) {
                scanMediaStore(context, sourceFilter, root, seen, emitter);
            }
            // Completion reaches the view as onScanFinished. A thrown error also ends in
            // onScanFinished, so the view always leaves its scanning state, and files already
            // delivered stay shown.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (mView != null) {
                        mView.onAudioFileFound(bean);
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.onScanFinished();
                    }
                }, () -> {
                    if (mView != null) {
                        mView.onScanFinished();
                    }
                }));
    }

    private void scanDir(File dir, String type, Set<String> seen, io.reactivex.ObservableEmitter<LocalAudioFileBean> emitter, int depth) {
        // The tracked folder is depth 0, so files up to six subfolders below it are listed; deeper
        // folders and a disposed subscription stop the recursion.
        if (dir == null || !dir.isDirectory() || depth > 6 || emitter.isDisposed()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder, which is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanDir(file, type, seen, emitter, depth + 1);
            } else if (isAudio(file.getName()) && seen.add(file.getAbsolutePath())) {
                // Duration comes from reading each file's metadata, the slowest part of the folder
                // scan.
                emitter.onNext(toBean(file, type, readDuration(file.getAbsolutePath())));
            }
        }
    }

    private void scanMediaStore(Context context, Map<String, String> sourceFilter, File root, Set<String> seen,
                                io.reactivex.ObservableEmitter<LocalAudioFileBean> emitter) {
        // The column order fixes the indexes read below: 0 is the path and 1 is the duration.
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, null);
            // Checking isDisposed lets a dropped subscription stop walking the cursor early.
            while (cursor != null && cursor.moveToNext() && !emitter.isDisposed()) {
                String path = cursor.getString(0);
                // Rows here are not filtered by extension, only by empty or already-seen paths.
                if (TextUtils.isEmpty(path) || !seen.add(path)) {
                    continue;
                }
                File file = new File(path);
                // Rows whose path is not an existing regular file are skipped.
                if (!file.isFile()) {
                    continue;
                }
                long duration = cursor.getLong(1);
                // A zero or negative media store duration falls back to reading the file's own
                // metadata.
                if (duration <= 0) {
                    duration = readDuration(path);
                }
                emitter.onNext(toBean(file, sourceOf(path, sourceFilter, root), duration));
            }
        } catch (Exception e) {
            // A failed query is only logged, so the scan still completes with what was already
            // emitted.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String sourceOf(String path, Map<String, String> sourceFilter, File root) {
        if (sourceFilter != null) {
            for (Map.Entry<String, String> entry : sourceFilter.entrySet()) {
                // The separator is appended so a key "Music" does not also match "MusicBox". With
                // root /storage/emulated/0, the prefix is "/storage/emulated/0/Music/". The first
                // matching entry in the map's iteration order wins.
                if (path.startsWith(new File(root, entry.getKey()).getAbsolutePath() + File.separator)) {
                    return entry.getValue();
                }
            }
        }
        // Files outside every tracked folder are tagged "all".
        return "all";
    }

    private static boolean isAudio(String name) {
        // Locale.ROOT keeps the lowercasing independent of the device language.
        String ext = FileNameUtils.getExtension(name).toLowerCase(Locale.ROOT);
        for (String e : AUDIO_EXTENSIONS) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    private static LocalAudioFileBean toBean(File file, String type, long durationMs) {
        LocalAudioFileBean bean = new LocalAudioFileBean();
        bean.setName(file.getName());
        bean.setPath(file.getAbsolutePath());
        bean.setUri(Uri.fromFile(file));
        bean.setSize(file.length());
        bean.setDuration(durationMs);
        bean.setCreateTime(file.lastModified());
        // Both the create and the edit time come from the file's last-modified time.
        bean.setEdit_time(file.lastModified());
        bean.setType(type);
        return bean;
    }

    /** Duration in ms, 0 when unreadable. */
    private static long readDuration(String path) {
        // Any failure, including a missing or non-numeric duration value, yields 0. The retriever
        // is released in every case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Adds the file at path to the library (current folder) and returns its row. */
    public AudioFileBean saveAudioFile(String path, int fileSource) {
        // The folder is the one currently selected in UserSession. Posting the event makes
        // listeners of UpdataAudioFileListEvent reload the list.
        AudioFileBean bean = newFileBean(path, fileSource, UserSession.getFolderId(), UserSession.getFolderName());
        DBAudioFileUtils.insertFile(bean);
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        return bean;
    }

    /** Adds the scanned file to the given folder, then lets the view open the new row. */
    public void addToFolder(Long folderId, String folderName, LocalAudioFileBean fileBean) {
        String path = fileBean.getPath();
        // A scanned entry with only a content URI is first copied into the download folder to get
        // a real path.
        if (TextUtils.isEmpty(path) && fileBean.getUri() != null) {
            path = copyToDownloads(fileBean.getUri(), fileBean.getName());
        }
        // An empty path here means the copy failed or the bean had neither a path nor a URI.
        if (TextUtils.isEmpty(path)) {
            mView.showToast("执行失败");
            return;
        }
        AudioFileBean bean = newFileBean(path, 3, folderId, folderName);
        // insertFile's returned id is what the view opens.
        long id = DBAudioFileUtils.insertFile(bean);
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        mView.openRecord(id);
    }

    private String copyToDownloads(Uri uri, String name) {
        // A nameless entry gets "<millis>.mp3". An existing file with the same name is
        // overwritten.
        File target = new File(PathUtils.getDownloadDir(), TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".mp3" : name);
        try (InputStream in = AppContext.getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // A null stream gives null, which addToFolder reports as a failure.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static AudioFileBean newFileBean(String path, int fileSource, Long folderId, String folderName) {
        long now = System.currentTimeMillis();
        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(UserSession.getUserId());
        bean.setCreateTime(now);
        bean.setModifiedTime(now);
        // The title is the file name without its extension: "/x/talk.m4a" gives the title "talk"
        // and the file name "talk.m4a".
        bean.setTitle(FileNameUtils.getFileNameNoExtension(FileNameUtils.getFileName(path)));
        bean.setFileName(FileNameUtils.getFileName(path));
        bean.setFileLocalPath(path);
        bean.setFileSize(new File(path).length());
        // The duration is stored in whole seconds: 125900 ms becomes 125, and an unreadable file
        // gives 0.
        bean.setDuration((int) (readDuration(path) / 1000));
        bean.setFolderId(folderId);
        bean.setFolderName(folderName);
        bean.setUploadCloudStatus(0);
        bean.setShowStatus(1);
        bean.setFileType(1);
        bean.setFileSource(fileSource);
        return bean;
    }

    /**
     * Noise reduction: ffmpeg's arnndn filter with the RNNoise model at modelUri
     * ("file:///android_asset/..." is copied out of the assets first). The result is added to the
     * library as a new file.
     */
    public void startBaiduImport(String title, String path, String modelUri) {
        mView.showLoadingDialog();
        addSubscribe(Observable.<AudioFileBean>create(emitter -> {
            // The model path is resolved first because arnndn reads a filesystem path, and asset
            // URIs are not files.
            String model = modelPath(modelUri);
            String ext = FileNameUtils.getExtension(path);
            // ffmpeg picks the output format from the extension, so silk and ape sources are
            // written as mp3.
            if ("silk".equalsIgnoreCase(ext) || "ape".equalsIgnoreCase(ext)) {
                ext = "mp3";
            }
            File dir = new File(PathUtils.getEditDir());
            dir.mkdirs();
            // For example, "talk.wav" becomes "降噪-talk_<millis>.wav" in the edit folder. The
            // timestamp keeps repeated runs from colliding.
            String out = new File(dir, "降噪-" + FileNameUtils.getFileNameNoExtension(FileNameUtils.getFileName(path))
                    + "_" + System.currentTimeMillis() + "." + (TextUtils.isEmpty(ext) ? "mp3" : ext)).getAbsolutePath();
            // -y lets ffmpeg overwrite without prompting. A return code of 0 means success.
            int rc = FFmpeg.execute(new String[]{"-y", "-i", path, "-af", "arnndn=m=" + model, out});
            // A nonzero code or a missing output throws, which reaches the error consumer and its
            // failure toast.
            if (rc != 0 || !new File(out).exists()) {
                throw new IllegalStateException("ffmpeg rc " + rc);
            }
            AudioFileBean bean = newFileBean(out, 3, UserSession.getFolderId(), UserSession.getFolderName());
            // The caller's title replaces the file-based title that newFileBean set.
            bean.setTitle("降噪-" + title);
            DBAudioFileUtils.insertFile(bean);
            emitter.onNext(bean);
            emitter.onComplete();
        }).compose(RxSchedulers.<AudioFileBean>applySchedulers())
                .subscribe(bean -> {
                    mView.dismissLoadingDialog();
                    mView.showToast("导入成功");
                    mView.onImportComplete();
                }, throwable -> {
                    mView.dismissLoadingDialog();
                    mView.showToast("执行失败");
                }));
    }

    private static String modelPath(String modelUri) throws Exception {
        String assetPrefix = "file:///android_asset/";
        // A null or non-asset URI is passed through unchanged as the model path.
        if (modelUri == null || !modelUri.startsWith(assetPrefix)) {
            return modelUri;
        }
        String asset = modelUri.substring(assetPrefix.length());
        // The asset is copied into the cache under the same relative path once, and the copy is
        // reused on later runs.
        File target = new File(AppContext.getContext().getCacheDir(), asset);
        if (!target.exists()) {
            target.getParentFile().mkdirs();
            try (InputStream in = AppContext.getContext().getAssets().open(asset);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        }
        return target.getAbsolutePath();
    }

    /** Fetches upload credentials for the file at path. */
    public void getStsAccount(String path) {
        // lastFailed is set before the request, so retry repeats this step for the same file.
        lastFailed = () -> getStsAccount(path);
        mView.onParseProgress("正在上传");
        addSubscribe(mDataManager.getStsAccount()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.<GetStsAccountBean>handleResult())
                .subscribe(bean -> mView.onStsAccountReady(bean, path), this::onStepFailed));
    }

    /** Uploads the file to OSS (progress in percent), then reports its object key. */
    public void startUpload(GetStsAccountBean bean, String path) {
        lastFailed = () -> startUpload(bean, path);
        addSubscribe(Observable.<Object>create(emitter -> {
            // The object key is the STS folder plus the file name: "audio/u1/" with "talk.mp3"
            // gives "audio/u1/talk.mp3".
            String key = bean.getFile_dir() + FileNameUtils.getFileName(path);
            OSSClient oss = new OSSClient(AppContext.getContext().getApplicationContext(), bean.getEndpoint(),
                    Oss.getOSSCredentialProvider(bean.getAccesskey(), bean.getAccesskeysecret(), bean.getSecuritytoken()),
                    Oss.getClientConfiguration());
            PutObjectRequest put = new PutObjectRequest(bean.getBucketname(), key, path);
            // The percentage is computed in long before the cast: 3 MB of 12 MB gives 25, and an
            // unknown total of 0 gives 0.
            put.setProgressCallback((request, currentSize, totalSize) ->
                    emitter.onNext(totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0));
            // putObject blocks until the upload ends. The key is emitted only after it returns,
            // and a thrown exception goes to onStepFailed.
            oss.putObject(put);
            emitter.onNext(key);
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    // One stream carries both Integer progress values and the final String key, so
                    // the type tells them apart.
                    if (o instanceof Integer) {
                        mView.onUploadProgress((Integer) o, "上传中");
                    } else {
                        mView.onParseProgress("正在提取文字");
                        mView.onUploadSuccess(path, (String) o);
                    }
                }, this::onStepFailed));
    }

    /** Adds the uploaded file to the cloud list; its id goes to addVoiceTextOrder. */
    public void createFileOrder(String cloudType, String folderName, String fileName, String size, String duration,
                                String format, String meta, String remotePath) {
        lastFailed = () -> createFileOrder(cloudType, folderName, fileName, size, duration, format, meta, remotePath);
        addSubscribe(mDataManager.voiceCloudAdd(cloudType, folderName, fileName, size, duration, format, meta, remotePath)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(bean -> mView.addVoiceTextOrder(bean.getVoice_id()), this::onStepFailed));
    }

    /** Orders the transcription of the cloud file; the order id goes to onTaskIdReceived. */
    public void voiceTextOrderAdd(String voiceId) {
        lastFailed = () -> voiceTextOrderAdd(voiceId);
        addSubscribe(mDataManager.voiceTextOrderAdd(voiceId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(bean -> mView.onTaskIdReceived(bean.getVoice_text_order_id()), this::onStepFailed));
    }

    /** Reads the order's state (the view polls until it is done or failed). */
    public void queryTaskStatus(String taskId, String lang, boolean showOrderStatus) {
        lastFailed = () -> queryTaskStatus(taskId, lang, showOrderStatus);
        addSubscribe(mDataManager.voiceTextOrderDetail(taskId, lang)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(bean -> mView.showVoiceTextOrderDetail(bean, showOrderStatus), this::onStepFailed));
    }

    /** Runs the step that failed last again. */
    public void retry() {
        // Running the step sets lastFailed to the same step again, so repeated retries keep
        // working.
        Runnable step = lastFailed;
        if (step != null) {
            step.run();
        }
    }

    /**
     * This is the shared failure path for every extract step.
     */
    private void onStepFailed(Throwable throwable) {
        throwable.printStackTrace();
        // With no view attached, the error is only logged.
        if (mView == null) {
            return;
        }
        // The order is: stop the progress display, show the server message (or the generic text
        // when it is empty), then offer leaving or retrying.
        mView.onParseCancelled();
        mView.showToast(TextUtils.isEmpty(throwable.getMessage()) ? "执行失败" : throwable.getMessage());
        mView.onExitRequested();
    }
}
