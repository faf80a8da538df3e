/*
 * Shows a home page with an ad banner, a horizontal row of creation categories and a two-column
 * grid of creations, using CreationPresenter and the CreationContract.View2 callbacks. Loading the
 * categories always selects the first one and requests its creations, and tapping another category
 * requests that one. A creation's same-dubbing button fetches its anchor directly from DataManager
 * and hands it to the main activity's tab 2 through the event bus. These fetches are held in a
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package com.cytatec.videototext.record.asr.ui.home;

import app.util.ActivityFinishHelper;
import app.util.ListUtils;
import app.util.RxSchedulers;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.base.BaseFragment;

import app.presenter2.CreationPresenter;

import app.contract2.CreationContract;

import analytics.MapUtils;

import session.UserSession;

import bus.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorDelTitleEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.RoundImageViewLoader;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.activity.CreationDetailActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shehuan.niv.NiceImageView;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.home.adapter.CreationAdapter;
import com.cytatec.videototext.record.asr.ui.home.adapter.CreationCateHotAdapter;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter fills the page through showAds, showDubTypes and showCreations.
 */
public class HotFragment extends BaseFragment<CreationPresenter> implements CreationContract.View2 {
    public Banner banner;
    public RecyclerView typeRecycler;
    public RecyclerView hotRecycler;

    public SmartRefreshLayout refreshLayout;
    /**
     * Created lazily by showVipDialog and reused on later calls.
     */
    public VipHitDialog vipHitDialog;

    public CreationCateHotAdapter cateHotAdapter;
    public CreationAdapter creationAdapter;
    /**
     * Replaced by showAds. Banner positions index into it, so it must match the images given to
     * the banner.
     */
    public List<GetAdBean> adList = new ArrayList<>();

    /*Selection state for the currently focused category.*/
    public int selectedIndex = 0;

    /**
     * Holds the subscriptions started by loadAnchorDetail.
     */
    private final CompositeDisposable anchorDisposables = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // Disposing pending anchor-detail requests before the view goes stops onNext from reaching
        // a fragment with no view or activity.
        anchorDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void initData() {
        presenter = new CreationPresenter();
    }

    @Override
    public void loadData() {
        // The adapters are created before the categories and ads are requested, so the result
        // callbacks have somewhere to put data.
        initBanner();
        initRecyclerViews();
        presenter.loadCategories();
        presenter.loadAds();
        initRefresh();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        this.banner = view.findViewById(R.id.banner);
        this.typeRecycler = view.findViewById(R.id.rv_type);
        this.hotRecycler = view.findViewById(R.id.rv_anchor);
        this.refreshLayout = view.findViewById(R.id.smart_refresh_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot;
    }

    public final void initBanner() {
        // Pages change every 4000 ms, and the outline below rounds the corners to 8 dp.
        banner.setDelayTime(4000);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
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
                // Each banner item is a GetAdBean from showAds, which makes the cast valid.
                GetAdBean adinfo = (GetAdBean) path;
                Glide.with(context).load(adinfo.getPic_url()).into(imageView);
            }
        });

        banner.setOnBannerListener(i -> onBannerClick(i));
    }

    private void onBannerClick(int position) {
        // Only types 2 (web link with non-empty URL), 10 (switch MainActivity to tab 2) and 4
        // (login or buy) do anything.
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The categories scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(layoutManager);
        cateHotAdapter = new CreationCateHotAdapter();
        typeRecycler.setAdapter(cateHotAdapter);
        cateHotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

                // Moves the selection flag from the old tab to the new one, redraws both rows and
                // loads creations for the new category id as a string.
                if (selectedIndex == i) return;// 相同的条件，不请求
                final DubTypeBean model = cateHotAdapter.getData().get(i);
                cateHotAdapter.getData().get(selectedIndex).setSelect(false);
                cateHotAdapter.notifyItemChanged(selectedIndex);

                cateHotAdapter.getData().get(i).setSelect(true);
                cateHotAdapter.notifyItemChanged(i);
                selectedIndex = i;
                presenter.loadCreations(model.getId()+"");
            }
        });

        creationAdapter = new CreationAdapter();
        // Creations are laid out two per row.
        hotRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        hotRecycler.setAdapter(creationAdapter);

        creationAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Only the tv_tk child view is handled; it loads the anchor behind the tapped
                // creation.
                if (view.getId() == R.id.tv_tk) {
                    final CreationBean model = (CreationBean) baseQuickAdapter.getData().get(i);
                    loadAnchorDetail(model.getAnchor_id());
                }
            }
        });

        creationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Opens the detail screen with a bundle built from the tapped creation.
                startActivityWithBundle(CreationDetailActivity.class, CreationDetailActivity.buildDataBundle(creationAdapter.getItem(i)));
            }
        });
    }

    public final void initRefresh() {
        // No paging; pull-to-refresh only.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onHotRefresh);

    }

    private void onHotRefresh(RefreshLayout refreshLayout) {
        // Reloading categories resets the selection to the first tab through showDubTypes.
        presenter.loadCategories();
        presenter.loadAds();
        // The spinner closes after 500 ms, independent of the requests.
        refreshLayout.finishRefresh(500);
    }

    @Override
    public void showAds(List<GetAdBean> adList) {
        this.adList = adList;
        // The JSON string is discarded; the banner is restarted with the new list.
        new Gson().toJson(this.adList);
        banner.setImages(adList);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }

    @Override
    public void showDubTypes(List<DubTypeBean> data) {

        // On an empty or null list, the existing tabs and creations are kept.
        if (!ListUtils.isEmpty(data)) {
            // All flags are cleared first, so leftover selections from reused beans cannot mark
            // two tabs. The first category is then selected and its creations requested, which
            // discards any earlier choice.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(false);
            }
            selectedIndex = 0;
            data.get(0).setSelect(true);
            cateHotAdapter.replaceData(data);
            presenter.loadCreations(data.get(0).getId()+"");
        }
    }

    @Override
    public void showCreations(List<CreationBean> data) {
        // Replaces the whole grid with the latest category's creations.
        creationAdapter.replaceData(data);
    }

    public final void showVipDialog(String mtitle, boolean ishit, String hitstring) {
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(getActivity());
        }

        vipHitDialog.setContent(mtitle);
        vipHitDialog.setHitVisible(ishit);
        vipHitDialog.setHitText(hitstring);
        vipHitDialog.setSubmitText("取消");

        // The listener is set again on each call. Only onGoVip acts: it opens the VIP purchase
        // flow and logs an analytics click event tagged with this dialog as the source.
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {

            @Override
            public void onSubmit() {
                // 取消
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
                MobclickAgent.onEventObject(getActivity(), "Um_Event_VipClick", MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "引导弹窗_文字转语音_付费主播示例视频_同款配音"));
            }
        });
        vipHitDialog.show();
    }

    public void loadAnchorDetail(int id) {
        // Runs the request on the I/O thread and delivers on the main thread. handleResult then
        // reduces the response to the AnchorBean, and the subscription is added to
        // anchorDisposables so onDestroyView can dispose it.
        anchorDisposables.add(DataManager.getInstance().getAnchorDetail(id)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AnchorBean>(null) {

                    @Override
                    public void onNext(AnchorBean data) {
                        // Uses the same sequence as AnchorFragment.showAnchor: set the default
                        // anchor, post it, switch MainActivity to tab 2, then post the title-clear
                        // event.
                        JumpActyUtil.DefaultAnchor("" + data.getId());
                        EventBus.getInstance().post(new AnchorBeanEvent(data, null, ""));
                        ((MainActivity) getActivity()).performTabClick(2);
                        EventBus.getInstance().post(new AnchorDelTitleEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to ApiObserver's own handling.
                        super.onError(e);
                    }
                })
        );
    }
}
