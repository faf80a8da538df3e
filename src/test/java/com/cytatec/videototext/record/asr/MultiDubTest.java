package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import app.config.AppConfig2;

import cn.misatix.string2audio.ui.activity.MultiplePeopleActivity;
import cn.misatix.string2audio.ui.activity.TextToVoiceNActivity;

import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.login.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ServerAccounts;
import session.UserSession;

/** Multi-person dubbing and the other dubbing screens. */
@RunWith(RobolectricTestRunner.class)
public class MultiDubTest {
    static final String PHONE = "13800000016";

    @Before
    public void providers() {
        AppRun.startProviders();
        AppConfig2.putPreference("is_agree_privacy", true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** Logs in on the real login screen with the SMS code the server sent. */
    static void logIn(String phone) throws Exception {
        long t = System.currentTimeMillis();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.idleFor(100);
        System.out.println("PROBE login built " + (System.currentTimeMillis() - t));
        LoginFragment f = login.loginFragment;
        f.edPhone.setText(phone);
        login.findViewById(R.id.tv_sed_code).performClick();
        waitFor("the SMS code", () -> ServerAccounts.lastSmsCode(AppRun.SERVER, phone) != null);
        System.out.println("PROBE code " + (System.currentTimeMillis() - t));
        f.edCode.setText(ServerAccounts.lastSmsCode(AppRun.SERVER, phone));
        f.checkBox.setChecked(true);
        Thread.sleep(1100);
        login.findViewById(R.id.bt_login).performClick();
        waitFor("login", UserSession::isLogin);
    }

    /** The view of a dialogue item (rows of the list are its children). */
    static android.view.View item(MultiplePeopleActivity m, int position, int id) {
        return m.recyclerView.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    static void layout(Activity a) {
        android.view.View root = a.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void probe() throws Exception {
        long T0 = System.currentTimeMillis();
        logIn(PHONE);
        System.out.println("PROBE login T " + (System.currentTimeMillis() - T0));
        TextToVoiceNActivity tts = Robolectric.buildActivity(TextToVoiceNActivity.class).setup().get();
        AppRun.idleFor(500);
        Thread.sleep(1100);
        tts.findViewById(R.id.tv_multi_person_dub).performClick();
        MultiplePeopleActivity m = AppRun.follow(tts, MultiplePeopleActivity.class);
        waitFor("first item", () -> m.dialogues.size() > 0);
        Thread.sleep(1100);
        m.findViewById(R.id.tv_dhk).performClick();
        waitFor("second item", () -> m.dialogues.size() == 2);
        layout(m);
        System.out.println("PROBE items T " + (System.currentTimeMillis() - T0) + " " + m.dialogues.size() + " " + m.dialogues.get(0).anchorName + " " + m.dialogues.get(1).anchorName);
        item(m, 1, R.id.rl_user).performClick();
        cn.misatix.string2audio.ui.activity.AnchorListTtaActivity list = AppRun.follow(m, cn.misatix.string2audio.ui.activity.AnchorListTtaActivity.class);
        waitFor("anchors", () -> list.anchorAdapter.getData().size() > 1);
        layout(list);
        AppRun.idleFor(100);
        list.anchorRecyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_btn_import).performClick();
        waitFor("anchor chosen", list::isFinishing);
        AppRun.idleFor(100);
        System.out.println("PROBE items " + m.dialogues.get(0).anchorName + " " + m.dialogues.get(1).anchorName);
        layout(m);
        ((EditText) item(m, 0, R.id.et_msg)).setText("你好，今天我们去哪里？");
        ((EditText) item(m, 1, R.id.et_msg)).setText("我们去公园散步吧。");
        Thread.sleep(1100);
        m.findViewById(R.id.ll_try_use).performClick();
        waitFor("preview plays", () -> m.mediaPlayer != null);
        System.out.println("PROBE source " + shadowOf(m.mediaPlayer).getDataSource());
        System.out.println("PROBE preview T " + (System.currentTimeMillis() - T0) + " " + m.dialogues.get(0).audioPath + " " + m.dialogues.get(1).audioPath);
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.sleep(1100);
        m.findViewById(R.id.tv_submit).performClick();
        AppRun.idleFor(100);
        System.out.println("PROBE vip dialog " + (m.vipDialog != null && m.vipDialog.isShowing()));
        m.vipDialog.dismiss3();
        ServerAccounts.markPaid(AppRun.SERVER, PHONE, 30);
        Robolectric.buildActivity(com.cytatec.videototext.record.asr.ui.main.activity.MainActivity.class).setup();
        waitFor("the user's VIP state", UserSession::isVip);
        System.out.println("PROBE vip " + UserSession.isVip() + " T " + (System.currentTimeMillis() - T0));
        Thread.sleep(1100);
        m.findViewById(R.id.tv_submit).performClick();
        AppRun.idleFor(100);
        m.mergeHintPop.findViewById(R.id.tv_merge_hint_generate).performClick();
        waitFor("saved", m::isFinishing);
        System.out.println("PROBE saved T " + (System.currentTimeMillis() - T0));
    }
}
