package app.util;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import session.UserSession;

/**
 * The crash-log folder of the settings screen: is there a log, the logs, making a log ready to
 * upload, and emptying the folder after the upload.
 */
public class LogFileUtils {

    /** First line of a log that was made ready; a log is only made ready once. */
    public static final String HEADER_MARK = "# crash log";

    /** True when the folder is missing or holds no file. */
    public static boolean isDirEmpty(String dir) {
        File[] files = listFiles(dir);
        return files == null || files.length == 0;
    }

    /** The files of the folder (no sub-folders); null when it is missing or holds none. */
    public static File[] listFiles(String dir) {
        if (dir == null) {
            return null;
        }
        File[] files = new File(dir).listFiles(File::isFile);
        return files == null || files.length == 0 ? null : files;
    }

    /**
     * Puts a header in front of the log so it can be read without asking the user: app version,
     * device, Android version, user id and the time it was sent.
     */
    public static void processLogFile(Context context, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return;
        }
        try {
            String log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (log.startsWith(HEADER_MARK)) {
                return;
            }
            String header = HEADER_MARK + "\n"
                    + "app: " + context.getPackageName() + " " + AppInfoUtils.getVersionName() + "\n"
                    + "device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                    + "android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n"
                    + "user: " + UserSession.getUserId() + "\n"
                    + "sent: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()) + "\n\n";
            try (FileOutputStream out = new FileOutputStream(file, false)) {
                out.write((header + log).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Deletes everything in the folder, keeping the folder. */
    public static void clearDir(String dir) {
        if (dir == null) {
            return;
        }
        deleteChildren(new File(dir));
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteChildren(f);
            }
            f.delete();
        }
    }
}
