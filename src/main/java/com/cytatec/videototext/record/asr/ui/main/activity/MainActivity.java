/*
 * Hosts the app's five tab fragments in fl_container and switches between them. A tab click goes
 * through onClick, which sets the bottom bar colour, calls showFragment (hide every fragment, then
 * add or show the chosen one) and marks the tab selected; performTabClick and switchTabWithText
 * reach the same path by simulating clicks. initView, called from initToolbar, finds the views
 * that initEventAndData and the tab methods need. HomePresenter loads config, data and anchors.
 * AudioListPresenter is attached in inject, detached in onDestroy, and carries the subscription
 * that opens a record's transcript screen. Two back presses within 2 seconds exit the app.
 */
package com.cytatec.videototext.record.asr.ui.main.activity;

import app.config.AppConfig2;

import app.contract2.ConfigContract;

import app.convert.AudioListPresenter;

import app.presenter2.HomePresenter;

import app.util.StatusBarUtils;

import app.voice.MainContract;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RealTimeDetailEvent;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV2Activity;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;

import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.main.fragment.CreationFragment;
import com.cytatec.videototext.record.asr.ui.main.fragment.HomeTabFragment;
import com.cytatec.videototext.record.asr.ui.main.fragment.MyFragment;
import com.cytatec.videototext.record.asr.ui.main.fragment.ToolFragment;
import com.cytatec.videototext.record.asr.ui.main.fragment.WorksFragment;

import java.util.List;

import bus.EventBus;
import common.AppManager;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 首页
 */
public class MainActivity extends BaseActivity<HomePresenter> implements ConfigContract.View2, MainContract.View2, View.OnClickListener {

    /**
     * Assigned by initView through findViewById and null until it runs.
     */
    public LinearLayout tabContainer, bottomContainer, baseLayout;
    public View dividerLine;
    public FrameLayout fragmentContainer;
    public LinearLayout homeTab, creationTab, worksTab, toolTab, myTab;
    public ImageView homeTabIcon, creationTabIcon, worksTabIcon, toolTabIcon, myTabIcon;
    public TextView homeTabText, creationTabText, worksTabText, toolTabText, myTabText;
    /**
     * Each fragment is created on first display by showFragment or recovered from the
     * FragmentManager by its tag.
     */
    public HomeTabFragment homeFragment;
    public CreationFragment creationFragment;
    public WorksFragment worksFragment;
    public ToolFragment toolFragment;
    public MyFragment myFragment;
    /**
     * The main screen's second presenter: imports, format conversions, exports and deletes of the
     * audio library that other screens post as events.
     */
    public AudioListPresenter audioListPresenter;
    /**
     * Static, so the flag is shared by every instance of this activity and survives its recreation
     * within the process; exitHandler clears it.
     */
    public static boolean backPressedOnce = false;
    public FragmentManager fragmentManager;
    /**
     * Created on the thread that builds the activity; any message it receives clears
     * backPressedOnce.
     */
    public Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            backPressedOnce = false;
        }
    };

    /**
     * 处理返回键逻辑
     */
    public final void handleBackPress() {
        // A first press sets the flag, shows a toast and schedules a reset 2000 ms later. A second
        // press before the reset exits through AppManager: presses at 0 s and 1.5 s exit, while
        // presses at 0 s and 2.5 s only show the toast again.
        if (!backPressedOnce) {
            backPressedOnce = true;
            showToast("再按一次退出程序");
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            AppManager.getInstance().exit();
        }
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    public final void hideAllFragments(FragmentTransaction transaction) {
        // Fragments not yet created are null and skipped.
        if (homeFragment != null) transaction.hide(homeFragment);
        if (creationFragment != null) transaction.hide(creationFragment);
        if (worksFragment != null) transaction.hide(worksFragment);
        if (toolFragment != null) transaction.hide(toolFragment);
        if (myFragment != null) transaction.hide(myFragment);
    }

    /**
     * 设置TabLayout选中状态
     *
     * @param selectedTab 当前选中的标签
     */
    public final void setTabSelected(LinearLayout selectedTab) {
        // Every direct child of the tab bar is deselected. Then the chosen tab and its direct
        // children (icon and label) are selected; deeper descendants are not touched.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setSelected(false);
        }
        selectedTab.setSelected(true);
        for (int i = 0; i < selectedTab.getChildCount(); i++) {
            selectedTab.getChildAt(i).setSelected(true);
        }
    }

    @Override
    public void initEventAndData() {
        // Must be set before showFragment, which uses it.
        fragmentManager = getSupportFragmentManager();
        // Shows the home fragment directly rather than through onClick, so the bottom bar colour
        // is not set here.
        showFragment(1); // 默认显示首页Fragment
        homeTab.setSelected(true); // 默认选中首页标签
        setTabSelected(homeTab);
        mPresenter.getConfigDemandList("customer_service");
        mPresenter.loadData();
        // A screen that saved a record goes back here and posts it: its transcript screen opens.
        audioListPresenter.addSubscribe(EventBus.getInstance().toFlowable(RealTimeDetailEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> startActivity(SwitchTextDetailV2Activity.class,
                        SwitchTextDetailV2Activity.setParams(String.valueOf(event.getRecordId()), 0, "", false))));

        // Runs only while del_default_anchor is still unset: default_anchor is cleared once and
        // the marker is stored as "true" so later launches skip this.
        if (AppConfig2.getPreference("del_default_anchor", "").equals("")) {
            AppConfig2.putPreference("default_anchor", "");
            AppConfig2.putPreference("del_default_anchor", "true");
        }
        if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor())) {
            // With no default anchor stored, anchors are requested and showAnchors then records
            // one.
            mPresenter.loadAnchors(2, "");
        }
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarColor(this, getWindow(), R.color.bg_ztl, R.color.bg_ztl);
        // Views are looked up here, so they exist only once initToolbar has run.
        initView();
    }

    /**
     * 初始化视图及点击事件
     */
    public final void initView() {
        baseLayout = findViewById(R.id.li_base);
        dividerLine = findViewById(R.id.view_line);
        fragmentContainer = findViewById(R.id.fl_container);
        bottomContainer = findViewById(R.id.ll_container_bottom);
        tabContainer = findViewById(R.id.ll_container_tab);

        homeTab = findViewById(R.id.ll_tab_home);
        homeTab.setOnClickListener(this);
        homeTabIcon = findViewById(R.id.iv_tab_home);
        homeTabText = findViewById(R.id.tv_tab_home);

        creationTab = findViewById(R.id.ll_tab_creation);
        creationTab.setOnClickListener(this);
        creationTabIcon = findViewById(R.id.iv_tab_creation);
        creationTabText = findViewById(R.id.tv_tab_creation);

        worksTab = findViewById(R.id.ll_tab_works);
        worksTab.setOnClickListener(this);
        worksTabIcon = findViewById(R.id.iv_tab_works);
        worksTabText = findViewById(R.id.tv_tab_order);

        toolTab = findViewById(R.id.ll_tab_tool);
        toolTab.setOnClickListener(this);
        toolTabIcon = findViewById(R.id.iv_tab_tool);
        toolTabText = findViewById(R.id.tv_tab_tool);

        myTab = findViewById(R.id.ll_tab_my);
        myTab.setOnClickListener(this);
        myTabIcon = findViewById(R.id.iv_tab_my);
        myTabText = findViewById(R.id.tv_tab_my);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void inject() {
        mPresenter = new HomePresenter();
        // Only audioListPresenter is attached explicitly; it is detached in onDestroy before
        // super.onDestroy.
        audioListPresenter = new AudioListPresenter();
        audioListPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        audioListPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showPageIndex(int pageIndex) {
        // Goes through performTabClick, so a page change requested by the presenter follows the
        // same onClick path as a user tap.
        performTabClick(pageIndex);
    }

    /**
     * 通知展示主播列表
     *
     * @param data
     */
    @Override
    public void showAnchors(List<AnchorBean> data) {
        //设置默认主播
        if (TextUtils.isEmpty(JumpActyUtil.isDefaultAnchor()) && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                JumpActyUtil.DefaultAnchor_df(data.get(i).getId() + "");
            }
        }
    }

    /**
     * 处理点击事件
     *
     * @param tabIndex 模拟点击标签
     */
    public void performTabClick(int tabIndex) {
        // Indexes 1 to 5 map to home, creation, works, tool and my; any other value does nothing.
        switch (tabIndex) {
            case 1:
                homeTab.performClick();
                break;
            case 2:
                creationTab.performClick();
                break;
            case 3:
                worksTab.performClick();
                break;
            case 4:
                toolTab.performClick();
                break;
            case 5:
                myTab.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * 模拟点击并携带文字切换到不同页面
     *
     * @param index 切换的标签索引
     * @param text  携带的文字内容
     */
    public void switchTabWithText(int index, String text) {
        switch (index) {
            case 1:
                homeTab.performClick();
                break;
            case 2:
                creationTab.performClick();
                // 延时插入文字
                int delayTime = 1000;
                // The fragment transaction committed by the click does not run at once, so the
                // insertion is posted 1000 ms later on baseLayout's queue, by which time
                // creationFragment is set; empty text is skipped.
                baseLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(text)) {
                            // 如果携带了文字则模拟输入
                            creationFragment.insertTextPlain(text);
                        }
                    }
                }, delayTime);
                break;
            case 3:
                worksTab.performClick();
                break;
            case 4:
                toolTab.performClick();
                break;
            case 5:
                myTab.performClick();
                break;
            default:
                break;
        }
    }

    public void onPlaceholderTab(int id) {
    }

    public void showFragment(int pageIndex) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the fields are null but the FragmentManager may already hold the
        // fragments, so they are looked up by tag first and not added a second time.
        if (homeFragment == null) homeFragment = (HomeTabFragment) fragmentManager.findFragmentByTag("home_fragment");
        if (creationFragment == null) creationFragment = (CreationFragment) fragmentManager.findFragmentByTag("creation_fragment");
        if (worksFragment == null) worksFragment = (WorksFragment) fragmentManager.findFragmentByTag("works_fragment");
        if (toolFragment == null) toolFragment = (ToolFragment) fragmentManager.findFragmentByTag("tool_fragment");
        if (myFragment == null) myFragment = (MyFragment) fragmentManager.findFragmentByTag("my_fragment");
        hideAllFragments(transaction);

        // An index outside 1 to 5 leaves every fragment hidden.
        switch (pageIndex) {
            case 1: // 首页
                if (homeFragment == null) {
                    homeFragment = new HomeTabFragment();
                    transaction.add(R.id.fl_container, homeFragment, "home_fragment");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 2: // 创作
                if (creationFragment == null) {
                    creationFragment = new CreationFragment();
                    transaction.add(R.id.fl_container, creationFragment, "creation_fragment");
                } else {
                    transaction.show(creationFragment);
                }
                break;
            case 3: // 工单
                if (worksFragment == null) {
                    worksFragment = new WorksFragment();
                    transaction.add(R.id.fl_container, worksFragment, "works_fragment");
                } else {
                    transaction.show(worksFragment);
                }
                break;
            case 4: // 工具
                if (toolFragment == null) {
                    toolFragment = new ToolFragment();
                    transaction.add(R.id.fl_container, toolFragment, "tool_fragment");
                } else {
                    transaction.show(toolFragment);
                }
                break;
            case 5: // 我的
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.fl_container, myFragment, "my_fragment");
                } else {
                    transaction.show(myFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when called after the activity's state has been
        // saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The creation tab gets a white bottom bar and divider; every other tab gets the dark
        // "#1A1B1F".
        if (isFastRepeatClick()) return; // 防止快速重复点击
        int viewId = v.getId();

        // 根据点击的Tab ID设置背景颜色并切换Fragment
        if (viewId == R.id.ll_tab_home) {
            bottomContainer.setBackgroundColor(Color.parseColor("#1A1B1F"));
            dividerLine.setBackgroundColor(Color.parseColor("#1A1B1F"));
            showFragment(1);
            setTabSelected((LinearLayout) v);
        } else if (viewId == R.id.ll_tab_creation) {
            bottomContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            dividerLine.setBackgroundColor(Color.parseColor("#ffffff"));
            showFragment(2);
            setTabSelected((LinearLayout) v);
        } else if (viewId == R.id.ll_tab_works) {
            bottomContainer.setBackgroundColor(Color.parseColor("#1A1B1F"));
            dividerLine.setBackgroundColor(Color.parseColor("#1A1B1F"));
            showFragment(3);
            setTabSelected((LinearLayout) v);
        } else if (viewId == R.id.ll_tab_tool) {
            bottomContainer.setBackgroundColor(Color.parseColor("#1A1B1F"));
            dividerLine.setBackgroundColor(Color.parseColor("#1A1B1F"));
            showFragment(4);
            setTabSelected((LinearLayout) v);
        } else if (viewId == R.id.ll_tab_my) {
            bottomContainer.setBackgroundColor(Color.parseColor("#1A1B1F"));
            dividerLine.setBackgroundColor(Color.parseColor("#1A1B1F"));
            showFragment(5);
            setTabSelected((LinearLayout) v);
        }
    }

    // MainContract.View2 (toasts and dialogs come from BaseActivity). HomePresenter's
    // showPageIndex already switches the tab on the same TabEvent; the lists refresh on the
    // UpdataAudioFileListEvent the presenter posts, and the tabs hear login and user info
    // themselves. The members reached only by events nothing posts stay empty.
    @Override
    public void switchTab(int tab) {
    }

    @Override
    public void selectTab(int tab) {
    }

    @Override
    public void showNewTab(int tab) {
    }

    @Override
    public void setTabHidden(boolean hidden) {
    }

    @Override
    public void refreshAudioList() {
    }

    @Override
    public void removeAudio(AudioFileBean audioFileBean) {
    }

    @Override
    public void onExportSuccess(Context context, int type, String path) {
    }

    @Override
    public void showAd(Object adLocation) {
    }

    @Override
    public void onLoginChanged() {
    }

    @Override
    public void refreshUserInfo() {
    }

    @Override
    public void showSoftUpdate(SoftUpdateBean bean) {
    }

    @Override
    public void showCouponList(List<CouponListBean> list) {
    }

    @Override
    public void onFirstActivation(int status) {
    }

    @Override
    public void setEditMode(boolean edit) {
    }

    @Override
    public void stopPlay() {
    }

    @Override
    public void onConfigDemandUpdated() {
    }

    @Override
    public void rebindPlayerService() {
    }

    @Override
    public void setStatusBarIconWhite(boolean white) {
    }

    @Override
    public void showSubmit(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled here, and for it super.onKeyDown is
        // skipped. It returns true only when the exit path has started finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPress(); // 处理返回键逻辑
            if (isFinishing()) return true; // 正在退出则返回true
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
