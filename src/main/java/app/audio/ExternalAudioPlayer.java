package app.audio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Plays a local audio file in the phone's own music player (the file is handed over through the
 * app's FileProvider).
 */
public class ExternalAudioPlayer {
    private final Context context;

    public ExternalAudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * Opens the file for listening. mimeType may be empty (audio/* is used); the name titles the
     * chooser.
     */
    public void playAudio(String name, String path, String mimeType) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? "audio/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以播放该音频的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public void openMusicFile(String name, String path, String mimeType) {
        playAudio(name, path, mimeType);
    }
}
