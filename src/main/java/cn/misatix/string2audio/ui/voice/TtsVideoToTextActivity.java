/*
 * Hosts the video-to-text screen with two tabs, local video and short video, sharing one
 * container. initToolbar reads the intent extras first, then builds the views. The "type" extra
 * picks the first tab, and the "page" field is read by ShortVideoFragment. Fragments are looked up
 * by tag and then hidden or shown, so each one is created at most once per fragment manager. The
 * tab bar is hidden in limited mode, or when the "fn_json_video" preference is anything other than
 * 1.
 */
package cn.misatix.string2audio.ui.voice;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LayoutInFoBean;

import com.google.gson.Gson;

import app.config.AppConfig2;

import contract.TtsVideoToTextContract;

import presenter.TtsVideoToTextPresenter;

import com.cytatec.videototext.record.asr.R;

import session.UserSession;

import app.util.StatusBarUtils;

public class TtsVideoToTextActivity extends BaseActivity<TtsVideoToTextPresenter> implements TtsVideoToTextContract.View, View.OnClickListener {

    public final String title = "视频转文字";

    public ImageView navBackButton;
    public LinearLayout localVideoTab;
    public View localVideoIndicator;
    public TextView localVideoLabel;
    public LinearLayout shortVideoTab;
    public View shortVideoIndicator;
    public TextView shortVideoLabel;
    public FrameLayout contentFrame;
    public LinearLayout tabLayout;

    public LocalVideoFragment localVideoFragment;
    public ShortVideoFragment shortVideoFragment;
    public FragmentManager fragmentManager;

    /**
     * 1 selects local video and 2 short video; any other value, including the default 0 when
     * extras are missing, shows no fragment and highlights no tab.
     */
    public int pageType;
    /**
     * Public because ShortVideoFragment reads it to decide which source to record.
     */
    public String page;
    public int from;

    @Override
    public void initToolbar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTranslucentStatus(this);
        changStatusDark(true);
        // Must run before initView, which uses pageType to choose the first fragment.
        getBundleData();
        initView();
    }

    @Override
    public void initEventAndData() {

    }

    public final void getBundleData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // getInt returns 0 when "type" is absent; a null bundle leaves every field at its
            // default.
            pageType = data.getInt("type");
            page = data.getString("page");
            from = data.getInt("from", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tts_videototext;
    }

    public final void initView() {
        navBackButton = findViewById(R.id.iv_navigation_bar_left);
        navBackButton.setOnClickListener(this);
        localVideoTab = findViewById(R.id.li_local_video);
        localVideoTab.setOnClickListener(this);
        localVideoIndicator = findViewById(R.id.view_local_video);
        localVideoLabel = findViewById(R.id.tv_local_video);
        shortVideoTab = findViewById(R.id.li_short_video);
        shortVideoTab.setOnClickListener(this);
        tabLayout = findViewById(R.id.li_tab);
        // 根据用户状态和配置决定是否显示切换栏
        if (UserSession.isLimitedMode()) {
            tabLayout.setVisibility(View.GONE);
        } else if ((int) AppConfig2.getPreference("fn_json_video", 1) == 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        shortVideoIndicator = findViewById(R.id.view_short_video);
        shortVideoLabel = findViewById(R.id.tv_short_video);
        contentFrame = findViewById(R.id.id_content);
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated the fragment manager has already restored tagged
        // fragments, so looking them up stops switchFragment from adding duplicates.
        localVideoFragment = (LocalVideoFragment) fragmentManager.findFragmentByTag("local_video");
        shortVideoFragment = (ShortVideoFragment) fragmentManager.findFragmentByTag("short_video");
        switchFragment(pageType);
        updateTabColors(pageType);
    }

    @Override
    public void inject() {
        mPresenter = new TtsVideoToTextPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.li_local_video) {
            // Colors are updated before the switch; both use the same numbering, 1 for local and 2
            // for short video.
            updateTabColors(1);
            switchFragment(1);
        } else if (v.getId() == R.id.li_short_video) {
            updateTabColors(2);
            switchFragment(2);
        } else if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        }
    }


    @Override
    public void showLayoutInfo(LayoutInFoBean layoutInFoBean) {
        new StringBuilder().append("获取到解析好的接口数据:").append(new Gson().toJson(layoutInFoBean));
    }

    @Override
    public void onErrorCode(int code, String msg) {

    }


    public void updateTabColors(int type) {
        // Both tabs are reset to grey with hidden indicators before one is highlighted, so a type
        // other than 1 or 2 leaves neither selected.
        localVideoLabel.setTextColor(getResources().getColor(R.color.text_gray_666666));
        shortVideoLabel.setTextColor(getResources().getColor(R.color.text_gray_666666));
        localVideoIndicator.setVisibility(View.INVISIBLE);
        shortVideoIndicator.setVisibility(View.INVISIBLE);
        if (type == 1) {
            localVideoLabel.setTextColor(getResources().getColor(R.color.bg_blue_2891fd));
            localVideoIndicator.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            shortVideoLabel.setTextColor(getResources().getColor(R.color.bg_blue_2891fd));
            shortVideoIndicator.setVisibility(View.VISIBLE);
        }
    }

    public void switchFragment(int type) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Everything is hidden first, then one fragment is added or shown, so at most one is
        // visible. The tags match the lookups in initView.
        hideFragments(transaction);
        if (type == 1) {
            if (localVideoFragment == null) {
                localVideoFragment = new LocalVideoFragment();
                transaction.add(R.id.id_content, localVideoFragment, "local_video");
            } else {
                transaction.show(localVideoFragment);
            }
        } else if (type == 2) {
            if (shortVideoFragment == null) {
                shortVideoFragment = new ShortVideoFragment();
                transaction.add(R.id.id_content, shortVideoFragment, "short_video");
            } else {
                transaction.show(shortVideoFragment);
            }
        }
        // commit is asynchronous, so the fragment appears only after the transaction runs.
        transaction.commit();
    }

    public final void hideFragments(FragmentTransaction transaction) {
        // Only fragments that already exist are hidden; one never created is skipped.
        if (localVideoFragment != null) {
            transaction.hide(localVideoFragment);
        }
        if (shortVideoFragment != null) {
            transaction.hide(shortVideoFragment);
        }
    }
}
