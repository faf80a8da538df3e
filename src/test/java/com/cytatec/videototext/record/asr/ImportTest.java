/*
 * Drives the app under Robolectric through each text import route of the creation and tool tabs,
 * then checks the text that ends up in the creation tab's editor field or in the screen it hands
 * over to. Each test launches the app itself, opens an import sheet and taps a row. It then
 * completes whatever screen or picker that row starts, either by feeding back a result intent or
 * by tapping that screen's controls. Input files are written into the app's external files folder
 * or into shared storage. Paid-only routes run twice: first as a freshly logged-in free user,
 * expecting the VIP offer, then after the local server marks the account paid and the app is
 * relaunched.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;
import android.widget.TextView;

import app.config.AppConfig2;

import cn.misatix.string2audio.ui.activity.ImportHttpActivity;
import cn.misatix.string2audio.ui.ocr.picsacn.PicScanNewActivity;
import cn.misatix.string2audio.ui.pop.RealTimeInputPop;

import server.ServerAccounts;

import session.UserSession;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import com.cytatec.videototext.record.asr.ui.login.FistActivity;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.ExtraShareImportTextActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.main.fragment.CreationFragment;
import com.cytatec.videototext.record.asr.ui.main.fragment.ToolFragment;
import com.misatix.importfile.activity.SelectFileNewActivity;
import com.misatix.importfile.activity.SelectTextActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Text import into the dubbing editor: files, a web page, OCR, video links, voice input, audio, share-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportTest {

    /** Replies still on their way land on this test's screens, not on the next test's start-up. */
    @After
    public void settle() throws InterruptedException {
        AppRun.settle();
    }

    @Before
    public void providers() {
        // The returned URL is discarded; the call only touches AppRun.SERVER before the providers
        // are started for this test.
        AppRun.SERVER.getBaseUrl();
        AppRun.startProviders();
    }

    /** The user has given the app all-files access (Android 11+), as the file routes ask first. */
    private static void grantAllFilesAccess() throws Exception {
        // Registers a shadow external storage folder, so that
        // Environment.getExternalStorageDirectory and shared-storage paths used by later tests
        // resolve to a real directory.
        ShadowEnvironment.addExternalDir("sdcard");
        // Grants the all-files permission together with the legacy read and write ones, so both
        // the Android 11+ check and older permission checks pass.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Set by launch() and replaced on every later launch() call; helpers and tests read the
     * current main screen from here.
     */
    private MainActivity main;

    /** The app's start: the consent (agreed at the first launch), then the main screen. */
    private void launch() throws Exception {
        FistActivity fist = Robolectric.buildActivity(FistActivity.class).setup().get();
        // The agree button is tapped only while the stored agreement preference is still false, so
        // a second launch() in the same test does not look for a dialog after agreement has been
        // stored.
        if (!(Boolean) AppConfig2.getPreference("is_agree_privacy", false)) {
            fist.privacyDialog.dialog.findViewById(R.id.tv_btn_agree).performClick();
        }
        // Advances the looper by just over two seconds before the main screen is looked up.
        AppRun.idleFor(2100);
        main = AppRun.follow(fist, MainActivity.class);
        // Real time, not looper time, so background threads started by the main screen get to run.
        Thread.sleep(600);
    }

    /** The main screen on the creation tab, the import sheet open. */
    private CreationFragment openImportSheet() throws Exception {
        launch();
        main.findViewById(R.id.ll_tab_creation).performClick();
        AppRun.idleFor(100);
        // The fragment is read after the tab click, because the field is taken from the main
        // screen at that moment.
        CreationFragment creation = main.creationFragment;
        creation.getView().findViewById(R.id.tv_import_txt).performClick();
        AppRun.idleFor(100);
        assertTrue("the import sheet is shown", creation.importPopup.isShowing());
        return creation;
    }

    /**
     * Clicks a row of the creation tab's import sheet by view id, then runs 100 ms of looper time
     * so work posted by the click takes place before the caller inspects state.
     */
    private static void tapRow(CreationFragment creation, int id) {
        creation.importPopup.findViewById(id).performClick();
        AppRun.idleFor(100);
    }

    /**
     * The editor whose text every creation-tab assertion compares. Callers must hold a fragment
     * whose view is created, or getView() is null.
     */
    private static String editorText(CreationFragment creation) {
        return ((EditText) creation.getView().findViewById(R.id.et_content)).getText().toString();
    }

    /**
     * Writes UTF-8 text into the app's external files folder, replacing any file of the same name,
     * and returns it for use as a file: URI.
     */
    private static File writeFile(String name, String text) throws Exception {
        File f = new File(AppRun.app().getExternalFilesDir(null), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** A Word document whose body is one paragraph of the given text. */
    private static File writeDocx(File f, String text) throws Exception {
        // A minimal zip holding the single entry word/document.xml with a namespace prefix w. The
        // text is placed verbatim inside w:t, so callers pass plain words without XML markup
        // characters.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(f))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"w\"><w:body><w:p><w:r><w:t>" + text + "</w:t></w:r></w:p>"
                    + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    @Test
    public void aServedWebPageLandsInTheEditor() throws Exception {
        CreationFragment creation = openImportSheet();
        tapRow(creation, R.id.ll_import_httpurl);
        // Taking the started intent consumes it, and the same intent object is passed back to
        // receiveResult so Robolectric can match it to the request.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        ImportHttpActivity http = Robolectric.buildActivity(ImportHttpActivity.class, started).setup().get();
        ((EditText) http.findViewById(R.id.et_msg)).setText(AppRun.SERVER.getBaseUrl() + "page/article");
        http.findViewById(R.id.tv_import).performClick();
        waitFor("the page is fetched", http::isFinishing);
        // The result code and data the import screen set before finishing are delivered to the
        // main screen as if it had returned.
        shadowOf(main).receiveResult(started, shadowOf(http).getResultCode(), shadowOf(http).getResultIntent());
        AppRun.idleFor(100);
        // The expected value is the exact editor text the app produces from the served page.
        assertEquals("SpringSpringrainwakesthesleepingseeds", editorText(creation));
    }

    @Test
    public void aTextFileFromThePickerLandsInTheEditor() throws Exception {
        grantAllFilesAccess();
        CreationFragment creation = openImportSheet();
        tapRow(creation, R.id.ll_txt_word);
        SelectTextActivity select = AppRun.follow(main, SelectTextActivity.class);
        select.findViewById(R.id.tv_navigation_bar_right).performClick();
        // The picker request started by the screen's top-right button; it is answered below with a
        // file: URI instead of a real picker.
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        File txt = writeFile("notes.txt", "Hello from a text file");
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
        // Checked before any idling: the screen finishes directly while handling the picker
        // result.
        assertTrue(select.isFinishing());
        AppRun.idleFor(100);
        assertEquals("Hello from a text file", editorText(creation));
    }

    /** Logs in on the login screen the app started. */
    private static void logIn(Activity from, String phone) throws Exception {
        // Follows from the given screen to the login screen the app opened and completes the login
        // there for the given phone number.
        AppRun.logIn(AppRun.follow(from, LoginActivity.class), phone);
    }

    @Test
    public void voiceInputIsForPaidUsersAndHandsWhatTheMicrophoneHeardToTheEditor() throws Exception {
        String phone = "13800000271";
        CreationFragment creation = openImportSheet();
        // The first tap happens while logged out and leads to the login screen that logIn follows.
        tapRow(creation, R.id.ll_import_realtime);
        logIn(main, phone);
        // Over a second of real time passes before the row is tapped again.
        Thread.sleep(1100);
        tapRow(creation, R.id.ll_import_realtime);
        assertTrue("a free user is offered VIP", creation.vipHitDialog.isShowing());
        // A free user gets the VIP dialog and no voice-input popup is created.
        assertTrue(creation.realTimeInputPopup == null);

        ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        // The microphone is given the spoken clip and RECORD_AUDIO is granted before the relaunch,
        // so both are in place when the popup starts listening.
        AppRun.microphone(AppRun.spoken("new york city"));
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A fresh launch replaces main, so the earlier fragment reference no longer belongs to the
        // shown screen.
        creation = openImportSheet();
        waitFor("the user's VIP state", UserSession::isVip);
        tapRow(creation, R.id.ll_import_realtime);
        assertFalse(creation.importPopup.isShowing());
        RealTimeInputPop pop = creation.realTimeInputPopup;
        assertTrue(pop.isShowing());
        pop.findViewById(R.id.iv_play).performClick();
        TextView heard = pop.findViewById(R.id.et_content);
        // Polls until the popup's text contains the phrase, since recognition results arrive
        // asynchronously.
        waitFor("the words the microphone heard", () -> heard.getText().toString().contains("new york city"));
        Thread.sleep(1100);
        pop.findViewById(R.id.iv_save).performClick();
        AppRun.idleFor(100);
        assertFalse(pop.isShowing());
        // Trimmed because the assertion only fixes the recognized words, not surrounding
        // whitespace.
        assertEquals("new york city", editorText(creation).trim());
    }

    /**
     * Renders black 64-point sans-serif text on a white 900×240 image, with the baseline at x=40,
     * y=140, and saves it as page.png in the external files folder for the OCR route to read.
     */
    private static File printedText(String text) throws Exception {
        BufferedImage image = new BufferedImage(900, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 64));
        g.drawString(text, 40, 140);
        g.dispose();
        File f = new File(AppRun.app().getExternalFilesDir(null), "page.png");
        ImageIO.write(image, "png", f);
        return f;
    }

    @Test
    public void aPictureFromTheAlbumIsReadIntoTheEditor() throws Exception {
        // Set before any AWT use, so BufferedImage, Font and Graphics2D work without a display.
        System.setProperty("java.awt.headless", "true");
        grantAllFilesAccess();
        CreationFragment creation = openImportSheet();
        tapRow(creation, R.id.ll_import_pic);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The album request appears both as a for-result start and as a plain start, and both must
        // be the same intent.
        assertEquals(pick, shadowOf(main).getNextStartedActivity());
        File png = printedText("Hello World");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The scan screen is started only after the picked picture has been handled, so the test
        // polls for it.
        waitFor("the scan screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        PicScanNewActivity scan = AppRun.follow(main, PicScanNewActivity.class);
        Thread.sleep(1100);
        scan.findViewById(R.id.ll_container_submit).performClick();
        AppRun.idleFor(100);
        // Confirms the dialog that the submit button opens; recognition and the hand-over to the
        // editor follow from this tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_right_btn).performClick();
        // Waits for a partial match first, then checks the full phrase once recognition has
        // delivered its text.
        waitFor("the recognized text", () -> editorText(creation).contains("Hello"));
        assertTrue(editorText(creation).contains("Hello World"));
        assertTrue(scan.isFinishing());
    }

    private ExtraShareImportTextActivity share(File file) throws Exception {
        // For a file: URI the path label must show the file's own path.
        ExtraShareImportTextActivity share = share(Uri.fromFile(file));
        assertEquals(file.getPath(), share.tvPath.getText().toString());
        return share;
    }

    private ExtraShareImportTextActivity share(Uri uri) throws Exception {
        // Sent as text/plain whatever the file really is (a Word file, an MP3, a missing address),
        // so the screen has to decide from the content.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, uri);
        ExtraShareImportTextActivity share = Robolectric.buildActivity(ExtraShareImportTextActivity.class, send).setup().get();
        // Over a second of real time passes before the import button is tapped, then 100 ms of
        // looper time lets the result settle.
        Thread.sleep(1100);
        share.tvBtnImport.performClick();
        AppRun.idleFor(100);
        return share;
    }

    @Test
    public void aSharedWordFileLandsInTheEditor() throws Exception {
        grantAllFilesAccess();
        CreationFragment creation = openImportSheet();
        // The sheet is closed so the shared text arrives at a creation tab with nothing open over
        // it.
        creation.importPopup.dismiss();
        ExtraShareImportTextActivity share = share(writeDocx(
                new File(AppRun.app().getExternalFilesDir(null), "shared.docx"), "Shared from another app"));
        assertTrue(share.isFinishing());
        // The share screen hands over to the main screen, whose creation tab then receives the
        // text.
        AppRun.follow(share, MainActivity.class);
        waitFor("the shared text", () -> editorText(creation).contains("Shared"));
        assertEquals("Shared from another app", editorText(creation));
    }

    /** Another app's provider, serving its files (under the test's files folder) by content: address. */
    public static class SharingAppProvider extends AppRun.ReadOnlyProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(AppRun.app().getExternalFilesDir(null), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Test
    public void aWordFileSharedByAContentAddressLandsInTheEditor() throws Exception {
        grantAllFilesAccess();
        // Registers the provider under the authority used in the content: addresses below.
        Robolectric.setupContentProvider(SharingAppProvider.class, "com.example.sharing");
        CreationFragment creation = openImportSheet();
        creation.importPopup.dismiss();
        writeDocx(new File(AppRun.app().getExternalFilesDir(null), "report.docx"), "Shared by address");
        ExtraShareImportTextActivity share = share(Uri.parse("content://com.example.sharing/report.docx"));
        // A content: address is copied to a local file, and its shown name carries no extension.
        assertFalse("copied under a bare name", new File(share.tvPath.getText().toString()).getName().contains("."));
        assertTrue(share.isFinishing());
        AppRun.follow(share, MainActivity.class);
        waitFor("the shared text", () -> editorText(creation).contains("Shared"));
        assertEquals("Shared by address", editorText(creation));
    }

    @Test
    public void sharedTextOverTenThousandCharactersOrUnreadableIsRefused() throws Exception {
        grantAllFilesAccess();
        StringBuilder longText = new StringBuilder();
        // Appends ten characters while the length is at most 10000. After 1000 appends the length
        // is 10000, one more append runs, and the loop ends at 10010, just over the limit.
        while (longText.length() <= 10000) {
            longText.append("abcdefghij");
        }
        ExtraShareImportTextActivity share = share(writeFile("long.txt", longText.toString()));
        assertEquals("超过上限10000字", ShadowToast.getTextOfLatestToast());
        // A refused share leaves the share screen open.
        assertFalse(share.isFinishing());

        ExtraShareImportTextActivity empty = share(writeFile("empty.txt", ""));
        assertEquals("无法识别内容，请更换txt 格式", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        // A spoken MP3 shared as text is refused with the same toast as the empty file.
        ExtraShareImportTextActivity song = share(spokenClip(AppRun.app().getExternalFilesDir(null), "song.mp3", "la la la"));
        assertEquals("无法识别内容，请更换txt 格式", ShadowToast.getTextOfLatestToast());
        assertFalse(song.isFinishing());

        // an address whose file the sharing app no longer has
        Robolectric.setupContentProvider(SharingAppProvider.class, "com.example.sharing");
        ExtraShareImportTextActivity unknown = share(Uri.parse("content://com.example.sharing/deleted.txt"));
        assertEquals("暂不支持该文件格式", ShadowToast.getTextOfLatestToast());
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void aShortVideoLinkIsTranscribedIntoTheEditorForAPaidUser() throws Exception {
        String phone = "13800000251";
        CreationFragment creation = openImportSheet();
        // Tapped while logged out so the login screen opens; the account is then marked paid
        // before the relaunch.
        tapRow(creation, R.id.ll_import_video_url);
        logIn(main, phone);
        ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        creation = openImportSheet();
        waitFor("the user's VIP state", UserSession::isVip);
        tapRow(creation, R.id.ll_import_video_url);
        assertTrue(creation.shortVideoPopup.isShowing());
        cn.misatix.string2audio.ui.pop.ShortVideoPop pop = creation.shortVideoPopup;
        // The popup's guide picture address is loaded asynchronously; the test waits for it before
        // submitting a link.
        waitFor("the link guide's picture", () -> pop.layoutPictureUrl != null);
        ((EditText) pop.findViewById(R.id.et_msg)).setText("https://v.example.com/s/unknown/");
        pop.findViewById(R.id.tv_submit).performClick();
        waitFor("the unknown link's help", () -> pop.errorPop != null && pop.errorPop.isShowing());
        ((EditText) creation.shortVideoPopup.findViewById(R.id.et_msg)).setText("Look at this https://v.example.com/s/hello1/ !");
        creation.shortVideoPopup.findViewById(R.id.tv_submit).performClick();
        // A final copy for the lambda, since creation was reassigned and cannot be captured.
        CreationFragment f = creation;
        waitFor("the transcript", () -> !editorText(f).isEmpty());
        assertFalse(creation.shortVideoPopup.isShowing());
    }

    @Test
    public void aLocalVideoIsTranscribedIntoTheEditorForAPaidUser() throws Exception {
        String phone = "13800000252";
        grantAllFilesAccess();
        CreationFragment creation = openImportSheet();
        tapRow(creation, R.id.ll_import_video);
        logIn(main, phone);
        Thread.sleep(1100);
        tapRow(creation, R.id.ll_import_video);
        // A free user sees the VIP dialog instead of a video picker.
        assertTrue("a free user is offered VIP", creation.vipHitDialog.isShowing());

        ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        creation = openImportSheet();
        waitFor("the user's VIP state", UserSession::isVip);
        tapRow(creation, R.id.ll_import_video);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picker is asked for any video type.
        assertEquals("video/*", pick.getType());
        File video = new File(AppRun.app().getExternalFilesDir(null), "clip.mp4");
        // Downloads a sample video from the local server into clip.mp4, replacing an earlier copy,
        // so the picked file has real content.
        try (java.io.InputStream in = new java.net.URL(AppRun.SERVER.getBaseUrl() + "media/video/2.mp4").openStream()) {
            Files.copy(in, video.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        CreationFragment f = creation;
        waitFor("the transcript", () -> !editorText(f).isEmpty());
    }

    @Test
    public void aWordFileChosenFromTheToolTabLandsInTheEditor() throws Exception {
        grantAllFilesAccess();
        // The shared-storage download folder that the selection screen's tv_wx tab lists; the Word
        // file must exist before the app scans it.
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Tencent/MicroMsg/Download");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        writeDocx(new File(dir, "letter.docx"), "Dear reader");
        launch();
        main.findViewById(R.id.ll_tab_tool).performClick();
        AppRun.idleFor(100);
        ToolFragment tool = main.toolFragment;
        tool.getView().findViewById(R.id.ll_import_txt).performClick();
        // The first tool-tab tap happens while logged out and leads to login; the second tap,
        // after over a second, opens the import sheet.
        logIn(main, "13800000231");
        Thread.sleep(1100);
        tool.getView().findViewById(R.id.ll_import_txt).performClick();
        AppRun.idleFor(100);
        tool.importTextPop.findViewById(R.id.ll_txt_word).performClick();
        SelectTextActivity select = AppRun.follow(main, SelectTextActivity.class);
        Thread.sleep(1100);
        select.findViewById(R.id.tv_wx).performClick();
        // The folder listing loads asynchronously; it is expected to hold exactly the one Word
        // file.
        waitFor("the WeChat folder's documents", () -> select.adapter.getData().size() == 1);
        AppRun.idleFor(100);
        select.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_import).performClick();
        assertTrue(select.isFinishing());
        // The user starts on the tool tab, so the creation fragment may not exist yet and is
        // checked for null before its editor is read.
        waitFor("the creation tab with the text", () -> main.creationFragment != null
                && editorText(main.creationFragment).contains("Dear reader"));
    }

    @Test
    public void theSubtitleListShowsOnlySrtFilesAndThePickerTakesOnlyText() throws Exception {
        grantAllFilesAccess();
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Tencent/MicroMsg/Download");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // A one-cue subtitle file and a plain text file in the same folder; only the .srt one may
        // be listed.
        Files.write(new File(dir, "talk.srt").toPath(), "1\n00:00:01,000 --> 00:00:02,000\nGood morning\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "notes.txt").toPath(), "not a subtitle".getBytes(StandardCharsets.UTF_8));
        CreationFragment creation = openImportSheet();
        tapRow(creation, R.id.ll_srt);
        SelectTextActivity select = AppRun.follow(main, SelectTextActivity.class);
        // the screen first loads its 常用 list, which the media store leaves empty here
        waitFor("the 常用 list", () -> select.recyclerView.getVisibility() == android.view.View.GONE);
        select.findViewById(R.id.tv_wx).performClick();
        waitFor("the subtitle files", () -> select.adapter.getData().size() > 0);
        assertEquals(1, select.adapter.getData().size());
        assertEquals("talk.srt", select.adapter.getData().get(0).getName());

        Thread.sleep(1100);
        select.findViewById(R.id.tv_navigation_bar_right).performClick();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        File pdf = writeFile("paper.pdf", "%PDF-1.4");
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // A non-text file from the picker is refused with a toast, and the screen stays open.
        assertEquals("请选择txt文件", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        AppRun.idleFor(100);
        // The listed subtitle is still importable after the refusal; its cue text has to reach the
        // editor.
        select.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_import).performClick();
        assertTrue(select.isFinishing());
        AppRun.idleFor(100);
        assertTrue(editorText(creation), editorText(creation).contains("Good morning"));
    }

    @Test
    public void theVideoToTextScreenTranscribesAShortVideoLinkIntoADubbingPage() throws Exception {
        String phone = "13800000253";
        CreationFragment creation = openImportSheet();
        tapRow(creation, R.id.ll_import_video_url);
        logIn(main, phone);
        ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        // A relaunch after the account is marked paid; waitFor then polls until the session
        // reports VIP.
        launch();
        waitFor("the user's VIP state", UserSession::isVip);

        android.os.Bundle extras = new android.os.Bundle();
        // Extras the video-to-text screen reads at creation; the test passes them as the app's own
        // callers would.
        extras.putInt("type", 1);
        extras.putString("page", "home");
        extras.putInt("from", 0);
        cn.misatix.string2audio.ui.voice.TtsVideoToTextActivity screen = Robolectric.buildActivity(
                cn.misatix.string2audio.ui.voice.TtsVideoToTextActivity.class,
                new Intent(AppRun.app(), cn.misatix.string2audio.ui.voice.TtsVideoToTextActivity.class).putExtras(extras)).setup().get();
        // The local-video page is the one shown first, so the short-video tab must be clicked.
        assertTrue(screen.localVideoFragment.isVisible());
        Thread.sleep(1100);
        screen.findViewById(R.id.li_short_video).performClick();
        AppRun.idleFor(100);
        android.view.View page = screen.shortVideoFragment.getView();
        ((EditText) page.findViewById(R.id.et_msg)).setText("https://v.example.com/s/weather2/");
        Thread.sleep(1100);
        page.findViewById(R.id.tv_submit).performClick();
        // The transcript is not put in an editor here: the screen starts the dubbing screen with
        // it and finishes.
        waitFor("the dubbing page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(cn.misatix.string2audio.ui.activity.TextToVoiceActivity.class.getName(), next.getComponent().getClassName());
        // The dubbing screen must receive a non-empty transcript under its content key.
        assertFalse(next.getStringExtra(cn.misatix.string2audio.ui.activity.TextToVoiceActivity.KEY_CONTENT).isEmpty());
        assertTrue(screen.isFinishing());
    }

    /** Words spoken by espeak-ng into an MP3 of over 5 s (the list offers no shorter audio), its length known to the media reader. */
    private static File spokenClip(File dir, String name, String words) throws Exception {
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File wav = new File(dir, name + ".wav");
        File mp3 = new File(dir, name);
        String[][] steps = {{"espeak-ng", "-v", "en-us+m1", "-s", "150", "-w", wav.getPath(), words},
                {"ffmpeg", "-nostdin", "-v", "error", "-y", "-i", wav.getPath(), "-af", "adelay=1000,apad=pad_dur=4", mp3.getPath()},
                {"ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", mp3.getPath()}};
        String seconds = "";
        for (String[] cmd : steps) {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            seconds = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            assertEquals(seconds, 0, p.waitFor());
        }
        // The intermediate WAV is removed so only the MP3 is left in the folder; a failed delete
        // fails the test.
        assertTrue(wav.delete());
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(mp3.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(seconds) * 1000)));
        return mp3;
    }

    /** Audio to text from the tool tab's import sheet: VIP only; the server's transcript lands in the editor. */
    @Test
    public void spokenAudioFromTheToolTabIsTranscribedIntoTheEditorForAPaidUser() throws Exception {
        String phone = "13800000261";
        grantAllFilesAccess();
        // The clip is placed in shared storage before the app starts, so the audio file scan can
        // find it.
        spokenClip(new File(android.os.Environment.getExternalStorageDirectory(), "Music/Recordings"), "city.mp3", "new york city");
        launch();
        main.findViewById(R.id.ll_tab_tool).performClick();
        AppRun.idleFor(100);
        ToolFragment tool = main.toolFragment;
        tool.getView().findViewById(R.id.ll_import_txt).performClick();
        logIn(main, phone);
        Thread.sleep(1100);
        tool.getView().findViewById(R.id.ll_import_txt).performClick();
        AppRun.idleFor(100);
        tool.importTextPop.findViewById(R.id.ll_import_audio).performClick();
        AppRun.idleFor(100);
        assertTrue("a free user is offered VIP", tool.vipHitDialog.isShowing());
        // For a free user no screen is started, so the list of audio files never opens.
        assertNull("no file list for a free user", shadowOf(main).getNextStartedActivity());

        ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        // A relaunch after the account is marked paid gives a new main screen and tool fragment,
        // read again below.
        launch();
        waitFor("the user's VIP state", UserSession::isVip);
        main.findViewById(R.id.ll_tab_tool).performClick();
        AppRun.idleFor(100);
        ToolFragment paid = main.toolFragment;
        paid.getView().findViewById(R.id.ll_import_txt).performClick();
        AppRun.idleFor(100);
        paid.importTextPop.findViewById(R.id.ll_import_audio).performClick();
        SelectFileNewActivity select = AppRun.follow(main, SelectFileNewActivity.class);
        waitFor("the scan", () -> select.scanFinished);
        // After the scan reports done, a little over two seconds of looper time lets the list be
        // filled and laid out.
        AppRun.idleFor(2100);
        androidx.recyclerview.widget.RecyclerView list = select.findViewById(R.id.recycler_view);
        // The first row must show the clip's name before its import button is tapped.
        waitFor("the clip is listed", () -> list.getChildCount() > 0 && AppRun.findText(list.getChildAt(0), "city") != null);
        list.getChildAt(0).findViewById(R.id.tv_btn_import).performClick();
        waitFor("the transcript in the editor", () -> main.creationFragment != null
                && editorText(main.creationFragment).contains("york"));
        assertTrue(select.isFinishing());
    }
}
