/*
 * Hosts a home-screen page with an ad banner, a row of anchor categories and a list of anchors,
 * with all data fetched through AnchorPresenter and returned through the DubContract.View2
 * callbacks. For a logged-in user the flow runs in two steps. loadAnchors(1, true) reports through
 * showAnchors whether any favourites exist, which triggers loadCategories. showDubTypes then
 * prepends a favourites tab and loads the anchors of the selected tab. A logged-out user skips the
 * first step. Resume, refresh, re-showing the page and presenter messages all restart this chain,
 * and playback in the anchor adapter is paused or released as the page hides, changes tab or is
 * destroyed.
 */
package com.cytatec.videototext.record.asr.ui.home;

import app.util.ActivityFinishHelper;
import app.util.ListUtils;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.base.BaseFragment;

import app.presenter2.AnchorPresenter;

import app.contract2.DubContract;

import app.dialog.VipHitDialog;

import session.UserSession;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorDelTitleEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.MyLayoutManager;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.RoundImageViewLoader;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.activity.AnchorDetailActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shehuan.niv.NiceImageView;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.home.adapter.AnchorListAdapter;
import com.cytatec.videototext.record.asr.ui.home.adapter.CreationCateAdapter;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter delivers results back through the showAds, showDubTypes, showAnchors, showAnchor,
 * showMessage and showWarning callbacks.
 */
public class AnchorFragment extends BaseFragment<AnchorPresenter> implements DubContract.View2 {
    public Banner banner;
    public RecyclerView typeRecycler;
    public RecyclerView anchorRecycler;
    public SmartRefreshLayout refreshLayout;

    /**
     * Created on first use by showVipDialog and reused afterwards, so each call only updates its
     * texts and listener.
     */
    public VipHitDialog vipDialog;

    public CreationCateAdapter creationCateAdapter;
    public AnchorListAdapter anchorListAdapter;
    /**
     * Replaced by showAds. Banner click positions index into this list, so it must be the same
     * list the banner was given.
     */
    public List<GetAdBean> adList = new ArrayList<>();

    /*Selection state for the currently focused category.*/
    public int selectedIndex = 0;
    /*回调标志位: showMessage 为 1, showWarning 为 2*/
    public int state = -1;
    /*是否有收藏的主播*/
    public boolean is_collect_data;
    /*当前选中分类的 id, -100 为收藏*/
    public int selectedAnchorId;

    @Override
    public void initData() {
        presenter = new AnchorPresenter();
    }

    @Override
    public void loadData() {
        // Only the ads are requested here. Categories and anchors are first requested from
        // onResume, onHiddenChanged or a pull-to-refresh.
        initRecyclerViews();
        initBanner();
        presenter.loadAds();
        initRefresh();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        this.banner = view.findViewById(R.id.banner);
        this.typeRecycler = view.findViewById(R.id.rv_type);
        this.anchorRecycler = view.findViewById(R.id.rv_anchor);
        this.refreshLayout = view.findViewById(R.id.smart_refresh_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_anchor;
    }

    public final void initBanner() {
        // Each page stays on screen for 4000 ms.
        banner.setDelayTime(4000);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // Rounds the banner corners with an 8 dp radius; setClipToOutline below makes the images
        // follow that shape.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dp2px(getActivity(), 8.0F));
            }
        });
        banner.setClipToOutline(true);
        banner.setImageLoader(new RoundImageViewLoader() {

            @Override
            public void displayImage(Context context, Object path, NiceImageView imageView) {
                // Banner items are the GetAdBean objects passed to setImages in showAds, so the
                // cast holds.
                GetAdBean adinfo = (GetAdBean) path;
                Glide.with(context).load(adinfo.getPic_url()).into(imageView);
            }
        });
        banner.setOnBannerListener(this::onBannerClick);
    }

    private void onBannerClick(int position) {
        // Handles ad types 2, 10 and 4; any other type falls through the switch and the click does
        // nothing.
        int type = adList.get(position).getType();
        switch (type) {
            case 2://链接
                if (!TextUtils.isEmpty(adList.get(position).getJump_url())) {
                    Bundle b = new Bundle();
                    b.putString("key_title", "详情");
                    b.putString("key_link", adList.get(position).getJump_url());
                    startActivityWithBundle(CommonWebviewActivity.class, b);
                }
                break;

            case 10://切换主页标签
                ((MainActivity) getActivity()).performTabClick(2);
                break;

            case 4://购买会员
                if (!UserSession.isLogin()) {
                    ActivityFinishHelper.toLogin(getActivity());
                } else {
                    startActivityOf(BuyComboActivity.class);
                }
                break;
        }
    }

    public final void initRecyclerViews() {
        MyLayoutManager mlManager = new MyLayoutManager();
        // Auto-measure lets the category list size itself to its content.
        mlManager.setAutoMeasureEnabled(true);
        typeRecycler.setLayoutManager(mlManager);
        creationCateAdapter = new CreationCateAdapter();
        typeRecycler.setAdapter(creationCateAdapter);
        creationCateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

                // Tapping the tab that is already selected sends no request.
                if (selectedIndex == i) {
                    // 相同的条件，不请求
                    return;
                }

                final DubTypeBean model = creationCateAdapter.getData().get(i);
                // Clears the old tab's flag and redraws both rows, so only one tab shows as
                // selected.
                creationCateAdapter.getData().get(selectedIndex).setSelect(false);
                creationCateAdapter.notifyItemChanged(selectedIndex);

                creationCateAdapter.getData().get(i).setSelect(true);
                creationCateAdapter.notifyItemChanged(i);

                selectedIndex = i;
                selectedAnchorId = model.getId();

                // Stops any preview audio in the anchor list before its rows are replaced with
                // another category.
                releaseMediaPlayer();

                // Id -100 marks the prepended favourites tab, which loads the favourites list.
                // With false, showAnchors fills the list instead of rebuilding tabs. Any other id
                // searches by category id.
                if (selectedAnchorId == -100) presenter.loadAnchors(1, false);
                else presenter.searchAnchors("" + selectedAnchorId);
            }
        });

        anchorRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        anchorListAdapter = new AnchorListAdapter();
        anchorRecycler.setAdapter(anchorListAdapter);
        anchorListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Opens the detail screen for the tapped anchor's id.
                final AnchorBean bean = (AnchorBean) baseQuickAdapter.getData().get(i);
                startActivityWithBundle(AnchorDetailActivity.class, AnchorDetailActivity.buildArguments(bean.getId()));
            }
        });
        anchorListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                final AnchorBean bean = (AnchorBean) baseQuickAdapter.getData().get(i);

                // The import button fetches the anchor detail, which arrives in showAnchor. The
                // collect icon sends logged-out users to login before any request is made.
                if (view.getId() == R.id.tv_btn_import) {
                    presenter.loadAnchorDetail(bean.getId());
                } else if (view.getId() == R.id.iv_collect) {
                    if (!UserSession.isLogin()) {
                        startActivityOf(LoginActivity.class);
                        return;
                    }

                    if (bean.getIs_collect() == 1) {
                        presenter.collectAnchor(bean.getId());
                    } else {
                        presenter.uncollectAnchor(bean.getId());
                    }
                }
            }
        });
    }

    public final void initRefresh() {
        // The list is not paged; only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onAnchorRefresh);
    }

    private void onAnchorRefresh(RefreshLayout refreshLayout) {
        presenter.loadAds();
        if (UserSession.isLogin())
            presenter.loadAnchors(1, true);
        else
            presenter.loadCategories();
        // Closes the refresh spinner after 500 ms, whether or not the requests have returned.
        refreshLayout.finishRefresh(500);
    }

    @Override
    public void showAds(List<GetAdBean> adList) {
        // The Gson result below is not kept; only the list assignment and the banner restart take
        // effect.
        this.adList = adList;
        new Gson().toJson(this.adList);
        banner.setImages(adList);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }

    @Override
    public void showDubTypes(List<DubTypeBean> data) {

        new StringBuilder().append("data.size=").append(data.size());
        // An empty or null category list changes nothing, so the old tabs and anchors stay.
        if (!ListUtils.isEmpty(data)) {
            new StringBuilder().append("is_collect_data=").append(is_collect_data);
            // The favourites tab (id -100) is added at index 0 only when the user is logged in and
            // showAnchors found favourites.
            if (UserSession.isLogin() && is_collect_data) {
                DubTypeBean bean = new DubTypeBean();
                bean.setId(-100);
                bean.setName("收藏");
                bean.setSelect(false);
                bean.setIcon_url("");
                data.add(0, bean);
            }
            // ynum is the tab count before this replacement, and selectedIndex is shifted so the
            // same category stays selected when the favourites tab appears or disappears. Example:
            // 5 tabs with index 2 selected, then 6 arrive, so the index becomes 3. On a first load
            // the index is 1 when favourites exist and 0 otherwise.
            int ynum = creationCateAdapter.getData().size();
            new StringBuilder().append("ynum=").append(ynum);
            if (ynum == 0 && is_collect_data) {
                selectedIndex = 1;
            } else if (ynum == 0 && !is_collect_data) {
                selectedIndex = 0;
            } else if (ynum < data.size()) {
                selectedIndex++;
            } else if (ynum > data.size()) {
                if (selectedIndex > 0)
                    selectedIndex--;
            }
            // The chosen index must be within data, since get throws otherwise.
            selectedAnchorId = data.get(selectedIndex).getId();
            data.get(selectedIndex).setSelect(true);
            creationCateAdapter.replaceData(data);
            // Loads the content of the selected tab, with the same -100 rule as a tab tap.
            if (selectedAnchorId == -100) presenter.loadAnchors(1, false);
            else presenter.searchAnchors("" + selectedAnchorId);

        }
    }

    @Override
    public void showAnchors(List<AnchorBean> data, boolean isNeedRefreshTabs) {

        // True comes from the first step of the chain: it only records whether the favourites list
        // is non-empty, then asks for categories so showDubTypes can decide on the favourites tab.
        if (isNeedRefreshTabs) {
            if (data != null && data.size() > 0) is_collect_data = true;
            else is_collect_data = false;

            presenter.loadCategories();
            new StringBuilder().append("is_collect_data=").append(is_collect_data);
        } else anchorListAdapter.replaceData(data);
    }

    @Override
    public void showAnchor(AnchorBean data) {
        // Sets the anchor as the default, posts it on the event bus, switches MainActivity to tab
        // 2 and then posts a title-clear event, in that order.
        JumpActyUtil.DefaultAnchor("" + data.getId());
        EventBus.getInstance().post(new AnchorBeanEvent(data, null, ""));
        ((MainActivity) getActivity()).performTabClick(2);
        EventBus.getInstance().post(new AnchorDelTitleEvent());
    }

    @Override
    public void showMessage(String msg) {
        // Any message from the presenter restarts the full chain so the tabs and favourites
        // reflect the new state; state records which callback fired.
        presenter.loadAnchors(1, true);
        state = 1;
    }

    @Override
    public void showWarning(String msg) {
        // Same reload as showMessage, with state set to 2.
        presenter.loadAnchors(1, true);
        state = 2;

    }

    public final void showVipDialog(String mtitle, boolean ishit, String hitstring) {
        // The listener is replaced on every call; only onGoVip acts, opening the VIP purchase
        // screen.
        if (vipDialog == null) {
            vipDialog = new VipHitDialog(getActivity());
        }
        vipDialog.setContent(mtitle);
        vipDialog.setSubmitText("取消");
        vipDialog.setHitVisible(ishit);
        vipDialog.setHitText(hitstring);
        vipDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onSubmit() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onZdl() {

            }

            @Override
            public void onGoVip() {
                ActivityFinishHelper.toBuyVip(getActivity());
            }
        });
        vipDialog.show();
    }

    public void releaseMediaPlayer() {
        // The null check covers calls made before initRecyclerViews has created the adapter.
        if (anchorListAdapter != null) anchorListAdapter.releaeMediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        anchorListAdapter.releaeMediaPlayer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding only pauses playback. Showing again restarts the chain, choosing the entry step
        // by login state.
        if (hidden) {
            anchorListAdapter.pauseMediaPlayer();
        } else {
            if (UserSession.isLogin())
                presenter.loadAnchors(1, true);
            else
                presenter.loadCategories();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses preview audio whenever the fragment leaves the foreground.
        anchorListAdapter.pauseMediaPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the same login-dependent reload as pull-to-refresh, without reloading the ads.
        if (UserSession.isLogin())
            presenter.loadAnchors(1, true);
        else
            presenter.loadCategories();
    }
}
