package app.util;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a document the app reached through a content uri (another app's file, a folder the user
 * granted) into a plain file, for the code that needs a file path.
 */
public class DocumentFileUtils {

    /** True when the whole document was copied to dest (its folders are made as needed). */
    public static boolean copyDocumentFile(Context context, DocumentFile source, File dest) {
        if (context == null || source == null || dest == null || !source.exists()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(source.getUri());
             OutputStream out = new FileOutputStream(dest)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            dest.delete();
            return false;
        }
    }

    public static boolean copyFile(Context context, DocumentFile source, File dest) {
        return copyDocumentFile(context, source, dest);
    }
}
