/*
 * Checks whether a path names a regular file and reads its size, copies one file to another, joins
 * a list of files byte for byte into one output, and reads an audio file's duration. Every
 * operation reports failure through its return value (false or 0) instead of throwing, and I/O
 * errors are printed and swallowed. The short methods that only delegate give the same result as
 * the method they call.
 */
package app.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * File checks, copies and the joining of recorded PCM pieces.
 */
public class FileUtils2 {

    /**
     * Gives false for null, empty, a missing path and a directory; only a regular file counts.
     */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    public static boolean fileExists(String path) {
        return isFileExists(path);
    }

    /** Size in bytes, 0 when the file is missing. */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // A directory also yields 0, because isFile is checked before length is read.
        return file.isFile() ? file.length() : 0;
    }

    public static long getSize(String path) {
        return getFileSize(path);
    }

    /** Copies src to dest (folders made as needed); false when src is missing or the copy fails. */
    public static boolean copyFile(String src, String dest) {
        if (!isFileExists(src) || TextUtils.isEmpty(dest)) {
            return false;
        }
        // Destination folders are made before the output is opened, so a dest inside a new folder
        // works; an existing dest is overwritten.
        File out = new File(dest);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop; both streams close through
            // try-with-resources even when a write fails.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copy(String src, String dest) {
        return copyFile(src, dest);
    }

    /** Writes the given files one after another into out; false when any of them fails. */
    public static boolean mergeFiles(File out, List<String> parts) {
        if (parts == null || parts.isEmpty()) {
            return false;
        }
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            // Parts are appended in list order into one stream. A missing part throws
            // FileNotFoundException, which ends the merge with false and leaves out holding the
            // parts written before it.
            for (String part : parts) {
                try (InputStream in = new FileInputStream(part)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean mergePcmFiles(File out, List<String> parts) {
        return mergeFiles(out, parts);
    }

    /** Duration of an audio file in milliseconds (0 when it cannot be read). */
    public static long getAudioDuration(Context context, File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key gives 0; a non-numeric value throws NumberFormatException,
            // which the catch below also handles.
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            // Any runtime failure of the retriever, such as a path it cannot open, falls back to
            // the other duration reader, whose result is multiplied by 1000.
            return AudioDurationUtils2.getDuration(file.getPath()) * 1000L;
        } finally {
            try {
                // release runs on success and on failure; an exception from it is ignored so it
                // cannot replace the value being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
