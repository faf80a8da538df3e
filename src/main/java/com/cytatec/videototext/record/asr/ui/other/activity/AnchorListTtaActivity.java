/*
 * Shows voice anchors grouped by category and lets the user import an anchor, open its details or
 * toggle it as a favourite, with all loading done through presenter callbacks. On resume or
 * pull-to-refresh, a logged-in user first gets a favourites query whose result only sets
 * isCollectData and starts the category load; a logged-out user goes straight to the category
 * load. showDubTypes then rebuilds the category strip, possibly with a synthetic favourites entry
 * at the front, keeps the same category selected and requests that category's anchors, which
 * showAnchorList puts into the list. Favourite toggles end in callbacks that restart this chain.
 */
package com.cytatec.videototext.record.asr.ui.other.activity;

import app.util.ListUtils;
import app.util.StatusBarUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tts2.AnchorCollectPresenterImpl;
import app.contract3.AnchorListContract;

import session.UserSession;

import androidx.annotation.NonNull;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.MyLayoutManager;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.activity.AnchorDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.home.adapter.AnchorListAdapter;
import com.cytatec.videototext.record.asr.ui.home.adapter.CreationCateAdapter;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity;

import java.util.List;

public class AnchorListTtaActivity extends
    BaseActivity<AnchorCollectPresenterImpl> implements AnchorListContract.AnchorListView,
    View.OnClickListener {

    public SmartRefreshLayout refreshLayout;
    public RelativeLayout navigationBar;
    public ImageView navigationBarLeftIcon;
    public TextView navigationBarLeftText;
    public TextView navigationBarCenterText;
    public TextView navigationBarRightText;

    public RecyclerView typeRecyclerView;
    public CreationCateAdapter creationCateAdapter;
    public RecyclerView anchorRecyclerView;
    public AnchorListAdapter anchorListAdapter;
    /**
     * Position of the highlighted entry in creationCateAdapter's list, and that entry's id. The id
     * -100 marks the synthetic favourites entry, which gets its anchors from the favourites query
     * rather than a category search.
     */
    public int selectedIndex;
    public int selectedId;
    /**
     * Set only by a favourites result: true when that result held at least one anchor. It decides
     * whether showDubTypes inserts the favourites entry and whether a first fill starts at index
     * 1.
     */
    public boolean isCollectData;

    /**
     * Branches the same way as onResume. finishRefresh(500) ends the pull animation after 500 ms
     * whether or not the loads have answered.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (UserSession.isLoggedIn()) {
            mPresenter.loadAnchorListById(1, true);
        } else {
            mPresenter.loadDubTypes();
        }
        refreshLayout.finishRefresh(500);
    }


    @Override
    public void showDubTypes(List<DubTypeBean> data) {
        new StringBuilder().append("data.size=").append(data.size());
        // An empty category list leaves the strip, the selection and the anchor list as they were.
        if (!ListUtils.isEmpty(data)) {
            new StringBuilder().append("is_collect_data=").append(isCollectData);
            // Inserts into the caller's list, so that list must accept add at index 0. The entry
            // starts unselected and is marked below only if the index lands on it.
            if (UserSession.isLoggedIn()&&isCollectData) {
                DubTypeBean dubTypeBean = new DubTypeBean();
                dubTypeBean.setId(-100);
                dubTypeBean.setName("收藏");
                dubTypeBean.setSelect(false);
                dubTypeBean.setIcon_url("");
                data.add(0, dubTypeBean);
            }
            // oldCount is the old category count and data is the new one. The selected index is
            // shifted so the same category stays selected when the synthetic favourites entry
            // appears or disappears at position 0. Example: 5 old entries with index 2, and
            // favourites now present, gives 6 entries and index 3, still the same category.
            int oldCount = creationCateAdapter.getData().size();
            new StringBuilder().append("oldCount=").append(oldCount);
            // On the first fill the index skips favourites: with favourites the list is
            // [favourites, A, B], index 1 selects A and A's anchors are searched; without
            // favourites index 0 selects A. If the count is unchanged the index stays put, and
            // index 0 is never moved lower, so when a selected favourites entry disappears the
            // first real category takes its place.
            if (oldCount == 0 && isCollectData) {
                selectedIndex = 1;
            } else if (oldCount == 0 && !isCollectData) {
                selectedIndex = 0;
            } else if (oldCount < data.size()) {
                selectedIndex = selectedIndex + 1;
            } else if (oldCount > data.size()) {
                if (selectedIndex > 0) {
                    selectedIndex = selectedIndex - 1;
                }
            }
            // The selected flag is set on the new list before replaceData, so the adapter draws
            // the highlight with no separate notify.
            selectedId = data.get(selectedIndex).getId();
            data.get(selectedIndex).setSelect(true);
            creationCateAdapter.replaceData(data);
            // The favourites entry passes false, so its result fills the anchor list rather than
            // restarting the category chain.
            if (selectedId == -100) {
                mPresenter.loadAnchorListById(1,
                    false);
            } else {
                mPresenter.searchAnchors(selectedId + "");
            }
        }

    }

    /**
     * Uses typeRecyclerView and anchorRecyclerView from initView. The presenter callbacks use both
     * adapters created here, so this has to run before any load starts.
     */
    public final void initAdapters() {
        /**配音分类**/
        MyLayoutManager layoutManager = new MyLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        typeRecyclerView.setLayoutManager(layoutManager);
        creationCateAdapter = new CreationCateAdapter();
        typeRecyclerView.setAdapter(creationCateAdapter);
        creationCateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                int position) {

                // Tapping the entry that is already selected does nothing: no reload and no
                // playback stop.
                if (selectedIndex == position) {
                    return;
                }

                DubTypeBean bean = creationCateAdapter.getData().get(position);
                //取消上一次状态
                creationCateAdapter.getData().get(selectedIndex).setSelect(false);
                // Only the old and the new rows are notified, so only those two items redraw.
                creationCateAdapter.notifyItemChanged(selectedIndex);
                //设置当前状态
                creationCateAdapter.getData().get(position).setSelect(true);
                creationCateAdapter.notifyItemChanged(position);
                selectedIndex = position;
                //重新刷新
                selectedId = bean.getId();
                // Playback from the previous category's list stops before its rows are replaced.
                stopAnchorPlayback();

                if (selectedId == -100) {
                    mPresenter.loadAnchorListById(
                        1, false);
                } else {
                    mPresenter.searchAnchors(selectedId + "");
                }

            }
        });

        /**配音列表**/
        anchorRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        anchorListAdapter = new AnchorListAdapter();
        anchorRecyclerView.setAdapter(anchorListAdapter);
        anchorListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                int position) {
                AnchorBean anchorBean = (AnchorBean) adapter.getData().get(position);
                startActivity(AnchorDetailActivity.class,
                    AnchorDetailActivity.buildArguments(anchorBean.getId()));
            }
        });

        anchorListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,
                int position) {
                AnchorBean bean = (AnchorBean) adapter.getData().get(position);
                // The import button fetches the full anchor, whose arrival in showAnchor makes it
                // the default and closes this screen. The collect icon needs a login and otherwise
                // sends a collect or cancel request chosen by the anchor's is_collect value.
                if (view.getId() == R.id.tv_btn_import) {
                    mPresenter.loadAnchorDetail(bean.getId());
                } else if (view.getId() == R.id.iv_collect) {
                    if (!UserSession.isLoggedIn()) {
                        startActivity(LoginActivity.class);
                        return;
                    }
                    if (bean.getIs_collect() == 1) {
                        mPresenter.collectAnchor(bean.getId());
                    } else {
                        mPresenter.cancelCollectAnchor(bean.getId());
                    }
                }
            }
        });

    }

    public final void initListeners() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    public void stopAnchorPlayback() {
        if (anchorListAdapter != null) {
            anchorListAdapter.releaeMediaPlayer();
        }
    }
    public VipHitDialog vipHitDialog;
    /**
     * One dialog is created lazily and reconfigured on every call. Of its callbacks only onGoVip
     * acts, opening the purchase screen; the others do nothing here.
     */
    public final void showVipHitDialog(String content, boolean hitVisible, String hitext) {
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(this);
        }

        vipHitDialog.setContent(content);
        vipHitDialog.setSubmitText("取消");
        vipHitDialog.setHitVisible(hitVisible);
        vipHitDialog.setHitText(hitext);
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onSubmit() {
            }

            @Override
            public void onGoVip() {
                startActivity(BuyComboActivity.class);
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onZdl() {

            }
        });
        vipHitDialog.show();
    }

    @Override
    public void showAnchorList(List<AnchorBean> data, boolean isCollectSearch) {
        // A favourites result is not shown directly. It only records whether favourites exist and
        // reloads the categories, and the categories then decide what the list shows.
        if (isCollectSearch) {
            if ((data != null && data.size() > 0)) {
                isCollectData = true;
            } else {
                isCollectData = false;
            }
            mPresenter.loadDubTypes();
            new StringBuilder().append("is_collect_data=").append(isCollectData);
        } else {
            anchorListAdapter.replaceData(data);
        }
    }

    @Override
    public void showAnchor(AnchorBean data) {
        // Stores the anchor id as the default and posts the full bean on the event bus, then
        // closes this screen.
        JumpActyUtil.DefaultAnchor(data.getId() + "");
        EventBus.getInstance().post(new AnchorBeanEvent(data, null, ""));
        finish();
    }

    @Override
    public void showNotice(String message) {
        // This and onCollectCancelled both rerun the favourites query, so adding or removing a
        // favourite can add or drop the favourites category and shift the selection.
        mPresenter.loadAnchorListById(1, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check in stopAnchorPlayback covers a pause that happens before initAdapters has
        // run.
        stopAnchorPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from scratch. The logged-in path goes through the favourites query
        // first, so isCollectData is current before the categories arrive.
        if (UserSession.isLoggedIn()) {
            mPresenter.loadAnchorListById(1, true);
        } else {
            mPresenter.loadDubTypes();
        }
    }

    @Override
    public void onCollectCancelled(String msg) {
        mPresenter.loadAnchorListById(1, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchorlist_tta;
    }

    @Override
    public void initEventAndData() {
        initAdapters();
        initListeners();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setImmersive(this);
        changStatusDark(true);
        // 设置全屏显示并改变状态栏颜色
        initView();
    }

    /**
     * Looks up the views that the adapters and the refresh listener use; initToolbar, which calls
     * this, has to run before initEventAndData.
     */
    public final void initView() {
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        navigationBar = findViewById(R.id.rl_navigation_bar);
        navigationBarLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navigationBarLeftText = findViewById(R.id.tv_navigation_bar_left);
        navigationBarCenterText = findViewById(R.id.tv_navigation_bar_center);
        navigationBarRightText = findViewById(R.id.tv_navigation_bar_right);
        typeRecyclerView = findViewById(R.id.rv_type);
        anchorRecyclerView = findViewById(R.id.rv_anchor);
    }


    @Override
    public void inject() {
        this.mPresenter = new AnchorCollectPresenterImpl();
    }

    @Override
    public void onClick(View v) {
    }
}
