/*
 * Drives the dubbing editor on MainActivity's creation tab under Robolectric against the server
 * AppRun provides, and checks preview, synthesis, voice settings, pauses, polyphones, mood,
 * background music and copywriting templates. Most tests get the editor through loggedInEditor: it
 * enters the two sentences and taps preview, which sends a guest to the login screen, and then
 * logs in a fresh number from newPhone. Clicks go through tap, which first waits out the app's
 * one-second debounce, and results are polled with waitFor because the server replies arrive
 * asynchronously. Audio the app writes is measured with FFprobe for its length and with an
 * external ffmpeg run for its loudness.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Parcel;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;
import app.span.ClickSpan;
import app.util.PathUtils;

import cn.misatix.string2audio.ui.activity.BgmusicListActivity;
import cn.misatix.string2audio.ui.activity.CopyWritingListActivity;
import cn.misatix.string2audio.ui.activity.DuoYinZiActivity;
import cn.misatix.string2audio.ui.activity.LocalBgmusicActivity;

import com.arthenica.mobileffmpeg.FFprobe;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.main.fragment.CreationFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.ServerAccounts;
import session.UserSession;

/**
 * The dubbing editor on the creation tab: preview and synthesize, pauses and mood,
 * background music, copywriting templates, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DubbingTest {
    /**
     * Two sentences, each closed by a full-width mark. Tests put the cursor at "我们" to address
     * only the second one, and compare segmentText against the whole string.
     */
    private static final String TWO_SENTENCES = "今天天气很好，阳光明媚。我们一起去公园散步吧！";
    /**
     * Static, so newPhone keeps counting up across every test that runs in the same JVM.
     */
    private static int phones = 0;

    /**
     * Replaced by each creationTab call; later follow and findViewById calls act on the newest
     * activity.
     */
    private MainActivity main;

    /** Replies still on their way land on this test's screens, not on the next test's start-up. */
    @After
    public void settle() throws InterruptedException {
        AppRun.settle();
    }

    @Before
    public void setUp() {
        AppRun.startProviders();
        // Robolectric's player reports every source as 2000 ms long with no preparation delay, so
        // isPlaying turns true without decoding anything; real lengths are read from the files
        // with FFprobe instead.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Granted before any screen starts, so storage access by the editor and the music screens
        // does not stop at a permission request.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The main screen (consent given earlier) switched to the creation tab, its anchor loaded. */
    private CreationFragment creationTab() throws Exception {
        // Stored before the activity is built, so MainActivity skips the privacy consent and shows
        // its tabs at once.
        AppConfig2.putPreference("is_agree_privacy", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Real time for the background requests started by setup; idleFor only moves the looper
        // clock.
        Thread.sleep(600);
        main.findViewById(R.id.ll_tab_creation).performClick();
        AppRun.idleFor(100);
        CreationFragment f = main.creationFragment;
        // The anchor arrives from the server after the tab opens; preview and synthesis run with
        // it, so callers get the fragment only once it is set.
        waitFor("the default anchor", () -> f.anchor != null);
        return f;
    }

    /** A new phone number per test: the server keeps its users for the whole run. */
    private static String newPhone() {
        // Example: the third call with nanoTime % 5000 equal to 1234 gives 3 + 1234 = 1237,
        // formatted as "13900001237". The time term makes a clash with numbers from earlier runs
        // of the same server unlikely.
        return "1390000" + String.format("%04d", ++phones + (int) (System.nanoTime() % 5000));
    }

    /** Taps a view, waiting out the app's click debounces first (on the clock and in real time). */
    private static void tap(View v) throws InterruptedException {
        // Both clocks have to pass one second, because the debounce can be measured on either; the
        // final idle runs the work the click posted.
        Thread.sleep(1100);
        AppRun.idleFor(1100);
        v.performClick();
        AppRun.idleFor(100);
    }

    /** Logs in on the login screen the editor started. */
    private static void logIn(Activity from, String phone) throws Exception {
        // AppRun.follow takes the LoginActivity that `from` started and fails if another screen
        // was started.
        AppRun.logIn(AppRun.follow(from, LoginActivity.class), phone);
    }

    /** The creation tab with a logged-in user: the first preview tap asks for the login. */
    private CreationFragment loggedInEditor(String phone) throws Exception {
        CreationFragment f = creationTab();
        f.contentEdit.setText(TWO_SENTENCES);
        // For a guest this tap does not play anything; it opens the login screen that logIn then
        // completes.
        tap(f.tryUseLayout);
        logIn(main, phone);
        return f;
    }

    /**
     * Like AppRun.follow, but the intent's extras are parcelled as the system does between two
     * activities, so the started screen gets its own copies of the objects passed.
     */
    private static <T extends Activity> T followAcrossProcessBoundary(Activity from, Class<T> expected) {
        // Peeked first, so a wrong screen fails the assertion before the intent is consumed from
        // the queue.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel has to be rewound to 0 after writing, or createFromParcel would read from its
        // end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The activity is built from the parcelled copy, so it cannot share objects with the
        // sender; its results have to travel back through the app's own path.
        return Robolectric.buildActivity(expected, copy).setup().get();
    }

    private static void clickItem(RecyclerView list, int position, int childId) {
        // The adapter must hold more than `position` items; with position 1 at least two rows are
        // needed.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Without a measure and layout pass the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? item : item.findViewById(childId)).performClick();
        AppRun.idleFor(100);
    }

    private static void waitForPreview(CreationFragment f) {
        // The fragment's player is null until the first preview; checking it first keeps isPlaying
        // from being called on null.
        waitFor("the preview plays", () -> f.player != null && f.player.isPlaying());
    }

    private static long durationMs(File file) {
        return FFprobe.getMediaInformation(file.getPath()).getDuration();
    }

    /** The mean volume in dB that ffmpeg's volumedetect measures (silence is about -91). */
    private static double meanVolume(File file) throws Exception {
        // -nostdin keeps ffmpeg from reading the terminal, and the null muxer decodes the whole
        // file for volumedetect without writing any output.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-")
                .redirectErrorStream(true).start();
        // ffmpeg prints its report on stderr, which is merged into stdout above; everything is
        // read before waitFor so a full pipe cannot block the process.
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(out);
        // The whole ffmpeg output becomes the failure message when no mean_volume line is found.
        assertTrue(out, m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void previewPlaysAndOnlyAPaidUserSynthesizesASavedWork() throws Exception {
        String phone = newPhone();
        CreationFragment f = loggedInEditor(phone);
        // preview from the cursor at the second sentence: only that sentence is spoken
        f.contentEdit.setSelection(TWO_SENTENCES.indexOf("我们"));
        tap(f.tryUseLayoutB);
        waitForPreview(f);
        // Starting at the cursor, only the text from "我们" to the end is sent.
        assertEquals("我们一起去公园散步吧！", f.segmentText);
        Spanned shown = f.contentEdit.getText();
        ClickSpan[] played = shown.getSpans(0, shown.length(), ClickSpan.class);
        assertEquals("the spoken sentence is highlighted", 1, played.length);
        // The single span runs from the start of "我们" to the end of the text, covering exactly the
        // spoken sentence.
        assertEquals(TWO_SENTENCES.indexOf("我们"), shown.getSpanStart(played[0]));
        assertEquals(TWO_SENTENCES.length(), shown.getSpanEnd(played[0]));
        long preview = durationMs(new File(f.audioPath));
        // Measured from the written file, so this is independent of the 2000 ms that the shadow
        // player reports.
        assertTrue(preview > 500);

        tap(f.submitTextView);
        // The unpaid account gets the VIP dialog instead of a synthesis, and the works tab staying
        // unselected shows that nothing was saved.
        assertTrue("a free user is offered VIP instead", f.vipHitDialog.isShowing());
        assertFalse(main.findViewById(R.id.ll_tab_works).isSelected());

        // The server now treats this account as paid; the editor sees it only after it reloads the
        // user.
        ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        f.vipHitDialog.dismiss3();
        CreationFragment g = creationTab(); // the next start reads the user's VIP state
        waitFor("the VIP state", UserSession::isVip);
        g.contentEdit.setText(TWO_SENTENCES);
        tap(g.submitTextView);
        // Choosing generate in the option dialog starts the synthesis that saves a work.
        g.ttsOptionDialog.findViewById(R.id.tv_merge_hint_generate).performClick();
        waitFor("the saved work opens the works tab", () -> main.findViewById(R.id.ll_tab_works).isSelected());
        // Once the work is saved the editor text is cleared.
        assertEquals("", g.contentEdit.getText().toString());
        // The work appears before its audio is ready; polling waits for a non-empty voice_url.
        waitFor("the work in the works list", () -> main.worksFragment != null && main.worksFragment.adapter != null
                && main.worksFragment.adapter.getData().size() == 1
                && !main.worksFragment.adapter.getData().get(0).getVoice_url().isEmpty());

        String voiceUrl = main.worksFragment.adapter.getData().get(0).getVoice_url();
        // The saved audio file name comes from the fragment's promptSource.
        assertTrue(voiceUrl, voiceUrl.endsWith(g.promptSource));
        File work = File.createTempFile("work", ".mp3");
        try (InputStream in = new URL(voiceUrl).openStream()) {
            Files.copy(in, work.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The preview held only the second sentence, so the full text must run at least 500 ms
        // longer.
        assertTrue("the whole text lasts longer than its second sentence", durationMs(work) > preview + 500);
        double volume = meanVolume(work);
        // Silence measures about -91 dB, so anything above -40 means clearly audible speech.
        assertTrue("the work is heard at the default volume: " + volume + " dB", volume > -40);
    }

    /** Taps the whole-text preview and waits for the new audio; returns its length in ms. */
    private static long preview(CreationFragment f) throws Exception {
        // The previous player is kept so the wait below compares identity and only a newly created
        // player counts.
        Object before = f.player;
        tap(f.tryUseLayout);
        waitFor("a new preview plays", () -> f.player != before && f.player.isPlaying());
        return durationMs(new File(f.audioPath));
    }

    @Test
    public void speedPausePolyphoneAndMoodGoIntoTheSynthesis() throws Exception {
        CreationFragment f = loggedInEditor(newPhone());
        // Baseline length at the default speed, used by the later speed comparison.
        long normal = preview(f);

        tap(f.voiceSettingLayout);
        ((SeekBar) f.voiceSettingPopup.findViewById(R.id.seekbar_speed)).setProgress(30);
        f.voiceSettingPopup.findViewById(R.id.tv_submit).performClick();
        AppRun.idleFor(100);
        assertEquals(2.0f, f.orderParams.speed, 0.001f);
        assertEquals("the untouched volume stays", 0.5f, f.orderParams.volume, 0.001f);
        long fast = preview(f);
        // The faster voice must shorten the audio by more than 5%; with normal at 4000 ms, fast
        // has to stay below 3800.
        assertTrue(fast + " < " + normal, fast < normal * 0.95);

        // The pause is inserted where the cursor is, just before the second sentence.
        f.contentEdit.setSelection(TWO_SENTENCES.indexOf("我们"));
        tap(f.insertStopLayout);
        ((SeekBar) f.insertStopPopup.findViewById(R.id.seekbar)).setProgress(30);
        f.insertStopPopup.findViewById(R.id.tv_submit).performClick();
        AppRun.idleFor(100);
        // Progress 30 on the pause bar becomes a 3.0 s marker placed in front of "我们".
        assertTrue(f.contentEdit.getText().toString().contains("[3.0s]我们"));
        long paused = preview(f);
        // A 3 s pause must add at least 2 s to the faster audio.
        assertTrue(paused + " > " + fast, paused > fast + 2000);
        // The marker is taken out of segmentText, leaving the original sentences.
        assertEquals("the pause is not spoken as text", TWO_SENTENCES, f.segmentText);

        tap(f.polyphoneLayout);
        // The polyphone screen gets its text by parcel, so the pinyin choice has to come back
        // through the app's result path.
        DuoYinZiActivity polyphones = followAcrossProcessBoundary(main, DuoYinZiActivity.class);
        TextView text = polyphones.findViewById(R.id.tv_content);
        int at = text.getText().toString().indexOf('好');
        ((Spanned) text.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
        AppRun.idleFor(100);
        // Row 1 of the readings list, the second reading, is chosen.
        clickItem(polyphones.voicePop.findViewById(R.id.rv_word), 1, 0);
        tap(polyphones.voicePop.findViewById(R.id.tv_sure));
        tap(polyphones.findViewById(R.id.tv_submit));
        // The chosen reading is stored in orderParams and also written into the editor text in
        // brackets.
        String pinyin = f.orderParams.listMuliteVoice.get(0).getPinyin();
        assertTrue(f.contentEdit.getText().toString(), f.contentEdit.getText().toString().contains("[" + pinyin + "]"));

        tap(f.moodLayout);
        // The second mood in the list is picked by clicking its container view.
        clickItem(f.moodPopup.findViewById(R.id.rv_mood), 1, R.id.ll_container);
        tap(f.moodPopup.findViewById(R.id.tv_submit));
        // Both the code sent to the server and the shown label come from the anchor's mood entry
        // at index 1.
        assertEquals(f.anchor.getMood().get(1).getThird_code(), f.thirdMoodCode);
        assertEquals(f.anchor.getMood().get(1).getName(), f.moodText.getText().toString());
        assertTrue(preview(f) > 0);
    }

    @Test
    public void aChosenBackgroundTrackIsMixedIntoThePreview() throws Exception {
        CreationFragment f = loggedInEditor(newPhone());
        tap(f.backgroundVoiceLayout);
        BgmusicListActivity music = AppRun.follow(main, BgmusicListActivity.class);
        // Importing the first track downloads it; the list closes itself once the download is
        // done.
        clickItem(music.findViewById(R.id.rv_bgmusic), 0, R.id.tv_btn_import);
        waitFor("the track downloaded", music::isFinishing);
        AppRun.idleFor(100);
        assertEquals("阳光早晨", f.bgMusicNameText.getText().toString());

        tap(f.tryUseLayout);
        waitForPreview(f);
        // A preview with background music is written to the merge directory, showing the track was
        // mixed in.
        assertTrue(f.audioPath, f.audioPath.startsWith(PathUtils.getMergeDir()));
        assertTrue(durationMs(new File(f.audioPath)) > 0);

        // a track from the phone's own music (the system's media store lists it)
        File rain = new File(Environment.getExternalStorageDirectory(), "Music/rain.mp3");
        rain.getParentFile().mkdirs();
        // The downloaded track's file is reused as the phone's own music.
        Files.copy(new File(f.orderParams.bgmusicPath).toPath(), rain.toPath(), StandardCopyOption.REPLACE_EXISTING);
        mediaStoreLists(rain);
        tap(f.backgroundVoiceLayout);
        BgmusicListActivity music2 = AppRun.follow(main, BgmusicListActivity.class);
        tap(music2.findViewById(R.id.tv_local_audio));
        LocalBgmusicActivity local = AppRun.follow(music2, LocalBgmusicActivity.class);
        // Importing a local track closes both the local list and the category list above it.
        clickItem(local.findViewById(R.id.rv_bgmusic), 0, R.id.tv_btn_import);
        assertTrue(local.isFinishing());
        assertTrue("the category screen closes too", music2.isFinishing());
        assertEquals("rain.mp3", f.bgMusicNameText.getText().toString());
        // A local track is used from its own path, with no download.
        assertEquals(rain.getPath(), f.orderParams.bgmusicPath);
    }

    /** Stands in for the system's media store: it lists the given audio file. */
    private static void mediaStoreLists(File audio) {
        ContentProvider media = new AppRun.ReadOnlyProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The cursor has exactly the columns the caller asked for, filled in one row.
                MatrixCursor c = new MatrixCursor(projection);
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String col = projection[i];
                    // Any requested column that is not matched here gets the file's modification
                    // time in seconds.
                    row[i] = col.equals(MediaStore.Audio.Media._ID) ? 1L
                            : col.equals(MediaStore.Audio.Media.DISPLAY_NAME) ? audio.getName()
                            : col.equals(MediaStore.Audio.Media.DATA) ? audio.getPath()
                            : col.equals(MediaStore.Audio.Media.SIZE) ? audio.length()
                            : col.equals(MediaStore.Audio.Media.DURATION) ? durationMs(audio)
                            : audio.lastModified() / 1000;
                }
                c.addRow(row);
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return "audio/mpeg";
            }
        };
        // Registered under the media store authority, so the app's queries for audio reach this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    @Test
    public void aCopywritingTemplateLandsInTheEditor() throws Exception {
        // No login is needed to pick a template.
        CreationFragment f = creationTab();
        tap(f.copyWritingLayout);
        CopyWritingListActivity list = AppRun.follow(main, CopyWritingListActivity.class);
        clickItem(list.findViewById(R.id.rv_copywritng), 0, 0);
        // Clicking a template opens its detail popup; the editor text changes only after that
        // popup is confirmed.
        waitFor("the template's detail", () -> list.detailPop != null && list.detailPop.isShowing());
        tap(list.detailPop.findViewById(R.id.tv_submit));
        assertTrue(list.isFinishing());
        // The confirmed template replaces the editor text and its list screen closes.
        assertEquals("热烈庆祝本店盛大开业！开业期间全场八折，欢迎新老顾客光临选购。",
                f.contentEdit.getText().toString());
    }

    @Test
    public void emptyTextIsRefusedAndTheFreeAllowanceCutsThenStopsPreviews() throws Exception {
        CreationFragment f = loggedInEditor(newPhone());
        f.contentEdit.setText("");
        tap(f.tryUseLayout);
        assertEquals("请先输入文字内容", ShadowToast.getTextOfLatestToast());
        // An empty text gives a toast and no player is ever created.
        assertTrue(f.player == null);

        // the server's free allowance is 100 characters; each preview reports what it spoke
        String sixty = new String(new char[12]).replace("\0", "天气很好。");
        f.contentEdit.setText(sixty);
        // With the cursor at 0 the preview reads from the start, so the whole 60 characters are
        // sent.
        f.contentEdit.setSelection(0);
        tap(f.tryUseLayoutB);
        waitForPreview(f);
        assertEquals(60, f.segmentText.length());
        tap(f.tryUseLayoutB);
        // 100 - 60 = 40 characters of allowance are left, so the second preview is cut to 40.
        waitFor("a preview cut to the 40 characters left",
                () -> f.segmentText.length() == 40 && f.player.isPlaying());
        Thread.sleep(500); // the usage report of the second preview
        tap(f.tryUseLayoutB);
        // With 0 characters left, the third tap shows the limit dialog instead of playing.
        waitFor("the limit prompt", () -> f.vipHitDialog != null && f.vipHitDialog.isShowing());
    }

    @Test
    public void aTextSplitAtClauseSignsAndTheSegmentLimitIsSpokenWhole() throws Exception {
        CreationFragment f = loggedInEditor(newPhone());
        // Length of the text when spoken without splitting.
        long whole = preview(f);
        // the configured segment limit (a common-config value): 8 characters a request
        AppConfig2.putPreference("tts_max_segment_charCount", 8);
        f.contentEdit.setText(TWO_SENTENCES);
        long split = preview(f);
        assertEquals(TWO_SENTENCES, f.segmentText);
        // The split audio must keep at least 90% of the unsplit length, so no piece was dropped.
        assertTrue(split + " vs " + whole, split > whole * 0.9);
    }
}
