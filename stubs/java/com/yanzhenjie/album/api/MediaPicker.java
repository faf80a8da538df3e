// Stand-in for the Album picker (com.yanzhenjie.album): the served 2.1.3 is pre-AndroidX and the
// app hands it androidx Fragments. Own code over the system document picker, written from the
// app's callers.
package com.yanzhenjie.album.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Options of one pick, then {@link #start()}: opens the system picker for the media type and
 * hands the picked items to onResult as local files (content is copied into the app's cache), or
 * calls onCancel when nothing was picked. The column count and the camera flag only shape the
 * original library's own grid; the system picker here decides its layout and whether it offers
 * the camera.
 */
public final class MediaPicker {

    private static final String TAG = "com.yanzhenjie.album.picker";
    private static final int REQUEST_CODE = 0x4A1B;

    private final Context context;
    private final Fragment fragment;
    private final String mimeType;
    private final boolean multiple;
    private int selectCount = 1;
    private Action<ArrayList<AlbumFile>> resultAction;
    private Action<String> cancelAction;

    public MediaPicker(Context context, Fragment fragment, String mimeType, boolean multiple) {
        this.context = context;
        this.fragment = fragment;
        this.mimeType = mimeType;
        this.multiple = multiple;
    }

    public MediaPicker camera(boolean hasCamera) {
        return this;
    }

    public MediaPicker columnCount(int count) {
        return this;
    }

    /** Most items a multiple choice takes (extra picks are dropped). */
    public MediaPicker selectCount(int count) {
        this.selectCount = Math.max(1, count);
        return this;
    }

    public MediaPicker onResult(Action<ArrayList<AlbumFile>> result) {
        this.resultAction = result;
        return this;
    }

    public MediaPicker onCancel(Action<String> cancel) {
        this.cancelAction = cancel;
        return this;
    }

    /** Opens the picker over the host Activity. */
    public void start() {
        FragmentActivity activity = fragment != null ? fragment.getActivity() : findActivity(context);
        if (activity == null || activity.isFinishing()) {
            cancel("The picker needs a FragmentActivity or an attached Fragment.");
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment old = fm.findFragmentByTag(TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        PickerFragment picker = new PickerFragment();
        picker.request = this;
        fm.beginTransaction().add(picker, TAG).commitNowAllowingStateLoss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && selectCount > 1);
        try {
            picker.startActivityForResult(intent, REQUEST_CODE);
        } catch (RuntimeException e) {
            fm.beginTransaction().remove(picker).commitNowAllowingStateLoss();
            cancel("No picker for " + mimeType + ": " + e.getMessage());
        }
    }

    private static FragmentActivity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) {
                return (FragmentActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private void cancel(String why) {
        if (cancelAction != null) {
            cancelAction.onAction(why);
        }
    }

    private void deliver(Context appContext, List<Uri> uris) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<AlbumFile> files = new ArrayList<>();
            for (Uri uri : uris) {
                String path = toLocalPath(appContext, uri);
                if (path != null) {
                    files.add(new AlbumFile(path));
                }
            }
            main.post(() -> {
                if (files.isEmpty()) {
                    cancel("The picked items could not be read.");
                } else if (resultAction != null) {
                    resultAction.onAction(files);
                }
            });
        }, "AlbumPicker").start();
    }

    /** A file: Uri is used as it is; content is copied into cache/album. */
    private static String toLocalPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // No name: one is made below.
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment() == null ? "picked" : uri.getLastPathSegment();
        }
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        File dir = new File(context.getCacheDir(), "album");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            out.delete();
            return null;
        }
    }

    /** Headless fragment that receives the system picker's result. */
    public static final class PickerFragment extends Fragment {
        MediaPicker request;

        public PickerFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null && savedInstanceState != null) {
                // Re-created without its request: nobody is waiting for the result any more.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            MediaPicker r = request;
            request = null;
            Context appContext = requireContext().getApplicationContext();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (r == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        if (clip.getItemAt(i).getUri() != null) {
                            uris.add(clip.getItemAt(i).getUri());
                        }
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            if (uris.isEmpty()) {
                r.cancel("User canceled.");
                return;
            }
            int max = r.multiple ? r.selectCount : 1;
            r.deliver(appContext, uris.size() > max ? uris.subList(0, max) : uris);
        }
    }
}
