/*
 * Queries the shared media store for audio rows larger than zero bytes, newest added first. Each
 * row whose file still exists on disk becomes a bean with name, path, size, duration, times,
 * extension and content URI. Rows whose path is null or whose file is gone are skipped, so the
 * list can be shorter than the cursor.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

import core.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's audio files as the media store knows them (newest first), skipping entries whose
 * file is gone or empty.
 */
public class LocalAudioFileUtils {

    public static List<LocalAudioFileBean> loadAll() {
        List<LocalAudioFileBean> list = new ArrayList<>();
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DATE_MODIFIED};
        // The size filter (size > 0) and the newest-first order are applied by the query itself;
        // the cursor closes through try-with-resources.
        try (Cursor cursor = resolver.query(collection, projection, MediaStore.Audio.Media.SIZE + ">?",
                new String[]{"0"}, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            // The resolver can return a null cursor, and that yields an empty list.
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                LocalAudioFileBean bean = new LocalAudioFileBean();
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                // The display name can be null; in that case the file name taken from the path is
                // used.
                bean.setName(name != null ? name : new File(path).getName());
                bean.setPath(path);
                bean.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                bean.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                // The media store keeps these times in seconds, so multiplying by 1000 gives
                // milliseconds, e.g. 1000 s becomes 1000000 ms.
                bean.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)) * 1000L);
                bean.setEdit_time(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000L);
                bean.setType(FileNameUtils.getExtension(path));
                // The content URI is the audio collection URI with the row id appended.
                bean.setUri(ContentUris.withAppendedId(collection, id));
                list.add(bean);
            }
        }
        return list;
    }
}
