package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import core.AppContext;

/**
 * The file path behind a content or file uri written as a string (for showing a picked file's
 * name and extension). A uri that names no local file gives its last path segment.
 */
public class UriUtils {

    public static String getPathFromUri(String uriString) {
        if (uriString == null || uriString.isEmpty()) {
            return "";
        }
        Uri uri = Uri.parse(uriString);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = AppContext.getContext();
        if ("content".equals(uri.getScheme())) {
            try {
                if (DocumentsContract.isDocumentUri(context, uri)) {
                    String id = DocumentsContract.getDocumentId(uri);
                    if (id.startsWith("primary:")) {
                        return Environment.getExternalStorageDirectory() + "/" + id.substring("primary:".length());
                    }
                    if (id.startsWith("raw:")) {
                        return id.substring("raw:".length());
                    }
                }
                try (Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        String data = cursor.getString(0);
                        if (data != null && !data.isEmpty()) {
                            return data;
                        }
                        String name = cursor.getString(1);
                        if (name != null && !name.isEmpty()) {
                            return name;
                        }
                    }
                }
            } catch (Exception e) {
                // Provider without those columns: fall back to the uri's own path.
            }
        }
        String last = uri.getLastPathSegment();
        return last == null ? uriString : last;
    }

    public static String toPath(String uriString) {
        return getPathFromUri(uriString);
    }
}
