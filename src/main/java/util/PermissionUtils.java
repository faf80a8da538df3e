package util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * Storage access of the import screens: the permission check and its settings page, and files
 * under Android/data reached through the storage-access tree the user granted.
 */
public class PermissionUtils {

    private static final String TREE_ANDROID_DATA =
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    /** Android 11+: all-files access; before: read and write external storage. */
    public static boolean hasStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the page where the user grants storage access; the result comes back with requestCode. */
    public static void openPermissionSettings(Activity activity, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        }
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
        }
    }

    /**
     * A file path for a uri string: "file://" uris and external-storage documents
     * ("...primary%3Apath") map to their path; anything else is returned decoded.
     */
    public static String resolveUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return uri;
        }
        if (uri.startsWith("file://")) {
            return Uri.parse(uri).getPath();
        }
        String decoded = Uri.decode(uri);
        int primary = decoded.lastIndexOf("primary:");
        if (uri.startsWith("content://") && primary >= 0) {
            return new File(Environment.getExternalStorageDirectory(), decoded.substring(primary + "primary:".length())).getAbsolutePath();
        }
        return decoded;
    }

    /**
     * The document for a path: below Android/data it is looked up in the granted Android/data
     * tree, elsewhere it is the plain file.
     */
    public static DocumentFile findDocumentFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String root = new File(Environment.getExternalStorageDirectory(), "Android/data").getAbsolutePath();
        if (!path.startsWith(root + "/")) {
            return DocumentFile.fromFile(new File(path));
        }
        DocumentFile doc = DocumentFile.fromTreeUri(context, Uri.parse(TREE_ANDROID_DATA));
        for (String part : path.substring(root.length() + 1).split("/")) {
            if (doc == null || part.isEmpty()) {
                continue;
            }
            doc = doc.findFile(part);
        }
        return doc;
    }
}
