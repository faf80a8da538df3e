/*
 * Robolectric tests that drive the account flows of the My tab against the shared test server
 * AppRun.SERVER. Each test starts the app through the consent screen with startOnMyTab and usually
 * signs in through logIn, which reads the SMS code the server recorded. Screens are reached by
 * clicking views and picking up the started activity with AppRun.follow. Replies arrive
 * asynchronously, so state is polled with waitFor, and pending replies are drained after each
 * test. The server keeps its users between tests, so each sign-in uses a fresh number from
 * newPhone.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.dialog2.LoginVerifyDialog;

import com.cytatec.videototext.record.asr.ui.login.FistActivity;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.login.LoginFragment;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.main.fragment.MyFragment;

import app.config.AppConfig2;
import app.dialog2.FeedbackDialog;

import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my.FeedBackActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my.permissionset.PermissionSettingActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;

import com.cytatec.videototext.record.asr.ui.my.activity.AppSetActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.CustomerServiceActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.UnsubscribeUserActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerAccounts;
import session.UserSession;

/** The account jobs from the My tab: login and logout, my page, settings, delete account, service and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by every test in the class; it is added to the clock value so two calls within the
     * same microsecond still give different numbers.
     */
    private static int phoneSeq = 0;

    @BeforeClass
    public static void server() {
        // Touches the shared server once before any test runs; the returned URL is not used.
        AppRun.SERVER.getBaseUrl();
    }

    /** Replies still on their way land on this test's screens, not on the next test's start-up. */
    @After
    public void settle() throws InterruptedException {
        AppRun.settle();
    }

    @Before
    public void providers() {
        // Runs before each test, and so before any activity is built.
        AppRun.startProviders();
    }

    /** A phone number no other test used (the server keeps its users between tests). */
    private static String newPhone() {
        // "139" plus eight zero-padded digits taken modulo 10^8, giving eleven digits; for example
        // a sum of 4217 gives "13900004217".
        return String.format("139%08d", (System.nanoTime() / 1000 + phoneSeq++) % 100000000L);
    }

    /** The app's start: consent, then the main screen, then the My tab. */
    private static MainActivity startOnMyTab() {
        FistActivity fist = Robolectric.buildActivity(FistActivity.class).setup().get();
        // Accepts the consent dialog that FistActivity shows on start.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_agree).performClick();
        // Advances 2100 ms so that the start of MainActivity after consent has been requested
        // before follow looks for it.
        AppRun.idleFor(2100);
        MainActivity main = AppRun.follow(fist, MainActivity.class);
        main.findViewById(R.id.ll_tab_my).performClick();
        AppRun.idleFor(100);
        // Checks that the tab click created the My fragment, which the callers use directly.
        assertNotNull(main.myFragment);
        return main;
    }

    private static void click(View v) throws InterruptedException {
        Thread.sleep(350); // the fragments ignore a tap within 300 ms of the last one
        v.performClick();
        AppRun.idleFor(100);
    }

    /** Logs in with phone and SMS code through the login screen the My tab opens. */
    private static void logIn(MainActivity main, String phone) throws Exception {
        MyFragment my = main.myFragment;
        click(my.ll_container_unlogin);
        LoginActivity login = AppRun.follow(main, LoginActivity.class);
        // The login screen falls back to this page, so the test waits until the fragment exists
        // and has a view before touching its fields.
        waitFor("the login page after one-click login refused", () -> login.loginFragment != null
                && login.loginFragment.getView() != null);
        LoginFragment page = login.loginFragment;
        assertEquals(View.VISIBLE, page.llContainerPhone.getVisibility());
        click(page.llContainerPhone);
        LoginVerifyDialog dialog = page.phoneCodeDialog;
        assertTrue(dialog.dialog.isShowing());
        dialog.phoneEdit.setText(phone);
        dialog.sendCodeView.performClick();
        // The code is sent asynchronously, so the test polls until the server has recorded one for
        // this number.
        waitFor("the SMS code", () -> ServerAccounts.lastSmsCode(AppRun.SERVER, phone) != null);
        dialog.codeEdit.setText(ServerAccounts.lastSmsCode(AppRun.SERVER, phone));
        // Without the agreement box the dialog refuses the login, as the last test shows.
        dialog.agreementBox.setChecked(true);
        dialog.dialog.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is the sign that the login succeeded.
        waitFor("the login screen to close", login::isFinishing);
    }

    /** The settings screen through the My tab's gear. */
    private static AppSetActivity openSettings(MainActivity main) throws Exception {
        click(main.myFragment.iv_nav_set);
        return AppRun.follow(main, AppSetActivity.class);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void j3PhoneLoginShowsTheUserOnTheMyTabAndLogoutEndsTheSession() throws Exception {
        MainActivity main = startOnMyTab();
        MyFragment my = main.myFragment;
        assertEquals(View.VISIBLE, my.ll_container_unlogin.getVisibility());
        String phone = newPhone();
        logIn(main, phone);
        waitFor("the logged-in header", () -> my.ll_container_login.getVisibility() == View.VISIBLE);
        assertTrue(UserSession.isLogin());
        assertEquals(View.GONE, my.ll_container_unlogin.getVisibility());
        // The nickname is "用户" plus the last four digits: for "13900004217", substring(7) gives
        // "4217".
        assertEquals("用户" + phone.substring(7), my.tv_nilkname.getText().toString());
        assertEquals("phone_code", AppConfig2.getPreference("login_type_jl", ""));

        AppSetActivity settings = openSettings(main);
        assertEquals(View.VISIBLE, settings.btnLogout.getVisibility());
        click(settings.btnLogout);
        // Confirms the logout dialog; the settings screen closes afterwards.
        settings.logoutDialog.rightButton.performClick();
        waitFor("the settings screen to close", settings::isFinishing);
        // Lets the My tab handle the logout once settings has closed.
        AppRun.idleFor(100);
        assertFalse(UserSession.isLogin());
        assertEquals(View.VISIBLE, my.ll_container_unlogin.getVisibility());
        assertEquals(View.GONE, my.ll_container_login.getVisibility());
    }

    @Test
    public void j4MyPageShowsPrivilegesTheirDetailsVipStateAndShare() throws Exception {
        MainActivity main = startOnMyTab();
        MyFragment my = main.myFragment;
        String phone = newPhone();
        logIn(main, phone);
        // The grid is filled from the goods list reply, so the test polls until it has items.
        waitFor("the privilege grid from the goods list", () -> my.rec_vip_privilege.getAdapter().getItemCount() > 0);
        assertEquals("开通会员. 功能任意使用", my.tv_identity.getText().toString());
        assertEquals(View.GONE, my.tv_diamond_vip_date.getVisibility());

        // A RecyclerView creates no children until it is measured and laid out, and getChildAt
        // would return null without this.
        my.rec_vip_privilege.measure(0, 0);
        my.rec_vip_privilege.layout(0, 0, 1080, 480);
        click(my.rec_vip_privilege.getChildAt(1));
        assertTrue(my.pop.isShowing());
        // The popup for grid item 1 shows the title_sub of goodsList entry 1, so grid positions
        // match list indexes.
        assertEquals(my.goodsList.get(1).getPrivilege_text().getTitle_sub(), ((TextView) my.pop.findViewById(R.id.tv_title)).getText().toString());
        my.pop.dismiss();

        // Marks the user as paid on the server; the app sees it only after the refresh below.
        ServerAccounts.markPaid(AppRun.SERVER, phone, 30);
        my.mRefreshLayout.autoRefresh();
        waitFor("the VIP state after a refresh", () -> "尊贵的会员".equals(my.tv_identity.getText().toString()));
        assertEquals(View.VISIBLE, my.tv_diamond_vip_date.getVisibility());
        assertTrue(my.tv_diamond_vip_date.getText().toString().startsWith("到期时间："));
        // The privilege grid is hidden once the user is a member.
        assertEquals(View.GONE, my.rec_vip_privilege.getVisibility());

        click(my.ll_my_menu_share);
        assertTrue(my.uMengPopup.isShowing());
    }

    @Test
    public void j5SettingsOpenPagesCheckUpdatesListPermissionsAndUploadTheCrashLog() throws Exception {
        MainActivity main = startOnMyTab();
        logIn(main, newPhone());
        AppSetActivity settings = openSettings(main);

        click(settings.llMyMenuAboutme);
        CommonWebviewActivity about = AppRun.follow(settings, CommonWebviewActivity.class);
        assertEquals("关于我们", about.tvTitle.getText().toString());
        // Fetches the loaded URL from the server to check that the page really carries this title.
        assertTrue(served(about).contains("<title>关于我们</title>"));
        click(settings.llMyMenuAgreement);
        assertEquals("隐私政策", AppRun.follow(settings, CommonWebviewActivity.class).tvTitle.getText().toString());

        click(settings.llMyMenuUpdata);
        waitFor("the update answer", () -> "您当前是最新版本".equals(toast()));
        // After a "latest version" answer the stored update_status is -1.
        assertEquals(-1, AppConfig2.getPreference("update_status", 0));

        ShadowEnvironment.addExternalDir("sdcard"); // the device's shared storage, whose access the screen reads
        click(settings.findViewById(R.id.ll_item_permission_set));
        PermissionSettingActivity permissions = AppRun.follow(settings, PermissionSettingActivity.class);
        assertEquals(3, permissions.adapter.getItemCount());

        // A crash log placed in the screen's log folder must be uploaded and then deleted.
        File log = new File(settings.logDir, "CRS_1.txt");
        Files.write(log.toPath(), "crash".getBytes(StandardCharsets.UTF_8));
        click(settings.llItemCrachLog);
        waitFor("the crash log upload", () -> "上传成功".equals(toast()));
        assertFalse(log.exists());
    }

    @Test
    public void j6DeleteAccountClearsTheUserAndReturnsToTheMainScreen() throws Exception {
        MainActivity main = startOnMyTab();
        String phone = newPhone();
        logIn(main, phone);
        AppSetActivity settings = openSettings(main);
        click(settings.llItemUnsubscribe);
        UnsubscribeUserActivity unsubscribe = AppRun.follow(settings, UnsubscribeUserActivity.class);
        click(unsubscribe.findViewById(R.id.btn_submit));
        unsubscribe.dialog.rightButton.performClick();
        // The main screen is started only after the delete request is answered, so the test waits
        // for the start before following it.
        MainActivity back = waitForStart(unsubscribe, MainActivity.class);
        assertFalse(UserSession.isLogin());
        back.findViewById(R.id.ll_tab_my).performClick();
        AppRun.idleFor(100);
        assertEquals(View.VISIBLE, back.myFragment.ll_container_unlogin.getVisibility());
        // Deleting the account also clears the stored nickname.
        assertEquals("", AppConfig2.get("nickname", ""));
        assertFalse(AppRun.SERVER.store().hasUser(phone));
    }

    @Test
    public void j7CustomerServiceListsHelpAndFeedbackIsStoredAndListedBack() throws Exception {
        MainActivity main = startOnMyTab();
        logIn(main, newPhone());
        click(main.myFragment.ll_my_menu_help);
        CommonWebviewActivity help = AppRun.follow(main, CommonWebviewActivity.class);
        assertEquals("帮助中心", help.tvTitle.getText().toString());
        assertTrue(served(help).contains("<title>帮助中心</title>"));
        click(main.myFragment.ll_my_menu_service);
        CustomerServiceActivity service = AppRun.follow(main, CustomerServiceActivity.class);
        waitFor("the help list", () -> service.problemAdapter.getItemCount() > 0);
        assertEquals("如何合成配音？", service.problemAdapter.getItem(0).getTitle());
        assertEquals(View.VISIBLE, service.tipLayout.getVisibility());

        service.typeRecycler.measure(0, 0);
        service.typeRecycler.layout(0, 0, 1080, 400);
        int feedback = -1;
        int phoneWay = -1;
        // Some ways may be hidden, so the adapter index differs from the way's position; this
        // finds the indexes of positions 4 (feedback) and 5 (phone contact).
        for (int i = 0; i < service.visibleWays.size(); i++) {
            int position = service.visibleWays.get(i).getPosition();
            feedback = position == 4 ? i : feedback;
            phoneWay = position == 5 ? i : phoneWay;
        }
        click(service.typeRecycler.getChildAt(phoneWay));
        assertTrue(service.contactDialog.dialog.isShowing());
        service.contactDialog.dismiss();

        click(service.typeRecycler.getChildAt(feedback));
        FeedbackDialog dialog = service.feedBackDialog;
        dialog.getDetailInput().setText("导出的音频没有声音");
        dialog.getRelationInput().setText("wx-1234");
        dialog.submitButton.performClick();
        AppRun.idleFor(100);
        FeedBackActivity list = waitForStart(service, FeedBackActivity.class);
        // The number is new, so the feedback just sent is the only one listed.
        waitFor("my feedback listed back", () -> list.adapter.getItemCount() == 1);
        assertEquals("导出的音频没有声音", list.adapter.getItem(0).getContent());
    }

    /** The page the screen's web view loads, as the server answers it. */
    private static String served(CommonWebviewActivity page) throws Exception {
        // Reads all bytes of the web view's last loaded URL as UTF-8, which the test server
        // answers directly.
        return new String(new java.net.URL(shadowOf(page.webView).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Follows the start of {@code expected} once the activity asked for it. */
    private static <T extends android.app.Activity> T waitForStart(android.app.Activity from, Class<T> expected) {
        // peekNextStartedActivity leaves the start in place, so follow can still take it
        // afterwards.
        waitFor("a start of " + expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return AppRun.follow(from, expected);
    }

    @Test
    public void wechatIsRefusedAWrongCodeIsRefusedAndTheDialogChecksItsFieldsFirst() throws Exception {
        MainActivity main = startOnMyTab();
        click(main.myFragment.ll_container_unlogin);
        LoginActivity login = AppRun.follow(main, LoginActivity.class);
        waitFor("the login page", () -> login.loginFragment != null && login.loginFragment.getView() != null);
        LoginFragment page = login.loginFragment;
        click(page.llContainerWechat);
        // With the box unchecked, WeChat is refused with a toast before anything else happens.
        assertEquals("请先阅读并同意《隐私政策》和《用户协议》", toast());
        page.checkBox.setChecked(true);
        click(page.llContainerWechat); // WeChat sign-in is refused here: the page stays
        assertFalse(login.isFinishing());
        click(page.llContainerPhone);
        LoginVerifyDialog dialog = login.loginFragment.phoneCodeDialog;
        dialog.dialog.findViewById(R.id.tv_agreement).performClick();
        assertEquals("用户协议", AppRun.follow(login, CommonWebviewActivity.class).tvTitle.getText().toString());
        View send = dialog.sendCodeView;
        View submit = dialog.dialog.findViewById(R.id.btn_login);

        // Seven digits fail the phone check before any code is sent.
        dialog.phoneEdit.setText("1391234");
        send.performClick();
        assertEquals("请输入正确的手机号码", toast());
        String phone = newPhone();
        dialog.phoneEdit.setText(phone);
        // The dialog checks the agreement before the code, so this submit reaches the agreement
        // check first.
        submit.performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", toast());
        dialog.agreementBox.setChecked(true);
        submit.performClick();
        assertEquals("请输入验证码", toast());

        send.performClick();
        waitFor("the SMS code", () -> ServerAccounts.lastSmsCode(AppRun.SERVER, phone) != null);
        String code = ServerAccounts.lastSmsCode(AppRun.SERVER, phone);
        // Uses a code that is sure to differ from the real one: "000000", or "111111" if the real
        // code is "000000".
        dialog.codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        submit.performClick();
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // A wrong code leaves the user signed out on the login screen.
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLogin());
    }

    @Test
    public void loggedOutUsersAreSentToLoginAndEmptyFeedbackIsNotSent() throws Exception {
        MainActivity main = startOnMyTab();
        AppSetActivity settings = openSettings(main);
        // Signed-out users see neither logout nor account deletion.
        assertEquals(View.GONE, settings.btnLogout.getVisibility());
        assertEquals(View.GONE, settings.llItemUnsubscribe.getVisibility());
        // Uploading the crash log needs a login, so the tap leads to the login screen.
        click(settings.llItemCrachLog);
        AppRun.follow(settings, LoginActivity.class);

        click(main.myFragment.ll_my_menu_service);
        CustomerServiceActivity service = AppRun.follow(main, CustomerServiceActivity.class);
        // Opens the dialog directly, without the way list; an empty submit is refused and the
        // dialog stays open.
        service.showFeedbackDialog();
        service.feedBackDialog.submitButton.performClick();
        assertEquals("反馈内容不能为空", toast());
        assertTrue(service.feedBackDialog.dialog.isShowing());
    }
}
