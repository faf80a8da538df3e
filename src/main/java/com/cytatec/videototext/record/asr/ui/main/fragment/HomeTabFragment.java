/*
 * Hosts two child fragments in one content frame and switches between them from two tab headers. A
 * header click first restyles both headers, then runs one child fragment transaction. That
 * transaction hides every existing child and then shows the chosen one, or adds it on first use.
 * Page numbers 1 and 2 mean the same tab in updateTabStyle and switchTab. The child manager must
 * be set in loadData before any switch. When this fragment is hidden, the anchor child is told to
 * release its media player.
 */
package com.cytatec.videototext.record.asr.ui.main.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.home.AnchorFragment;
import com.cytatec.videototext.record.asr.ui.home.HotFragment;

import app.base.BaseFragment;

import app.contract2.PlaceholderContract;

import app.presenter2.SettingsPresenter;

public class HomeTabFragment extends BaseFragment<SettingsPresenter> implements View.OnClickListener,PlaceholderContract.View2 {

    public LinearLayout ll_hot;
    public LinearLayout ll_anchor;
    public TextView tv_hot;
    public TextView tv_anchor;
    public ImageView iv_hot;
    public ImageView iv_anchor;
    public FrameLayout container;
    public HotFragment hotFragment;
    public AnchorFragment anchorFragment;
    public FragmentManager manager;


    /**
     * Only children that already exist are hidden, so the first switch can run before either child
     * has been created.
     */
    public final void hideFragments(FragmentTransaction transaction) {
        if (hotFragment != null) {
            transaction.hide(hotFragment);
        }
        if (anchorFragment != null) {
            transaction.hide(anchorFragment);
        }
    }

    // pageNum: 1 = hot tab, 2 = anchor tab
    public void updateTabStyle(int pageNum) {
        tv_hot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        iv_hot.setVisibility(View.INVISIBLE);
        tv_anchor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        iv_anchor.setVisibility(View.INVISIBLE);

        switch (pageNum) {
            case 1:
                tv_hot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                iv_hot.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_anchor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                iv_anchor.setVisibility(View.VISIBLE);
                break;
        }
    }

    // currentPage: 1 = hot tab, 2 = anchor tab
    public void switchTab(int currentPage) {
        FragmentTransaction transaction = manager.beginTransaction();
        // Looking up by tag picks up children the child manager restored after recreation, so the
        // fields point at them instead of a second copy being added under the same tag.
        if (hotFragment == null) hotFragment = (HotFragment) manager.findFragmentByTag("hot_fragment");
        if (anchorFragment == null) anchorFragment = (AnchorFragment) manager.findFragmentByTag("anchor_fragment");
        // Hiding first means only the selected child stays visible; a page number other than 1 or
        // 2 leaves every child hidden.
        hideFragments(transaction);

        switch (currentPage) {
            case 1:
                // First visit adds the child with its tag and later visits only show it, so each
                // child keeps its state across tab switches.
                if (hotFragment == null) {
                    hotFragment = new HotFragment();
                    transaction.add(R.id.id_content, hotFragment, "hot_fragment");
                } else {
                    transaction.show(hotFragment);
                }
                break;
            case 2:
                if (anchorFragment == null) {
                    anchorFragment = new AnchorFragment();
                    transaction.add(R.id.id_content, anchorFragment, "anchor_fragment");
                } else {
                    transaction.show(anchorFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the host state was saved,
        // at the cost that this change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        presenter = new SettingsPresenter();
    }

    @Override
    public void loadData() {
        // The child manager keeps both tabs inside this fragment's own content frame rather than
        // the activity's.
        manager = getChildFragmentManager();
        // Opens on the hot tab, matching the header style set next.
        switchTab(1);
        updateTabStyle(1);
    }



    @Override
    public void initViews(View view) {
        super.initViews(view);
        //hot
        ll_hot = view.findViewById(R.id.ll_hot);
        ll_hot.setOnClickListener(this);
        tv_hot  = view.findViewById(R.id.tv_hot);
        iv_hot = view.findViewById(R.id.iv_hot);
        //anchor
        ll_anchor = view.findViewById(R.id.ll_anchor);
        ll_anchor.setOnClickListener(this);
        tv_anchor = view.findViewById(R.id.tv_anchor);
        iv_anchor = view.findViewById(R.id.iv_anchor);
        //content
        container = view.findViewById(R.id.id_content);
    }

    @Override
    public void onClick(View v) {
        // Both headers restyle first and then switch with the same page number, so header style
        // and visible child stay in step.
        switch (v.getId()) {
            case R.id.ll_hot:
                updateTabStyle(1);
                switchTab(1);
                break;
            case R.id.ll_anchor:
                updateTabStyle(2);
                switchTab(2);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Only hiding triggers the release; showing this fragment again does nothing to the anchor
        // child.
        if (isHidden){
            if (anchorFragment!=null)anchorFragment.releaseMediaPlayer();
        }
    }
}
