package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;

import com.misatix.importfile.activity.SelectFileNewActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Audio files and transcription: importing external audio (J33). */
@RunWith(RobolectricTestRunner.class)
public class AsrTest {

    @Before
    public void setUp() {
        AppRun.SERVER.getBaseUrl();
        AppRun.startProviders();
        AppConfig2.putPreference("is_agree_privacy", true);
    }

    private static String run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        return out.trim();
    }

    /** A sine tone of the given seconds, whose length the system's media reader reports. */
    private static File tone(File dir, String name, int seconds) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, f.getPath());
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000));
        return f;
    }

    private static View itemWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void importExternalAudioFromTheMusicFolderIntoTheLibrary() throws Exception {
        File recordings = new File(Environment.getExternalStorageDirectory(), "Music/Recordings");
        File meeting = tone(recordings, "meeting.mp3", 8);
        tone(recordings, "blip.mp3", 3);

        Bundle bundle = new Bundle();
        bundle.putInt("key_from_type", 5);
        bundle.putString("title", "导入文件");
        bundle.putString("uitype", "audio_add");
        Intent intent = new Intent(AppRun.app(), SelectFileNewActivity.class).putExtras(bundle);
        SelectFileNewActivity select = Robolectric.buildActivity(SelectFileNewActivity.class, intent).setup().get();
        waitFor("the scan", () -> select.scanFinished);
        AppRun.idleFor(2100);

        RecyclerView list = select.findViewById(R.id.recycler_view);
        waitFor("the found file is listed", () -> itemWithText(list, "meeting") != null);
        assertNull("audio under 5 s is not offered", itemWithText(list, "blip"));

        itemWithText(list, "meeting").findViewById(R.id.tv_btn_import).performClick();
        AppRun.idleFor(100);
        AudioFileBean imported = null;
        for (AudioFileBean bean : DBAudioFileUtils.queryAllAudioFile()) {
            if (meeting.getPath().equals(bean.getFileLocalPath())) {
                imported = bean;
            }
        }
        assertNotNull("the file is a library row", imported);
        assertEquals("meeting", imported.getTitle());
        assertTrue(select.isFinishing());
    }
}
