/*
 * Exercises the works tab and the tool tab end to end against AppRun's server. Each test that
 * needs an account logs in a fresh phone number, creates works on the server through DataManager,
 * and then drives MainActivity's tabs and the screens they open. Results are exported into
 * AppConfig2.MUSIC_DIR and checked by size, file-name prefix, and the durations and codecs that
 * ffprobe reports through AppRun; the video-to-audio test also runs ffmpeg itself. Before each
 * test, providers start, consent is stored so MainActivity opens directly, and the shadow media
 * player reports every source as 3000 ms long.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;

import cn.misatix.string2audio.ui.activity.DubFileAddActivity;
import cn.misatix.string2audio.ui.activity.SelectOrderListFileActivity;

import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.main.fragment.WorksFragment;
import com.cytatec.videototext.record.asr.ui.tool.activity.VideoToAudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ServerAccounts;
import session.UserSession;

/** The works: list, detail, splice, the audio tools and video to audio. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    /**
     * The counter is added to the clock value, so two logins within the same microsecond still get
     * different numbers.
     */
    private static int phoneSeq = 100;

    @Before
    public void providers() {
        AppRun.startProviders();
        // Storing consent up front lets every tab helper build MainActivity without the
        // first-launch dialog.
        AppConfig2.putPreference("is_agree_privacy", true);
        // the platform's player knows every file: three seconds long
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Replies still on their way land on this test's screens, not on the next test's start-up. */
    @After
    public void settle() throws InterruptedException {
        AppRun.settle();
    }

    /**
     * Grants both storage permissions on the application's shadow; tab calls this for every
     * MainActivity it builds.
     */
    private static void grantStorage(android.app.Activity a) {
        org.robolectric.Shadows.shadowOf(a.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The works tab with its list laid out, once the given number of works shows. */
    private static MainActivity worksTabWith(int count) throws Exception {
        // Waits for exactly count items and then forces a layout, because RecyclerView creates row
        // views only during layout and getChildAt would find none before it.
        MainActivity main = worksTab();
        RecyclerView list = main.worksFragment.recyclerView;
        waitFor("the works", () -> list.getAdapter().getItemCount() == count);
        layOut(list);
        return main;
    }

    /**
     * A fixed 1080 by 4000 pixel layout is tall enough for the rows these tests reach through
     * getChildAt.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** Logs a new phone number in through the login screen's phone and SMS code form. */
    private static String logIn() throws Exception {
        // The number is "139" followed by eight zero-padded digits: the microsecond clock plus the
        // counter, modulo 10^8. For example, nanoTime 123456789012345 gives 123456789012, adding
        // 100 gives 123456789112, and mod 10^8 yields 56789112, so the phone is 13956789112.
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000 + phoneSeq++) % 100000000);
        AppRun.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone);
        return phone;
    }

    /** A work on the server: an order whose audio is the given mood's sample. */
    private static final String[][] MOODS = {{"101", "1011"}, {"101", "1012"}, {"102", "1021"}, {"104", "1041"}};
    /**
     * Being static, this counter keeps running across every test in the class, so the pair of
     * MOODS values a work gets depends on how many works were added before it. For example, the
     * fifth work takes index 4 % 4, which is 0.
     */
    private static int moodSeq;

    /**
     * Makes two blocking server calls. The add call returns the order with its id, and the update
     * attaches a default OrderParamsBean as JSON plus the audio path "/media/mood/" followed by
     * the pair's second value and ".mp3", so the work has audio to play and export. The bean
     * returned is the one from the add call.
     */
    private static TextToVoiceOrderBean addWork(String title, String text) {
        String[] mood = MOODS[moodSeq++ % MOODS.length];
        TextToVoiceOrderBean order = DataManager.getInstance()
                .texttovoiceOrderAdd(title, text, mood[0], mood[1], 1, 1, "").blockingFirst().getData();
        DataManager.getInstance().texttovoiceOrderUpdate(String.valueOf(order.getId()), title, text,
                new com.google.gson.Gson().toJson(new cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.OrderParamsBean()), mood[0], mood[1],
                "/media/mood/" + mood[1] + ".mp3", "mp3", "3", "30000", "1", "").blockingFirst();
        return order;
    }

    /** A media file's duration as ffprobe reads it. */
    private static double seconds(String path) {
        return AppRun.seconds(new java.io.File(path));
    }

    /** The codec of a media file's audio as ffprobe reads it. */
    private static String audioCodec(String path) throws Exception {
        // "-select_streams a:0" limits the query to the first audio stream, and "csv=p=0" drops
        // the section prefix, so the output is just the codec name that is compared later.
        return AppRun.run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "stream=codec_name",
                "-of", "csv=p=0", path);
    }

    private static MainActivity worksTab() throws Exception {
        return tab(R.id.ll_tab_works);
    }

    /**
     * Builds a new MainActivity on every call; a second call, as in the detail test, leaves an
     * earlier instance running. The 600 ms pause is wall-clock time and comes before the tab
     * click.
     */
    private static MainActivity tab(int tabId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grantStorage(main);
        Thread.sleep(600);
        main.findViewById(tabId).performClick();
        AppRun.idleFor(100);
        return main;
    }

    private static void click(android.app.Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppRun.idleFor(100);
    }

    /**
     * Fails unless the most recently created dialog exists and is still showing.
     */
    private static android.app.Dialog dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", d != null && d.isShowing());
        return d;
    }

    /**
     * Reads the work back from the server in a blocking call, so renames are checked where they
     * are stored and not only on screen.
     */
    private static TextToVoiceOrderBean serverWork(int id) {
        return DataManager.getInstance().texttovoiceOrderDetail(String.valueOf(id)).blockingFirst().getData();
    }

    @Test
    public void worksTabListsPlaysRenamesExportsAndDeletesAWork() throws Exception {
        logIn();
        TextToVoiceOrderBean work = addWork("First work", "今天天气很好");
        MainActivity main = worksTabWith(1);
        WorksFragment works = main.worksFragment;
        View row = works.recyclerView.getChildAt(0);
        assertNotNull(AppRun.findText(row, "First work"));

        row.findViewById(R.id.iv_play_pause).performClick();
        // Playback starts asynchronously, so the test polls until the row shows its ll_four
        // section.
        waitFor("playing", () -> row.findViewById(R.id.ll_four).getVisibility() == View.VISIBLE);

        row.findViewById(R.id.iv_more).performClick();
        works.morePop.findViewById(R.id.tv_rename).performClick();
        android.app.Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.ed_dialog)).setText("Renamed");
        click(rename, R.id.tv_dialog_right_btn);
        waitFor("renamed on the server", () -> "Renamed".equals(serverWork(work.getId()).getTitle()));

        row.findViewById(R.id.iv_share).performClick();
        works.exportPop.findViewById(R.id.ll_export_mp3).performClick();
        // The mp3 export first downloads the work's audio, and mp3Pop appears only once that is
        // done, hence the wait.
        waitFor("the audio downloaded", () -> works.mp3Pop != null && works.mp3Pop.isShowing());
        works.mp3Pop.findViewById(R.id.ll_export_type_poho).performClick();
        click(dialog(), R.id.tv_dialog_right_btn);
        // The file name comes from selectedOrder's title, which is now the renamed one. A size
        // above 1000 bytes shows that real audio was written.
        java.io.File exported = new java.io.File(AppConfig2.MUSIC_DIR + works.selectedOrder.getTitle() + ".mp3");
        assertTrue(exported.length() > 1000);

        // A one-second wall-clock gap separates the share taps, matching the spacing the tool
        // helper keeps between taps.
        Thread.sleep(1000);
        row.findViewById(R.id.iv_share).performClick();
        works.exportPop.findViewById(R.id.ll_export_mp4).performClick();
        waitFor("the video", () -> works.mp4Pop != null && works.mp4Pop.isShowing());
        // The made video must last as long as the exported mp3, within 0.3 s.
        assertEquals(seconds(exported.getPath()), seconds(works.mp4Pop.videoPath), 0.3);

        Thread.sleep(1000);
        row.findViewById(R.id.iv_more).performClick();
        works.morePop.findViewById(R.id.tv_del).performClick();
        click(dialog(), R.id.tv_save);
        // Confirming the delete with tv_save removes the only work, so the fragment switches to
        // its empty layout.
        waitFor("the list empty", () -> works.emptyLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void workDetailPlaysDownloadsExportsAndReEdits() throws Exception {
        String phone = logIn();
        addWork("Detail work", "春眠不觉晓");
        MainActivity main = worksTabWith(1);
        grantStorage(main);
        main.worksFragment.recyclerView.getChildAt(0).performClick();
        cn.misatix.string2audio.ui.activity.TextToVoiceOrderDetailActivity detail =
                AppRun.follow(main, cn.misatix.string2audio.ui.activity.TextToVoiceOrderDetailActivity.class);
        waitFor("the work's title", () -> AppRun.findText(detail.getWindow().getDecorView(), "Detail work") != null);
        // The play click is made only after playerReady is set, because isPlaying is asserted
        // straight after it.
        waitFor("the player ready", () -> detail.playerReady);
        detail.findViewById(R.id.iv_play_pause).performClick();
        assertTrue(detail.mediaPlayer.isPlaying());

        detail.findViewById(R.id.tv_mp3).performClick();
        waitFor("the MP3 sheet", () -> detail.mp3DownloadPop != null && detail.mp3DownloadPop.isShowing());
        detail.mp3DownloadPop.findViewById(R.id.ll_export_type_poho).performClick();
        click(dialog(), R.id.tv_dialog_right_btn);
        assertTrue(new java.io.File(AppConfig2.MUSIC_DIR + "Detail work.mp3").length() > 1000);

        detail.findViewById(R.id.tv_srt).performClick(); // subtitles are for VIP members
        android.content.Intent next = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        // A non-member's subtitle tap opens BuyComboActivity, and no srt file is written.
        assertEquals(com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(new java.io.File(AppConfig2.MUSIC_DIR + "Detail work.srt").exists());
        // The phone is marked paid with 30 as given, and a fresh MainActivity on the My tab loads
        // that state into UserSession.
        ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        tab(R.id.ll_tab_my); // the my tab brings the paid state
        waitFor("the paid state", UserSession::isVip);
        Thread.sleep(1000);
        detail.findViewById(R.id.tv_srt).performClick();
        // For a member, the subtitle button fills srtPath and reopens mp3DownloadPop for the
        // export.
        waitFor("the subtitles", () -> detail.mp3DownloadPop.isShowing() && detail.srtPath != null);
        detail.mp3DownloadPop.findViewById(R.id.ll_export_type_poho).performClick();
        click(dialog(), R.id.tv_dialog_right_btn);
        String srt = new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(AppConfig2.MUSIC_DIR + "Detail work.srt")), "UTF-8");
        // An SRT file starts with cue number 1 and contains "-->" timing lines. The whole text is
        // used as the failure message.
        assertTrue(srt, srt.startsWith("1") && srt.contains("-->"));

        // The re-edit button finishes the detail screen. After 1100 ms of looper time, main shows
        // the creation tab with the work's title loaded.
        detail.findViewById(R.id.tv_cxpy).performClick();
        assertTrue(detail.isFinishing());
        AppRun.idleFor(1100);
        assertTrue(main.findViewById(R.id.ll_tab_creation).isSelected());
        assertEquals("Detail work", main.creationFragment.titleText.getText().toString());
    }

    @Test
    public void spliceJoinsThePickedWorksInOrderAndExports() throws Exception {
        logIn();
        for (int i = 1; i <= 3; i++) {
            addWork("Part " + i, "第" + i + "段");
        }
        MainActivity main = tab(R.id.ll_tab_tool);
        main.toolFragment.getView().findViewById(R.id.tv_works_splicing).performClick();
        DubFileAddActivity splice = AppRun.follow(main, DubFileAddActivity.class);
        waitFor("the works", () -> splice.montageAdapter.getItemCount() == 3);
        layOut(splice.fileList);
        // Rows are picked in the order 2 then 0, and pick numbers follow click order: row 2
        // becomes 1 and row 0 becomes 2. The layout after each click rebinds the rows so the next
        // getChildAt sees the new state.
        for (int i : new int[] {2, 0}) {
            splice.fileList.getChildAt(i).findViewById(R.id.tv_sort).performClick();
            layOut(splice.fileList);
        }
        assertEquals(2, splice.montageAdapter.getItem(0).getNum());
        assertEquals(1, splice.montageAdapter.getItem(2).getNum());

        splice.findViewById(R.id.tv_add_montage).performClick();
        waitFor("the joined audio", () -> splice.downloadTypePop != null && splice.downloadTypePop.isShowing());
        splice.downloadTypePop.findViewById(R.id.ll_export_type_poho).performClick();
        click(dialog(), R.id.tv_dialog_right_btn);
        // Exactly one file in MUSIC_DIR may begin with the activity's exportName.
        java.io.File[] joined = new java.io.File(AppConfig2.MUSIC_DIR).listFiles((d, n) -> n.startsWith(splice.exportName));
        assertEquals(1, joined.length);
        double parts = 0;
        // The joined file must last as long as the picked parts together, within 0.2 s; each part
        // is measured from its downloaded local file.
        for (TextToVoiceOrderBean picked : splice.selectItems) {
            parts += seconds(picked.getFileLocalPath());
        }
        assertEquals(parts, seconds(joined[0].getPath()), 0.2);
    }

    /** Opens a tool of the tool tab on the newer of two works and goes on with it (its "next" arrow). */
    private static SelectOrderListFileActivity tool(MainActivity main, int toolId) throws Exception {
        Thread.sleep(1000); // the tool tab ignores a second tap within a second
        main.toolFragment.getView().findViewById(toolId).performClick();
        SelectOrderListFileActivity select = AppRun.follow(main, SelectOrderListFileActivity.class);
        // Exactly two works must show, so callers add two first. After layout, row 0's next arrow
        // starts the tool on that work.
        waitFor("the works", () -> select.fileAdapter.getItemCount() == 2);
        layOut(select.fileList);
        select.fileList.getChildAt(0).findViewById(R.id.iv_next).performClick();
        return select;
    }

    /**
     * Picks the same export option as the other tests and confirms the dialog that follows.
     */
    private static void exportFrom(cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.DownloadTypeMp3Pop pop) {
        pop.findViewById(R.id.ll_export_type_poho).performClick();
        click(dialog(), R.id.tv_dialog_right_btn);
    }

    @Test
    public void audioToolsCutConvertDenoiseAndMakeAVideo() throws Exception {
        logIn();
        addWork("Other work", "疑是地上霜");
        addWork("Tool work", "床前明月光");
        MainActivity main = tab(R.id.ll_tab_tool);

        SelectOrderListFileActivity cut = tool(main, R.id.tv_audio_cropping);
        // a tap on another row while the audio downloads leaves the work that goes on as it was
        cut.fileList.getChildAt(1).findViewById(R.id.ll_container1).performClick();
        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity call
        // on the next line, which checks that the editor received "Tool work" as its key_filename.
        waitFor("the editor", () -> org.robolectric.Shadows.shadowOf(cut).peekNextStartedActivity() != null);
        assertEquals("Tool work", org.robolectric.Shadows.shadowOf(cut).getNextStartedActivity().getStringExtra("key_filename"));

        SelectOrderListFileActivity convert = tool(main, R.id.tv_format_conversion);
        // Format conversion asks for a target format in exportTask's dialog; wav is chosen and
        // then confirmed.
        waitFor("the format choice", () -> convert.exportTask != null && convert.exportTask.dialog.isShowing());
        convert.exportTask.wavButton.performClick();
        convert.exportTask.confirmButton.performClick();
        waitFor("the converted audio", () -> convert.mp3Popup != null && convert.mp3Popup.isShowing());
        exportFrom(convert.mp3Popup);
        // The output name is a fixed prefix plus the work's title with a .wav extension, and a
        // duration above one second shows real audio.
        assertTrue(seconds(AppConfig2.MUSIC_DIR + "转格式Tool work.wav") > 1);

        SelectOrderListFileActivity denoise = tool(main, R.id.tv_audio_noise_reduction);
        waitFor("the cleaned audio", () -> denoise.mp3Popup != null && denoise.mp3Popup.isShowing());
        exportFrom(denoise.mp3Popup);
        // The denoise output is found by its name prefix, and exactly one such file must exist.
        java.io.File[] cleaned = new java.io.File(AppConfig2.MUSIC_DIR).listFiles((d, n) -> n.startsWith("降噪"));
        assertEquals(1, cleaned.length);
        assertTrue(seconds(cleaned[0].getPath()) > 1);

        SelectOrderListFileActivity video = tool(main, R.id.tv_audio_to_video);
        waitFor("the video", () -> video.mp4Popup != null && video.mp4Popup.isShowing());
        assertTrue(seconds(video.mp4Popup.videoPath) > 1);
    }

    @Test
    public void videoToAudioExtractsThePickedVideosSoundInTheChosenFormat() throws Exception {
        java.io.File clip = new java.io.File(AppRun.app().getCacheDir(), "clip.mp4");
        // ffmpeg builds a 2 s 160x120 clip of a plain color with a 440 Hz tone. "-shortest" ends
        // the file with the shorter input, and "-y" overwrites a clip left by an earlier run.
        Process ff = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "color=c=blue:s=160x120:d=2", "-f", "lavfi", "-i", "sine=f=440:d=2", "-shortest",
                clip.getPath()).inheritIO().start();
        assertEquals(0, ff.waitFor());
        MainActivity main = tab(R.id.ll_tab_tool);
        main.toolFragment.getView().findViewById(R.id.tv_video_to_audio).performClick();
        VideoToAudioActivity convert = AppRun.follow(main, VideoToAudioActivity.class);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(convert);
        // The screen asks for a file through ACTION_GET_CONTENT for a result as soon as it opens;
        // the test answers with a file URI pointing at the clip.
        android.content.Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
        shadow.receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(clip)));
        waitFor("the picked video", () -> clip.getPath().equals(convert.videoPath));

        layOut(convert.recyclerView);
        // The second format row selects wav, which later decides the output's extension and codec.
        convert.recyclerView.getChildAt(1).performClick();
        assertEquals("wav", convert.selectedFormat);
        convert.findViewById(R.id.tv_add_montage).performClick();
        waitFor("the sound", () -> convert.downloadTypePop != null && convert.downloadTypePop.isShowing());
        exportFrom(convert.downloadTypePop);
        java.io.File[] sound = new java.io.File(AppConfig2.MUSIC_DIR).listFiles((d, n) -> n.startsWith("视频转音频-"));
        assertEquals(1, sound.length);
        assertTrue(sound[0].getName().endsWith(".wav"));
        // The wav file must hold 16-bit little-endian PCM and last the clip's 2 s, within 0.35 s.
        assertEquals("pcm_s16le", audioCodec(sound[0].getPath()));
        assertEquals(2.0, seconds(sound[0].getPath()), 0.35);
    }

    /**
     * Idles 100 ms first so a toast posted by the preceding click is recorded before it is read.
     */
    private static String lastToast() {
        AppRun.idleFor(100);
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * The tall screen qualifier lets all six rows be laid out so each can be reached through
     * getChildAt.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp") // all six works in sight
    public void spliceTakesTwoToFivePicksAndKeepsThePickNumbersContiguous() throws Exception {
        logIn();
        for (int i = 1; i <= 6; i++) {
            addWork("Piece " + i, "片段" + i);
        }
        MainActivity main = tab(R.id.ll_tab_tool);
        main.toolFragment.getView().findViewById(R.id.tv_works_splicing).performClick();
        DubFileAddActivity splice = AppRun.follow(main, DubFileAddActivity.class);
        waitFor("the works", () -> splice.montageAdapter.getItemCount() == 6);
        layOut(splice.fileList);
        View join = splice.findViewById(R.id.tv_add_montage);
        // With nothing picked, join refuses with a toast and opens nothing.
        join.performClick();
        assertEquals("请选择音频", lastToast());

        // All six rows are clicked in order. After the first pick, join refuses a single audio and
        // downloadTypePop stays null. The sixth click is refused because five is the limit, which
        // leaves that row with number 0.
        for (int i = 0; i < 6; i++) {
            splice.fileList.getChildAt(i).findViewById(R.id.tv_sort).performClick();
            layOut(splice.fileList);
            if (i == 0) {
                join.performClick();
                assertEquals("单个音频不支持拼接", lastToast());
                assertTrue(splice.downloadTypePop == null);
                layOut(splice.fileList);
            }
        }
        assertEquals("最大支持5个音频拼接", lastToast());
        assertEquals(5, splice.selectItems.size());
        assertEquals(0, splice.montageAdapter.getItem(5).getNum());

        splice.fileList.getChildAt(1).findViewById(R.id.tv_sort).performClick(); // drop pick 2
        layOut(splice.fileList);
        int[] nums = new int[6];
        for (int i = 0; i < 6; i++) {
            nums[i] = splice.montageAdapter.getItem(i).getNum();
        }
        // After pick 2 on row 1 is dropped, the later picks move down to stay contiguous: row 0
        // keeps 1, rows 2 to 4 become 2 to 4, and rows 1 and 5 read 0.
        org.junit.Assert.assertArrayEquals(new int[] {1, 0, 2, 3, 4, 0}, nums);
        // selectItems stays ordered by pick number, so row 4, now pick 4, sits at index 3.
        assertEquals(splice.montageAdapter.getItem(4), splice.selectItems.get(3));
    }

    @Test
    public void renameRefusesAnEmptyNameAndKeepsTheTitle() throws Exception {
        logIn();
        TextToVoiceOrderBean work = addWork("Keep me", "白日依山尽");
        MainActivity main = worksTabWith(1);
        WorksFragment works = main.worksFragment;
        works.recyclerView.getChildAt(0).findViewById(R.id.iv_more).performClick();
        works.morePop.findViewById(R.id.tv_rename).performClick();
        android.app.Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.ed_dialog)).setText("   ");
        click(rename, R.id.tv_dialog_right_btn);
        assertEquals("输入不能为空", lastToast());
        assertTrue(rename.isShowing());
        assertEquals("Keep me", serverWork(work.getId()).getTitle());
    }
}
