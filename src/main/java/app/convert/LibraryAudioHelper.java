/*
 * Runs the ffmpeg jobs of the library tools and files their results. denoise and concat build an
 * argument list whose last element is an output path in the edit directory. run executes that list
 * and deletes the output if the job fails. insert stores an AudioFileBean for the new file in the
 * current folder and posts a list-update event. withStorage makes a tool wait for storage access,
 * and modelPath turns an asset model into a file path ffmpeg can open. AddFilePresenter calls
 * concat and insert inside an Observable composed with RxSchedulers.
 */
package app.convert;

import android.Manifest;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.FileNameUtils;
import app.util.PathUtils;
import base.RxPresenter;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import core.AppContext;
import permission.PermissionHelper;
import session.UserSession;

/**
 * ffmpeg jobs of the library tools (noise reduction, splicing) and adding their results to the
 * library; the storage access the tools ask for first.
 */
final class LibraryAudioHelper {

    /**
     * Static helpers only; the private constructor blocks instances.
     */
    private LibraryAudioHelper() {
    }

    /**
     * Storage access first (all-files access on Android 11+, asked for by askManageStorage), then
     * the action; a refusal is told with a toast.
     */
    static void withStorage(RxPresenter<?> presenter, Runnable action, Runnable askManageStorage) {
        // From Android 11 (API 30) on, no runtime permissions are requested; only the all-files
        // access check decides whether the action runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (PermissionHelper.hasManageStoragePermission()) {
                action.run();
            } else {
                askManageStorage.run();
            }
            return;
        }
        // Below Android 11, both storage permissions are requested together, and granted is true
        // only when both are given. The subscription is handed to the presenter's addSubscribe.
        presenter.addSubscribe(presenter.rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        action.run();
                    } else {
                        presenter.mView.showToast("请授予存储权限");
                    }
                }, Throwable::printStackTrace));
    }

    /** RNNoise (ffmpeg arnndn) with the model at modelUri; returns the new file's path. */
    static String denoise(String path, String modelUri) throws Exception {
        String ext = FileNameUtils.getExtension(path);
        // silk and ape inputs, and inputs without an extension, get an mp3 output instead. ffmpeg
        // picks the output format from the extension, so a.silk becomes 降噪-a_<millis>.mp3.
        if ("silk".equalsIgnoreCase(ext) || "ape".equalsIgnoreCase(ext)) {
            ext = "mp3";
        }
        String out = newOutput("降噪-" + FileNameUtils.getFileNameNoExtension(FileNameUtils.getFileName(path)),
                TextUtils.isEmpty(ext) ? "mp3" : ext);
        // -y lets ffmpeg overwrite an existing file. arnndn needs a real file path for its model,
        // which modelPath provides.
        run(new String[]{"-y", "-i", path, "-af", "arnndn=m=" + modelPath(modelUri), out});
        return out;
    }

    /** Joins the files in order into one mp3; returns its path. */
    static String concat(List<String> paths, String name) throws Exception {
        String out = newOutput(name, "mp3");
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        StringBuilder filter = new StringBuilder();
        // Example: three inputs give the filter [0:a][1:a][2:a]concat=n=3:v=0:a=1[out], which
        // joins only the audio streams into one labelled output that -map selects.
        for (int i = 0; i < paths.size(); i++) {
            cmd.add("-i");
            cmd.add(paths.get(i));
            filter.append('[').append(i).append(":a]");
        }
        filter.append("concat=n=").append(paths.size()).append(":v=0:a=1[out]");
        cmd.add("-filter_complex");
        cmd.add(filter.toString());
        cmd.add("-map");
        cmd.add("[out]");
        // The output must stay the last argument, because run reads cmd[cmd.length - 1] as the
        // file to check.
        cmd.add(out);
        run(cmd.toArray(new String[0]));
        return out;
    }

    /** Adds the file to the current folder of the library and returns its row. */
    static AudioFileBean insert(String path, String title, int fileSource) {
        long now = System.currentTimeMillis();
        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(UserSession.getUserId());
        bean.setCreateTime(now);
        bean.setModifiedTime(now);
        bean.setTitle(title);
        bean.setFileName(FileNameUtils.getFileName(path));
        bean.setFileLocalPath(path);
        bean.setFileSize(new File(path).length());
        bean.setDuration(durationSeconds(path));
        bean.setFolderId(UserSession.getFolderId());
        bean.setFolderName(UserSession.getFolderName());
        bean.setUploadCloudStatus(0);
        bean.setShowStatus(1);
        bean.setFileType(1);
        bean.setFileSource(fileSource);
        DBAudioFileUtils.insertFile(bean);
        // Posted only after the row is stored, so a list that reloads on this event finds the new
        // file.
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        return bean;
    }

    /**
     * Reads the duration in milliseconds and truncates it to whole seconds, so 61500 gives 61. A
     * missing value or any failure gives 0 instead of throwing.
     */
    static int durationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : (int) (Long.parseLong(value) / 1000);
        } catch (Exception e) {
            return 0;
        } finally {
            // release is guarded on its own so that an exception from it cannot replace the value
            // already returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String newOutput(String name, String ext) {
        File dir = new File(PathUtils.getEditDir());
        dir.mkdirs();
        // The millisecond suffix keeps repeated runs with the same name from overwriting each
        // other, as in 拼接-a_<millis>.mp3.
        return new File(dir, name + "_" + System.currentTimeMillis() + "." + ext).getAbsolutePath();
    }

    private static void run(String[] cmd) {
        int rc = FFmpeg.execute(cmd);
        String out = cmd[cmd.length - 1];
        // A zero return code is not enough on its own; the output file must also exist. On failure
        // any partial output is deleted and the exception ends the caller's job.
        if (rc != 0 || !new File(out).exists()) {
            new File(out).delete();
            throw new IllegalStateException("ffmpeg rc " + rc);
        }
    }

    /** "file:///android_asset/x" is copied to the cache once; other values are used as given. */
    static String modelPath(String modelUri) throws Exception {
        String assetPrefix = "file:///android_asset/";
        // null and non-asset values reach ffmpeg unchanged.
        if (modelUri == null || !modelUri.startsWith(assetPrefix)) {
            return modelUri;
        }
        String asset = modelUri.substring(assetPrefix.length());
        File target = new File(AppContext.getContext().getCacheDir(), asset);
        // The asset is copied only when the cached file is missing, so later calls reuse the copy.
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
}
