/*
 * Drives the multi-person dubbing screen and the other dubbing screens under Robolectric against
 * the local server, each test with its own phone number. Screens are either built directly or
 * taken with AppRun.follow from the screen a click started; waitFor polls their fields and
 * AppRun.idleFor gives the main looper time. tap and openMultiPerson wait over a second before a
 * click, because the screens drop a tap that comes sooner. Each VIP-only step is tried twice:
 * first as a free user, who gets a VIP prompt, then after the server marks the account paid and a
 * main screen is started so that UserSession reports VIP.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import app.config.AppConfig2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.misatix.string2audio.ui.activity.AnchorListTtaActivity;
import cn.misatix.string2audio.ui.activity.BgmusicListActivity;
import cn.misatix.string2audio.ui.activity.MultiplePeopleActivity;
import cn.misatix.string2audio.ui.activity.TextToVoiceNActivity;

import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ServerAccounts;
import session.UserSession;

/** Multi-person dialogue dubbing and the other dubbing screens, with the rules beneath. */
@RunWith(RobolectricTestRunner.class)
public class MultiDubTest {

    /** Replies still on their way land on this test's screens, not on the next test's start-up. */
    @After
    public void settle() throws InterruptedException {
        AppRun.settle();
    }

    @Before
    public void providers() {
        // Providers, the privacy flag, the media stub and the storage grants are all set here,
        // before the test builds any screen.
        AppRun.startProviders();
        AppConfig2.putPreference("is_agree_privacy", true);
        // Every source given to the shadow player reports a 2000 ms length and a 0 ms preparation
        // delay, so the previews the tests wait for can be prepared without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Grants external storage read and write to the application up front, so screens that
        // check these permissions find them granted.
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs in on a login screen opened for it. */
    static void logIn(String phone) throws Exception {
        // A new login screen is built through its whole start-up (create, start, resume, visible)
        // and handed to AppRun.logIn together with the phone number.
        AppRun.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone);
    }

    /** The dubbing editor's "multi-person dubbing" entry opens the screen with one item. */
    static MultiplePeopleActivity openMultiPerson() throws Exception {
        TextToVoiceNActivity tts = Robolectric.buildActivity(TextToVoiceNActivity.class).setup().get();
        // The editor is newly built. The one-second sleep keeps this first click out of the window
        // in which the screens drop a repeated tap.
        Thread.sleep(1100);
        tts.findViewById(R.id.tv_multi_person_dub).performClick();
        // The multi-person screen is the one this click started. The caller gets it only once it
        // holds exactly one dialogue item, and after a short idle.
        MultiplePeopleActivity m = AppRun.follow(tts, MultiplePeopleActivity.class);
        waitFor("the first dialogue item", () -> m.dialogues.size() == 1);
        AppRun.idleFor(100);
        return m;
    }

    static View item(MultiplePeopleActivity m, int position, int id) {
        // Looks up the view with this id inside the row at position through the list adapter.
        // Callers idle after each change to the list so that the row is there to find.
        return m.adapter.getViewByPosition(position, id);
    }

    /** Lays the screen out on a phone-sized window, as the system does before a user taps. */
    static void layOut(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures the whole window at exactly 1080 by 2340 pixels and lays it out at that size.
        // RecyclerView creates its rows only during layout, so without this getViewByPosition on
        // the anchor and music lists has no row to click.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
    }

    static void tap(View v) throws InterruptedException {
        Thread.sleep(1100); // the screens ignore a second tap within a second
        v.performClick();
        AppRun.idleFor(100);
    }

    @Test
    public void twoItemsOfTwoAnchorsArePreviewedThenSavedAsOneWork() throws Exception {
        // Each test uses a different phone number, so the accounts and their VIP state on the
        // server do not mix between tests.
        String phone = "13800000016";
        logIn(phone);
        MultiplePeopleActivity m = openMultiPerson();
        // Adds the second dialogue item; waitFor then holds until the list has two.
        tap(m.findViewById(R.id.tv_dhk));
        waitFor("the second item", () -> m.dialogues.size() == 2);
        AppRun.idleFor(100);

        // the second item takes another anchor from the anchor list
        tap(item(m, 1, R.id.rl_user));
        // The anchor list is opened for item 1. Its anchor at position 1 is picked, and the
        // assertion below requires the two items to end up with different anchor ids.
        AnchorListTtaActivity anchors = AppRun.follow(m, AnchorListTtaActivity.class);
        waitFor("anchors", () -> anchors.anchorAdapter.getData().size() > 1);
        layOut(anchors);
        anchors.anchorAdapter.getViewByPosition(1, R.id.tv_btn_import).performClick();
        // The anchor list finishing is the sign that the choice has been handed back. The idle
        // lets that result reach the dubbing screen before its items are read.
        waitFor("the anchor chosen", anchors::isFinishing);
        AppRun.idleFor(100);
        assertNotEquals(m.dialogues.get(0).anchorId, m.dialogues.get(1).anchorId);
        assertEquals(m.dialogues.get(1).anchorName,
                ((android.widget.TextView) item(m, 1, R.id.tv_name)).getText().toString());

        // background music from the music list
        tap(m.findViewById(R.id.tv_bjyy));
        BgmusicListActivity music = AppRun.follow(m, BgmusicListActivity.class);
        waitFor("music", () -> music.bgmusicAdapter.getData().size() > 0);
        layOut(music);
        music.bgmusicAdapter.getViewByPosition(0, R.id.tv_btn_import).performClick();
        waitFor("the music chosen", music::isFinishing);
        AppRun.idleFor(100);
        // The music choice is checked through item 1's order parameters: its bgmusicPath must name
        // an existing file.
        assertTrue(new File(m.dialogues.get(1).orderParams.bgmusicPath).isFile());

        ((EditText) item(m, 0, R.id.et_msg)).setText("你好，今天我们去哪里？");
        ((EditText) item(m, 1, R.id.et_msg)).setText("我们去公园散步吧。");
        // The preview tap covers all items. The two items must end with different audio files, and
        // the second must exceed 1024 bytes, so an empty result fails.
        tap(m.findViewById(R.id.ll_try_use));
        waitFor("the preview of all items plays", () -> m.mediaPlayer != null);
        assertNotEquals(m.dialogues.get(0).audioPath, m.dialogues.get(1).audioPath);
        assertTrue(new File(m.dialogues.get(1).audioPath).length() > 1024);

        // a free user is offered VIP instead of the synthesis
        tap(m.findViewById(R.id.tv_submit));
        // A free user's submit shows the VIP dialog. After it is dismissed, the merge hint popup
        // must still be null, so the synthesis step was never offered.
        assertTrue(m.vipDialog != null && m.vipDialog.isShowing());
        m.vipDialog.dismiss3();
        assertEquals(null, m.mergeHintPop);

        // The account is marked paid on the server. Starting a main screen is the step the test
        // counts on to bring that state into UserSession, and waitFor polls isVip until it does.
        ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the user's VIP state", UserSession::isVip);
        tap(m.findViewById(R.id.tv_submit));
        // With VIP, the same submit tap now creates the merge hint popup. Its generate action
        // saves the work and finishes the screen.
        m.mergeHintPop.findViewById(R.id.tv_merge_hint_generate).performClick();
        waitFor("the work saved", m::isFinishing);

        // The saved work is read back from the server by the voiceId the screen kept, blocking for
        // the first reply. Its title must start with the multi-person prefix, it must have an
        // audio URL, and it must list both anchors.
        TextToVoiceOrderBean work = DataManager.getInstance().texttovoiceOrderDetail(m.voiceId).blockingFirst().getData();
        assertTrue(work.getTitle().startsWith("多人配音-"));
        assertFalse(work.getVoice_url().isEmpty());
        assertEquals(2, work.getAnchor_info_list().size());
    }

    /** The dubbing screens no live screen opens start by intent and show the server's data. */
    @Test
    public void theOtherDubbingScreensStartByIntentAndShowServerData() throws Exception {
        logIn("13800000017");
        cn.misatix.string2audio.ui.activity.DubActivity dub =
                Robolectric.buildActivity(cn.misatix.string2audio.ui.activity.DubActivity.class).setup().get();
        // The dubbing screen counts as loaded only once both its anchor list and its creation list
        // hold server data.
        waitFor("anchors and creations", () -> dub.anchorAdapter.getData().size() > 0
                && dub.creationAdapter.getData().size() > 0);

        cn.misatix.string2audio.ui.activity.DubHomeActivity home =
                Robolectric.buildActivity(cn.misatix.string2audio.ui.activity.DubHomeActivity.class).setup().get();
        AppRun.idleFor(100);
        // The home screen's first tab is looked up in its container after one idle, then polled
        // until its anchor and copywriting lists are filled.
        cn.misatix.string2audio.ui.fragment.DubHomeFragment homeTab = (cn.misatix.string2audio.ui.fragment.DubHomeFragment)
                home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        waitFor("anchors and copywriting", () -> homeTab.mAnchorAdapter.getData().size() > 0
                && homeTab.mCopywritingAdapter.getData().size() > 0);

        TextToVoiceNActivity editor = Robolectric.buildActivity(TextToVoiceNActivity.class).setup().get();
        waitFor("the default anchor", () -> editor.anchor != null);
        // The default anchor's name must be the one the editor shows.
        assertEquals(editor.anchor.getName(), editor.nameText.getText().toString());
        // the editor these screens share: text in, preview, synthesize (VIP only)
        editor.contentEdit.setText("今天天气很好。我们去公园散步吧！");
        tap(editor.findViewById(R.id.ll_try_use));
        waitFor("the preview plays", () -> editor.player != null);
        // a selection holding a pause is previewed as its words, without the pause's label
        editor.contentEdit.setSelection(7);
        editor.showInsertStopPop();
        editor.insertStopPop.findViewById(R.id.tv_submit).performClick();
        // two characters typed over with one move the pause after them back by one
        editor.contentEdit.getText().replace(0, 2, "明");
        assertEquals(6, editor.orderParams.listBreakTime.get(0).getSelection());
        String shown = editor.contentEdit.getText().toString();
        assertTrue(shown, shown.contains("s]我们"));
        // After the replacement, index 4 is the last character of the first sentence, so the
        // selection runs from there through the label to the end. The expected preview is those
        // words with the label left out.
        editor.contentEdit.setSelection(4, shown.length());
        android.view.ActionMode.Callback menu = editor.contentEdit.getCustomSelectionActionModeCallback();
        // The selection menu's callback is driven directly, with a RoboMenuItem carrying the
        // preview item's title, as if the user had picked it.
        menu.onActionItemClicked(editor.contentEdit.startActionMode(menu), new org.robolectric.fakes.RoboMenuItem(editor).setTitle("试听本句"));
        waitFor("the selection's preview", () -> editor.previewText.startsWith("好"));
        assertEquals("好。我们去公园散步吧！", editor.previewText);
        tap(editor.findViewById(R.id.tv_submit));
        // The editor repeats the VIP pattern of the multi-person screen, but its paid path ends in
        // dubChoicePop instead of the merge popup.
        assertTrue("a free user is offered VIP", editor.vipHitDialog != null && editor.vipHitDialog.isShowing());
        editor.vipHitDialog.dismiss3();
        ServerAccounts.markPaid(AppRun.SERVER, "13800000017", 30);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the user's VIP state", UserSession::isVip);
        tap(editor.findViewById(R.id.tv_submit));
        editor.dubChoicePop.findViewById(R.id.tv_merge_hint_generate).performClick();
        waitFor("the work saved", editor::isFinishing);

        cn.misatix.string2audio.ui.activity.TextToVoiceActivity zb =
                Robolectric.buildActivity(cn.misatix.string2audio.ui.activity.TextToVoiceActivity.class).setup().get();
        // The condition checks zbFragment for null first, because it is polled from the moment
        // setup returns.
        waitFor("the default anchor", () -> zb.zbFragment != null && zb.zbFragment.anchor != null);

        cn.misatix.string2audio.ui.activity.TextToVoiceOrderListNActivity orders =
                Robolectric.buildActivity(cn.misatix.string2audio.ui.activity.TextToVoiceOrderListNActivity.class).setup().get();
        cn.misatix.string2audio.ui.activity.TextToVoiceOrderListActivity orders2 =
                Robolectric.buildActivity(cn.misatix.string2audio.ui.activity.TextToVoiceOrderListActivity.class).setup().get();
        // The two order list screens get 500 ms of looper time. The only check is that each has
        // built its order adapter.
        AppRun.idleFor(500);
        assertNotNull(orders.orderAdapter);
        assertNotNull(orders2.orderAdapter);

        // the tab fragment no screen hosts, in the dubbing home's container: its editor and works list
        cn.misatix.string2audio.ui.fragment.DubTabFragment tabs = new cn.misatix.string2audio.ui.fragment.DubTabFragment();
        // commitNow attaches the tab fragment at once, replacing the home tab in the same
        // container, so its child fragments can be polled right away.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, tabs).commitNow();
        AppRun.idleFor(100);
        waitFor("the editor's anchors", () -> tabs.ttsFragment != null && tabs.ttsFragment.anchorAdapter != null
                && tabs.ttsFragment.anchorAdapter.getData().size() > 0);
        // The works list and its adapter are checked only after switching to tab index 2.
        tabs.switchTab(2);
        waitFor("the works list", () -> tabs.recordFragment.orderAdapter != null);

        cn.misatix.string2audio.ui.activity.DocumentActivity doc =
                Robolectric.buildActivity(cn.misatix.string2audio.ui.activity.DocumentActivity.class).setup().get();
        assertNotNull(doc.findViewById(R.id.tv_import));
    }

    /** The limits from the remote settings: items, characters per item, and a preview of one item. */
    @Test
    public void itemAndCharacterLimitsAndTheOneItemPreviewCap() throws Exception {
        // The remote limits are stored before the screen opens: at most 2 items, and 120
        // characters per item.
        AppConfig2.putPreference(AppConfig2.multiPersonDubbingDialogMaxNum, 2);
        AppConfig2.putPreference(AppConfig2.multiPersonDubbingSingleDialogMaxChar, 120);
        logIn("13800000018");
        MultiplePeopleActivity m = openMultiPerson();
        tap(m.findViewById(R.id.tv_dhk));
        waitFor("the second item", () -> m.dialogues.size() == 2);
        // A third add is refused. The list stays at 2 and the latest toast carries the limit
        // message.
        tap(m.findViewById(R.id.tv_dhk));
        AppRun.idleFor(500);
        assertEquals("no item beyond the limit", 2, m.dialogues.size());
        assertEquals("新增对话框超过最大限制", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        StringBuilder text = new StringBuilder();
        // 13 copies of a 12-character sentence make 156 characters, above the limit of 120. The
        // item keeps 120 and its counter reads 120/120.
        for (int i = 0; i < 13; i++) {
            text.append("今天天气很好我们去公园。");
        }
        ((EditText) item(m, 0, R.id.et_msg)).setText(text);
        AppRun.idleFor(100);
        assertEquals(120, m.dialogues.get(0).text.length());
        assertEquals("120/120字", ((android.widget.TextView) item(m, 0, R.id.tv_num)).getText().toString());

        // previewing one item sends its first 100 characters
        tap(item(m, 0, R.id.tv_st));
        waitFor("the item's preview plays", () -> m.mediaPlayer != null);
        // Previewing one item sends only the first 100 of those 120 characters, as currentText
        // shows.
        assertEquals(100, m.currentText.length());
        assertTrue(new File(m.dialogues.get(0).audioPath).length() > 1024);

        // deleting the selected last item leaves the voice settings to the item before it
        tap(item(m, 1, R.id.iv_more));
        tap(m.morePopup.findViewById(R.id.tv_del));
        tap(m.deleteDialog.dialog.findViewById(R.id.tv_confirm_dialog_right_btn));
        assertEquals(1, m.dialogues.size());
        tap(m.findViewById(R.id.tv_sysz));
        assertTrue(m.voiceSettingPop.isShowing());
    }
}
