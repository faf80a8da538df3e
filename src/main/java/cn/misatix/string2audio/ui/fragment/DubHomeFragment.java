/*
 * Builds a dubbing home screen: a rounded ad banner plus four lists (anchors, dub types, hot
 * creations and copywriting templates), each filled when the presenter calls back through the
 * MainView methods. initViews binds the views and click listeners, and loadData then sets up the
 * banner and adapters before it asks the presenter for all five data sets, because the show
 * callbacks write into those adapters. Copywriting rows share mCopywritingList with the callbacks.
 * Tapping a row fetches its detail with isRefresh true to expand it, while the import button
 * fetches with false to open a text-to-voice screen. Button, banner and row taps log analytics
 * events and route to other activities, some only after login.
 */
package cn.misatix.string2audio.ui.fragment;

import app.util.ActivityFinishHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.MapUtils;
import app.base.BaseFragment;
import app.config.AnalyticsHelper;
import app.contract3.MainContract;
import app.tts2.HomePresenter;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.RoundImageViewLoader;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.activity.AnchorDetailActivity;
import cn.misatix.string2audio.ui.activity.AnchorListZxhActivity;
import cn.misatix.string2audio.ui.activity.CopyWritingListActivity;
import cn.misatix.string2audio.ui.activity.CreationDetailActivity;
import cn.misatix.string2audio.ui.activity.HotDubActivity;
import cn.misatix.string2audio.ui.activity.MultiplePeopleActivity;
import cn.misatix.string2audio.ui.activity.TextToVoiceActivity;
import cn.misatix.string2audio.ui.activity.TextToVoiceNActivity;
import cn.misatix.string2audio.ui.activity.TextToVoiceOrderListNActivity;
import cn.misatix.string2audio.ui.adapter.AnchorAdapter;
import cn.misatix.string2audio.ui.adapter.CopywritingAdapter;
import cn.misatix.string2audio.ui.adapter.CreationCateDhAdapter;
import cn.misatix.string2audio.ui.adapter.CreationDhAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.shehuan.niv.NiceImageView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import com.cytatec.videototext.record.asr.R;

import session.UserSession;

public class DubHomeFragment extends BaseFragment<HomePresenter> implements MainContract.MainView, View.OnClickListener {
    /**
     * Ads last shown, so onBannerClick can look up the tapped position; it starts empty and
     * showAds replaces it wholesale.
     */
    public List<GetAdBean> bannerList = new ArrayList<>();
    public Banner mBanner;
    public TextView mTvStartDub;
    public TextView mTvImportTxt;
    public TextView mTvPeopleDub;
    public TextView mTvDubList;
    public NestedScrollView mNestedScrollView;
    public TextView mMoreAnchor;
    public RecyclerView mRvAnchor;
    public AnchorAdapter mAnchorAdapter;
    public TextView mMoreType;
    public RecyclerView mRvType;
    public CreationCateDhAdapter mCreationCateAdapter;
    public TextView mMoreHotdub;
    public RecyclerView mRvHotdub;
    public CreationDhAdapter mCreationAdapter;
    public TextView mMoreTemplate;
    public RecyclerView mRvTemplate;
    public CopywritingAdapter mCopywritingAdapter;
    /**
     * The copywriting row last tapped; both row listeners set it before any detail request goes
     * out.
     */
    public CopyWritingBean mCurrentCopywriting;
    /**
     * Backing list for the template adapter. showCopyWritings refills it in place and the row
     * listeners index into it with adapter positions, so it must stay in step with what the
     * adapter shows.
     */
    public List<CopyWritingBean> mCopywritingList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dubhome;
    }

    @Override
    public void initData() {
        // Creates a presenter only when the base class has not supplied one, so loadData has a
        // presenter to call.
        if (presenter == null) {
            presenter = new HomePresenter();
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Logs the same page event that onHiddenChanged logs when the fragment becomes visible
        // again, so each appearance is counted.
        MobclickAgent.onEvent(getActivity(), "Zhtj_py");
        mBanner = view.findViewById(R.id.banner);
        mTvStartDub = view.findViewById(R.id.tv_start_dub);
        mTvStartDub.setOnClickListener(this);
        mTvImportTxt = view.findViewById(R.id.tv_import_txt);
        mTvImportTxt.setOnClickListener(this);
        mTvPeopleDub = view.findViewById(R.id.tv_people_dub);
        mTvPeopleDub.setOnClickListener(this);
        mTvDubList = view.findViewById(R.id.tv_dub_list);
        mTvDubList.setOnClickListener(this);
        mNestedScrollView = view.findViewById(R.id.nestedScrollView);
        mMoreAnchor = view.findViewById(R.id.tv_more_anchor);
        mMoreAnchor.setOnClickListener(this);
        mRvAnchor = view.findViewById(R.id.rv_anchor);
        mMoreType = view.findViewById(R.id.tv_more_type);
        mMoreType.setOnClickListener(this);
        mRvType = view.findViewById(R.id.rv_type);
        mMoreHotdub = view.findViewById(R.id.tv_more_hotdub);
        mMoreHotdub.setOnClickListener(this);
        mRvHotdub = view.findViewById(R.id.rv_hotdub);
        mMoreTemplate = view.findViewById(R.id.tv_more_template);
        mMoreTemplate.setOnClickListener(this);
        mRvTemplate = view.findViewById(R.id.rv_template);
    }

    @Override
    public void loadData() {
        // The banner and adapters are configured first because the show callbacks use mBanner and
        // the adapter fields, which are null until initRecyclerViews runs.
        initBanner();
        initRecyclerViews();
        presenter.loadAds();
        presenter.loadAnchors();
        presenter.loadDubTypes();
        presenter.loadCreations();
        presenter.loadCopywritingList();
    }

    /**
     * Creates one adapter per list. Anchors, dub types and hot creations scroll horizontally;
     * templates use the default vertical layout.
     */
    public final void initRecyclerViews() {
        mAnchorAdapter = new AnchorAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvAnchor.setLayoutManager(linearLayoutManager);
        mRvAnchor.setAdapter(mAnchorAdapter);
        mAnchorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The tapped anchor's id opens its detail screen and its name is sent with the
                // analytics event.
                AnchorBean item = (AnchorBean) baseQuickAdapter.getItem(i);
                startActivityWithBundle(AnchorDetailActivity.class, AnchorDetailActivity.buildArguments(item.getId()));
                AnalyticsHelper.reportEvent(getActivity(), "Um_Key_Function", "Um_Key_Detail", item.getName());
            }
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        mRvType.setLayoutManager(linearLayoutManager2);
        mCreationCateAdapter = new CreationCateDhAdapter();
        mRvType.setAdapter(mCreationCateAdapter);
        mCreationCateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                Intent intent = new Intent(getActivity(), AnchorListZxhActivity.class);
                // Passes the tapped position, not an id, under "currentTypePostion". For example,
                // tapping the third type sends 2, so the target screen must order its types the
                // same way.
                intent.putExtra("currentTypePostion",i);
                startActivity(intent);
            }
        });

        mCreationAdapter = new CreationDhAdapter();
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(RecyclerView.HORIZONTAL);
        mRvHotdub.setLayoutManager(linearLayoutManager3);
        mRvHotdub.setAdapter(mCreationAdapter);
        mCreationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                startActivityWithBundle(CreationDetailActivity.class, CreationDetailActivity.buildDataBundle(mCreationAdapter.getItem(i)));
            }
        });

        mRvTemplate.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCopywritingAdapter = new CopywritingAdapter();
        mRvTemplate.setAdapter(mCopywritingAdapter);
        mCopywritingAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Records the row; only a tap on the import button loads detail, with isRefresh
                // false so updateCopyWriting opens a text-to-voice screen instead of updating the
                // row.
                mCurrentCopywriting = mCopywritingList.get(i);
                if (view.getId() == R.id.tv_btn_import) {
                    presenter.loadCopywritingDetail(mCurrentCopywriting.getId() + "", false);
                }
            }
        });
        mCopywritingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                mCurrentCopywriting = mCopywritingList.get(i);
                // Toggles the row. An unchecked row is marked checked and its full content fetched
                // with isRefresh true; a checked row is unchecked and its content cleared locally
                // with no request.
                if (!mCurrentCopywriting.isIs_check()) {
                    mCopywritingList.get(i).setIs_check(true);
                    presenter.loadCopywritingDetail(mCurrentCopywriting.getId() + "", true);
                } else {
                    mCopywritingList.get(i).setIs_check(false);
                    // Clears content on every row sharing the current id, matching how
                    // updateCopyWriting fills every row with that id, then re-renders the list.
                    for (CopyWritingBean item : mCopywritingList) {
                        if (item.getId() == mCurrentCopywriting.getId()) {
                            item.setContent("");
                        }
                    }
                    mCopywritingAdapter.replaceData(mCopywritingList);
                }

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs the page event only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            MobclickAgent.onEvent(getActivity(), "Zhtj_py");
        }
    }

    @Override
    public void showAds(List<GetAdBean> adBeans) {
        // Kept for click lookups; the same list goes to the banner as image paths, which the
        // loader in initBanner casts back to GetAdBean.
        bannerList = adBeans;
        new Gson().toJson(bannerList);
        mBanner.setImages(adBeans);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Starts autoplay with the 4000 ms delay and the image loader already set in initBanner.
        mBanner.start();
    }

    @Override
    public void showAnchors(List<AnchorBean> data) {
        // Replaces the adapter's items with the presenter's list; the same pattern serves the type
        // and creation lists below.
        mAnchorAdapter.setNewInstance(data);
    }

    @Override
    public void showDubTypes(List<DubTypeBean> data) {
        mCreationCateAdapter.setNewInstance(data);
    }

    @Override
    public void showCreations(List<CreationBean> data) {
        mCreationAdapter.setNewInstance(data);
    }

    @Override
    public void showCopyWritings(List<CopyWritingBean> data) {
        new Gson().toJson(data);
        // Copies into the shared list instead of keeping the presenter's list, so the row
        // listeners and updateCopyWriting keep working on the same object the adapter was given.
        mCopywritingList.clear();
        mCopywritingList.addAll(data);
        mCopywritingAdapter.replaceData(mCopywritingList);
    }

    @Override
    public void updateCopyWriting(CopyWritingBean data, boolean isRefresh) {
        // isRefresh is true from a row tap, which updates the matching rows in place, and false
        // from the import button, which navigates instead.
        if (isRefresh) {
            for (CopyWritingBean item : mCopywritingList) {
                // The target row is matched by the id of the loaded detail, so a response arriving
                // after a different row was tapped still updates the row that requested it.
                if (item.getId() == data.getId()) {
                    item.setContent(data.getContent());
                }
            }
            mCopywritingAdapter.replaceData(mCopywritingList);
        } else {
            // Chooses between two text-to-voice screens by the app's package name. Both receive
            // the fetched content, with 0 and null as the first two arguments.
            if (getActivity().getPackageName().equals("cn.zhixiohao.speechtotext")) {
                startActivityWithBundle(TextToVoiceNActivity.class, TextToVoiceNActivity.buildAnchorBundle(0, null, data.getContent()));
            } else {
                startActivityWithBundle(TextToVoiceActivity.class, TextToVoiceActivity.buildBundle(0, null, data.getContent()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps before any event is logged or any screen opens.
        if (isFastClick())
            return;

        int id = v.getId();
        if (id == R.id.tv_more_anchor) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_Click_py",
                    MapUtils.toMap("Um_Key_Function", "全部主播"));
            // The more-anchors and more-types buttons both open the same list activity, without
            // the position extra that a type row tap sends.
            startActivityOf(AnchorListZxhActivity.class);
        } else if (id == R.id.tv_more_type) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_Click_py",
                    MapUtils.toMap("Um_Key_Function", "全部类型"));
            startActivityOf(AnchorListZxhActivity.class);
        } else if (id == R.id.tv_more_hotdub) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_Click_py",
                    MapUtils.toMap("Um_Key_Function", "全部爆款配音"));
            startActivityOf(HotDubActivity.class);

        } else if (id == R.id.tv_more_template) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_Click_py",
                    MapUtils.toMap("Um_Key_Function", "全部文案模板"));
            // Opens the full template list, passing 1 through buildFromBundle.
            startActivityWithBundle(CopyWritingListActivity.class, CopyWritingListActivity.buildFromBundle(1));

        } else if (id == R.id.tv_start_dub) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_Click_py", MapUtils.toMap("Um_Key_Function", "开始配音"));
            startActivityOf(TextToVoiceNActivity.class);

        } else if (id == R.id.tv_people_dub) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_Click_py", MapUtils.toMap("Um_Key_Function", "多人配音"));
            startActivityOf(MultiplePeopleActivity.class);

        } else if (id == R.id.tv_dub_list) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_Click_py", MapUtils.toMap("Um_Key_Function", "配音记录"));
            // The dubbing record needs a signed-in user. Otherwise the fragment shows a toast,
            // opens login and returns before navigating; the click event has already been logged
            // either way.
            if (!UserSession.isLoggedIn()) {
                showToast("请先登录");
                ActivityFinishHelper.startLogin(getActivity());
                return;
            }
            startActivityOf(TextToVoiceOrderListNActivity.class);
        }
    }


    /**
     * Handles a banner tap by its position in bannerList, with the ad's type choosing the action:
     * 2 opens the jump URL when it is non-empty, 4 and 6 open a purchase flow with "4" or "2"
     * after the login check, and 10 opens text-to-voice. Any other type only logs the click event.
     */
    private void onBannerClick(int position) {
        new StringBuilder().append("bannerList.get(position).getType():").append(bannerList.get(position).getType());
        final GetAdBean adBean = bannerList.get(position);
        MobclickAgent.onEventObject(getActivity(), "Um_Event_Click_py",
                MapUtils.toMap("Um_Key_Function", "顶部banner"));
        switch (bannerList.get(position).getType()) {
            case 2:
                if (!TextUtils.isEmpty(bannerList.get(position).getJump_url())) {
                    Bundle bundle = new Bundle();
                    // The web view screen gets a fixed title and the ad's jump URL under key_title
                    // and key_link.
                    bundle.putString("key_title", "详情");
                    bundle.putString("key_link", adBean.getJump_url());
                    startActivityWithBundle(CommonWebviewActivity.class, bundle);
                }
                break;
            case 4:
                // Only type 4 logs this extra VIP event, and it is logged before the login check.
                MobclickAgent.onEventObject(getActivity(), "Um_Event_VipClick",
                        MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "主动触发_轮播图购买引导（包括会员和时长）"));
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.startLogin(getActivity());
                } else {
                    // Casts the host activity to BaseActivity, so this path needs the fragment to
                    // sit in one.
                    JumpActyUtil.startComboActivityFromCardDialog((BaseActivity) getActivity(), "4");
                }
                break;
            case 6:
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.startLogin(getActivity());
                } else {
                    JumpActyUtil.startComboActivityFromCardDialog((BaseActivity) getActivity(), "2");
                }
                break;
            case 10:
                startActivityOf(TextToVoiceNActivity.class);
                break;
        }
    }

    /**
     * banner
     */
    public final void initBanner() {
        // Each slide shows for 4000 ms before the banner advances.
        mBanner.setDelayTime(4000);
        mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // This outline, with an 8 dp corner radius, and setClipToOutline below round the banner's
        // corners. The outline is rebuilt from the view's current width and height each time it is
        // requested.
        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        DensityUtil.dp2px(getActivity(), 8.0F));
            }
        });
        mBanner.setClipToOutline(true);
        mBanner.setImageLoader(new RoundImageViewLoader() {
            @Override
            public void displayImage(Context context, Object path, NiceImageView imageView) {
                // The banner hands over each element of the list given to setImages. Because
                // showAds passes GetAdBean objects, the cast holds, and the ad's picture URL is
                // loaded with Glide.
                GetAdBean adBean = (GetAdBean) path;
                Glide.with(context).load(adBean.getPic_url()).into(imageView);
            }
        });
        // Routes banner taps to onBannerClick with the tapped item's position.
        mBanner.setOnBannerListener(this::onBannerClick);
    }
}
