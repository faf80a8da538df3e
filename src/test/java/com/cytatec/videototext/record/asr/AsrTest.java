/*
 * End-to-end tests that drive the app's real screens under Robolectric against the local server
 * that AppRun starts, checking the outcome in the audio library database, in stored preferences
 * and in files on disk. Before each test, setUp points the app at that server, starts the file
 * provider and makes the microphone deliver silence; a test that needs speech installs an
 * espeak-ng clip through AppRun.microphone instead. signIn and loadConfig call the app's data
 * layer directly, so they have to run before the screen that reads the user or the configuration
 * is built. Services that the screens start are created by runStartedServices, which keeps one
 * controller per service class in the services map of this test instance. After each test, settle
 * lets replies still on their way arrive before the next test starts.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.microphone;
import static com.cytatec.videototext.record.asr.AppRun.run;
import static com.cytatec.videototext.record.asr.AppRun.seconds;
import static com.cytatec.videototext.record.asr.AppRun.spoken;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;

import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV2Activity;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.TranslateNewActivity;
import cn.misatix.imagetotext.module_real_time_asr.play.activity.RealTimeAsrActivity;
import cn.misatix.imagetotext.module_real_time_asr.play.activity.RecordScenesActivity;
import cn.misatix.imagetotext.module_real_time_asr.scenes.RecordScenesService;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordState;

import com.misatix.importfile.activity.SelectFileNewActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

/**
 * Audio files and transcription: importing external audio, real-time transcription of what the
 * microphone hears and its free-user rules, scene recording, translating
 * a transcript, copying it and exporting it as text, Word and PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class AsrTest {

    /** Replies still on their way land on this test's screens, not on the next test's start-up. */
    @After
    public void settle() throws InterruptedException {
        AppRun.settle();
    }

    @Before
    public void setUp() {
        // Reading AppRun.SERVER loads AppRun, and its static block starts the local server and
        // sets the app.server property before any screen or data layer built in this test reads
        // it.
        AppRun.SERVER.getBaseUrl();
        AppRun.startProviders();
        // Stores the privacy agreement as accepted before any screen is built.
        AppConfig2.putPreference("is_agree_privacy", true);
        // The microphone: silence, at the pace a 16 kHz 16-bit mono recorder delivers it.
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            // The default source for every recorder, so a screen that records without a clip of
            // its own reads silence at about real-time pace.
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    // At 16 kHz, 2 bytes per sample and one channel, 32 bytes make up one
                    // millisecond, so a 3200-byte read sleeps 100 ms. The floor of 1 ms keeps tiny
                    // reads from spinning the recording thread.
                    Thread.sleep(Math.max(1, size / 32));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Zeroes only the requested range and then reports it as fully read, so the
                // recorder never sees a short read or an end of stream.
                java.util.Arrays.fill(buffer, offset, offset + size, (byte) 0);
                return size;
            }
        });
    }

    /** A sine tone of the given seconds, whose length the system's media reader reports. */
    private static File tone(File dir, String name, int seconds) throws Exception {
        // ffmpeg's lavfi sine source writes a 440 Hz tone in the format chosen by the file's
        // extension. The duration is also registered with the shadow metadata retriever in
        // milliseconds, because that retriever answers only what is registered for a path. For
        // example, 8 seconds registers "8000".
        dir.mkdirs();
        File f = new File(dir, name);
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, f.getPath());
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000));
        return f;
    }

    /**
     * Searches only the row views the RecyclerView has laid out, and returns the whole row rather
     * than the matching TextView, so the caller can find that row's own buttons. It returns null
     * while the list is not filled yet.
     */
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
        // Two tones, 8 s and 3 s, in the shared Music/Recordings folder; the assertion below
        // expects the scan to offer only the longer one.
        File recordings = new File(Environment.getExternalStorageDirectory(), "Music/Recordings");
        File meeting = tone(recordings, "meeting.mp3", 8);
        tone(recordings, "blip.mp3", 3);

        Bundle bundle = new Bundle();
        bundle.putInt("key_from_type", 5);
        bundle.putString("title", "导入文件");
        bundle.putString("uitype", "audio_add");
        Intent intent = new Intent(AppRun.app(), SelectFileNewActivity.class).putExtras(bundle);
        SelectFileNewActivity select = Robolectric.buildActivity(SelectFileNewActivity.class, intent).setup().get();
        // scanFinished is polled while the main looper runs. The 2100 ms idle then moves the main
        // clock past the delayed work that follows the scan.
        waitFor("the scan", () -> select.scanFinished);
        AppRun.idleFor(2100);

        RecyclerView list = select.findViewById(R.id.recycler_view);
        waitFor("the found file is listed", () -> itemWithText(list, "meeting") != null);
        assertNull("audio under 5 s is not offered", itemWithText(list, "blip"));

        // The row's own import button, found inside the row returned by itemWithText, so it is the
        // button for the meeting file.
        itemWithText(list, "meeting").findViewById(R.id.tv_btn_import).performClick();
        AppRun.idleFor(100);
        AudioFileBean imported = null;
        // Matches the library row by the imported file's path; if several rows match, the last one
        // is kept.
        for (AudioFileBean bean : DBAudioFileUtils.queryAllAudioFile()) {
            if (meeting.getPath().equals(bean.getFileLocalPath())) {
                imported = bean;
            }
        }
        assertNotNull("the file is a library row", imported);
        assertEquals("meeting", imported.getTitle());
        // Importing closes the picker screen.
        assertTrue(select.isFinishing());
    }

    /**
     * Wi-Fi import from the tool tab's import screen (导入文本 -> 导入音频, for members): the screen's
     * own HTTP server receives a file a browser uploads, and the main screen adds it to the library.
     */
    @Test
    public void audioUploadedOverWifiBecomesALibraryRow() throws Exception {
        // A paid account, because the Wi-Fi import path is for members.
        signIn("13800000028", true);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Robolectric reports every permission as denied unless it is granted here, so the storage
        // permissions are granted before the screens check them.
        org.robolectric.Shadows.shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.cytatec.videototext.record.asr.ui.login.FistActivity fist = Robolectric.buildActivity(
                com.cytatec.videototext.record.asr.ui.login.FistActivity.class).setup().get();
        // Moves the main clock past the start screen's delayed step, after which follow expects a
        // start of MainActivity and builds it from that same intent.
        AppRun.idleFor(2100);
        com.cytatec.videototext.record.asr.ui.main.activity.MainActivity main = AppRun.follow(fist,
                com.cytatec.videototext.record.asr.ui.main.activity.MainActivity.class);
        main.findViewById(R.id.ll_tab_tool).performClick();
        AppRun.idleFor(100);
        main.toolFragment.getView().findViewById(R.id.ll_import_txt).performClick();
        AppRun.idleFor(100);
        // The audio item in the tool tab's import popup starts the picker, which follow then
        // builds from the intent that was sent.
        main.toolFragment.importTextPop.findViewById(R.id.ll_import_audio).performClick();
        SelectFileNewActivity select = AppRun.follow(main, SelectFileNewActivity.class);
        // The picker drops taps that come too soon after it opens, so both the wall clock and the
        // looper clock are moved on before the Wi-Fi tap.
        Thread.sleep(1100);
        AppRun.idleFor(1100);
        select.findViewById(R.id.ll_wifi).performClick();
        // The Wi-Fi tap only asks for a service; its HTTP server listens, and the address shows in
        // tv_wifi_http, only once runStartedServices has created and started that service.
        runStartedServices();
        // Only the port of the shown address is used; the request below goes to loopback on that
        // port.
        java.net.URI shown = java.net.URI.create(((TextView) select.findViewById(R.id.tv_wifi_http)).getText().toString());

        byte[] audio = java.nio.file.Files.readAllBytes(tone(new File(AppRun.app().getCacheDir(), "pc"), "talk.mp3", 6).toPath());
        String boundary = "----WebKitFormBoundary7MA4YWxkTrZu0gW";
        // A multipart form body with a single part named file, holding the tone's raw bytes, then
        // the closing boundary marked by a trailing "--".
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"talk.mp3\"\r\n"
                + "Content-Type: audio/mpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(audio);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        java.net.HttpURLConnection post = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + shown.getPort() + "/upload").openConnection(); // the LAN here: loopback
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        post.getOutputStream().write(body.toByteArray());
        // getResponseCode sends the request and reads the status, so the upload has completed once
        // this returns 200.
        assertEquals(200, post.getResponseCode());

        // The picker announces the received file in a dialog, and its confirm button hands the
        // file on and closes the picker.
        waitFor("the screen offers the received file", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The upload is stored under the Wi-Fi module's file directory with the name from the
        // part's filename.
        File received = new File(com.misatix.importfile.wifi.utils.FileUtils.fileDirectory, "talk.mp3");
        assertTrue(select.isFinishing());
        waitFor("the library row", () -> DBAudioFileUtils.queryAllAudioFile().stream()
                .anyMatch(bean -> received.getPath().equals(bean.getFileLocalPath())));
        AudioFileBean row = DBAudioFileUtils.queryAllAudioFile().stream()
                .filter(bean -> received.getPath().equals(bean.getFileLocalPath())).findFirst().get();
        assertEquals("talk.mp3", row.getTitle());
        assertEquals(3, row.getFileSource());
        // Byte equality shows the file was stored exactly as it was uploaded.
        assertTrue(java.util.Arrays.equals(audio, java.nio.file.Files.readAllBytes(received.toPath())));
        // Ends the service that runStartedServices created for this test.
        services.get(com.misatix.importfile.wifi.service.CoreService.class.getName()).destroy();
    }

    /** Runs the services the screen started, as the system does, in one running service each. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services =
            new java.util.HashMap<>();

    /**
     * Takes each start request the app has queued until none is left. The first request for a
     * class builds and creates that service; later requests reuse the same controller. The start
     * id passed is the number of services held in the map, so the first service gets 1. The 200 ms
     * idle runs the main-thread work that onStartCommand posted.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = org.robolectric.Shadows.shadowOf(AppRun.app()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            org.robolectric.android.controller.ServiceController controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService((Class) Class.forName(name), intent).create();
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, services.size());
        }
        AppRun.idleFor(200);
    }

    /**
     * The 550 ms sleep moves only the wall clock. The 100 ms idle then runs the work the click
     * posted on the main looper.
     */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(550); // the screen ignores taps within 500 ms
        v.performClick();
        AppRun.idleFor(100);
    }

    @Test
    public void realTimeTranscriptionWritesWhatItHearsAndSavesItWithTheRecording() throws Exception {
        loadConfig();
        signIn("13800000029", true);
        AppConfig2.putPreference("fn_json_lang", 1); // the server's switch: other languages are for members
        org.robolectric.Shadows.shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // A clip of one second of silence, the three words, and then four more seconds of silence.
        // microphone feeds it to each recorder at real-time pace from that recorder's first read.
        File clip = spoken("new york city");
        microphone(clip);
        RealTimeAsrActivity asr = Robolectric.buildActivity(RealTimeAsrActivity.class).setup().get();
        TextView lang = asr.findViewById(R.id.tv_lang);
        tap(lang);
        // The language popup is held in a private field. Position 1 is a member-only language,
        // since the free-user test is sent to purchase for the same item; here the paid user gets
        // it and the label changes.
        android.widget.ListView langs = ((razerdp.basepopup.BasePopupWindow) ReflectionHelpers.getField(asr, "langSelectPop")).findViewById(R.id.lv_lang);
        langs.performItemClick(langs.getAdapter().getView(1, null, langs), 1, 1);
        AppRun.idleFor(100);
        assertEquals("英语", lang.getText().toString());

        tap(asr.findViewById(R.id.iv_play_pause));
        // peekNextStartedService leaves the request queued, so runStartedServices can still
        // consume it and start the recording service.
        waitFor("the recorder's start", () -> org.robolectric.Shadows.shadowOf(AppRun.app()).peekNextStartedService() != null);
        runStartedServices();
        // Taken right after the service starts, close to the recorder's first read, so it serves
        // as the start of the clip.
        long started = System.currentTimeMillis();
        TextView result = asr.findViewById(R.id.et_result);
        waitFor("the words on screen", () -> result.getText().toString().contains("new york city"));
        // a result of two sentences, which the screen breaks into paragraphs
        asr.speechAsrResult("{\"result\":[{\"text\":\"Okay. The report is ready.\",\"utterances\":"
                + "[{\"definite\":true,\"start_time\":0,\"end_time\":900}]}]}", false);
        // Sleeps until 550 ms before the clip ends; tap's own 550 ms sleep then puts the save tap
        // at about the clip's end. The stored recording should therefore last about as long as the
        // clip.
        Thread.sleep(Math.max(0, started + (long) (seconds(clip) * 1000) - 550 - System.currentTimeMillis()));

        tap(asr.findViewById(R.id.iv_save));
        android.app.Dialog save = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) save.findViewById(R.id.et_name)).setText("standup");
        // Confirming the name may start a service for saving, so runStartedServices runs after it.
        save.findViewById(R.id.tv_right).performClick();
        AppRun.idleFor(100);
        runStartedServices();
        // transcriptOf stays null until the row has an order id and the real_time_trans table has
        // that id, so this waits for both.
        waitFor("the recording is saved with its transcript", () -> transcriptOf("standup") != null);
        assertTrue(transcriptOf("standup"), transcriptOf("standup").contains("new york city"));
        AudioFileBean saved = DBAudioFileUtils.queryAllAudioFile().stream()
                .filter(bean -> "standup".equals(bean.getTitle())).findFirst().get();
        double length = seconds(new File(saved.getFileLocalPath()));
        // For a clip that ffprobe measures at 7.2 s, the recording must be longer than 6.2 s and
        // shorter than 9.2 s.
        assertTrue("the recording lasts about as long as the speaking: " + length, length > seconds(clip) - 1 && length < seconds(clip) + 2);

        // its transcript screen (the main screen opens it) translates its words
        Intent intent = new Intent(AppRun.app(), SwitchTextDetailV2Activity.class)
                .putExtras(SwitchTextDetailV2Activity.setParams(String.valueOf(saved.getAudioId()), 0, "", false));
        // The detail screen is built straight from its own setParams extras for the saved row's
        // id.
        SwitchTextDetailV2Activity detail = Robolectric.buildActivity(SwitchTextDetailV2Activity.class, intent).setup().get();
        detail.findViewById(R.id.tv_translate).performClick();
        TranslateNewActivity translate = AppRun.follow(detail, TranslateNewActivity.class);
        // The translation is complete once its language is stored on the library row as "en".
        waitFor("the translation", () -> "en".equals(DBAudioFileUtils.queryAudioFileByRecordId(saved.getAudioId()).getTranslateLang()));
        assertTrue(DBAudioFileUtils.queryAudioFileByRecordId(saved.getAudioId()).getTranslateMsg().contains("new york city"));
        assertNotNull(AppRun.findText(translate.findViewById(R.id.rv_list), "new york city"));
        java.util.List<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean.Text> rows =
                ReflectionHelpers.getField(translate, "list_text");
        for (cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean.Text row : rows) {
            // Each row's translation is expected to equal its own sentence with surrounding
            // whitespace trimmed.
            assertEquals("each row gets its translation", row.getSentences().trim(), row.getSentences_tra());
        }
    }

    @Test
    public void realTimeRulesForAFreeUser() throws Exception {
        loadConfig();
        signIn("13800000030", false);
        AppConfig2.putPreference("fn_json_lang", 1); // the server's switch: other languages are for members
        org.robolectric.Shadows.shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        RealTimeAsrActivity asr = Robolectric.buildActivity(RealTimeAsrActivity.class).setup().get();
        TextView lang = asr.findViewById(R.id.tv_lang);

        // A member-only language sends a free user to the purchase page and keeps the language.
        tap(lang);
        razerdp.basepopup.BasePopupWindow pop = ReflectionHelpers.getField(asr, "langSelectPop");
        android.widget.ListView langs = pop.findViewById(R.id.lv_lang);
        assertTrue(pop.isShowing());
        langs.performItemClick(langs.getAdapter().getView(1, null, langs), 1, 1);
        AppRun.idleFor(100);
        // The label still shows the language it had before the tap.
        assertEquals("普通话", lang.getText().toString());
        assertNotNull("the purchase page", org.robolectric.Shadows.shadowOf(asr).getNextStartedActivity());

        // A recording under one second is not saved.
        tap(asr.findViewById(R.id.iv_play_pause));
        waitFor("the recorder's start", () -> org.robolectric.Shadows.shadowOf(AppRun.app()).peekNextStartedService() != null);
        runStartedServices();
        // The save tap comes about 550 ms after the start, under the one-second minimum.
        tap(asr.findViewById(R.id.iv_save));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        AppRun.idleFor(100);
        assertEquals("录音时间太短！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No service was started for saving.
        assertNull(org.robolectric.Shadows.shadowOf(AppRun.app()).getNextStartedService());

        // With the free trial used up, a new session stops at the membership prompt.
        AppConfig2.putPreference("try_used_live_time_hs", 600);
        // A new screen reads the used trial time when it is built, which is why the earlier screen
        // is not reused.
        RealTimeAsrActivity again = Robolectric.buildActivity(RealTimeAsrActivity.class).setup().get();
        assertEquals("免费识别体验已用完", ((TextView) again.findViewById(R.id.tv_no_vip_hit)).getText().toString());
        tap(again.findViewById(R.id.iv_play_pause));
        Object vipHit = ReflectionHelpers.getField(again, "vipHitDialog");
        assertNotNull("the membership prompt", vipHit);
        // Tapping play only shows the membership dialog, held in a private field, and queues no
        // recording service.
        assertNull("nothing is recorded", org.robolectric.Shadows.shadowOf(AppRun.app()).getNextStartedService());
    }

    @Test
    public void sceneRecordingStartsPausesResumesAndSaves() throws Exception {
        // The system binds the screen to its recording service.
        RecordScenesService service = Robolectric.buildService(RecordScenesService.class).create().get();
        // Registers that service's binder for its component, so the screen's bindService connects
        // to this instance.
        org.robolectric.Shadows.shadowOf(AppRun.app()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(AppRun.app(), RecordScenesService.class), service.onBind(null));
        org.robolectric.Shadows.shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        microphone(spoken("new york city"));
        RealTimeAsrActivity asr = Robolectric.buildActivity(RealTimeAsrActivity.class).setup().get();
        // The scene button starts RecordScenesActivity, which follow checks and builds.
        tap(asr.findViewById(R.id.tv_go_record));
        RecordScenesActivity scenes = AppRun.follow(asr, RecordScenesActivity.class);
        AppRun.idleFor(100);

        View play = scenes.findViewById(R.id.mPlayIv);
        play.performClick();
        // The recorder reads on its own thread at real-time pace, so the wall clock must pass the
        // spoken part. The 1500 ms idle then runs the screen's clock updates on the main looper.
        Thread.sleep(2500); // the words are spoken from 1 s to 2 s
        AppRun.idleFor(1500);
        assertEquals(RecordState.RECORDING, ReflectionHelpers.getField(scenes, "mCurrentRecordState"));
        play.performClick();
        AppRun.idleFor(100);
        assertEquals(RecordState.PAUSED, ReflectionHelpers.getField(scenes, "mCurrentRecordState"));
        String paused = ((TextView) scenes.findViewById(R.id.mDurationTv)).getText().toString();
        // After a pause, one second of main-looper time must leave the duration label unchanged.
        AppRun.idleFor(1000);
        assertEquals("a pause stops the clock", paused,
                ((TextView) scenes.findViewById(R.id.mDurationTv)).getText().toString());
        play.performClick();
        AppRun.idleFor(1000);
        assertEquals(RecordState.RECORDING, ReflectionHelpers.getField(scenes, "mCurrentRecordState"));

        scenes.findViewById(R.id.mSaveRecordIv).performClick();
        AppRun.idleFor(100);
        android.app.Dialog save = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) save.findViewById(R.id.et_name)).setText("interview");
        save.findViewById(R.id.tv_right).performClick();
        // Saving encodes the recording and then closes the screen, so finishing marks the end of
        // the save.
        waitFor("the recording is encoded and saved", scenes::isFinishing);
        AudioFileBean saved = null;
        for (AudioFileBean bean : DBAudioFileUtils.queryAllAudioFile()) {
            if ("interview".equals(bean.getTitle())) {
                saved = bean;
            }
        }
        assertNotNull(saved);
        // run merges ffmpeg's stderr into its output, which is where volumedetect prints the
        // max_volume line. Silence from setUp would come out far below the -30 dB floor checked
        // here.
        java.util.regex.Matcher loudest = java.util.regex.Pattern.compile("max_volume: (-?[0-9.]+) dB").matcher(
                run("ffmpeg", "-nostdin", "-i", saved.getFileLocalPath(), "-af", "volumedetect", "-f", "null", "-"));
        assertTrue("the recording holds the speaking, not silence", loudest.find() && Double.parseDouble(loudest.group(1)) > -30);
    }

    @Test
    public void translateATranscriptCopyItAndExportItAsTextWordAndPdf() throws Exception {
        signIn("13800000031", false);
        // A library row inserted directly, with one speaker and one sentence from 0 to 1500 ms, so
        // no recording is needed.
        AudioFileBean row = new AudioFileBean();
        row.setUserId(session.UserSession.getUserId());
        row.setTitle("lecture");
        row.setCreateTime(System.currentTimeMillis());
        row.setModifiedTime(System.currentTimeMillis());
        row.setContentText("{\"role\":[{\"speakerId\":1,\"speakerName\":\"A\",\"bgColor\":\"#ffffff\"}],"
                + "\"text\":[{\"speakerId\":1,\"sentences\":\"good morning everyone\",\"startTime\":\"0\",\"endTime\":\"1500\"}]}");
        long id = DBAudioFileUtils.insertFile(row);

        // the transcript detail (no caller in the main app's tabs) opens the translation
        Intent intent = new Intent(AppRun.app(), SwitchTextDetailV2Activity.class)
                .putExtras(SwitchTextDetailV2Activity.setParams(String.valueOf(id), 0, "", false));
        SwitchTextDetailV2Activity detail = Robolectric.buildActivity(SwitchTextDetailV2Activity.class, intent).setup().get();
        detail.findViewById(R.id.tv_translate).performClick();
        TranslateNewActivity translate = AppRun.follow(detail, TranslateNewActivity.class);
        // Opening the translation screen translates into "en" at once, and this waits until that
        // is stored on the row.
        waitFor("the translation", () -> "en".equals(DBAudioFileUtils.queryAudioFileByRecordId(id).getTranslateLang()));

        // 译文语言 lists the server's languages; picking one shows it and translates again into it
        waitFor("the server's languages", () -> ((java.util.List<?>) ReflectionHelpers.getField(translate, "listLang")).size() > 2);
        translate.findViewById(R.id.tv_lang).performClick();
        razerdp.basepopup.BasePopupWindow langs = ReflectionHelpers.getField(translate, "transLangPop");
        android.widget.ListView list = langs.findViewById(R.id.lv_lang);
        AppRun.idleFor(100);
        // The click passes no item view; the screen acts on the position alone, and the row's
        // stored language becomes "jp".
        list.performItemClick(null, 2, 2);
        assertEquals("日语", ((android.widget.TextView) translate.findViewById(R.id.tv_lang)).getText().toString());
        waitFor("the translation into jp", () -> "jp".equals(DBAudioFileUtils.queryAudioFileByRecordId(id).getTranslateLang()));
        Thread.sleep(400); // the screen ignores taps closer than 300 ms

        translate.findViewById(R.id.ll_container_copy).performClick();
        razerdp.basepopup.BasePopupWindow copy = ReflectionHelpers.getField(translate, "translateCopyPop");
        copy.findViewById(R.id.tv_copy_yt).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                AppRun.app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copy is expected to hold the sentence twice, each time followed by a newline.
        assertEquals("good morning everyone\ngood morning everyone\n",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        File dir = new File(AppConfig2.EXPROT_TEXT);
        String[] types = {"txt", "word", "pdf"};
        int[] buttons = {R.id.tv_share_txt, R.id.tv_share_word, R.id.tv_share_pdf};
        // One round for each of txt, Word and PDF, with a 1100 ms sleep before each tap so
        // consecutive taps are not dropped. The Word round writes a .doc file.
        for (int i = 0; i < types.length; i++) {
            Thread.sleep(1100);
            translate.findViewById(R.id.ll_container_txt).performClick();
            AppRun.idleFor(100);
            razerdp.basepopup.BasePopupWindow share = ReflectionHelpers.getField(translate, "transSharePop");
            share.findViewById(buttons[i]).performClick();
            // the PDF export first fetches its font from the server
            waitFor("the export pop", () -> {
                razerdp.basepopup.BasePopupWindow pop = ReflectionHelpers.getField(translate, "audioImportHitPop");
                return pop != null && pop.isShowing();
            });
            razerdp.basepopup.BasePopupWindow export = ReflectionHelpers.getField(translate, "audioImportHitPop");
            export.findViewById(R.id.tv_import).performClick();
            // The PDF's text is not readable in its raw bytes, so its end marker "%%EOF" signals a
            // finished file. The text formats must contain the sentence itself.
            String done = i == 2 ? "%%EOF" : "good morning everyone";
            File file = new File(dir, "lecture." + (i == 1 ? "doc" : types[i]));
            // textOf gives "" while the file is missing, so the wait keeps polling until it is
            // written.
            waitFor("the " + types[i] + " file", () -> textOf(file).contains(done));
            // The text and Word exports carry the sentence's start time, 0 ms, as 00:00:00.000.
            assertTrue(i == 2 || textOf(file).contains("00:00:00.000"));
        }
        // PDFBox extracts the PDF's text to check that the sentence is in it.
        try (org.apache.pdfbox.pdmodel.PDDocument pdf = org.apache.pdfbox.pdmodel.PDDocument.load(new File(dir, "lecture.pdf"))) {
            assertTrue(new org.apache.pdfbox.text.PDFTextStripper().getText(pdf).contains("good morning everyone"));
        }
        // the back arrow closes the screen
        Thread.sleep(400);
        // The 400 ms sleep above keeps this tap from being dropped as too close to the previous
        // one.
        translate.findViewById(R.id.iv_navigation_bar_left).performClick();
        assertTrue(translate.isFinishing());
    }

    /**
     * Reads the whole file as UTF-8; a missing or unreadable file gives "".
     */
    private static String textOf(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The stored transcript of the library row with that title, or null. */
    private static String transcriptOf(String title) {
        // Only rows that carry an order id are looked up in real_time_trans. A row whose id has no
        // entry there is passed over and the search goes on, and null comes back if nothing
        // matches.
        for (AudioFileBean bean : DBAudioFileUtils.queryAllAudioFile()) {
            if (title.equals(bean.getTitle()) && bean.getSwitchTextOrderId() != null) {
                try (android.database.Cursor c = cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper.getDb().query(
                        "real_time_trans", new String[]{"textResult"}, "id = ?",
                        new String[]{bean.getSwitchTextOrderId()}, null, null, null)) {
                    if (c.moveToFirst()) {
                        return c.getString(0);
                    }
                }
            }
        }
        return null;
    }

    /** The server's common configuration, stored as the app does at its start. */
    static void loadConfig() {
        // blockingFirst blocks until the data layer's first reply from the local server.
        AppConfig2.saveCommonList(cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager.getInstance()
                .getCommonList().blockingFirst().getData());
    }

    /** Signs in by SMS code through the app's data layer (a paid user if so), storing the user detail as the login does. */
    static void signIn(String phone, boolean paid) {
        cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager dm =
                cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager.getInstance();
        // Asking for a code makes the local server record it, so ServerAccounts can read it back
        // right away.
        dm.getVerifyCode(1, phone).blockingFirst();
        String code = server.ServerAccounts.lastSmsCode(AppRun.SERVER, phone);
        // The login must succeed with status 1 before an account can be marked paid.
        assertEquals(1, dm.login("3", "", "", "", "", "", phone, phone, phone, code, "").blockingFirst().getStatus());
        if (paid) {
            server.ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        }
        // The user detail is fetched after markPaid, so the stored detail is the one the server
        // returns after that change.
        app.config.Analytics.saveUserDetail(dm.userDetail().blockingFirst().getData());
    }

}
