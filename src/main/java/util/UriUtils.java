package util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import core.AppContext;

/**
 * File paths for the uris the import lists hold.
 */
public class UriUtils {

    /** The file path behind a uri string (media-store rows are looked up), else the decoded uri. */
    public static String toPath(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return uri;
        }
        if (uri.startsWith("content://media/")) {
            Cursor cursor = null;
            try {
                cursor = AppContext.getContext().getContentResolver().query(Uri.parse(uri),
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                    return cursor.getString(0);
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return PermissionUtils.resolveUri(uri);
    }
}
