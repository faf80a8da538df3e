package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Dates from time stamps given as text (milliseconds, or seconds when the number is too small to
 * be milliseconds), and the log folder's zip/clear.
 */
public class DateUtils {

    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            long t = Long.parseLong(time.trim());
            return t < 100000000000L ? t * 1000 : t;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(String time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(toMillis(time)));
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateString(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** Last part of a path or URL. */
    public static String getFileName(String url) {
        return FileNameUtils.getFileName(url);
    }

    /** Deletes the files of the folder (the folder stays). */
    public static void clearDir(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearDir(f.getPath());
            }
            f.delete();
        }
    }

    /** Zips the folder's files next to it; the zip's path, or "" when there is nothing. */
    public static String zipDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return "";
        }
        File zip = new File(dir.getParentFile(), dir.getName() + "_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buf = new byte[8192];
            for (File f : files) {
                if (!f.isFile()) {
                    continue;
                }
                zos.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        zos.write(buf, 0, n);
                    }
                }
                zos.closeEntry();
            }
            return zip.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
