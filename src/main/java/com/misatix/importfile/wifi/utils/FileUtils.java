package com.misatix.importfile.wifi.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /**
     * 文件夹路径
     */
    public static final String fileDirectory = Environment.getExternalStorageDirectory() + "/UnboundedSharing";

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the file (or the folder with its contents); true when nothing is left. */
    public static boolean delete(String path) {
        return path == null || delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }

    /** The extension after the last dot of the file name ("" when none). */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
