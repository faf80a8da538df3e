/*
 * Hosts two tabs on one screen, a text-to-voice editor fragment and a dubbing record list
 * fragment, and swaps them inside the id_content container by hiding and showing rather than
 * replacing. The static builders pack extras that getBundleData reads back. initToolbar then binds
 * the views, and initEventAndData picks the first tab from fromStr. Clicks and new intents call
 * switchTab, which moves the fragments, together with updateTabStyle, which restyles the titles.
 * onNewIntent passes new text, an anchor or an order to the editor fragment after a one-second
 * delay.
 */
package cn.misatix.string2audio.ui.activity;

import com.cytatec.videototext.record.asr.R;
import app.util.ActivityFinishHelper;
import app.util.StatusBarUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.contract3.OrderPreviewContract;
import app.tts2.AnchorEventPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.misatix.string2audio.ui.fragment.DubListFragment2;
import cn.misatix.string2audio.ui.fragment.TextToVoiceZbFragment;

import com.google.gson.Gson;

import session.UserSession;

/**
 * Implements the order preview contract with an empty callback and handles clicks on both tab
 * titles and the import button.
 */
public class TextToVoiceActivity extends BaseActivity<AnchorEventPresenter> implements OrderPreviewContract.OrderPreviewView, View.OnClickListener {
    // 标题栏tab
    public View viewDub,viewDubRecord;
    public TextView tvDub;
    public TextView tvDubRecord;
    public FrameLayout contentFrame;
    public TextView tvImportTxt;
    public ImageView navigationIcon;
    public LinearLayout dubLayout;
    public LinearLayout dubRecordLayout;
    public LinearLayout titleLayout;

    /**
     * Extra keys shared by the builders below, getBundleData and onNewIntent.
     */
    public static final String KEY_FROM = "key_for_from";
    public static final String KEY_FROM_STR = "key_for_from_str";
    public static final String KEY_ANCHOR = "key_for_anchor";
    public static final String KEY_CONTENT = "key_for_content";
    public static final String KEY_DATA = "key_for_data";
    /**
     * Starts empty but becomes null if a launching bundle lacks KEY_CONTENT, because getString
     * then returns null.
     */
    public String content = "";
    public int from;
    public String fromStr;
    public AnchorBean anchor;
    public TextToVoiceOrderBean orderBean;
    public TextToVoiceZbFragment zbFragment;
    public DubListFragment2 recordFragment;
    public FragmentManager fragmentManager;
    /**
     * Used when the caller gives no source name, so fromStr stays null and initEventAndData opens
     * tab 1.
     */
    public static Bundle buildBundle(int from, AnchorBean anchor, String content)
    {
        Bundle bundle=new Bundle();
        bundle.putSerializable(KEY_ANCHOR,anchor);
        bundle.putString(KEY_CONTENT,content);
        bundle.putInt(KEY_FROM,from);
        return bundle;
    }

    /**
     * KEY_FROM_STR decides the opening tab: "TextToVoiceOrderListActivity" opens the record tab
     * with the two titles reordered, and any other value opens tab 1.
     */
    public static Bundle buildBundleWithFrom(int from,AnchorBean anchor, String content,String fromStr)
    {
        Bundle bundle=new Bundle();
        bundle.putSerializable(KEY_ANCHOR, anchor);
        bundle.putString(KEY_CONTENT, content);
        bundle.putInt(KEY_FROM, from);
        bundle.putString(KEY_FROM_STR, fromStr);
        return bundle;
    }

    /**
     * Carries only the order. Read at launch, this leaves from at 0 and anchor and content null;
     * through onNewIntent it makes the editor apply the order.
     */
    public static Bundle buildDataBundle(TextToVoiceOrderBean orderBean)
    {
        Bundle bundle=new Bundle();
        bundle.putSerializable(KEY_DATA,orderBean);
        return bundle;
    }

    /**
     * The null checks let this run before either fragment has been created or recovered.
     */
    public final void hideFragments(FragmentTransaction transaction) {
        if (zbFragment != null) transaction.hide(zbFragment);
        if (recordFragment != null) transaction.hide(recordFragment);
    }

    // 处理tab样式切换
    public void updateTabStyle(int currentTab) {
        // 1. 先重置所有tab到未选中状态
        tvDub.setTextColor(Color.parseColor("#666666"));
        viewDub.setVisibility(View.INVISIBLE);
        tvDub.setTypeface(Typeface.DEFAULT);

        tvDubRecord.setTextColor(Color.parseColor("#666666"));
        viewDubRecord.setVisibility(View.INVISIBLE);
        tvDubRecord.setTypeface(Typeface.DEFAULT);

        // The import button belongs only to the editor tab, so it is hidden here and shown again
        // only for case 1. A value other than 1 or 2 leaves both titles unselected and the button
        // hidden.
        tvImportTxt.setVisibility(View.GONE);

        // 2. 设置当前选中状态
        switch (currentTab) {
            case 1: // 文字转语音tab选中
                tvDub.setTextColor(Color.parseColor("#1B1F2B"));
                viewDub.setVisibility(View.VISIBLE);
                tvImportTxt.setVisibility(View.VISIBLE);
                tvDub.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 2: // 配音记录tab选中
                tvDubRecord.setTextColor(Color.parseColor("#1B1F2B"));
                viewDubRecord.setVisibility(View.VISIBLE);
                tvDubRecord.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }
    }

    public void switchTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking up by tag recovers fragments the manager restored after recreation, so a second
        // copy is not added on top of them.
        if (zbFragment == null) zbFragment = (TextToVoiceZbFragment) fragmentManager.findFragmentByTag("zb_fragment");
        if (recordFragment == null) recordFragment = (DubListFragment2) fragmentManager.findFragmentByTag("record_fragment");

        // 先隐藏所有Fragment
        hideFragments(transaction);

        // Any position other than 1 or 2 leaves both fragments hidden. A missing fragment is
        // created once and added with its tag; later switches only show it.
        switch (position) {
            case 1:
                if (zbFragment == null) {
                    zbFragment = new TextToVoiceZbFragment();
                    transaction.add(R.id.id_content, zbFragment, "zb_fragment");
                } else {
                    transaction.show(zbFragment);
                }
                break;

            case 2:
                if (recordFragment == null) {
                    recordFragment = new DubListFragment2();
                    transaction.add(R.id.id_content, recordFragment, "record_fragment");
                } else {
                    transaction.show(recordFragment);
                }
                break;
        }
        // Commits without throwing even after state has been saved, though the change can then be
        // lost on restore. The commit runs asynchronously, so the fragment is not yet attached
        // when this returns.
        transaction.commitAllowingStateLoss();
    }

    public final void getBundleData()
    {
        // With no extras, every field keeps its default: content is "", from is 0 and the rest are
        // null.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null)
        {
            anchor=(AnchorBean)bundle.getSerializable(KEY_ANCHOR);
            content=bundle.getString(KEY_CONTENT);
            fromStr= bundle.getString(KEY_FROM_STR);
            orderBean=(TextToVoiceOrderBean)bundle.getSerializable(KEY_DATA);

            // Defaults to 0 when the key is absent, as with a bundle from buildDataBundle.
            from=bundle.getInt(KEY_FROM, 0);
            new StringBuilder().append(from).append("==").append(orderBean);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dub_tab_zb;
    }

    @Override
    public void initEventAndData() {

        // Reads fromStr and titleLayout, so getBundleData and initView must already have filled
        // them.
        fragmentManager =getSupportFragmentManager();
        if (!TextUtils.isEmpty(fromStr)) {
            if (fromStr.equals("TextToVoiceOrderListActivity")) {
                // Moves dubLayout into the slot dubRecordLayout held. For example, with dub at 0
                // and record at 1, recordIndex is 1; removing dub shifts record to 0, and
                // re-adding dub at 1 puts it after record.
                int dubIndex= titleLayout.indexOfChild(dubLayout);
                int recordIndex= titleLayout.indexOfChild(dubRecordLayout);
                titleLayout.removeView(dubLayout);
                titleLayout.addView(dubLayout,recordIndex);
                switchTab(2);
                updateTabStyle(2);

            } else if (fromStr.equals("MainPageFragment")) {
                tvDub.setText("文字转语音");
                switchTab(1);

            }else {
                switchTab(1);
            }
        }else {
            switchTab(1);
        }

    }

    @Override
    public void initToolbar() {
        StatusBarUtils.initStatusBar(this);
        changStatusDark(true);
        // getBundleData and initView fill the fields that initEventAndData reads.
        getBundleData();
        initView();
    }

    public void initView() {
        viewDub = findViewById(R.id.view_dub);
        tvDub = findViewById(R.id.tv_dub);
        tvDub.setOnClickListener(this);
        viewDubRecord = findViewById(R.id.view_dub_record);
        tvDubRecord = findViewById(R.id.tv_dub_record);
        tvDubRecord.setOnClickListener(this);
        contentFrame = findViewById(R.id.id_content);
        tvImportTxt = findViewById(R.id.tv_import_txt);
        tvImportTxt.setOnClickListener(this);
        navigationIcon = findViewById(R.id.iv_navigation_bar_left);
        dubLayout = findViewById(R.id.ll_dub);
        dubRecordLayout = findViewById(R.id.ll_dub_record);
        titleLayout = findViewById(R.id.ll_title);
    }
    @Override
    public void showOrderPreview(AnchorBean anchor, TextToVoiceOrderBean textToVoiceOrderBean, String content) {

    }


    @Override
    public void inject() {
        // Creates the presenter only when none has been set, so repeated calls keep the same
        // instance.
        if(mPresenter == null) {
            mPresenter = new AnchorEventPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dub) {
            // 处理文字转语音tab点击
            switchTab(1);
            updateTabStyle(1);
        } else if (id == R.id.tv_dub_record) {
            // 处理配音记录tab点击
            if (UserSession.isLogin()) {
                switchTab(2);
                updateTabStyle(2);
            } else {
                ActivityFinishHelper.toLogin(this);
            }
        } else if (id == R.id.tv_import_txt) {
            // 处理导入按钮点击
            zbFragment.onImportButtonClick();
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each of the three extras is handled on its own, so one intent can carry text, an anchor
        // and an order. Each extra that is present selects tab 1 and schedules its own delayed
        // call.
        if (intent.getExtras()!=null){
            String newContent = intent.getExtras().getString(KEY_CONTENT);
            if (!TextUtils.isEmpty(newContent)) {
                switchTab(1);
                updateTabStyle(1);
                // The one-second delay runs the fragment call after the asynchronous commit from
                // switchTab has had time to add the editor.
                titleLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zbFragment.appendText(newContent);
                        new StringBuilder().append("mcontent==").append(newContent);
                    }
                }, 1000);
            }
            // Overwrites the field even when the extra is absent, so an intent carrying only text
            // sets anchor to null.
            anchor=(AnchorBean)intent.getExtras().getSerializable(KEY_ANCHOR);
            if (anchor!=null){
                switchTab(1);
                updateTabStyle(1);
                // This uses the anchor as it was when posted.
                final AnchorBean postedAnchor = anchor;
                titleLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zbFragment.loadAnchor(postedAnchor.getId());
                        new StringBuilder().append("anchor==").append(new Gson().toJson(postedAnchor));
                    }
                }, 1000);

            }
            // Replaced on every new intent, and null when KEY_DATA is missing.
            orderBean=(TextToVoiceOrderBean)intent.getExtras().getSerializable(KEY_DATA);
            if (orderBean!=null){
                switchTab(1);
                updateTabStyle(1);
                // Unlike the anchor, orderBean is read from the field when this runs one second
                // later.
                titleLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zbFragment.applyOrderBean(orderBean);
                    }
                }, 1000);
                new StringBuilder().append("data==").append(new Gson().toJson(orderBean));
            }
        }
    }
}
