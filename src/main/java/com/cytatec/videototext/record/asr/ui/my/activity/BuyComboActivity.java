/*
 * Sells speech-to-text duration and VIP combos in tabs, and decides which retention dialog, if
 * any, a non-VIP user sees when leaving the page. Tabs come from UserSession.getComboKeys(); the
 * tab to open comes from the intent extras. Presenter callbacks fill shared state that the exit
 * chain reads: showCouponList fills couponList, showUserConf sets praisePromptType, and cm_config
 * is read from preferences. On back, handleExit tries a type 1 or type 2 coupon dialog, then a
 * praise dialog, then a home coupon dialog, and finishes when none qualifies. Daily show counts
 * and last-shown times are kept as JSON in preferences, so limits hold across launches.
 */
package com.cytatec.videototext.record.asr.ui.my.activity;

import app.util.DateUtils;
import app.util.ListUtils;
import util.ProbeHelperTwo;
import app.util.ToastUtils2;
import app.util.ViewPagerBinder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CmConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponSettingHomeListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetCommentRandomBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.UserConfBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataFragmentEvent;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.my.fragment.DiamondVipComboFragment;
import com.cytatec.videototext.record.asr.ui.my.fragment.SwitchTextComboFragment;
import com.umeng.analytics.MobclickAgent;

import adapter.TabTitleAdapter;
import bus.EventBus;
import app.presenter.UserPresenter;
import app.config.AppConfig2;
import app.config.Analytics;
import app.dialog.CouponDialog;
import app.dialog.CouponSettingDialog;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.dialog2.CmHintDialog;
import app.dialog2.CmPopupDialog;
import app.dialog2.LoginVipDialog;
import app.contract.MyContract;
import session.UserSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class BuyComboActivity extends BaseActivity<UserPresenter> implements MyContract.MyView {

    /**
     * Extras keys read by getBundleData.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_IS_BACK = "is_back";
    public static final String KEY_VIEW_TYPE = "view_type";

    //优惠券弹窗
    public CouponDialog couponDialog;
    /**
     * Allocated in initEventAndData before the coupon request is sent. showCouponList replaces its
     * contents, and the exit chain reads it; it stays empty until the presenter answers, which
     * sends handleExit straight to the fallback path.
     */
    public List<CouponListBean> couponList;
    public List<CouponListBean> pendingCouponList;
    /**
     * isClickExperienceVip arms the reward check in onResume. isCouponHpDialog records that a
     * coupon or praise dialog was shown, so showHomeCouponOrFinish then finishes. isGoVip keeps a
     * dismissed coupon dialog from closing the page. isOpenCouponDialog records that the home
     * coupon dialog was shown, so onCouponsUnavailable finishes rather than showing it again.
     * Boolean fields default to false even where no initializer is written.
     */
    public boolean isClickExperienceVip, isCouponHpDialog, isGoVip, isOpenCouponDialog = false;
    /**
     * Time the reward check was armed. onResume rewards the user only if more than 12000 ms have
     * passed since then.
     */
    public long clickExperienceVipTime = 0L;

    //好评发文弹窗
    public CmConfigBean cmConfig;
    public CmHintDialog cmHintDialog;
    public CmPopupDialog cmPopupDialog;
    public LoginVipDialog loginVipDialog;
    /**
     * Set by showUserConf. Any non-zero value routes onCouponsUnavailable to showPraisePrompt,
     * which uses 1 and 2 to pick a dialog. Only 2 lets onResume grant the reward.
     */
    public int praisePromptType;

    //首页优惠券
    public CouponSettingDialog couponHomeDialog;

    /**
     * Combo key of the tab to open, matched by findTabIndex. The default holds only when the
     * intent carries no extras.
     */
    public String mKeyType = "4";
    /**
     * When true, showNoData closes the page for a user who is already VIP.
     */
    public boolean backOnLoggedIn = false;
    public int mViewType = 0;
    /**
     * True between showLoadingDone and the next onPause.
     */
    public boolean pageActive;
    /**
     * Last goods and coupon ids cached from the VIP fragment in onPause, so the selection is known
     * after the page is left.
     */
    public String lastTitleKey;
    public String lastSubtitleKey;
    /**
     * Parallel lists: index i of each describes the same tab. setupTabs replaces both, and the
     * pager and indicator are bound to them.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Set by setupTabs whenever a VIP tab is created. The home coupon dialog's go-VIP action and
     * onPause read it.
     */
    public DiamondVipComboFragment diamondVipFragment;

    @BindView(R.id.magicIndicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Keeps a single dialog. The constructor receives the first bean, but bindData rebinds the
     * current bean and price on every call, and the countdown restarts at remainingSeconds. Close
     * finishes the page. Go-VIP selects the permanent VIP item on the VIP tab and leaves the page
     * open. Setting isOpenCouponDialog stops onCouponsUnavailable from showing this dialog a
     * second time.
     */
    public void showCouponHomeDialog(int remainingSeconds, CouponSettingHomeListBean couponSettingHomeListBean, String money) {
        if (couponHomeDialog == null) {
            couponHomeDialog = new CouponSettingDialog(BuyComboActivity.this, couponSettingHomeListBean);
        }
        couponHomeDialog.resetCountdown(remainingSeconds);
        couponHomeDialog.bindData(couponSettingHomeListBean, money);
        isOpenCouponDialog = true;
        couponHomeDialog.setListener(new CouponSettingDialog.CouponSettingListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onGoVip() {
                diamondVipFragment.autoSelectForeverVip();
            }

            @Override
            public void onDismiss2() {

            }
        });
        couponHomeDialog.show();
    }

    @Override
    public void showNotifyState(boolean isOn) {
        // Presenter result of setNotifyEnabled. Off arms the onResume reward check with the
        // current time; on launches without arming it.
        if (!isOn) {
            isClickExperienceVip = true;
            clickExperienceVipTime = System.currentTimeMillis();
        }
        ToastUtils2.launch(this);
    }

    /**
     * 处理退出逻辑（封装返回和关闭）
     */
    public final void handleExit() {
        // VIP or permanent VIP users leave at once. Everyone else goes through the coupon chain
        // with whatever couponList holds now, and an empty list falls through to
        // onCouponsUnavailable.
        boolean isVip = UserSession.isVip() || UserSession.isPermanentVip(); // 是否为会员

        if (!isVip) {
            showEligibleCoupon(couponList);
        } else {
            finish();
        }
    }

    /**
     * 展示优惠券弹层
     */
    public final void showCouponDialog(CouponListBean couponListBean, long time) {

        // Type 2 coupons log an analytics event each time they are shown.
        if (couponListBean.getType() == 2) {
            MobclickAgent.onEvent(this, "Zhtj_Largecoupon_Mine_show");
        }
        // Built once. onDismiss3 clears the field, so the next call builds a new dialog around the
        // new bean.
        if (couponDialog == null) {
            couponDialog = new CouponDialog(BuyComboActivity.this, couponListBean);
        }
        // The price string is parsed as a double and truncated: "29.9" animates as 29.
        couponDialog.playNumberAnimation((int) Double.parseDouble(couponListBean.getCoupon_price()), 0);
        // time is the coupon's coupon_expire_time, the same value callers compare in seconds
        // (multiplied by 1000 against milliseconds).
        couponDialog.resetCountdown(time);

        couponDialog.setListener(new CouponDialog.CouponListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onGoVip() {
                // Posts the coupon type so a fragment can react, then sets isGoVip before
                // dismissing, because onDismiss3 runs on dismissal and would otherwise finish the
                // page.
                EventBus.getInstance().post(new UpdataFragmentEvent(couponListBean.getType()));
                isGoVip = true;
                if (couponDialog != null) couponDialog.dismiss();
            }

            /**
             * 处理弹窗关闭时的逻辑
             */
            @Override
            public void onDismiss3() {
                couponDialog = null;
                // 只有在用户没点“去购买”时，关闭弹窗才关闭页面
                if (!isGoVip) {
                    finish();
                }
            }
        });
        // Marks that a retention dialog was shown, so showHomeCouponOrFinish finishes rather than
        // offering another.
        isCouponHpDialog = true;
        couponDialog.show();
    }

    /**
     * 展示已拉取到的优惠券 根据各种条件判断
     *
     * @param couponListBeans 优惠券列表
     */
    public final void showEligibleCoupon(List<CouponListBean> couponListBeans) {
        CouponListBean mcouponListBean10 = null;
        CouponListBean mcouponListBean50 = null;

        new Gson().toJson(couponListBeans);
        // Only coupons with day_coupon_eject_num above zero count. If several share a type, the
        // last one in the list wins. Example: [type 1 with 2 shows, type 2 with 0 shows] leaves
        // only the type 1 bean.
        if (couponListBeans != null && couponListBeans.size() > 0) {
            for (int i = 0; i < couponListBeans.size(); i++) {
                if (couponListBeans.get(i).getType() == 2 && couponListBeans.get(i).getDay_coupon_eject_num() > 0) {
                    mcouponListBean50 = couponListBeans.get(i);
                } else if (couponListBeans.get(i).getType() == 1 && couponListBeans.get(i).getDay_coupon_eject_num() > 0) {
                    mcouponListBean10 = couponListBeans.get(i);
                }
            }
        }

        new Gson().toJson(mcouponListBean10);
        new Gson().toJson(mcouponListBean50);

        // Stored per-type state. "" means that coupon type has never been shown on this device.
        String mcouponListBeanStrings10 = (String) AppConfig2.getPreference("coupon_permanent_10", "");
        String mcouponListBeanStrings50 = (String) AppConfig2.getPreference("coupon_permanent_50", "");

        // Dispatches on which types qualified: one type is handled alone, both go to
        // showBothCoupons with type 1 tried first, and none falls through.
        if (mcouponListBean10 == null && mcouponListBean50 == null) {
            // 不符合弹窗条件时调用
            onCouponsUnavailable();
        } else if (mcouponListBean10 != null && mcouponListBean50 == null) {
            showPermanentCoupon10(mcouponListBean10, mcouponListBeanStrings10);

        } else if (mcouponListBean10 == null && mcouponListBean50 != null) {

            showPermanentCoupon50(mcouponListBean50, mcouponListBeanStrings50);

        } else if (mcouponListBean10 != null && mcouponListBean50 != null) {
            showBothCoupons(mcouponListBean10, mcouponListBeanStrings10
                    , mcouponListBean50, mcouponListBeanStrings50);
        } else {
            // 不符合弹窗条件时调用
            onCouponsUnavailable();
        }
    }

    /**
     * 单独处理类型1优惠券逻辑
     */
    public final void showPermanentCoupon10(CouponListBean mcouponListBean10, String mcouponListBeanString10) {
        // The bean's day_one_time is the last time it was shown, day_two_time the last day check,
        // and all_day_coupon_eject_num today's show count.
        if (mcouponListBean10 != null && mcouponListBean10.getDay_coupon_eject_num() > 0) {

            // First show ever: stamp both times with now, count it as the first show today,
            // persist the state, then show the dialog.
            if (mcouponListBeanString10.equals("")) {
                mcouponListBean10.setDay_one_time(System.currentTimeMillis());
                mcouponListBean10.setDay_two_time(System.currentTimeMillis());
                mcouponListBean10.setAll_day_coupon_eject_num(1);
                mcouponListBean10.setIshome(false);
                AppConfig2.putPreference("coupon_permanent_10", new Gson().toJson(mcouponListBean10));
                showCouponDialog(mcouponListBean10, mcouponListBean10.getCoupon_expire_time());
            } else {
                CouponListBean mcouponListBeanString1 = new Gson().fromJson(mcouponListBeanString10, new com.google.gson.reflect.TypeToken<CouponListBean>() {
                }.getType());
                // Dates are compared as DateUtils.formatDate strings. A stored check from another
                // day resets today's count to 0 and restamps day_two_time, keeping the last-shown
                // time so the interval rule still applies across midnight.
                if (!DateUtils.formatDate("" + mcouponListBeanString1.getDay_two_time()).equals(DateUtils.formatDate("" + System.currentTimeMillis()))) {
                    mcouponListBeanString1.setDay_one_time(mcouponListBeanString1.getDay_one_time());
                    mcouponListBeanString1.setDay_two_time(System.currentTimeMillis());
                    mcouponListBeanString1.setAll_day_coupon_eject_num(0);
                    AppConfig2.putPreference("coupon_permanent_10", new Gson().toJson(mcouponListBeanString1));
                }

                // The decision below uses the state just written, so its limit and interval are
                // the stored values. showCouponList refreshes coupon_expire_time in that state but
                // not day_coupon_eject_num.
                mcouponListBeanString10 = (String) AppConfig2.getPreference("coupon_permanent_10", "");
                mcouponListBean10 = new Gson().fromJson(mcouponListBeanString10, new com.google.gson.reflect.TypeToken<CouponListBean>() {
                }.getType());

                // Shows only while today's count is under the daily limit and more than
                // coupon_expire_time seconds have passed since the last show. Example with limit 2
                // and 3600 s: a show at 10:00 makes count 1; a 10:30 exit fails the interval; an
                // 11:05 exit shows again and makes count 2; later exits that day fail; the next
                // day resets to 0.
                if ((mcouponListBean10 != null && mcouponListBean10.getAll_day_coupon_eject_num() < mcouponListBean10.getDay_coupon_eject_num())
                        && System.currentTimeMillis() - mcouponListBean10.getDay_one_time() > mcouponListBean10.getCoupon_expire_time() * 1000) {
                    mcouponListBean10.setDay_one_time(System.currentTimeMillis());
                    mcouponListBean10.setDay_two_time(System.currentTimeMillis());
                    mcouponListBean10.setAll_day_coupon_eject_num(mcouponListBean10.getAll_day_coupon_eject_num() + 1);
                    mcouponListBean10.setIshome(false);
                    AppConfig2.putPreference("coupon_permanent_10", new Gson().toJson(mcouponListBean10));
                    showCouponDialog(mcouponListBean10, mcouponListBean10.getCoupon_expire_time());
                } else {
                    // 不符合弹窗条件时调用
                    onCouponsUnavailable();
                }
            }
        } else {
            // 不符合弹窗条件时调用
            onCouponsUnavailable();
        }
    }


    /**
     * 单独处理类型2优惠券逻辑
     */
    public final void showPermanentCoupon50(CouponListBean profilePraiseTwoBean1, String mcouponListBeanString1) {
        // Follows the same first-show, daily-reset and interval rules as showPermanentCoupon10,
        // under the "coupon_permanent_50" key. The first show clears ischeck rather than ishome,
        // and later shows change neither flag.
        if (profilePraiseTwoBean1 != null && profilePraiseTwoBean1.getDay_coupon_eject_num() > 0) {

            if (mcouponListBeanString1.equals("")) {
                profilePraiseTwoBean1.setDay_one_time(System.currentTimeMillis());
                profilePraiseTwoBean1.setDay_two_time(System.currentTimeMillis());
                profilePraiseTwoBean1.setAll_day_coupon_eject_num(1);
                profilePraiseTwoBean1.setIscheck(false);
                AppConfig2.putPreference("coupon_permanent_50", new Gson().toJson(profilePraiseTwoBean1));
                showCouponDialog(profilePraiseTwoBean1, profilePraiseTwoBean1.getCoupon_expire_time());
            } else {
                CouponListBean mcouponListBeanString2 = new Gson().fromJson(mcouponListBeanString1, new com.google.gson.reflect.TypeToken<CouponListBean>() {
                }.getType());
                if (!DateUtils.formatDate("" + mcouponListBeanString2.getDay_two_time()).equals(DateUtils.formatDate("" + System.currentTimeMillis()))) {
                    mcouponListBeanString2.setDay_one_time(mcouponListBeanString2.getDay_one_time());
                    mcouponListBeanString2.setDay_two_time(System.currentTimeMillis());
                    mcouponListBeanString2.setAll_day_coupon_eject_num(0);
                    AppConfig2.putPreference("coupon_permanent_50", new Gson().toJson(mcouponListBeanString2));
                }

                mcouponListBeanString1 = (String) AppConfig2.getPreference("coupon_permanent_50", "");
                profilePraiseTwoBean1 = new Gson().fromJson(mcouponListBeanString1, new com.google.gson.reflect.TypeToken<CouponListBean>() {
                }.getType());

                // Gson returns null for the empty string, so a missing stored entry ends up here
                // as null and falls through.
                if (profilePraiseTwoBean1 != null) {
                    if (profilePraiseTwoBean1.getAll_day_coupon_eject_num() < profilePraiseTwoBean1.getDay_coupon_eject_num()) {
                        if (System.currentTimeMillis() - profilePraiseTwoBean1.getDay_one_time() > profilePraiseTwoBean1.getCoupon_expire_time() * 1000) {
                            profilePraiseTwoBean1.setDay_one_time(System.currentTimeMillis());
                            profilePraiseTwoBean1.setDay_two_time(System.currentTimeMillis());
                            profilePraiseTwoBean1.setAll_day_coupon_eject_num(profilePraiseTwoBean1.getAll_day_coupon_eject_num() + 1);
                            AppConfig2.putPreference("coupon_permanent_50", new Gson().toJson(profilePraiseTwoBean1));
                            showCouponDialog(profilePraiseTwoBean1, profilePraiseTwoBean1.getCoupon_expire_time());
                        } else {
                            // 不符合弹窗条件时调用
                            onCouponsUnavailable();
                        }
                    } else {
                        // 不符合弹窗条件时调用
                        onCouponsUnavailable();
                    }
                } else {
                    // 不符合弹窗条件时调用
                    onCouponsUnavailable();
                }
            }
        } else {
            // 不符合弹窗条件时调用
            onCouponsUnavailable();
        }
    }

    /**
     * 优惠券列表
     */
    @Override
    public void showCouponList(List<CouponListBean> data) {
        // Null or empty data leaves couponList empty.
        new Gson().toJson(data);
        couponList.clear();

        if (data != null && data.size() > 0) {
            couponList.addAll(data);
            String mcouponListBeanString1 = (String) AppConfig2.getPreference("coupon_permanent_10", "");
            String mcouponListBeanString2 = (String) AppConfig2.getPreference("coupon_permanent_50", "");
            // Each parse yields null when no state is stored yet, so only types already shown get
            // updated.
            CouponListBean mcouponListBean1 = new Gson().fromJson(mcouponListBeanString1, new com.google.gson.reflect.TypeToken<CouponListBean>() {
            }.getType());
            CouponListBean mcouponListBean2 = new Gson().fromJson(mcouponListBeanString2, new com.google.gson.reflect.TypeToken<CouponListBean>() {
            }.getType());

            for (int i = 0; i < couponList.size(); i++) {

                // Copies the server's expire time, texts and prices into the stored state and
                // writes it back. Counters and timestamps are kept, so the daily limits survive
                // price or text changes.
                if (couponList.get(i).getType() == 1 && mcouponListBean1 != null) {

                    mcouponListBean1.setCoupon_expire_time(couponList.get(i).getCoupon_expire_time());
                    mcouponListBean1.setCoupon_desc(couponList.get(i).getCoupon_desc());
                    mcouponListBean1.setCoupon_name(couponList.get(i).getCoupon_name());
                    mcouponListBean1.setCoupon_price(couponList.get(i).getCoupon_price());
                    mcouponListBean1.setCoupon_price_market(couponList.get(i).getCoupon_price_market());
                    AppConfig2.putPreference("coupon_permanent_10", new Gson().toJson(mcouponListBean1));

                } else if (couponList.get(i).getType() == 2 && mcouponListBean2 != null) {

                    mcouponListBean2.setCoupon_expire_time(couponList.get(i).getCoupon_expire_time());
                    mcouponListBean2.setCoupon_desc(couponList.get(i).getCoupon_desc());
                    mcouponListBean2.setCoupon_name(couponList.get(i).getCoupon_name());
                    mcouponListBean2.setCoupon_price(couponList.get(i).getCoupon_price());
                    mcouponListBean2.setCoupon_price_market(couponList.get(i).getCoupon_price_market());
                    AppConfig2.putPreference("coupon_permanent_50", new Gson().toJson(mcouponListBean2));
                }
            }
        }
    }

    // 类型2优惠券剩余倒计时秒数，已过期返回-1
    public int getCouponRemainingSeconds() {

        // Reads the stored type 2 state and needs that entry to have been written. The window is
        // coupon_expire_time seconds from the last show.
        String mcouponListBeanString = (String) AppConfig2.getPreference("coupon_permanent_50", "");
        CouponListBean mcouponListBean = new Gson().fromJson(mcouponListBeanString, new TypeToken<CouponListBean>() {
        }.getType());

        // Example: a 600 s window shown 120 s ago gives (600000 - 120000) / 1000 = 480. An elapsed
        // time equal to or past the window returns -1.
        if (System.currentTimeMillis() - mcouponListBean.getDay_one_time() < mcouponListBean.getCoupon_expire_time() * 1000) {
            return (int) (mcouponListBean.getCoupon_expire_time() * 1000 - (System.currentTimeMillis() - mcouponListBean.getDay_one_time())) / 1000;
        } else {
            return -1;
        }
    }

    /**
     * Tries type 1 first. Any dialog shown returns at once, so type 2 is considered only when type
     * 1 does not qualify. A first-time type 1 show returns before type 2's state is even read.
     */
    public final void showBothCoupons(CouponListBean profilePraiseTwoBean10,
                                      String mcouponListBeanString10,
                                      CouponListBean mcouponListBean50,
                                      String mcouponListBeanString50) {
        // ==========step 1: 处理类型1优惠券 ==========
        if (mcouponListBeanString10.equals("")) {
            profilePraiseTwoBean10.setDay_one_time(System.currentTimeMillis());
            profilePraiseTwoBean10.setDay_two_time(System.currentTimeMillis());
            profilePraiseTwoBean10.setAll_day_coupon_eject_num(1);
            AppConfig2.putPreference("coupon_permanent_10", new Gson().toJson(profilePraiseTwoBean10));
            showCouponDialog(profilePraiseTwoBean10, profilePraiseTwoBean10.getCoupon_expire_time());
            return;
        }

        // 非首次，检查是否需要刷新日期
        CouponListBean localCouponBean10 = new Gson()
                .fromJson(mcouponListBeanString10, new com.google.gson.reflect.TypeToken<CouponListBean>() {
                }.getType());
        new Gson().toJson(localCouponBean10);
        // Daily reset of type 1 state, the same as in showPermanentCoupon10. It is written even
        // when type 2 ends up being shown.
        if (!DateUtils.formatDate("" + localCouponBean10.getDay_two_time())
                .equals(DateUtils.formatDate("" + System.currentTimeMillis()))) {
            localCouponBean10.setDay_one_time(localCouponBean10.getDay_one_time());
            localCouponBean10.setDay_two_time(System.currentTimeMillis());
            localCouponBean10.setAll_day_coupon_eject_num(0);
            AppConfig2.putPreference("coupon_permanent_10", new Gson().toJson(localCouponBean10));
        }

        String latestMcouponListBeanString10 = (String) AppConfig2.getPreference("coupon_permanent_10", "");
        CouponListBean latestCouponBean10 = new Gson()
                .fromJson(latestMcouponListBeanString10, new com.google.gson.reflect.TypeToken<CouponListBean>() {
                }.getType());
        // The same limit-and-interval rule as for a single coupon. A type 1 that fails it passes
        // control to step 2 rather than ending the chain.
        if (latestCouponBean10.getAll_day_coupon_eject_num() < latestCouponBean10.getDay_coupon_eject_num() &&
                System.currentTimeMillis() - latestCouponBean10.getDay_one_time() > latestCouponBean10.getCoupon_expire_time() * 1000) {
            latestCouponBean10.setDay_one_time(System.currentTimeMillis());
            latestCouponBean10.setDay_two_time(System.currentTimeMillis());
            latestCouponBean10.setAll_day_coupon_eject_num(latestCouponBean10.getAll_day_coupon_eject_num() + 1);
            latestCouponBean10.setIshome(false);
            AppConfig2.putPreference("coupon_permanent_10", new Gson().toJson(latestCouponBean10));
            showCouponDialog(latestCouponBean10, latestCouponBean10.getCoupon_expire_time());
            return;
        }

        // ==========step 2: 处理类型2优惠券 ==========
        if (mcouponListBeanString50.equals("")) {
            mcouponListBean50.setDay_one_time(System.currentTimeMillis());
            mcouponListBean50.setDay_two_time(System.currentTimeMillis());
            mcouponListBean50.setAll_day_coupon_eject_num(1);
            AppConfig2.putPreference("coupon_permanent_50", new Gson().toJson(mcouponListBean50));
            showCouponDialog(mcouponListBean50, mcouponListBean50.getCoupon_expire_time());
            return;
        }

        // 非首次，检查是否需要刷新日期
        CouponListBean localCouponBean50 = new Gson()
                .fromJson(mcouponListBeanString50, new com.google.gson.reflect.TypeToken<CouponListBean>() {
                }.getType());
        // Type 2 daily reset. This path sets neither the ishome nor the ischeck flag.
        if (!DateUtils.formatDate("" + localCouponBean50.getDay_two_time())
                .equals(DateUtils.formatDate("" + System.currentTimeMillis()))) {
            localCouponBean50.setDay_one_time(localCouponBean50.getDay_one_time());
            localCouponBean50.setDay_two_time(System.currentTimeMillis());
            localCouponBean50.setAll_day_coupon_eject_num(0);
            AppConfig2.putPreference("coupon_permanent_50", new Gson().toJson(localCouponBean50));
        }

        String latestMcouponListBeanString50 = (String) AppConfig2.getPreference("coupon_permanent_50", "");
        CouponListBean latestCouponBean50 = new Gson()
                .fromJson(latestMcouponListBeanString50, new com.google.gson.reflect.TypeToken<CouponListBean>() {
                }.getType());
        if (latestCouponBean50.getAll_day_coupon_eject_num() < latestCouponBean50.getDay_coupon_eject_num() &&
                System.currentTimeMillis() - latestCouponBean50.getDay_one_time() > latestCouponBean50.getCoupon_expire_time() * 1000) {
            latestCouponBean50.setDay_one_time(System.currentTimeMillis());
            latestCouponBean50.setDay_two_time(System.currentTimeMillis());
            latestCouponBean50.setAll_day_coupon_eject_num(latestCouponBean50.getAll_day_coupon_eject_num() + 1);
            AppConfig2.putPreference("coupon_permanent_50", new Gson().toJson(latestCouponBean50));
            showCouponDialog(latestCouponBean50, latestCouponBean50.getCoupon_expire_time());
            return;
        }

        // ==========如果两张都不满足弹窗条件 ==========
        onCouponsUnavailable();
    }


    /**
     * 判断当前tab对应的fragment是否是GoldVipComboFragment
     */
    public final boolean isGoldVipTabSelected() {
        // The current pager index is used directly into tabFragments, which relies on the pager
        // having been bound to that list in the same order.
        int currentIndex = viewPager.getCurrentItem();
        Fragment fragment = tabFragments.get(currentIndex);
        String className = fragment.getClass().getSimpleName();
        return className.equals("GoldVipComboFragment");
    }

    //好评提示弹窗
    public final void showPraisePrompt() {
        // A logged-out user gets no dialog, and the activity is not finished on this path.
        if (!UserSession.isLogin())
            return;
        if (praisePromptType == 1) {
            showCmPopupDialog();
        } else if (praisePromptType == 2) {
            showCmHintDialog();
        }
    }

    //展示首页其他优惠券
    public void showHomeCouponOrFinish() {
        // Final retention step: offers the home coupon when allowed, and finishes in every other
        // case.
        boolean isVip = UserSession.isVip() || UserSession.isPermanentVip(); // 获取VIP状态
        // 检查是否需要弹窗优惠券
        if (isVip || isCouponHpDialog || couponList == null || couponList.size() == 0) {
            finish();
        } else {
            // 日期和次数
            String dateCurrent = "" + System.currentTimeMillis();
            String mDateCurrent = DateUtils.formatDate(dateCurrent);
            // The home-dialog show count is stored together with the formatted date it applies to.
            // On a new day the count is reset to 0 both in storage and locally.
            String mDateLast = (String) AppConfig2.getPreference("ShowCouponDtime_Date", "");
            int mDateCurrentNums = (int) AppConfig2.getPreference("ShowCouponDtime_Num", 0);

            if (!mDateLast.equals(mDateCurrent)) {
                AppConfig2.putPreference("ShowCouponDtime_Date", DateUtils.formatDate("" + System.currentTimeMillis()));
                AppConfig2.putPreference("ShowCouponDtime_Num", 0);
                mDateCurrentNums = 0;
            }

            // 多条件判断
            CouponSettingHomeListBean couponSettingHomeListBean = null;
            boolean isEligible = false;
            String coupon_price = "";
            for (int i = 0; i < couponList.size(); i++) {
                // Only type 2 coupons carry the home dialog settings. With several type 2 entries,
                // the last one supplies the price.
                if (couponList.get(i).getType() == 2) {
                    BigDecimal b = new BigDecimal(couponList.get(i).getCoupon_price());
                    // Truncates toward zero for display: "19.90" becomes "19".
                    coupon_price = b.setScale(0, BigDecimal.ROUND_DOWN).toString();
                    // ext_conf holds a JSON list of placement settings.
                    List<CouponSettingHomeListBean> couponSettingHomeListBeans = new Gson().fromJson(couponList.get(i).getExt_conf(), new com.google.gson.reflect.TypeToken<List<CouponSettingHomeListBean>>() {
                    }.getType());

                    for (int j = 0; j < couponSettingHomeListBeans.size(); j++) {
                        // Picks the setting with location 4 and eject_num 1; the last match wins.
                        // It qualifies when today's count is under its day_eject_num and the type
                        // 2 window still has time left.
                        if (couponSettingHomeListBeans.get(j).getLocation() == 4 && couponSettingHomeListBeans.get(j).getEject_num() == 1) {
                            couponSettingHomeListBean = couponSettingHomeListBeans.get(j);
                            if (mDateCurrentNums < couponSettingHomeListBeans.get(j).getDay_eject_num() && getCouponRemainingSeconds() > 0) { // 当日次数和剩余时间
                                isEligible = true;
                            }
                        }

                    }
                }
            }

            if (isEligible) {
                // 满足条件则弹窗
                AppConfig2.putPreference("ShowCouponDtime_Num", mDateCurrentNums + 1);
                showCouponHomeDialog(getCouponRemainingSeconds(), couponSettingHomeListBean, coupon_price);
            } else {
                finish();
            }
        }
    }

    //好评提示弹窗类型2
    public final void showCmHintDialog() {
        // One dialog is reused, and the config is applied only when it has a show section. Confirm
        // sends a logged-out user to login. A logged-in user instead arms the onResume reward
        // check and turns notifications off; the presenter answers in showNotifyState. Cancel
        // closes the page.
        if (cmHintDialog == null) {
            cmHintDialog = new CmHintDialog(mActivity);
        }
        if (cmConfig != null && cmConfig.getCm_show_config() != null)
            cmHintDialog.setCmConfig(cmConfig);

        cmHintDialog.setOnDialogClickListener(new CmHintDialog.CmHintListener() {
            @Override
            public void onConfirm() {
                cmHintDialog.dismiss();
                if (!UserSession.isLogin()) {
                    showToast(getString(R.string.toast_login_send_vip));
                    startActivity(LoginActivity.class);
                } else {
                    isClickExperienceVip = true;
                    clickExperienceVipTime = System.currentTimeMillis();
                    mPresenter.setNotifyEnabled(false);
                }
            }

            @Override
            public void onCancel() {
                cmHintDialog.dismiss();
                finish();
            }
        });
        isCouponHpDialog = true;
        cmHintDialog.show();
    }

    //好评提示弹窗类型1
    public final void showCmPopupDialog() {
        // Mirrors showCmHintDialog for praisePromptType 1. onResume grants the reward only for
        // type 2, so the flag armed here is cleared there without a reward.
        if (cmPopupDialog == null) {
            cmPopupDialog = new CmPopupDialog(mActivity);
        }
        if (cmConfig != null && cmConfig.getCm_show_config() != null)
            cmPopupDialog.setCmConfig(cmConfig);

        cmPopupDialog.setOnDialogClickListener(new CmPopupDialog.CmPopupListener() {
            @Override
            public void onConfirm() {
                cmPopupDialog.dismiss();
                if (!UserSession.isLogin()) {
                    showToast(getString(R.string.toast_login_send_vip));
                    startActivity(LoginActivity.class);
                } else {
                    isClickExperienceVip = true;
                    clickExperienceVipTime = System.currentTimeMillis();
                    mPresenter.setNotifyEnabled(false);
                }
            }

            @Override
            public void onCancel() {
                cmPopupDialog.dismiss();
                finish();
            }
        });
        isCouponHpDialog = true;
        cmPopupDialog.show();
    }

    /**
     * Unlike the praise dialogs, confirm here turns notifications on, so showNotifyState launches
     * without arming the reward check.
     */
    public final void showLoginVipDialog() {
        if (loginVipDialog == null) {
            loginVipDialog = new LoginVipDialog(mActivity);
        }
        loginVipDialog.setOnDialogClickListener(new LoginVipDialog.LoginVipListener() {
            @Override
            public void onConfirm() {
                loginVipDialog.dismiss();
                if (!UserSession.isLogin()) {
                    showToast(getString(R.string.toast_login_send_vip));
                    startActivity(LoginActivity.class);
                } else {
                    mPresenter.setNotifyEnabled(true);
                }
            }

            @Override
            public void onCancel() {
                loginVipDialog.dismiss();
                finish();
            }
        });
        loginVipDialog.show();
    }

    /**
     * 当判定不符合弹窗条件时调用
     */
    public final void onCouponsUnavailable() {
        // Fallback order when no coupon dialog qualifies: the praise prompt if one is configured,
        // otherwise finish if the home coupon dialog was already shown, otherwise try the home
        // coupon dialog.
        if (praisePromptType != 0) {
            showPraisePrompt();
        } else {
            if (isOpenCouponDialog) {
                finish();
            } else {
                showHomeCouponOrFinish();
            }
        }
    }

    public final void getBundleData() {
        // Without extras the field defaults stay. A missing view type reads as 0 and a missing
        // back flag as false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mKeyType = bundle.getString(KEY_TYPE);
            backOnLoggedIn = bundle.getBoolean(KEY_IS_BACK, false);
            mViewType = bundle.getInt(KEY_VIEW_TYPE);
        }
    }


    @Override
    public void showRandomComment(GetCommentRandomBean getCommentRandomBean, boolean isHuaweiChannel) {

        // Copies the comment text to the clipboard with an empty label. When the channel flag is
        // false, it also arms the onResume reward check before launching.
        android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clipData = android.content.ClipData.newPlainText("", getCommentRandomBean.getContent());
        cmb.setPrimaryClip(clipData);
        showToast(getString(R.string.toast_copy_comment_suc));
        if (!isHuaweiChannel) {
            isClickExperienceVip = true;
            clickExperienceVipTime = System.currentTimeMillis();
        }
        ToastUtils2.launch(this);

    }

    @Override
    public void initEventAndData() {

        // A parse failure is only printed, and cmConfig stays null.
        String settingsString = (String) AppConfig2.getPreference("cm_config", "");
        if (!settingsString.equals("")) {
            try {
                cmConfig = new Gson().fromJson(settingsString, new TypeToken<CmConfigBean>() {
                }.getType());
                Gson userGson = new Gson();
                userGson.toJson(cmConfig);
            } catch (Exception ex) {
                ex.printStackTrace();
                ex.getMessage();
            }
        }

        // The lists are allocated before the coupon request goes out, so showCouponList has a list
        // to fill.
        couponList = new ArrayList<>();
        pendingCouponList = new ArrayList<>();
        mPresenter.couponList();

        // Tabs must exist before the pager, indicator and tab index below are bound to them.
        setupTabs();

        //登录状态下获取用户配置
        if (UserSession.isLogin()) {
            mPresenter.getUserConf();
        }

        ViewPagerBinder.bind(viewPager, tabFragments, getSupportFragmentManager());
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new TabTitleAdapter(mActivity, viewPager, tabTitles));
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Runs after the pager is bound, so the selected index refers to the bound tabs.
        int selectIndex = findTabIndex(mKeyType);
        viewPager.setCurrentItem(selectIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Returns the position of keyType in getComboKeys(), 0 when it is absent, and the last
     * position when the key repeats. Example: ["2","4"] with "4" gives 1.
     */
    public final int findTabIndex(String keyType) {
        int selectIndex = 0;
        String[] strings = UserSession.getComboKeys();
        for (int i = 0; i < strings.length; i++) {
            String type = strings[i];
            if (keyType.equals(type)) {
                selectIndex = i;
            }
        }
        return selectIndex;
    }

    public final void setupTabs() {
        String[] keys = UserSession.getComboKeys();
        tabTitles = new ArrayList<>();
        // Fresh lists rather than cleared ones, so any references taken from the old lists keep
        // the old tabs.
        tabFragments = new ArrayList<>();

        // One tab per goods type key, in the remote order: "2" speech-to-text duration, "4" VIP.
        for (String key : keys) {
            if (key.equals("2")) {
                tabTitles.add("时长购买");
                tabFragments.add(SwitchTextComboFragment.newInstance());
            } else if (key.equals("4")) {
                tabTitles.add("会员购买");
                diamondVipFragment = DiamondVipComboFragment.newInstance();
                tabFragments.add(diamondVipFragment);
            }
        }
        // When no key is recognized or the key list is empty, a single VIP tab is added, so the
        // pager never binds to an empty list.
        if (ListUtils.isEmpty(tabTitles) || ListUtils.isEmpty(tabFragments)) {
            tabTitles.add("会员购买");
            diamondVipFragment = DiamondVipComboFragment.newInstance();
            tabFragments.add(diamondVipFragment);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.acty_my_vip_combo;
    }

    @Override
    public void initToolbar() {
        // Reads the intent extras into mKeyType, backOnLoggedIn and mViewType.
        ProbeHelperTwo.init(this);
        getBundleData();
    }

    @Override
    public void inject() {
        // Creates the presenter only when none was supplied.
        if (mPresenter == null)
            mPresenter = new UserPresenter();
    }

    @Override
    public void showUserConf(UserConfBean userConfBean) {
        new Gson().toJson(userConfBean);
        // A null response keeps the previous praisePromptType.
        if (userConfBean != null) {
            praisePromptType = userConfBean.getPraise_prompt_type(); // 好评提示弹窗类型:0.不弹,1.弹窗类型1,2.弹窗类型2
        }
    }

    @Override
    public void showAddUserAppNum(AddUserAppNumBean addUserAppNumBean) {
        // The reward was granted: log it, then reload user details.
        showToast("获取成功");
        Analytics.record("try_five_start", 2);
        mPresenter.userDetail();
    }

    @Override
    public void showLoadingDone() {
        // Runs the full setup on load and marks the page active.
        initEventAndData();
        pageActive = true;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        // Only the toolbar back button ignores fast repeat taps. The system back press goes
        // straight to handleExit.
        if (isFastRepeatClick()) return;
        handleExit(); // 调用封装的退出逻辑
    }

    @Override
    public void onBackPressed() {
        handleExit(); // 调用封装的退出逻辑
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the "click_vip" preference and dismisses any dialog still open. The home coupon
        // dialog is closed through dismiss2.
        AppConfig2.putPreference("click_vip", "");

        if (couponDialog != null) {
            couponDialog.dismiss();
        }
        if (couponHomeDialog != null) {
            couponHomeDialog.dismiss2();
        }
        if (cmHintDialog != null) {
            cmHintDialog.dismiss();
        }
        if (cmPopupDialog != null) {
            cmPopupDialog.dismiss();
        }
        if (loginVipDialog != null) {
            loginVipDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The VIP fragment's current selection is cached only when its ids are set, so null ids
        // keep the earlier cached values.
        pageActive = false;
        //缓存产品选中状态
        if (diamondVipFragment != null && diamondVipFragment.goodsId != null)
            lastTitleKey = diamondVipFragment.goodsId;

        if (diamondVipFragment != null && diamondVipFragment.couponId != null)
            lastSubtitleKey = diamondVipFragment.couponId;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies only to a logged-in user with an armed check and praisePromptType 2. The reward
        // is requested only if more than 12 s passed since arming; example: a return after 8 s
        // gets nothing. The flag is cleared either way, so each arming is used at most once.
        if (UserSession.isLogin() && isClickExperienceVip && praisePromptType == 2) {
            if (System.currentTimeMillis() - clickExperienceVipTime > 12000) {
                if (cmConfig != null && cmConfig.getCm_show_config() != null && !TextUtils.isEmpty(cmConfig.getCm_show_config().getActionApiType())) {
                    // The reward request needs a non-empty action type from cmConfig, but user
                    // config is refreshed even without it.
                    mPresenter.addUserAppNum(cmConfig.getCm_show_config().getActionApiType());
                }
                mPresenter.getUserConf();
                AppConfig2.putPreference("is_popup_hit_praise", 0);
            }
            isClickExperienceVip = false;
        }

    }

    @Override
    public void showNoData() {
        // Runs the same setup as showLoadingDone. With backOnLoggedIn set, a user who is already
        // VIP leaves at once.
        initEventAndData();
        if (backOnLoggedIn) {
            if (UserSession.isVip()) {
                finish();
            }
        }

    }


}
