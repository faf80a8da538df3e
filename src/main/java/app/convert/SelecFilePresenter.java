/*
 * Builds lists of audio files for the import screen and hands them to the view through one
 * delivery path. loadFiles reads paths and durations from the media store, and loadFilesFromDirs
 * walks given folders for files whose extension is in AUDIO_EXTENSIONS. Both wrap their work in an
 * Observable that deliver subscribes, sorts newest first and reports. requestPermission asks for
 * storage access and, when it is granted, asks the view to load.
 */
package app.convert;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.util.FileNameUtils;
import app.util.RxSchedulers;
import app.voice.LocalUploadContract;
import base.RxPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import core.AppContext;
import io.reactivex.Observable;

/**
 * Presenter of the older import list (SelecFileActivity): the phone's audio from the media store,
 * or the audio files in given folders; and the storage permission.
 */
public class SelecFilePresenter extends RxPresenter<LocalUploadContract.View2> {

    /**
     * The extension of a name is lower-cased before the lookup, so "Talk.MP3" matches "mp3".
     */
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "wav", "m4a", "aac", "amr", "flac", "ogg", "wma", "opus", "3gp", "ape");

    /** The phone's audio files (media store), newest first. */
    public void loadFiles() {
        final Context context = AppContext.getContext();
        deliver(Observable.fromCallable(() -> {
            List<LocalAudioFileBean> list = new ArrayList<>();
            // Only the path and the duration in milliseconds are queried, read below by index 0
            // and 1; try-with-resources closes the cursor, and a null cursor yields an empty list.
            try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION}, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    String path = c.getString(0);
                    // Rows whose path is empty or no longer points to an existing file are
                    // skipped.
                    if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                        list.add(toBean(new File(path), "Sys", c.getLong(1)));
                    }
                }
            }
            return list;
        }));
    }

    /** The audio files in the folders (and their subfolders when recursive). */
    public void loadFilesFromDirs(Activity activity, boolean recursive, List<String> dirs) {
        deliver(Observable.fromCallable(() -> {
            List<LocalAudioFileBean> list = new ArrayList<>();
            // A null folder list gives an empty result; folders are not de-duplicated, so a file
            // reached through two entries is listed twice.
            if (dirs != null) {
                for (String dir : dirs) {
                    scan(new File(dir), recursive, list, 0);
                }
            }
            return list;
        }));
    }

    /**
     * Both loaders end here: the list is sorted by edit_time (the file's lastModified) descending,
     * so times 2000 and 5000 put the 5000 file first. An empty result calls onLoadEmpty and then
     * onFilesLoaded, and an error does the same with a new empty list, so every load ends in
     * onFilesLoaded.
     */
    private void deliver(Observable<List<LocalAudioFileBean>> source) {
        addSubscribe(source.compose(RxSchedulers.<List<LocalAudioFileBean>>applySchedulers())
                .subscribe(list -> {
                    Collections.sort(list, (a, b) -> Long.compare(b.getEdit_time(), a.getEdit_time()));
                    if (list.isEmpty()) {
                        mView.onLoadEmpty();
                    }
                    mView.onFilesLoaded(list);
                }, throwable -> {
                    mView.onLoadEmpty();
                    mView.onFilesLoaded(new ArrayList<>());
                }));
    }

    /**
     * listFiles gives null for a path that is not a readable folder, which ends that branch; depth
     * starts at 0 and stops past 6, so at most six levels below the given folder are walked.
     */
    private static void scan(File dir, boolean recursive, List<LocalAudioFileBean> out, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > 6) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (recursive) {
                    scan(f, true, out, depth + 1);
                }
            } else if (AUDIO_EXTENSIONS.contains(FileNameUtils.getExtension(f.getName()).toLowerCase(Locale.ROOT))) {
                out.add(toBean(f, "all", readDuration(f.getAbsolutePath())));
            }
        }
    }

    private static LocalAudioFileBean toBean(File file, String type, long durationMs) {
        LocalAudioFileBean bean = new LocalAudioFileBean();
        bean.setName(file.getName());
        bean.setPath(file.getAbsolutePath());
        bean.setUri(Uri.fromFile(file));
        bean.setSize(file.length());
        bean.setDuration(durationMs);
        bean.setCreateTime(file.lastModified());
        bean.setEdit_time(file.lastModified());
        bean.setType(type);
        return bean;
    }

    /**
     * Duration in milliseconds from the file's metadata; a missing value or any failure, such as
     * non-numeric text, gives 0. A failing release is ignored so it cannot replace the returned
     * value.
     */
    private static long readDuration(String path) {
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

    /** Asks for storage access; granted loads the list, refused tells the screen. */
    public void requestPermission() {
        // requestEachCombined emits one Permission for both storage permissions, granted only when
        // all of them are; errors are only printed.
        addSubscribe(rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Permission permission) -> {
                    if (permission.granted) {
                        mView.loadLocalFiles();
                    } else {
                        mView.onPermissionDenied();
                    }
                }, Throwable::printStackTrace));
    }
}
