/*
 * Reports the free bytes on the primary external storage through StatFs. Permission checks, the
 * settings screen, uri-to-path conversion and document lookup are passed straight to
 * PermissionUtils, with no logic added here.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import androidx.documentfile.provider.DocumentFile;

import util.PermissionUtils;

/**
 * Storage space and access.
 */
public class StorageUtils {

    /** Free bytes on the external storage. */
    public static long getAvailableSize() {
        // StatFs reads the volume at call time, so the figure is current but nothing is reserved;
        // getAvailableBytes counts the free bytes that apps can use.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static boolean hasStoragePermission(Activity activity) {
        return PermissionUtils.hasStoragePermission(activity);
    }

    public static void openStorageSettings(Activity activity, int requestCode) {
        PermissionUtils.openPermissionSettings(activity, requestCode);
    }

    public static String toFilePath(String uri) {
        return PermissionUtils.resolveUri(uri);
    }

    /** The document for a path (Android/data through the granted tree). */
    public static DocumentFile getFile(Context context, String path) {
        return PermissionUtils.findDocumentFile(context, path);
    }
}
