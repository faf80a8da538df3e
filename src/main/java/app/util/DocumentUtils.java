package app.util;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * A file given by path as a DocumentFile. From Android 11 other apps' folders under Android/data
 * are readable only through a folder the user granted (a persisted tree permission); the file is
 * looked up inside such a grant when one covers it, else it is the plain file.
 */
public class DocumentUtils {

    public static DocumentFile getDocumentFile(Context context, String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        if (path.startsWith(root)) {
            String relative = path.substring(root.length());
            for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
                Uri tree = permission.getUri();
                if (!permission.isReadPermission() || !DocumentsContract.isTreeUri(tree)) {
                    continue;
                }
                // A primary-storage tree id reads "primary:<folder relative to the storage root>".
                String treeId = DocumentsContract.getTreeDocumentId(tree);
                String treeFolder = treeId.startsWith("primary:") ? treeId.substring("primary:".length()) : null;
                if (treeFolder == null || !(relative.equals(treeFolder) || relative.startsWith(treeFolder + "/"))) {
                    continue;
                }
                DocumentFile file = DocumentFile.fromTreeUri(context, tree);
                String rest = relative.substring(treeFolder.length());
                for (String segment : rest.split("/")) {
                    if (segment.isEmpty() || file == null) {
                        continue;
                    }
                    file = file.findFile(segment);
                }
                if (file != null) {
                    return file;
                }
            }
        }
        return DocumentFile.fromFile(new File(path));
    }
}
