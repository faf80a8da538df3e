/*
 * Exercises the home tab and the anchor-picking screens under Robolectric against the AppRun
 * server: browsing anchors, trial listening, favourites, VIP-only anchors and hot creations. Tests
 * that need a user log in directly through DataManager, blocking on each call and saving the user
 * detail in UserSession before any activity is built. Lists are read through count and row, which
 * lays a RecyclerView out at a fixed size so its rows exist, and the screens the app starts are
 * taken with AppRun.follow. An anchor that gets chosen is checked both in JumpActyUtil's default
 * anchor and in the creation fragment that MainActivity switches to.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.AppConfig2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.activity.AnchorDetailActivity;
import cn.misatix.string2audio.ui.activity.AnchorListZxhActivity;
import cn.misatix.string2audio.ui.activity.CreationDetailActivity;
import cn.misatix.string2audio.ui.activity.HotDubActivity;

import com.cytatec.videototext.record.asr.ui.home.AnchorFragment;
import com.cytatec.videototext.record.asr.ui.home.HotFragment;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.other.activity.AnchorListTtaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ServerAccounts;
import session.UserSession;

/** The home tab: anchors (browse, favourites, trial listening, detail, use) and hot creations. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Replies still on their way land on this test's screens, not on the next test's start-up. */
    @After
    public void settle() throws InterruptedException {
        AppRun.settle();
    }

    @Before
    public void providers() {
        // Each test starts with the app's providers running and the privacy consent already given,
        // so MainActivity opens straight onto its tabs.
        AppRun.startProviders();
        AppConfig2.putPreference("is_agree_privacy", true);
        // Robolectric's player decodes nothing: every source plays as a 3 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Each call blocks until the server answers, so the session is saved before the calling test
     * builds its first activity.
     */
    private static void login(String phone) {
        DataManager dm = DataManager.getInstance();
        dm.getVerifyCode(3, phone).blockingFirst();
        // The code that the server generated for the request above is read back from the server's
        // own records.
        String code = ServerAccounts.lastSmsCode(AppRun.SERVER, phone);
        dm.login("3", "", "", "", "", "", phone, phone, phone, code, "").blockingFirst();
        UserSession.save(dm.userDetail().blockingFirst().getData());
    }

    private static int count(RecyclerView list) {
        // Zero while the list or its adapter is missing, so waitFor can poll before the fragment's
        // view exists.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static AnchorFragment anchorTab(MainActivity main) {
        // The anchor sub-tab is opened on the home fragment; its anchors load asynchronously.
        main.homeFragment.getView().findViewById(R.id.ll_anchor).performClick();
        AppRun.idleFor(100);
        AnchorFragment f = main.homeFragment.anchorFragment;
        waitFor("anchors", () -> f.getView() != null && count(f.anchorRecycler) > 0);
        return f;
    }

    private static View row(RecyclerView list, int position) {
        // 4000 px of height lays out more rows than a phone screen would, so later positions still
        // get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the row number when the row was not laid out, instead of a
        // NullPointerException.
        assertNotNull("row " + position + " is laid out", holder);
        return holder.itemView;
    }

    @Test
    public void anchorsBrowseListenCollectAndUse() throws Exception {
        // A fixed number; the test's favourites state lives on the server under this account.
        login("13800000014");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AnchorFragment f = anchorTab(main);
        assertEquals(3, count(f.typeRecycler));
        // Category 2 holds the 有声书 anchors, which are expected to be exactly two with 云健 first.
        row(f.typeRecycler, 2).performClick();
        waitFor("the 有声书 anchors", () -> AppRun.findText(row(f.anchorRecycler, 0), "云健") != null);
        assertEquals(2, count(f.anchorRecycler));

        // trial listening: the sample the server makes from the anchor's own text
        row(f.anchorRecycler, 0).findViewById(R.id.iv_play_pause).performClick();
        AppRun.idleFor(100);
        assertEquals(0, f.anchorListAdapter.playingPosition);
        assertNotNull(f.anchorListAdapter.mediaPlayer);
        AnchorBean yunjian = f.anchorListAdapter.getItem(0);
        // The sample is fetched over HTTP from the URL the server gave for that anchor.
        byte[] sample = fetch(yunjian.getAudio_url());
        assertTrue("sample audio is made", sample.length > 1000);

        row(f.anchorRecycler, 0).performClick();
        AnchorDetailActivity detail = AppRun.follow(main, AnchorDetailActivity.class);
        waitFor("the anchor's detail", () -> "云健".equals(detail.nameText.getText().toString()));
        assertEquals("收藏", detail.collectionText.getText().toString());
        detail.collectionText.performClick();
        // The collect button toggles the label once the server confirms.
        waitFor("collected", () -> "已收藏".equals(detail.collectionText.getText().toString()));

        // Using the anchor closes the detail, stores it as the default anchor and switches
        // MainActivity to the creation tab.
        detail.useText.performClick();
        AppRun.idleFor(600);
        assertTrue(detail.isFinishing());
        assertEquals("102", JumpActyUtil.GetDefaultAnchor());
        assertTrue(main.findViewById(R.id.ll_tab_creation).isSelected());
        waitFor("the editor shows the anchor", () -> main.creationFragment.anchor != null
                && main.creationFragment.anchor.getId() == 102);
        assertEquals("云健", main.creationFragment.anchorName);
    }

    @Test
    public void hotCreationVideoAndDubTheSame() throws Exception {
        // No login: the test runs as a guest, which matters for the VIP ad below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotFragment hot = main.homeFragment.hotFragment;
        waitFor("hot creations", () -> count(hot.hotRecycler) > 0);
        // the banner: the ads of the home page; a link ad opens its page, the VIP ad asks a guest to log in
        waitFor("the ads", () -> hot.adList.size() == 2);
        // The banner's first child is its ViewPager; measuring it creates the page views that are
        // clicked.
        ViewPager pages = (ViewPager) hot.banner.getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        int opened = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            // A guest clicking the VIP ad is sent to login; that case is skipped and only other
            // started screens are checked.
            if (web != null && !LoginActivity.class.getName().equals(web.getComponent().getClassName())) {
                assertEquals(CommonWebviewActivity.class.getName(), web.getComponent().getClassName());
                // A link ad opens the web screen with the URL of the ad at index 1.
                assertEquals(hot.adList.get(1).getJump_url(), web.getExtras().getString("key_link"));
                opened++;
            }
        }
        // At least one page opened a link and at least one did not.
        assertTrue("only the link ad opens a page", opened > 0 && opened < pages.getChildCount());

        CreationBean creation = hot.creationAdapter.getItem(0);
        assertNotNull(AppRun.findText(row(hot.hotRecycler, 0), creation.getAnchor_name()));

        row(hot.hotRecycler, 0).performClick();
        CreationDetailActivity detail = AppRun.follow(main, CreationDetailActivity.class);
        assertEquals(creation.getTitle(), detail.navCenterText.getText().toString());
        assertEquals("主播：" + creation.getAnchor_name(), detail.nameText.getText().toString());
        // The detail screen plays the creation's video straight from its URL.
        String path = shadowOf(detail.videoView).getVideoPath();
        assertEquals(creation.getVideo_url(), path);
        assertTrue("the creation's video is served", fetch(path).length > 1000);
        waitFor("the creation's anchor", () -> detail.anchorBean != null);

        // Dubbing the same text makes the creation's anchor the default and opens the editor with
        // it.
        detail.dubText.performClick();
        AppRun.idleFor(1100);
        assertTrue(detail.isFinishing());
        assertEquals("" + creation.getAnchor_id(), JumpActyUtil.GetDefaultAnchor());
        assertTrue(main.findViewById(R.id.ll_tab_creation).isSelected());
        waitFor("the editor shows the anchor", () -> main.creationFragment.anchor != null
                && main.creationFragment.anchor.getId() == creation.getAnchor_id());
        assertEquals(creation.getAnchor_name(), main.creationFragment.anchorName);
    }

    @Test
    public void theEditorsAnchorListPicksAnAnchorByCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_creation).performClick();
        AppRun.idleFor(100);
        waitFor("the editor's default anchor", () -> main.creationFragment.anchor != null
                && !main.creationFragment.anchorName.isEmpty());
        // The editor's anchor list opens from the creation tab.
        main.creationFragment.getView().findViewById(R.id.ll_more_anchor).performClick();
        AnchorListTtaActivity list = AppRun.follow(main, AnchorListTtaActivity.class);
        waitFor("categories and anchors", () -> count(list.typeRecyclerView) == 3
                && count(list.anchorRecyclerView) > 0);
        // Category 1 holds the 广告 anchors, two of them with 小萌 second.
        row(list.typeRecyclerView, 1).performClick();
        waitFor("the 广告 anchors", () -> count(list.anchorRecyclerView) == 2
                && "小萌".equals(list.anchorListAdapter.getItem(1).getName()));

        // Importing 小萌 closes the list and makes anchor 103 the default, which the editor then
        // shows.
        row(list.anchorRecyclerView, 1).findViewById(R.id.tv_btn_import).performClick();
        waitFor("the anchor is used", list::isFinishing);
        assertEquals("103", JumpActyUtil.GetDefaultAnchor());
        waitFor("the editor shows the anchor", () -> main.creationFragment.anchor != null
                && main.creationFragment.anchor.getId() == 103
                && "小萌".equals(main.creationFragment.anchorName));
    }

    @Test
    public void hotDubListsTheCreationsOfEachCategory() {
        HotDubActivity hotDub = Robolectric.buildActivity(HotDubActivity.class).setup().get();
        // At start the first category is shown, with one creation.
        waitFor("categories and creations", () -> count(hotDub.cateList) == 3 && count(hotDub.creationList) == 1);
        // Category 2 holds the 故事 creations, two of them with 睡前小故事 first.
        row(hotDub.cateList, 2).performClick();
        waitFor("the 故事 creations", () -> count(hotDub.creationList) == 2
                && "睡前小故事".equals(hotDub.creationAdapter.getItem(0).getTitle()));
        row(hotDub.creationList, 1).performClick();
        CreationDetailActivity detail = AppRun.follow(hotDub, CreationDetailActivity.class);
        assertEquals("武侠评书选段", detail.navCenterText.getText().toString());
    }

    private static String typeName(AnchorFragment f, int position) {
        // The category's display name at the given adapter position, used to check which category
        // is selected.
        return f.creationCateAdapter.getData().get(position).getName();
    }

    @Test
    public void theFavouritesTabIsThereOnlyForALoggedInUserWithFavourites() throws Exception {
        // The controller is kept so the activity can be stopped and restarted after the login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AnchorFragment f = anchorTab(main);
        assertEquals(3, count(f.typeRecycler));
        // A guest tapping collect is sent to the login screen.
        row(f.anchorRecycler, 0).findViewById(R.id.iv_collect).performClick();
        AppRun.follow(main, LoginActivity.class);

        controller.pause().stop();
        login("13800000015");
        // The restart makes the fragment reload its categories as the now logged-in user.
        controller.restart().resume();
        AppRun.idleFor(500);
        waitFor("categories again", () -> count(f.typeRecycler) == 3);
        // Without favourites there are three categories and 热门 is selected.
        assertEquals("热门", typeName(f, f.selectedIndex));

        row(f.anchorRecycler, 0).findViewById(R.id.iv_collect).performClick();
        // The first favourite adds a 收藏 category at position 0, so the number of categories goes
        // from 3 to 4.
        waitFor("the favourites tab", () -> count(f.typeRecycler) == 4);
        assertEquals("收藏", typeName(f, 0));
        // The selected index moves by one together with the inserted category, so 热门 stays
        // selected.
        assertEquals("the same category stays selected", "热门", typeName(f, f.selectedIndex));

        Thread.sleep(1100); // the app ignores a second tap within a second (real and looper clock)
        AppRun.idleFor(1100);
        row(f.typeRecycler, 0).performClick();
        waitFor("the favourites", () -> count(f.anchorRecycler) == 1);
        // A collected anchor carries is_collect 2 in the favourites list.
        assertEquals("晓晓", f.anchorListAdapter.getItem(0).getName());
        assertEquals(2, f.anchorListAdapter.getItem(0).getIs_collect());

        Thread.sleep(1100);
        AppRun.idleFor(1100);
        row(f.anchorRecycler, 0).findViewById(R.id.iv_collect).performClick();
        // Removing the last favourite removes the 收藏 category again, back to 3.
        waitFor("no favourites tab", () -> count(f.typeRecycler) == 3);
        assertFalse("收藏".equals(typeName(f, 0)));
    }

    @Test
    public void theMultiPersonAnchorListCollectsAnAnchorThatIsNotAFavouriteYet() {
        login("13800000017");
        // The AnchorListTtaActivity from the string2audio package, not the imported one of the
        // same name.
        cn.misatix.string2audio.ui.activity.AnchorListTtaActivity list = Robolectric.buildActivity(
                cn.misatix.string2audio.ui.activity.AnchorListTtaActivity.class).setup().get();
        waitFor("anchors", () -> count(list.typeRecyclerView) == 3 && count(list.anchorRecyclerView) == 2);
        // is_collect 1 marks an anchor that is not yet collected.
        assertEquals(1, list.anchorAdapter.getItem(0).getIs_collect());
        row(list.anchorRecyclerView, 0).findViewById(R.id.iv_collect).performClick();
        waitFor("the favourites tab", () -> count(list.typeRecyclerView) == 4);
        assertEquals("收藏", list.typeAdapter.getData().get(0).getName());
    }

    @Test
    public void aVipOnlyAnchorIsRefusedToAFreeUserAndUsableWhenPaid() throws Exception {
        String phone = "13800000016";
        login(phone);
        AnchorListZxhActivity list = Robolectric.buildActivity(AnchorListZxhActivity.class).setup().get();
        waitFor("anchors", () -> count(list.anchorRecyclerView) == 2);
        row(list.typeRecyclerView, 1).performClick();
        waitFor("the 广告 anchors", () -> count(list.anchorRecyclerView) == 2
                && "小萌".equals(list.anchorAdapter.getItem(1).getName()));
        assertEquals("晓晓", list.anchorAdapter.getItem(0).getName());
        // The second 广告 anchor is flagged VIP-only with is_vip_use 1.
        AnchorBean vipOnly = list.anchorAdapter.getItem(1);
        assertEquals(1, vipOnly.getIs_vip_use());

        // Saved to show that a refused use leaves the default anchor unchanged.
        String before = JumpActyUtil.GetDefaultAnchor();
        // A free user tapping import gets the VIP dialog; the default anchor and the open list
        // both stay as they were.
        row(list.anchorRecyclerView, 1).findViewById(R.id.tv_btn_import).performClick();
        AppRun.idleFor(100);
        assertNotNull(list.vipHitDialog);
        assertTrue("a free user is offered VIP", list.vipHitDialog.isShowing());
        assertEquals(before, JumpActyUtil.GetDefaultAnchor());
        assertFalse(list.isFinishing());
        assertEquals("会员专享主播", list.vipHitDialog.contentText.getText().toString());
        list.vipHitDialog.closeButton.performClick();
        assertFalse(list.vipHitDialog.isShowing());

        ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        // The session is refreshed from the server directly, so the open list sees the paid state
        // without a restart.
        UserSession.save(DataManager.getInstance().userDetail().blockingFirst().getData());
        assertTrue(UserSession.isVip());
        // The same import now goes through, closes the list and makes 小萌 (103) the default.
        row(list.anchorRecyclerView, 1).findViewById(R.id.tv_btn_import).performClick();
        waitFor("the anchor is used", list::isFinishing);
        assertEquals("103", JumpActyUtil.GetDefaultAnchor());
    }

    private static byte[] fetch(String url) throws Exception {
        // The whole response body is read into memory; callers only check its size.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
