/*
 * Tests the player screen for a library file. An 8 s tone made with ffmpeg is stored as a row; the
 * test creates and binds the music service, queues and plays the row, and then builds the screen
 * by intent. Every media source reports 8000 ms, which is the length the seek bar must show. The
 * first test reads playback state through MusicServiceUtils, the stored marks and the preferences.
 * The second signs in through DataManager and checks the free user's refusal, then marks the
 * account paid, stores the detail again and follows the share through the upload to a link that
 * the local server serves.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.MarkBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBMarkUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.audio.PlayerDetailActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import music.MusicServiceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import player.MusicService;
import server.ServerAccounts;

/**
 * The local player: playing a library file with marks and speed, and sharing it as a cloud
 * link. PlayerDetailActivity has no caller in the app's tabs: the test plays its missing host's part
 * (binds the music service, hands it the library row as the play queue) and starts it by intent.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** Replies still on their way land on this test's screens, not on the next test's start-up. */
    @After
    public void settle() throws InterruptedException {
        AppRun.settle();
    }

    @Before
    public void setUp() {
        AppRun.SERVER.getBaseUrl();
        AppRun.startProviders();
        AppConfig2.putPreference("is_agree_privacy", true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    /** An 8 s tone made with ffmpeg, stored as a library row of the signed-in user. */
    private static AudioFileBean libraryRow(String title) throws Exception {
        File dir = new File(AppRun.app().getFilesDir(), "audio");
        // ffmpeg's output, with errors merged in, is read to the end before waiting, so a full
        // pipe cannot stall the process. That output becomes the failure message if the exit code
        // is not 0.
        dir.mkdirs();
        File f = new File(dir, title + ".mp3");
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=8", f.getPath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        AudioFileBean row = new AudioFileBean();
        // The row belongs to whoever UserSession holds at this point; the first test calls no
        // sign-in before it.
        row.setUserId(session.UserSession.getUserId());
        row.setTitle(title);
        row.setFileLocalPath(f.getPath());
        row.setFileSize(f.length());
        // The length of 8 s matches the tone, the queue entry and the 8000 ms the shadow player
        // reports.
        row.setDuration(8);
        row.setCreateTime(System.currentTimeMillis());
        row.setModifiedTime(System.currentTimeMillis());
        DBAudioFileUtils.insertFile(row);
        return row;
    }

    /** What the player's host does: binds the music service, plays the row as the queue, opens the player. */
    private static PlayerDetailActivity openPlayer(AudioFileBean row) {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // The created service's binder is registered for its component, so the bind that
        // MusicServiceUtils.bindToService asks the application for is answered by this instance.
        // The idle lets the connection callback run before play.
        shadowOf(AppRun.app()).setComponentNameAndServiceForBindService(
                new ComponentName(AppRun.app(), MusicService.class), service.onBind(null));
        MusicServiceUtils.bindToService(AppRun.app(), null);
        AppRun.idleFor(100);
        PlayQueueAudioBean entry = new PlayQueueAudioBean();
        entry.setRecordId(row.getAudioId());
        entry.setTitle(row.getTitle());
        entry.setFileLocalPath(row.getFileLocalPath());
        entry.setDuration(8);
        // Plays a one-entry queue starting at index 0.
        MusicServiceUtils.play(Collections.singletonList(entry), 0);
        PlayerDetailActivity player = Robolectric.buildActivity(PlayerDetailActivity.class,
                new Intent(AppRun.app(), PlayerDetailActivity.class)).setup().get();
        AppRun.idleFor(100);
        return player;
    }

    private static void tap(PlayerDetailActivity player, int id) throws InterruptedException {
        Thread.sleep(350); // the screen drops a click within 300 ms of the last
        player.findViewById(id).performClick();
        AppRun.idleFor(100);
    }

    @Test
    public void playsTheFileAddsAMarkAndChangesSpeed() throws Exception {
        AudioFileBean row = libraryRow("lesson");
        PlayerDetailActivity player = openPlayer(row);
        assertEquals("lesson", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());

        // After 2 s of looper time, playback must be on and the bar's maximum must equal 8000. The
        // bar must have reached at least 1500, which leaves slack below 2000.
        AppRun.idleFor(2000);
        assertTrue(MusicServiceUtils.isPlaying());
        SeekBar bar = player.findViewById(R.id.seekbar_playbar);
        assertEquals(8000, bar.getMax());
        assertTrue("the position advances", bar.getProgress() >= 1500);

        // The mark tap stores one mark for the row, at a position of at least 1500, and the screen
        // lists it as one item.
        tap(player, R.id.iv_mark);
        List<MarkBean> marks = DBMarkUtils.queryByRecordId(row.getAudioId());
        assertEquals(1, marks.size());
        assertTrue(marks.get(0).getTimeNodes() >= 1500);
        assertEquals(1, ((RecyclerView) player.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        tap(player, R.id.iv_play_list);
        android.widget.ListView queue = player.playQueuePopup.findViewById(R.id.lv_queue);
        // The queue popup's first row must show the row's title.
        assertEquals("lesson", ((TextView) queue.getAdapter().getView(0, null, queue)).getText().toString());
        player.playQueuePopup.dismiss();

        tap(player, R.id.iv_speep);
        LinearLayout speeds = player.playSpeedPopup.findViewById(R.id.ll_speed);
        // Picking 1.5X stores "150" under play_speed (read with "100" as the default), and the
        // label reads X1.5.
        AppRun.findText(speeds, "1.5X").performClick();
        AppRun.idleFor(100);
        assertEquals("150", AppConfig2.getPreference("play_speed", "100"));
        assertEquals("X1.5", ((TextView) player.findViewById(R.id.tv_speed)).getText().toString());

        // After the pause, another second of looper time must leave the service's position within
        // 100 of the bar's position at the moment of pausing.
        tap(player, R.id.iv_play_or_pause);
        assertFalse(MusicServiceUtils.isPlaying());
        int paused = bar.getProgress();
        AppRun.idleFor(1000);
        assertEquals("a pause stops the position", paused, MusicServiceUtils.getCurrentPosition(), 100);
    }

    @Test
    public void shareIsRefusedToAFreeUserAndGivesAPaidUserTheServersLink() throws Exception {
        String phone = "13800000401";
        signIn(phone);
        AudioFileBean row = libraryRow("memo");
        PlayerDetailActivity player = openPlayer(row);

        // A free user: no sharing, and no cloud space to upload to.
        tap(player, R.id.ll_container_bottom_share);
        assertNotNull("the membership prompt", player.vipController);
        assertTrue(player.vipController.hintDialog.isShowing());
        player.vipController.hintDialog.dismiss();
        tap(player, R.id.ll_container_bottom_upload);
        assertTrue(player.vipController.hintDialog.isShowing());
        assertEquals(player.getString(R.string.dialog_content_vip_hit2), player.vipController.content);
        player.vipController.hintDialog.dismiss();
        assertNull(player.sharePopup);

        // Paid: the file is uploaded on the way and the share sheet carries the server's link.
        ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        // The stored detail is fetched again after markPaid, so that the next share tap is made as
        // a paid user.
        app.config.Analytics.saveUserDetail(DataManager.getInstance().userDetail().blockingFirst().getData());
        tap(player, R.id.ll_container_bottom_share);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the dialog starts the upload. The test then waits for the share sheet to
        // show.
        confirm.findViewById(R.id.tv_confirm_dialog_right_btn).performClick();
        waitFor("the share sheet", () -> player.sharePopup != null && player.sharePopup.isShowing());
        AudioFileBean uploaded = DBAudioFileUtils.queryAudioFileByRecordId(row.getAudioId());
        // The row's upload status must be 1, and the server's share URL must end with the row's
        // cloud URL.
        assertEquals(1, uploaded.getUploadCloudStatus());
        String link = DataManager.getInstance().getVoiceShareUrl(uploaded.getServerFileId()).blockingFirst()
                .getData().getShare_url();
        assertTrue(link, link.endsWith(uploaded.getFileCloudUrl()));
        // The link is resolved against the server's base URL, which works whether it is relative
        // or absolute, and then downloaded. Its byte count must equal the local file's size.
        try (java.io.InputStream in = new java.net.URL(new java.net.URL(AppRun.SERVER.getBaseUrl()), link).openStream()) {
            assertEquals("the link serves the file", new File(row.getFileLocalPath()).length(), in.readAllBytes().length);
        }
    }

    /** Signs in by SMS code through the app's data layer, storing the user detail as the login does. */
    private static void signIn(String phone) {
        DataManager dm = DataManager.getInstance();
        dm.getVerifyCode(1, phone).blockingFirst();
        String code = ServerAccounts.lastSmsCode(AppRun.SERVER, phone);
        // The account starts free here; the share test marks it paid itself, later on.
        assertEquals(1, dm.login("3", "", "", "", "", "", phone, phone, phone, code, "").blockingFirst().getStatus());
        app.config.Analytics.saveUserDetail(dm.userDetail().blockingFirst().getData());
    }
}
