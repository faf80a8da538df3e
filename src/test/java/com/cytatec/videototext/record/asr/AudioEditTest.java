/*
 * Robolectric tests that drive three audio-editing screens against a 10-second tone that ffmpeg
 * generates before each test. setUp makes the tone and lists the directories the screens may write
 * to. It also installs a media-info provider, so the shadow MediaPlayer reports each file's real
 * length as measured by AppRun.seconds. The helpers tap with the delays the screens need, fill the
 * time dialog, confirm dialogs and pick the newest file in a directory. Each test then waits for
 * the asynchronous edit and checks the durations of the written files.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.run;
import static com.cytatec.videototext.record.asr.AppRun.seconds;
import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.config.AppConfig2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;

import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileActivity;
import com.misatix.moduleaudioediting.activity.SplitAudioActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Audio editing: select, cut, delete head/middle/tail, undo, play, save, export, share; split at a point. */
@RunWith(RobolectricTestRunner.class)
public class AudioEditTest {
    /**
     * A fresh folder for each test; it holds the tone and is the first directory the media-info
     * provider scans.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The files the players may open: the tone and whatever the editors wrote. */
    private final List<File> roots = new ArrayList<>();
    /**
     * Holds the 440 Hz, 10-second sine written in setUp; every test opens it.
     */
    private File tone;

    /** Replies still on their way land on this test's screens, not on the next test's start-up. */
    @After
    public void settle() throws InterruptedException {
        AppRun.settle();
    }

    @Before
    public void setUp() throws Exception {
        // The call only reads the shared server's base URL; its result is not kept.
        AppRun.SERVER.getBaseUrl();
        AppRun.startProviders();
        // The privacy-agreement preference is stored as true before any screen is built.
        AppConfig2.putPreference("is_agree_privacy", true);
        tone = new File(tmp.getRoot(), "tone.mp3");
        // The lavfi sine source makes the audio, -y overwrites an existing file, -v error limits
        // ffmpeg's output to errors, and the .mp3 name selects the output format.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=10",
                tone.getPath());
        // The provider scans these directories in this order and answers with the first path that
        // matches.
        roots.add(tmp.getRoot());
        roots.add(new File(app.util.PathUtils.getEditDir()));
        roots.add(new File(app.util.PathUtils.getSaveDir()));
        roots.add(new File(app.util.PathUtils.getAudioDir()));
        // The system's player reads the real files' lengths.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (File dir : roots) {
                File[] files = dir.listFiles();
                // listFiles gives null for a directory that does not exist yet, so such a
                // directory is skipped instead of throwing.
                for (File f : files == null ? new File[0] : files) {
                    // A file matches only when its path builds the same DataSource the screen
                    // handed to the player.
                    if (DataSource.toDataSource(f.getPath()).equals(source)) {
                        // Seconds become whole milliseconds, for example 10.0 s becomes 10000,
                        // with no preparation delay.
                        return new ShadowMediaPlayer.MediaInfo((int) (seconds(f) * 1000), 0);
                    }
                }
            }
            // A source outside every scanned directory gets no media info.
            return null;
        });
    }

    /**
     * Returns the extras every screen reads: the display name "tone" and the tone's path.
     */
    private Bundle opening() {
        Bundle bundle = new Bundle();
        bundle.putString("key_filename", "tone");
        bundle.putString("key_path", tone.getPath());
        return bundle;
    }

    private static void click(android.view.View v) throws InterruptedException {
        // Sleeping 320 ms rather than 300 ms leaves a margin over the screens' tap throttle.
        Thread.sleep(320); // the screens ignore taps closer than 300 ms
        v.performClick();
        // The idle time lets work that the click posted run before the next step.
        AppRun.idleFor(50);
    }

    /**
     * Fails the test unless a dialog was shown and is still showing.
     */
    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Taps a start or end field, then fills the time dialog as 00:00:SS.000; for example, second 2
     * gives "02", which the field shows as 00:00:02.000.
     */
    private static void setTime(CheapEditFileActivity editor, int viewId, int second) throws Exception {
        click(editor.findViewById(viewId));
        Dialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.et_hour)).setText("00");
        ((TextView) dialog.findViewById(R.id.et_minute)).setText("00");
        ((TextView) dialog.findViewById(R.id.et_second)).setText(String.format("%02d", second));
        ((TextView) dialog.findViewById(R.id.et_millisecond)).setText("000");
        dialog.findViewById(R.id.tv_right).performClick();
        AppRun.idleFor(50);
    }

    private static void confirm() throws InterruptedException {
        Thread.sleep(1100); // the dialog buttons ignore a tap within a second of the last
        // Taps the right-hand button of the most recent confirmation dialog.
        latestDialog().findViewById(R.id.tv_confirm_dialog_right_btn).performClick();
    }

    private CheapEditFileActivity openEditor() {
        Intent intent = new Intent(AppRun.app(), CheapEditFileActivity.class).putExtras(opening());
        // setup() takes the activity through creation to resumed and visible, so its views exist
        // before any tap.
        CheapEditFileActivity editor = Robolectric.buildActivity(CheapEditFileActivity.class, intent)
                .setup().get();
        // The tone loads asynchronously, so the length is polled until it is known.
        waitFor("the tone is loaded", () -> editor.durationMs > 0);
        return editor;
    }

    @Test
    public void selectCutSaveThenDeleteTheMiddleAndUndo() throws Exception {
        CheapEditFileActivity editor = openEditor();
        assertEquals(10_000, editor.durationMs, 100);
        setTime(editor, R.id.tv_start, 2);
        setTime(editor, R.id.tv_end, 5);
        assertEquals("00:00:02.000", editor.startTimeText.getText().toString());

        // A 2–5 s selection is cut into a new file of about 3 s in the save directory; the
        // download popup appearing marks the write as finished.
        click(editor.findViewById(R.id.ll_container_cut));
        confirm();
        waitFor("the cut is written", () -> editor.downloadTypePop != null);
        File cut = newestIn(app.util.PathUtils.getSaveDir());
        assertEquals(3.0, seconds(cut), 0.3);

        // Delete the middle of the original: 10 s less 2-5 s leaves about 7 s, then undo.
        click(editor.findViewById(R.id.ll_container_del));
        // History grows from one entry to two, and a length under 8000 ms tells the shortened file
        // apart from the 10 s original.
        waitFor("the middle is deleted", () -> editor.fileHistory.size() == 2 && editor.durationMs < 8000);
        assertEquals(7.0, seconds(new File(editor.currentFilePath)), 0.3);
        // After an edit the right-hand navigation text becomes visible; the next test taps it to
        // save.
        assertEquals(android.view.View.VISIBLE, editor.navigationRightText.getVisibility());

        // Undo returns to the first history entry, so the tone's own path and length come back and
        // no further undo is offered.
        click(editor.findViewById(R.id.ll_container_revocation));
        waitFor("the original is back", () -> editor.durationMs > 9000);
        assertEquals(tone.getPath(), editor.currentFilePath);
        assertFalse(editor.isRevocable);
    }

    @Test
    public void deletingTheHeadThenTheTailLeavesTheMiddle() throws Exception {
        CheapEditFileActivity editor = openEditor();
        // With the start left at 0, an end at 3 s selects the head, and deleting it leaves 7 s.
        setTime(editor, R.id.tv_end, 3);
        click(editor.findViewById(R.id.ll_container_del));
        waitFor("the head is deleted", () -> editor.fileHistory.size() == 2 && editor.durationMs < 8000);
        assertEquals(7.0, seconds(new File(editor.currentFilePath)), 0.3);

        // The end stays at the shortened file's end, so 4–7 s is the tail, and deleting it leaves
        // 4 s.
        setTime(editor, R.id.tv_start, 4);
        click(editor.findViewById(R.id.ll_container_del));
        waitFor("the tail is deleted", () -> editor.fileHistory.size() == 3 && editor.durationMs < 5000);
        assertEquals(4.0, seconds(new File(editor.currentFilePath)), 0.3);
    }

    @Test
    public void playTheSelectionThenSaveExportAndShareTheEdit() throws Exception {
        CheapEditFileActivity editor = openEditor();
        setTime(editor, R.id.tv_start, 4);
        // Play starts at the selection start, so the position is about 4000 ms.
        click(editor.findViewById(R.id.iv_play));
        assertEquals(ShadowMediaPlayer.State.STARTED, org.robolectric.Shadows.shadowOf(editor.mediaPlayer).getState());
        assertEquals(4000, editor.mediaPlayer.getCurrentPosition(), 300);

        click(editor.findViewById(R.id.ll_container_del)); // the tail goes: 4 s are left
        waitFor("the tail is deleted", () -> editor.fileHistory.size() == 2);
        // The right-hand navigation text saves the edit after a confirmation.
        click(editor.navigationRightText);
        confirm();
        waitFor("the edit is saved", () -> editor.downloadTypePop != null);
        File saved = newestIn(app.util.PathUtils.getSaveDir());

        // The "more" option opens a chooser that wraps an ACTION_SEND whose stream Uri ends with
        // the saved file's name.
        editor.downloadTypePop.contentView.findViewById(R.id.ll_export_type_more).performClick();
        Intent chooser = org.robolectric.Shadows.shadowOf(editor).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(saved.getName(), send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri.class)
                .getLastPathSegment());

        // As on a device, the public Music dir lies under the storage root (MediaStore's paths are relative to it).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new File(AppConfig2.MUSIC_DIR).getParentFile().getParentFile().toPath());
        // This other export option asks for confirmation; pathPopup appearing marks the export as
        // reported.
        editor.downloadTypePop.contentView.findViewById(R.id.ll_export_type_poho).performClick();
        AppRun.idleFor(50);
        latestDialog().findViewById(R.id.tv_dialog_right_btn).performClick();
        waitFor("the export is reported", () -> editor.pathPopup != null);
        File exported = newestIn(AppConfig2.MUSIC_DIR); // through MediaStore on API 30+
        // The last four characters of the name are compared, so only the extension is checked.
        assertEquals(".mp3", exported.getName().substring(exported.getName().length() - 4));
        assertEquals(4.0, seconds(exported), 0.3);
    }

    /**
     * Sends down, move and up events 100 ms apart along the view's vertical middle, the way a
     * finger drag would.
     */
    private static void drag(android.view.View view, float fromX, float toX) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void theWaveformEditorCutsTheDraggedRange() throws Exception {
        Intent intent = new Intent(AppRun.app(), EditFileActivity.class).putExtras(opening());
        EditFileActivity editor = Robolectric.buildActivity(EditFileActivity.class, intent).setup().get();
        waitFor("the waveform is loaded", () -> editor.totalFrames > 0);
        android.view.View range = editor.findViewById(R.id.rangeView);
        assertTrue("the range bar is laid out", range.getWidth() > 0);
        // Dragging the right handle from the right edge to the middle puts the end near 5 s of the
        // 10 s tone, which the cut below checks with a wider 0.5 s tolerance.
        drag(range, range.getWidth() - 1, range.getWidth() / 2f);
        assertTrue(editor.endFrame < editor.totalFrames);

        click(editor.findViewById(R.id.ll_container_cut));
        confirm();
        waitFor("the cut is written", () -> editor.exportPopup != null);
        assertEquals(5.0, seconds(newestIn(app.util.PathUtils.getSaveDir())), 0.5);

        click(editor.findViewById(R.id.ll_container_del));
        // The deletion enables saving, so leaving the screen must first ask for confirmation and
        // the activity keeps running.
        waitFor("the deletion is an unsaved edit", () -> editor.saveEnabled);
        click(editor.findViewById(R.id.iv_navigation_bar_left));
        assertFalse("unsaved edits are confirmed before leaving", editor.isFinishing());
    }

    @Test
    public void aSelectionOfTheWholeFileIsRefusedForCutAndDelete() throws Exception {
        CheapEditFileActivity editor = openEditor();
        // Clears earlier dialogs so the later null check sees only dialogs that this test's taps
        // open.
        ShadowDialog.reset();
        click(editor.findViewById(R.id.ll_container_cut));
        // With no time set, the selection covers the whole file, so both actions are refused with
        // a toast and the history keeps its single entry.
        assertEquals("请先选中需要剪辑的音频段", ShadowToast.getTextOfLatestToast());
        click(editor.findViewById(R.id.ll_container_del));
        assertEquals("请先选中需要删除的音频段", ShadowToast.getTextOfLatestToast());
        assertNull("no confirmation is offered", ShadowDialog.getLatestDialog());
        assertEquals(1, editor.fileHistory.size());
    }

    @Test
    public void splitAtFourSecondsGivesTwoLibraryFiles() throws Exception {
        Bundle bundle = opening();
        // The split screen also reads the file size in bytes from its extras.
        bundle.putLong("FileSize", tone.length());
        Intent intent = new Intent(AppRun.app(), SplitAudioActivity.class).putExtras(bundle);
        SplitAudioActivity split = Robolectric.buildActivity(SplitAudioActivity.class, intent).setup().get();
        waitFor("the tone is loaded", () -> split.prepared);

        // With the seek bar still at 0, the split point is at the start and is refused.
        click(split.findViewById(R.id.rl_bt));
        assertEquals("a split at the start is refused", "请先选中需要分割的音频段", ShadowToast.getTextOfLatestToast());

        // Progress is in milliseconds, so 4000 places the split at 4 s.
        split.seekBar.setProgress(4000);
        click(split.findViewById(R.id.rl_bt));
        confirm();
        // The screen finishes itself once both parts are written.
        waitFor("both parts are written", split::isFinishing);

        File first = null;
        File second = null;
        // The two parts are found in the database by title, a fixed prefix followed by the "tone"
        // name passed in the extras.
        for (AudioFileBean bean : DBAudioFileUtils.queryAllAudioFile()) {
            if (("分割-第一段tone").equals(bean.getTitle())) {
                first = new File(bean.getFileLocalPath());
            } else if (("分割-第二段tone").equals(bean.getTitle())) {
                second = new File(bean.getFileLocalPath());
            }
        }
        assertNotNull(first);
        assertNotNull(second);
        assertNotEquals(first, second);
        assertEquals(4.0, seconds(first), 0.3);
        // The second part is the rest of the tone: 10 − 4 = 6 s.
        assertEquals(6.0, seconds(second), 0.3);
    }

    /**
     * Returns the most recently modified plain file; because of >=, a tie goes to whichever file
     * is listed later, and a missing or empty directory fails the assertion.
     */
    private static File newestIn(String dir) {
        File newest = null;
        File[] files = new File(dir).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isFile() && (newest == null || f.lastModified() >= newest.lastModified())) {
                newest = f;
            }
        }
        assertNotNull("a file in " + dir, newest);
        return newest;
    }
}
