/*
 * Collects document files with the extensions txt, doc, docx, srt or pdf into beans. It either
 * walks the given folders or reads every path in the media store's files table. Both ways filter
 * by extension case-insensitively and keep a set of seen paths, so each file appears once per
 * call. Beans carry name, absolute path, a file URI, size and last-modified time.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;
import core.AppContext;

/**
 * Finds text documents (txt, doc, docx, srt, pdf) on the phone: in given folders, or through the
 * media store's file table.
 */
public class LocalTextFileScanner {

    private static final List<String> EXTENSIONS = Arrays.asList("txt", "doc", "docx", "srt", "pdf");

    /** The documents in the folders; with recursive also in their subfolders. */
    public static List<LocalTextFileBean> scanLocalFiles(Context context, boolean recursive, List<String> dirs) {
        List<LocalTextFileBean> list = new ArrayList<>();
        // The set is shared across all folders, so a file reached from two listed folders, such as
        // a folder and its own subfolder, is added only once.
        Set<String> seen = new HashSet<>();
        if (dirs != null) {
            for (String dir : dirs) {
                if (!TextUtils.isEmpty(dir)) {
                    scanDir(new File(dir), recursive, list, seen, 0);
                }
            }
        }
        return list;
    }

    /** Same as {@link #scanLocalFiles}. */
    public static List<LocalTextFileBean> scan(Context context, boolean recursive, List<String> dirs) {
        return scanLocalFiles(context, recursive, dirs);
    }

    /** Every document the media store knows. */
    public static List<LocalTextFileBean> scanAll() {
        List<LocalTextFileBean> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        Context context = AppContext.getContext();
        try (Cursor c = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null)) {
            // The query has no filter; the extension and duplicate checks happen here, and only
            // rows naming an existing regular file become beans.
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (!TextUtils.isEmpty(path) && isDocument(path) && seen.add(path)) {
                    File f = new File(path);
                    if (f.isFile()) {
                        list.add(toBean(f));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one during the query, ends the scan and returns what was
            // collected so far.
            e.printStackTrace();
        }
        return list;
    }

    private static void scanDir(File dir, boolean recursive, List<LocalTextFileBean> out, Set<String> seen, int depth) {
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a readable folder. Depth starts at 0 for a
        // listed folder, so seven levels are walked: a folder at depth 6 is listed, and its
        // subfolders (depth 7) return at once.
        if (files == null || depth > 6) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (recursive) {
                    scanDir(f, true, out, seen, depth + 1);
                }
            } else if (isDocument(f.getName()) && seen.add(f.getAbsolutePath())) {
                out.add(toBean(f));
            }
        }
    }

    private static boolean isDocument(String name) {
        // The extension is lower-cased with the root locale before the lookup, so e.g. REPORT.PDF
        // matches pdf.
        return EXTENSIONS.contains(FileNameUtils.getExtension(name).toLowerCase(Locale.ROOT));
    }

    private static LocalTextFileBean toBean(File f) {
        LocalTextFileBean bean = new LocalTextFileBean();
        bean.setName(f.getName());
        bean.setPath(f.getAbsolutePath());
        bean.setUri(Uri.fromFile(f));
        bean.setSize(f.length());
        bean.setEdit_time(f.lastModified());
        return bean;
    }
}
