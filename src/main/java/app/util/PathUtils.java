/*
 * Builds each working folder as a named subfolder of one base folder, creates it on demand and
 * returns its absolute path with a trailing slash. Every getter goes through dir, so each call
 * checks the file system again. The alias getters return the same folder as the getter they call.
 */
package app.util;

import android.content.Context;

import java.io.File;

import core.AppContext;

/**
 * The app's working folders, all under the app's own external files folder (no storage
 * permission needed). Every getter creates its folder and returns it with a trailing "/".
 */
public class PathUtils {

    private static String dir(String name) {
        Context context = AppContext.getContext();
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files folder is used then; the returned paths can therefore differ between calls if the
        // storage state changes.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = name == null ? base : new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing slash lets callers append a file name directly, e.g. getImageDir() +
        // "temp_picture.jpg".
        return dir.getAbsolutePath() + "/";
    }

    /** Creates every working folder. */
    public static void createAppDirs() {
        // Each call creates its folder as a side effect of dir; the returned paths are discarded.
        getAudioDir();
        getAudioCacheDir();
        getShareDir();
        getEditDir();
        getDownloadDir();
        getRecordDir();
        getTempRecordDir();
        getPcmFragmentDir();
        getPcmTempDir();
        getVideoDir();
        getTtsDir();
        getMergeDir();
        getExportDir();
        getOutputDir();
        getTempDir();
    }

    public static String getBasePath() {
        return dir(null);
    }

    public static String getAudioDir() {
        return dir("audio");
    }

    public static String getAudioSaveDir() {
        return getAudioDir();
    }

    public static String getSaveDir() {
        return getAudioDir();
    }

    public static String getAudioCacheDir() {
        return dir("audio_cache");
    }

    public static String getMusicDirPath() {
        return getAudioCacheDir();
    }

    public static String getShareDir() {
        return dir("share");
    }

    public static String getSharePath() {
        return getShareDir();
    }

    public static String getEditDir() {
        return dir("edit");
    }

    public static String getDownloadDir() {
        return dir("download");
    }

    public static String getRecordDir() {
        return dir("record");
    }

    public static String getTempRecordDir() {
        return dir("record_temp");
    }

    public static String getPcmFragmentDir() {
        return dir("pcm_fragment");
    }

    public static String getPcmTempDir() {
        return dir("pcm_temp");
    }

    public static String getVideoDir() {
        return dir("video");
    }

    public static String getTtsDir() {
        return dir("tts");
    }

    public static String getMergeDir() {
        return dir("merge");
    }

    public static String getExportDir() {
        return dir("export");
    }

    public static String getOutputDir() {
        return dir("output");
    }

    public static String getAudioOutputDir() {
        return getOutputDir();
    }

    public static String getTempDir() {
        return dir("temp");
    }

    public static String getImageDir() {
        return dir("image");
    }

    /** Path of the picture just taken (one file, overwritten by the next picture). */
    public static String getTempImagePath() {
        return getImageDir() + "temp_picture.jpg";
    }

    /** A new path for a cropped picture. */
    public static String newCropImagePath() {
        // The name embeds System.currentTimeMillis, so two calls in the same millisecond give the
        // same path.
        return getImageDir() + "crop_" + System.currentTimeMillis() + ".jpg";
    }
}
