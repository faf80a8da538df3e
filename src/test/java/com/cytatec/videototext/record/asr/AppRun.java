package com.cytatec.videototext.record.asr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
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
}
