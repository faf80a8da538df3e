package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Names of files from their paths. Extensions are given without the dot.
 */
public class FileNameUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** "a/b/c.mp3" -> "c.mp3" (also the last part of a URL, without its query). */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0 && p.contains("://")) {
            p = p.substring(0, q);
        }
        int slash = Math.max(p.lastIndexOf('/'), p.lastIndexOf(File.separatorChar));
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    /** "a/b/c.mp3" -> "mp3"; "" when the name has no extension. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }

    public static String getExtension(File file) {
        return getExtension(file.getName());
    }

    public static String getFileExtension(File file) {
        return getExtension(file.getName());
    }

    public static String getFileName(File file) {
        return file.getName();
    }

    public static String getFileNameNoExtension(File file) {
        return getBaseName(file.getName());
    }

    public static String getSuffix(String path) {
        return getExtension(path);
    }

    /** Lower-case extension ("MP3" -> "mp3"). */
    public static String getFileType(String path) {
        return getExtension(path).toLowerCase(Locale.ROOT);
    }

    /** "a/b/c.mp3" -> "c". */
    public static String getBaseName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getFileNameNoExtension(String path) {
        return getBaseName(path);
    }

    public static String getNameWithoutExtension(String path) {
        return getBaseName(path);
    }

    public static String getNameWithoutExtension(File file) {
        return getBaseName(file.getName());
    }

    public static String getNameWithoutSuffix(String path) {
        return getBaseName(path);
    }

    public static String removeExtension(String path) {
        return getBaseName(path);
    }

    /** The name made safe for a request parameter (URL-encoded, UTF-8). */
    public static String encodeFileName(String name) {
        if (name == null) {
            return "";
        }
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }
}
