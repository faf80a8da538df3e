package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cytatec.videototext.record.asr.ui.login.FistActivity;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ServerAccounts;
import session.UserSession;

@RunWith(RobolectricTestRunner.class)
public class VipTest {
    static final String PHONE = "13800000008";

    @BeforeClass
    public static void server() {
        AppRun.SERVER.getBaseUrl();
    }

    @Before
    public void providers() {
        AppRun.startProviders();
    }

    static MainActivity start() {
        FistActivity fist = Robolectric.buildActivity(FistActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_btn_agree).performClick();
        AppRun.idleFor(2100);
        return AppRun.follow(fist, MainActivity.class);
    }

    static void logIn(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_tab_my).performClick();
        AppRun.idleFor(100);
        Thread.sleep(1100);
        main.findViewById(R.id.ll_container_unlogin).performClick();
        LoginActivity login = AppRun.follow(main, LoginActivity.class);
        waitFor("login page", () -> login.loginFragment != null && login.loginFragment.getView() != null);
        android.view.View page = login.loginFragment.getView();
        ((EditText) page.findViewById(R.id.ed_phone)).setText(PHONE);
        page.findViewById(R.id.tv_sed_code).performClick();
        waitFor("sms code", () -> ServerAccounts.lastSmsCode(AppRun.SERVER, PHONE) != null);
        ((EditText) page.findViewById(R.id.ed_code)).setText(ServerAccounts.lastSmsCode(AppRun.SERVER, PHONE));
        ((CheckBox) page.findViewById(R.id.check_box)).setChecked(true);
        Thread.sleep(1100);
        page.findViewById(R.id.bt_login).performClick();
        waitFor("logged in", UserSession::isLogin);
    }

    @Test
    public void buyFromMyTab() throws Exception {
        MainActivity main = start();
        logIn(main);
        main.findViewById(R.id.ll_container_switch).performClick();
        BuyComboActivity buy = AppRun.follow(main, BuyComboActivity.class);
        System.out.println("tabs " + buy.tabFragments + " current " + buy.viewPager.getCurrentItem());
        buy.viewPager.setCurrentItem(1);
        AppRun.idleFor(100);
        com.cytatec.videototext.record.asr.ui.my.fragment.DiamondVipComboFragment vip = buy.diamondVipFragment;
        waitFor("goods", () -> vip.rvCombo.getAdapter().getItemCount() == 3);
        System.out.println("coupons " + vip.couponBeans + " visible " + vip.rvCombo.getChildCount() + " price " + vip.tvSubmitPrice.getText() + " chan " + vip.payChannel + " cb " + vip.check_box_all.isChecked() + vip.check_box_all.getVisibility());
        vip.rvCombo.getChildAt(2).performClick();
        System.out.println("sel " + vip.goodsId + " chan " + vip.payChannel);
        vip.check_box_all.setChecked(true);
        Thread.sleep(1100);
        vip.llContainerPay.performClick();
        AppRun.idleFor(500);
        waitFor("order", () -> vip.orderSn != null);
        android.content.Intent sent = shadowOf(buy).getNextStartedActivity();
        System.out.println("started " + sent + " sign " + vip.signSn);
        System.out.println("forresult " + shadowOf(buy).peekNextStartedActivityForResult());
    }
}
