/*
 * Tests buying VIP from MainActivity's My tab in BuyComboActivity against AppRun's server. They
 * cover the package choice, the retention coupon a free user gets when leaving, the
 * charge-agreement checkbox that gates every order, two payment channels that end unpaid, and a
 * signing re-check that stays unpaid until ServerAccounts marks the phone paid. They also cover
 * ExperienceVipController's trial offer and its one-time report. Each test logs in with its own
 * phone number, and RxJava's computation scheduler is replaced by a TestScheduler so the 6 s
 * re-check delay only passes when a test advances it.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.config.AppConfig2;
import app.dialog2.ExperienceVipController;

import com.cytatec.videototext.record.asr.ui.login.FistActivity;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity;
import com.cytatec.videototext.record.asr.ui.my.fragment.DiamondVipComboFragment;
import com.cytatec.videototext.record.asr.ui.my.fragment.SwitchTextComboFragment;
import com.cytatec.videototext.record.asr.wxapi.WXPayEntryActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerAccounts;
import session.UserSession;

/** Buying VIP from the My tab (unpaid here; paid only when a test marks it) and the experience VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /** The presenters' 6 s wait before the payment re-check runs on this clock. */
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void server() {
        AppRun.SERVER.getBaseUrl();
    }

    @Before
    public void setUp() {
        AppRun.startProviders();
        // Every request for the computation scheduler now returns the test clock, so delayed work
        // placed on it runs only inside clock.advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() throws InterruptedException {
        AppRun.settle();
        // Restores the default schedulers once pending replies have settled, so the hand-driven
        // clock does not carry into other tests.
        RxJavaPlugins.reset();
    }

    /**
     * The wall-clock sleep comes before each click, so any two taps made through this helper are
     * more than a second apart. The 100 ms of looper time afterwards lets the click's handlers
     * run.
     */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(1100); // the app ignores a second tap within a second
        view.performClick();
        AppRun.idleFor(100);
    }

    /** Consent, then the My tab, its login row and the phone login with the code the server sent. */
    private ActivityController<MainActivity> mainScreen;

    /**
     * Agrees to consent, waits 2100 ms of looper time, and builds MainActivity from the exact
     * intent FistActivity started. Its controller is kept in mainScreen so a later test can drive
     * the lifecycle of the same instance. It then goes through the My tab and the logged-out row
     * to LoginActivity, where AppRun.logIn signs in the given phone.
     */
    private MainActivity startLoggedIn(String phone) throws Exception {
        FistActivity fist = Robolectric.buildActivity(FistActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_agree).performClick();
        AppRun.idleFor(2100);
        Intent next = shadowOf(fist).getNextStartedActivity();
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = mainScreen.get();
        tap(main.findViewById(R.id.ll_tab_my));
        tap(main.findViewById(R.id.ll_container_unlogin));
        LoginActivity login = AppRun.follow(main, LoginActivity.class);
        AppRun.logIn(login, phone);
        return main;
    }

    /** My tab's purchase row opens the duration tab; the user turns to the VIP tab. */
    private DiamondVipComboFragment openVipTab(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.ll_container_switch));
        BuyComboActivity buy = AppRun.follow(main, BuyComboActivity.class);
        // The page must hold exactly two tab fragments and open on the duration tab, whose list
        // has to show its two goods before the switch.
        assertEquals(2, buy.tabFragments.size());
        SwitchTextComboFragment duration = (SwitchTextComboFragment) buy.tabFragments.get(buy.viewPager.getCurrentItem());
        waitFor("duration goods", () -> duration.rvCombo.getAdapter().getItemCount() == 2);
        assertNotNull(AppRun.findText(duration.rvCombo, "转写时长1小时"));

        // The VIP tab is reached by clicking its title text inside the indicator; the pager's
        // current item must then be diamondVipFragment.
        AppRun.findText(buy.magicIndicator, "会员购买").performClick();
        AppRun.idleFor(100);
        DiamondVipComboFragment vip = buy.diamondVipFragment;
        assertEquals(vip, buy.tabFragments.get(buy.viewPager.getCurrentItem()));
        // This counts laid-out children rather than adapter items, because the tests click rows
        // through getChildAt(0) to getChildAt(2).
        waitFor("VIP goods", () -> vip.rvCombo.getChildCount() == 3);
        return vip;
    }

    /**
     * Returns from the signing screen with RESULT_CANCELED and then advances the test clock 6 s so
     * the delayed re-check runs. Toasts are reset first, so any toast counted afterwards is the
     * re-check's answer. The last wait ends only when diamondVipFragment is a new instance, which
     * happens when the refreshed user rebuilds the page.
     */
    private void recheckAfterReturn(BuyComboActivity buy, ShadowActivity.IntentForResult signing) {
        ShadowToast.reset();
        DiamondVipComboFragment before = buy.diamondVipFragment;
        shadowOf(buy).receiveResult(signing.intent, Activity.RESULT_CANCELED, null);
        AppRun.idleFor(100);
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        waitFor("the re-check's answer", () -> ShadowToast.shownToastCount() > 0);
        waitFor("the page rebuilt with the refreshed user", () -> buy.diamondVipFragment != before);
    }

    @Test
    public void aVipPurchaseFromTheMyTabWithTheRetentionCouponStaysUnpaid() throws Exception {
        MainActivity main = startLoggedIn("13800000081");
        DiamondVipComboFragment vip = openVipTab(main);
        BuyComboActivity buy = (BuyComboActivity) vip.getActivity();
        // The second VIP row carries goods 702 priced 128.00, and the coupon below is applied to
        // that price.
        tap(vip.rvCombo.getChildAt(1));
        assertEquals("702", vip.goodsId);
        assertEquals("128.00", vip.tvSubmitPrice.getText().toString());

        // a free user leaving is offered the retention coupon, which brings the page back with it
        buy.onBackPressed();
        // For a user who is not a member, back opens couponDialog and leaves the page running
        // instead of finishing it.
        assertNotNull(buy.couponDialog);
        assertFalse(buy.isFinishing());
        AppRun.idleFor(1600);
        assertEquals("the amount rises to the coupon's price", "10", buy.couponDialog.moneyText.getText().toString());
        tap(buy.couponDialog.buyLayout);
        // Taking the coupon lowers the price by its amount of 10: 128.00 − 10 gives 118.00.
        waitFor("the coupon applied", () -> vip.tvSubmitPrice.getText().toString().equals("118.00"));

        tap(vip.llAli);
        tap(vip.llContainerPay);
        // With the agreement unticked, pressing pay creates no order and only shows the hint row;
        // ticking it and paying again sets orderSn.
        assertNull("the charge agreement is not ticked: no order", vip.orderSn);
        assertEquals(View.VISIBLE, vip.ll_hit_agree_protocol.getVisibility());
        vip.check_box_all.setChecked(true);
        tap(vip.llContainerPay);
        waitFor("the order", () -> vip.orderSn != null);
        // On the llAli channel the order ends with the toast_no_alipay message, so nothing is
        // paid.
        waitFor("Alipay's answer", () -> ShadowToast.showedToast(buy.getString(R.string.toast_no_alipay)));

        // Nothing is granted: the session is not VIP, the diamond mark stays hidden, and the
        // submit button keeps its opening label.
        assertFalse(UserSession.isVip());
        assertEquals(View.GONE, vip.ivVipMarkDiamond.getVisibility());
        assertEquals("立即开通", vip.tvBtnSubmit.getText().toString());
    }

    @Test
    public void theRetentionCouponTakenFromTheDurationTabReachesTheVipTab() throws Exception {
        MainActivity main = startLoggedIn("13800000085");
        tap(main.findViewById(R.id.ll_container_switch));
        BuyComboActivity buy = AppRun.follow(main, BuyComboActivity.class);
        assertTrue(buy.tabFragments.get(buy.viewPager.getCurrentItem()) instanceof SwitchTextComboFragment);
        // Leaving from the duration tab offers the same coupon, and taking it there must carry it
        // over to the VIP tab.
        buy.onBackPressed();
        AppRun.idleFor(1600);
        tap(buy.couponDialog.buyLayout);
        DiamondVipComboFragment vip = buy.diamondVipFragment;
        // The wait ends only when the VIP fragment has finished its pending coupon selection and
        // its coupon list holds id 901.
        waitFor("the coupon on the VIP tab", () -> !vip.pendingCouponSelect && vip.couponBeans.stream().anyMatch(c -> c.getId() == 901));
        // the first package (monthly) takes no coupon; the annual one takes it
        DiamondVipComboFragment shown = vipTab(buy);
        tap(shown.rvCombo.getChildAt(1));
        assertEquals("118.00", shown.tvSubmitPrice.getText().toString());
        assertFalse(buy.isFinishing());
    }

    @Test
    public void aWechatPaymentFromTheBuyPageFailsAndGrantsNoVip() throws Exception {
        DiamondVipComboFragment vip = openVipTab(startLoggedIn("13800000084"));
        BuyComboActivity buy = (BuyComboActivity) vip.getActivity();
        tap(vip.rvCombo.getChildAt(1));
        // This package offers the llWetchat channel, which is chosen here in place of llAli.
        assertEquals(View.VISIBLE, vip.llWetchat.getVisibility());
        tap(vip.llWetchat);
        vip.check_box_all.setChecked(true);
        tap(vip.llContainerPay);
        waitFor("the order", () -> vip.orderSn != null);
        // Once the order exists on this channel, wxPayStarted marks that the buy page is waiting
        // for a pay result.
        assertTrue(vip.wxPayStarted);

        // WeChat answers on the app's pay result screen: not paid
        ShadowToast.reset();
        // The pay result screen is built through AppRun.follow. With no payment made it shows the
        // failure toast, finishes, and clears the buy page's wxPayStarted flag.
        WXPayEntryActivity answer = AppRun.follow(buy, WXPayEntryActivity.class);
        AppRun.idleFor(100);
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertTrue(answer.isFinishing());
        assertFalse("the buy page had the result", vip.wxPayStarted);
        assertFalse(UserSession.isVip());
        assertEquals(View.GONE, vip.ivVipMarkDiamond.getVisibility());
    }

    /** The VIP tab as the page shows it now (a user-info refresh rebuilds the page's tabs). */
    private static DiamondVipComboFragment vipTab(BuyComboActivity buy) {
        // The VIP title is clicked only when another tab is current. The wait reads
        // buy.diamondVipFragment again on every poll, so after a rebuild it settles on the new
        // instance once its view exists and three goods are laid out.
        if (buy.tabFragments.get(buy.viewPager.getCurrentItem()) != buy.diamondVipFragment) {
            AppRun.findText(buy.magicIndicator, "会员购买").performClick();
        }
        waitFor("the VIP tab's goods", () -> buy.diamondVipFragment.getView() != null
                && buy.diamondVipFragment.rvCombo.getChildCount() == 3);
        return buy.diamondVipFragment;
    }

    /** Orders the lifetime package, which renews through an Alipay signing. */
    private static ShadowActivity.IntentForResult orderLifetime(BuyComboActivity buy) throws Exception {
        // The third row is the lifetime package on pay channel "11". After the agreement is ticked
        // and pay is pressed, signSn is set and the activity started for a result must carry a URI
        // with the scheme checked below. That request is returned so recheckAfterReturn can answer
        // it.
        DiamondVipComboFragment vip = vipTab(buy);
        tap(vip.rvCombo.getChildAt(2));
        assertEquals("11", vip.payChannel);
        vip.check_box_all.setChecked(true);
        tap(vip.llContainerPay);
        waitFor("the order", () -> vip.signSn != null);
        ShadowActivity.IntentForResult signing = shadowOf(buy).getNextStartedActivityForResult();
        assertTrue(signing.intent.getDataString().startsWith("alipays://"));
        return signing;
    }

    @Test
    public void theReCheckReportsUnpaidUntilTheUserIsMarkedPaidThenTheMemberLeavesAtOnce() throws Exception {
        String phone = "13800000082";
        BuyComboActivity buy = (BuyComboActivity) openVipTab(startLoggedIn(phone)).getActivity();

        // In the first round nothing is marked paid, so the re-check answers with the
        // signing-failure toast and the diamond mark stays hidden.
        recheckAfterReturn(buy, orderLifetime(buy));
        assertTrue(ShadowToast.showedToast("签约失败"));
        assertFalse(UserSession.isVip());
        assertEquals(View.GONE, vipTab(buy).ivVipMarkDiamond.getVisibility());

        ShadowActivity.IntentForResult signing = orderLifetime(buy);
        // The phone is marked paid between placing the second order and the re-check, so this
        // re-check finds it paid; the final argument 0 is passed as given.
        ServerAccounts.markPaid(AppRun.SERVER, phone, 0);
        recheckAfterReturn(buy, signing);
        assertTrue(ShadowToast.showedToast("支付成功"));
        // Membership and the visible mark can arrive after the success toast, so both are polled
        // together.
        waitFor("the member state", () -> UserSession.isVip()
                && vipTab(buy).ivVipMarkDiamond.getVisibility() == View.VISIBLE);
        assertEquals("会员有效期至永久", vipTab(buy).tvDate.getText().toString());

        // A member pressing back finishes at once, and couponDialog is never created.
        buy.onBackPressed();
        assertTrue("a member leaves without the retention coupon", buy.isFinishing());
        assertNull(buy.couponDialog);
    }

    @Test
    public void theExperienceVipIsReportedOnceOnlyAfterMoreThanTwelveSecondsAway() throws Exception {
        MainActivity main = startLoggedIn("13800000083");
        // The controller is built on the logged-in main screen, with null as its second argument.
        ExperienceVipController controller = new ExperienceVipController(main, null);
        controller.show();
        assertTrue(controller.hintDialog.dialog.isShowing());
        tap(controller.hintDialog.dialog.findViewById(R.id.tv_confirm_dialog_left_btn));
        Dialog offer = controller.experienceDialog.dialog;
        assertTrue("the free trial is offered after declining", offer.isShowing());

        tap(offer.findViewById(R.id.tv_dialog_confirm));
        Intent market = shadowOf(main).getNextStartedActivity();
        assertTrue(market.getDataString().startsWith("market://details"));
        assertTrue(main.isClickExperienceVip);
        ActivityController<MainActivity> screen = mainScreen;
        ShadowToast.reset();
        // An immediate stop and return clears the flag but reports nothing: no toast appears and
        // is_popup_hit_praise keeps the -1 default, meaning it was never written.
        screen.pause().stop().restart().resume();
        AppRun.idleFor(500);
        assertFalse(main.isClickExperienceVip);
        assertEquals("back within 12 s: nothing is reported", 0, ShadowToast.shownToastCount());
        assertEquals(-1, AppConfig2.getPreference("is_popup_hit_praise", -1));

        controller.show();
        tap(controller.hintDialog.dialog.findViewById(R.id.tv_confirm_dialog_left_btn));
        tap(offer.findViewById(R.id.tv_dialog_confirm));
        screen.pause().stop();
        // While the screen is stopped, the click time is moved back 13 s. On resume the absence
        // measures about 13000 ms, above the 12000 ms the test name gives, so the report is sent.
        main.clickExperienceVipTime -= 13_000;
        screen.restart().resume();
        // The report's server reply shows exactly one toast and writes 0 to is_popup_hit_praise.
        waitFor("the server's answer to the report", () -> ShadowToast.shownToastCount() == 1);
        assertEquals(0, AppConfig2.getPreference("is_popup_hit_praise", -1));
        // A further pause and resume adds no toast, because the flag was cleared after the first
        // report.
        screen.pause().resume();
        AppRun.idleFor(500);
        assertEquals("reported once", 1, ShadowToast.shownToastCount());

        // the huawei channel's praise dialog, offered instead of the trial, opens
        controller.showHuaweiDialog();
        assertTrue(controller.huaweiDialog.dialog.isShowing());
    }
}
