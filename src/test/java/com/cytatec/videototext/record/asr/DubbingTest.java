package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.config.AppConfig2;

import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.login.LoginFragment;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.main.fragment.CreationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ServerAccounts;
import session.UserSession;

/** The dubbing editor (creation tab): preview, synthesize, pauses/polyphones/mood/settings, music, copywriting. */
@RunWith(RobolectricTestRunner.class)
public class DubbingTest {
    static final String PHONE = "13800000010";

    @Before
    public void providers() {
        AppRun.startProviders();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private static MainActivity main;

    /** Main screen (consent already given) on the creation tab. */
    private static CreationFragment creationTab() throws Exception {
        AppConfig2.putPreference("is_agree_privacy", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(600);
        main.findViewById(R.id.ll_tab_creation).performClick();
        AppRun.idleFor(100);
        CreationFragment f = main.creationFragment;
        waitFor("the default anchor", () -> f.anchor != null);
        return f;
    }

    /** Logs in on the real login screen with the SMS code the server sent. */
    private static void logIn(Activity from, String phone) throws Exception {
        LoginActivity login = AppRun.follow(from, LoginActivity.class);
        AppRun.idleFor(100);
        LoginFragment f = login.loginFragment;
        assertNotNull("the login page", f);
        f.edPhone.setText(phone);
        login.findViewById(R.id.tv_sed_code).performClick();
        waitFor("the SMS code", () -> ServerAccounts.lastSmsCode(AppRun.SERVER, phone) != null);
        f.edCode.setText(ServerAccounts.lastSmsCode(AppRun.SERVER, phone));
        f.checkBox.setChecked(true);
        Thread.sleep(1100);
        login.findViewById(R.id.bt_login).performClick();
        waitFor("login", UserSession::isLogin);
    }

    @Test
    public void previewPlaysTheTypedText() throws Exception {
        long t0 = System.currentTimeMillis();
        CreationFragment f = creationTab();
        System.out.println("T creation tab " + (System.currentTimeMillis() - t0));
        f.contentEdit.setText("今天天气很好。我们去公园散步吧！");
        f.getView().findViewById(R.id.ll_try_use).performClick();
        logIn(main, PHONE);
        System.out.println("T login " + (System.currentTimeMillis() - t0));
        Thread.sleep(1100);
        f.getView().findViewById(R.id.ll_try_use).performClick();
        waitFor("the preview plays", () -> f.player != null && f.player.isPlaying());
        System.out.println("T play " + (System.currentTimeMillis() - t0) + " " + f.audioPath);
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.sleep(1100);
        f.getView().findViewById(R.id.tv_submit).performClick();
        AppRun.idleFor(100);
        assertTrue("a free user is offered VIP", f.vipHitDialog != null && f.vipHitDialog.isShowing());
        f.vipHitDialog.dismiss3();

        ServerAccounts.markPaid(AppRun.SERVER, PHONE, 30);
        CreationFragment g = creationTab();
        waitFor("the user's VIP state", UserSession::isVip);
        g.contentEdit.setText("今天天气很好。我们去公园散步吧！");
        Thread.sleep(1100);
        g.getView().findViewById(R.id.tv_submit).performClick();
        AppRun.idleFor(100);
        assertNotNull(g.ttsOptionDialog);
        g.ttsOptionDialog.findViewById(R.id.tv_merge_hint_generate).performClick();
        waitFor("the works tab", () -> main.findViewById(R.id.ll_tab_works).isSelected());
        System.out.println("T synth " + (System.currentTimeMillis() - t0) + " " + g.audioPath + " " + g.promptSource);
    }
}
