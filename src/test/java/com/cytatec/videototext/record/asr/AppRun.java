package com.cytatec.videototext.record.asr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.login.LoginFragment;

import server.LocalServer;
import server.ServerAccounts;
import session.UserSession;

/**
 * What the tests and the launcher share: the local server (started once, on a free loopback port,
 * with the app.server setting pointing at it), moving time and the main looper on, following the
 * activity a screen starts, and finding views by text.
 */
public final class AppRun {
    public static final LocalServer SERVER = new LocalServer();

    static {
        try {
            System.setProperty("app.server", SERVER.start(0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private AppRun() {
    }

    /**
     * Starts the content providers of the merged manifest that the app relies on, as the system
     * does before the first activity (Robolectric starts none): utilcode's initializer.
     */
    public static void startProviders() {
        Robolectric.setupContentProvider(com.blankj.utilcode.util.UtilsFileProvider.class);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or 20 s pass. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            looper.idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets replies still on their way land before the test ends, so none reaches the next test's start-up. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            idleFor(100);
            Thread.sleep(100);
        }
    }

    /** Advances the main looper's clock, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that {@code from} asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + expected.getName() + " but got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        return controller.setup().get();
    }

    /**
     * Logs in on the real login screen with the SMS code the server sent; the login tap waits out
     * the click debounce on both clocks.
     */
    public static void logIn(LoginActivity login, String phone) throws InterruptedException {
        idleFor(100);
        LoginFragment f = login.loginFragment;
        f.edPhone.setText(phone);
        login.findViewById(R.id.tv_sed_code).performClick();
        waitFor("the SMS code", () -> ServerAccounts.lastSmsCode(SERVER, phone) != null);
        f.edCode.setText(ServerAccounts.lastSmsCode(SERVER, phone));
        f.checkBox.setChecked(true);
        Thread.sleep(1100);
        idleFor(1100);
        login.findViewById(R.id.bt_login).performClick();
        waitFor("login", UserSession::isLogin);
    }

    /** The first view under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)
                && root.getVisibility() == View.VISIBLE) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static String run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        return out.trim();
    }

    /** The media file's length in seconds, as ffprobe reads it. */
    public static double seconds(File media) {
        try {
            return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", media.getPath()));
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** English words spoken by espeak-ng after a second of silence and followed by four more, as a WAV of that many seconds. */
    public static File spoken(String words) throws Exception {
        File dir = new File(AppRun.app().getCacheDir(), "voice");
        dir.mkdirs();
        File raw = new File(dir, "raw.wav");
        File clip = new File(dir, "clip.wav");
        run("espeak-ng", "-v", "en-us+m1", "-s", "150", "-w", raw.getPath(), words);
        run("ffmpeg", "-nostdin", "-v", "error", "-y", "-i", raw.getPath(), "-af", "adelay=1000,apad=pad_dur=4", clip.getPath());
        return clip;
    }

    /** The microphone hears the clip: each recorder from its first read on, in its own rate and channels, at real-time pace; then silence. */
    public static void microphone(File clip) {
        java.util.Map<android.media.AudioRecord, org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource> sources =
                java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> {
            int perSecond = r.getSampleRate() * r.getChannelCount() * 2;
            byte[] pcm;
            try {
                File out = File.createTempFile("mic", ".pcm");
                run("ffmpeg", "-nostdin", "-v", "error", "-y", "-i", clip.getPath(), "-f", "s16le", "-ar", String.valueOf(r.getSampleRate()),
                        "-ac", String.valueOf(r.getChannelCount()), out.getPath());
                pcm = java.nio.file.Files.readAllBytes(out.toPath());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
                long start;
                long position;

                @Override
                public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                    if (start == 0) {
                        start = System.nanoTime();
                    }
                    long ahead = (position + size) * 1000 / perSecond - (System.nanoTime() - start) / 1_000_000;
                    try {
                        Thread.sleep(Math.max(0, ahead));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    for (int i = 0; i < size; i++) {
                        buffer[offset + i] = position + i < pcm.length ? pcm[(int) position + i] : 0;
                    }
                    position += size;
                    return size;
                }
            };
        }));
    }

    /** A provider that only serves: it refuses every change; subclasses answer queries or files. */
    public abstract static class ReadOnlyProvider extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
