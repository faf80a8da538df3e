package app.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * File formats as the file lists show them.
 */
public class FileFormatUtils {

    /** The extension after the last dot ("" when there is none). */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** Upper-case label of an extension ("mp3" -> "MP3"). */
    public static String formatExtension(String extension) {
        return extension == null ? "" : extension.toUpperCase(Locale.ROOT);
    }
}
