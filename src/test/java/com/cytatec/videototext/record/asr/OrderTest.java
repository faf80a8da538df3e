/*
 * Tests a transcription order along the path a user takes. A generated audio file is put where the
 * import screen scans, imported starting from the app's first screen, and ordered from the
 * transcript screen that the main screen opens. Users sign in directly through DataManager against
 * the local server; the server marks them paid where a test needs it, and the stored user detail
 * is fetched again after such changes. libraryRow must run before openOrder and purchasePage,
 * because it sets the detail field that both read. The external tools espeak-ng and ffmpeg make
 * the audio, and the shadow media player and metadata retriever are told its length.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.run;
import static com.cytatec.videototext.record.asr.AppRun.seconds;
import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;

import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV2Activity;

import com.cytatec.videototext.record.asr.ui.login.FistActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.misatix.importfile.activity.SelectFileNewActivity;
import com.misatix.moduleaudioediting.activity.SplitAudioActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import server.ServerAccounts;

/**
 * High-precision transcription orders: a library file's order from its transcript screen,
 * the free user's gates, and the split offered for audio over the longest an order takes. The
 * transcript screen is the one the main screen opens for a file the import screen has just added.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Holds the speech WAV made by espeak-ng. JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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
    }

    /** Where the import screen looks for recordings. */
    private static File recordings() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music/Recordings");
        // The test fails if the folder neither exists nor can be created, since the import scan
        // would then find nothing.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        return dir;
    }

    /**
     * From the app's start, the import screen's "转文字" makes the file a library row and the main
     * screen opens the row's transcript screen; the system's media readers know the file's length.
     * The import screen opens so (key_from_type 0) from no live screen: it is started by intent.
     */
    private AudioFileBean libraryRow(File f) throws Exception {
        // For example, a 6 s tone gives 6000 ms. The shadow player reports that length only for
        // this file's path and null for any other source, and the shadow retriever is given the
        // same duration.
        int ms = (int) (seconds(f) * 1000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> DataSource.toDataSource(f.getPath()).equals(source)
                ? new ShadowMediaPlayer.MediaInfo(ms, 0) : null);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        FistActivity fist = Robolectric.buildActivity(FistActivity.class).setup().get();
        // The first screen gets 2.1 s of looper time. After that, the main screen it started is
        // taken as the screen the transcript screen will be opened from.
        AppRun.idleFor(2100);
        MainActivity main = AppRun.follow(fist, MainActivity.class);
        SelectFileNewActivity select = Robolectric.buildActivity(SelectFileNewActivity.class).setup().get();
        waitFor("the scan", () -> select.scanFinished);
        // After the scan flag is set, another 2.1 s of looper time passes before the list is
        // expected to show rows.
        AppRun.idleFor(2100);
        RecyclerView list = select.findViewById(R.id.recycler_view);
        waitFor("the file is listed", () -> list.getChildCount() > 0);
        // Only the first listed row is imported. The path assertion below fails if that row is not
        // the test's file.
        list.getChildAt(0).findViewById(R.id.tv_btn_import).performClick();
        AppRun.idleFor(100);
        // The transcript screen is the one the main screen started, not the import screen. It is
        // kept in the field that openOrder and purchasePage read.
        detail = AppRun.follow(main, SwitchTextDetailV2Activity.class);
        // The intent carries the row id as a string. It is parsed to a long to read the row back
        // from the database.
        AudioFileBean row = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(detail.getIntent().getStringExtra("key_audio_id")));
        assertEquals("the imported file's transcript screen", f.getPath(), row.getFileLocalPath());
        return row;
    }

    /** The transcript screen's order popup, opened by a tap. */
    private Audio2TxtSubmitPop openOrder() throws Exception {
        // The popup is opened only from a file whose status still reads as untranscribed.
        assertEquals("未转写", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        detail.findViewById(R.id.tv_switch).performClick();
        AppRun.idleFor(100);
        // The popup is read by reflection from the screen's submitPop field.
        Audio2TxtSubmitPop pop = (Audio2TxtSubmitPop) ReflectionHelpers.getField(detail, "submitPop");
        RecyclerView langs = pop.findViewById(R.id.rv_lang);
        // The wait needs laid-out rows as well as adapter items, because item() searches only
        // attached child views.
        waitFor("the languages", () -> langs.getAdapter().getItemCount() > 0 && langs.getChildCount() > 0);
        return pop;
    }

    private SwitchTextDetailV2Activity detail;

    private static void tap(View v) throws InterruptedException {
        Thread.sleep(1100); // the app ignores a tap within a second of the last
        // Besides the real sleep, the looper is advanced 1.1 s, so delayed work the app posts also
        // runs before the click.
        AppRun.idleFor(1100);
        v.performClick();
        AppRun.idleFor(100);
    }

    private static void confirm() throws InterruptedException {
        // Clicks the right button of whichever dialog was shown last.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_right_btn));
    }

    /** Signs in by SMS code through the app's data layer, storing the user detail as the login does. */
    private static void signIn(String phone, boolean paid) {
        DataManager dm = DataManager.getInstance();
        dm.getVerifyCode(1, phone).blockingFirst();
        // The SMS code is read back from the server's account record. The login must answer with
        // status 1.
        String code = ServerAccounts.lastSmsCode(AppRun.SERVER, phone);
        assertEquals(1, dm.login("3", "", "", "", "", "", phone, phone, phone, code, "").blockingFirst().getStatus());
        // markPaid comes before the user detail is fetched, so the stored detail is read after the
        // account is already paid.
        if (paid) {
            ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        }
        app.config.Analytics.saveUserDetail(dm.userDetail().blockingFirst().getData());
    }

    @Test
    public void aPaidUsersOrderIsTranscribedByTheServer() throws Exception {
        signIn("13800000301", true);
        File wav = new File(tmp.getRoot(), "speech.wav");
        // espeak-ng speaks the single word into a WAV file. ffmpeg adds 5 s of silence after it
        // and resamples it to 16 kHz, so the MP3 is long enough for the import screen and the
        // transcript can be checked for the word.
        run("espeak-ng", "-v", "en-us+m3", "-s", "140", "-w", wav.getPath(), "world");
        File mp3 = new File(recordings(), "world.mp3"); // the import screen offers no audio under 5 s
        run("ffmpeg", "-v", "error", "-y", "-i", wav.getPath(), "-af", "apad=pad_dur=5", "-ar", "16000", mp3.getPath());
        AudioFileBean row = libraryRow(mp3);

        Audio2TxtSubmitPop pop = openOrder();
        tap(pop.findViewById(R.id.tv_btn_submit));
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        // The order counts as placed once the row's order id is set and non-empty. The row is
        // queried again on every poll.
        waitFor("the order is placed", () -> DBAudioFileUtils.queryAudioFileByRecordId(row.getAudioId()).getSwitchTextOrderId() != null
                && !DBAudioFileUtils.queryAudioFileByRecordId(row.getAudioId()).getSwitchTextOrderId().isEmpty());
        AudioFileBean ordered = DBAudioFileUtils.queryAudioFileByRecordId(row.getAudioId());
        assertNotNull("the uploaded file", ordered.getServerFileId());
        // The status must be 2 or 4, the two values the message names as being transcribed or
        // done.
        assertTrue("being transcribed (or done)", ordered.getSwitchTextStatus() == 2 || ordered.getSwitchTextStatus() == 4);
        assertEquals("the server holds the user's order", 1, DataManager.getInstance()
                .voiceTextOrderDetail(ordered.getSwitchTextOrderId(), "").blockingFirst().getStatus());

        TextView content = detail.findViewById(R.id.tv_content);
        // The transcript appears on the same screen, whose status must then read as complete, and
        // its text must contain the spoken word.
        waitFor("the transcript", () -> content.getText().length() > 0);
        assertEquals("转写完成", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(content.getText().toString(), content.getText().toString().contains("world"));
    }

    private static File tone(File dir, int seconds) throws Exception {
        // The file name is always tone.mp3, so a later call in the same folder overwrites the
        // earlier file.
        File f = new File(dir, "tone.mp3");
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, f.getPath());
        return f;
    }

    private static View item(RecyclerView list, String text) {
        // Returns the first attached row that holds the text, and fails the test with an
        // AssertionError if no row does.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** The purchase page the screen asked for, or null. */
    private Intent purchasePage() {
        // getNextStartedActivity removes the intent from the shadow's list, so each call sees the
        // next page started. The method returns null for any page other than the purchase page,
        // and fails if no page was started.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull("a page is opened", next);
        return com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    @Test
    public void aFreeUsersOrderStopsAtTheMemberLanguageAndAtAnUsedUpAllowance() throws Exception {
        signIn("13800000302", false);
        AudioFileBean row = libraryRow(tone(recordings(), 6));
        // The switch is stored after the import but before the popup opens, so the popup reads it.
        AppConfig2.putPreference("fn_json_lang", 1); // the server's switch: other languages are for members
        Audio2TxtSubmitPop pop = openOrder();
        // For example, a duration of 6 gives 00:06. This format only matches lengths under 60 s.
        assertEquals("the audio's length", String.format("00:%02d", row.getDuration()),
                ((TextView) pop.findViewById(R.id.tv_need_dur)).getText().toString());
        assertTrue(row.getDuration() >= 6);
        RecyclerView langs = pop.findViewById(R.id.rv_lang);

        // English is for members: the purchase page instead of an order.
        tap(item(langs, "英语"));
        tap(pop.findViewById(R.id.tv_btn_submit));
        assertNotNull(purchasePage());

        // With the free seconds used up (live transcription reports them), Mandarin goes to buying time.
        DataManager.getInstance().recordVoicetotextTime(300).blockingFirst();
        app.config.Analytics.saveUserDetail(DataManager.getInstance().userDetail().blockingFirst().getData());
        tap(item(langs, "普通话"));
        tap(pop.findViewById(R.id.tv_btn_submit));
        Intent combo = purchasePage();
        assertNotNull(combo);
        // The second gate must open the purchase page with key_type set to "4".
        assertEquals("4", combo.getStringExtra("key_type"));

        AppRun.idleFor(1000);
        // After one more second, the cloud list is still empty and the row's status is still 0, so
        // neither gate uploaded anything or placed an order.
        assertTrue("nothing is uploaded", DataManager.getInstance().voiceCloudList().blockingFirst().getData().isEmpty());
        assertEquals(0, DBAudioFileUtils.queryAudioFileByRecordId(row.getAudioId()).getSwitchTextStatus());
    }

    @Test
    public void audioOverTheLongestOrderIsOfferedTheSplit() throws Exception {
        signIn("13800000303", false);
        AudioFileBean row = libraryRow(tone(recordings(), 10));
        // With a 5 s limit and a 10 s tone, submit shows the over-length dialog, whose text
        // carries the limit as 00:05.
        AppConfig2.putPreference("voicetext_maxtime", 5); // the server's longest order: 5 s
        Audio2TxtSubmitPop pop = openOrder();

        tap(pop.findViewById(R.id.tv_btn_submit));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "音频时长不能超过00:05"));
        confirm();
        SplitAudioActivity split = AppRun.follow(detail, SplitAudioActivity.class);
        // The split screen must get the library file's path.
        assertEquals(row.getFileLocalPath(), split.getIntent().getStringExtra("key_path"));
        waitFor("the tone is loaded", () -> split.prepared);
        // The split point is set to 4000 on the seek bar, inside the 10000 ms length the shadow
        // player reports for this file.
        split.seekBar.setProgress(4000);
        tap(split.findViewById(R.id.rl_bt));
        confirm();
        waitFor("both parts are written", split::isFinishing);
        // Exactly two library rows must carry the split title prefix, one for each part.
        int parts = 0;
        for (AudioFileBean bean : DBAudioFileUtils.queryAllAudioFile()) {
            if (bean.getTitle().startsWith("分割-")) {
                parts++;
            }
        }
        assertEquals(2, parts);
    }
}
