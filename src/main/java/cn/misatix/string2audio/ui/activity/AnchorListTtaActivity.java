/*
 * Shows dub categories in one list and the anchors of the highlighted category in another, and
 * lets the user open, favourite or pick an anchor. On resume or pull-to-refresh, a signed-in user
 * first gets a favourites check through loadAnchorListById(1, true). showAnchorList records
 * whether any favourites exist and then asks for the categories. showDubTypes prepends a made-up
 * favourites category with id -100 when they do. Both showDubTypes and the category click send id
 * -100 to loadAnchorListById(1, false) and other ids to searchAnchors, whose results replace the
 * anchor list. Picking an anchor for import ends in showAnchor, which broadcasts it and closes the
 * screen.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.ActivityFinishHelper;
import app.util.ListUtils;
import app.util.StatusBarUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.MyLayoutManager;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.adapter.AnchorListTtaAdapter;
import cn.misatix.string2audio.ui.adapter.CreationCateTtaAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.tts2.AnchorCollectPresenterImpl;

import app.contract3.AnchorListContract;

import session.UserSession;

import com.cytatec.videototext.record.asr.R;

import bus.EventBus;

import java.util.List;

/**
 * @desc 配音主播列表
 */
public class AnchorListTtaActivity extends BaseActivity<AnchorCollectPresenterImpl> implements AnchorListContract.AnchorListView , View.OnClickListener {

    public RecyclerView typeRecyclerView;
    public RecyclerView anchorRecyclerView;
    //适配器
    public CreationCateTtaAdapter typeAdapter;
    public AnchorListTtaAdapter anchorAdapter;

    public String uiType;

    /**
     * Index of the highlighted category in typeAdapter; showDubTypes shifts it when the favourites
     * entry appears or disappears, so the same category stays highlighted.
     */
    public int selectedPosition = 0;
    /**
     * Id of the highlighted category; -100 stands for the favourites entry built in showDubTypes.
     */
    public int selectedTypeId ;
    //是否收集有数据
    public boolean isCollectData ;

    public SmartRefreshLayout smartRefreshLayout;

    public RelativeLayout navigationBar;
    public ImageView navigationBarLeftIcon;
    public TextView navigationBarLeftText;
    public TextView navigationBarCenterText;
    public TextView navigationBarRightText;

    //提示升级会员
    public VipHitDialog vipHitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchorlist_tta;
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setTranslucentStatus(this);
        changStatusDark(true);
        initView();
    }

    @Override
    public void inject() {
        mPresenter = new AnchorCollectPresenterImpl();

    }

    @Override
    public void initEventAndData() {
        // uiType is only compared against the multi-person mode when an anchor row is tapped; a
        // missing extra leaves it null.
        uiType = getIntent().getStringExtra("uiType");
        setupRecyclerViews();
        setupRefresh();
    }

    /**
     * Uses the view fields that initView fills. Categories use MyLayoutManager with auto-measure;
     * anchors use a LinearLayoutManager, which is vertical by default.
     */
    public final void setupRecyclerViews() {
        MyLayoutManager layoutManager = new MyLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        typeRecyclerView.setLayoutManager(layoutManager);
        typeAdapter = new CreationCateTtaAdapter();
        typeRecyclerView.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the category that is already highlighted does nothing, so the list does
                // not reload and the player is not released.
                if (selectedPosition == position) {
                    return;
                }
                DubTypeBean bean = typeAdapter.getData().get(position);
                //选中状态修改
                typeAdapter.getData().get(selectedPosition).setSelect(false);
                // Both the old and the new row are redrawn so that only one item shows as
                // selected.
                typeAdapter.notifyItemChanged(selectedPosition);
                typeAdapter.getData().get(position).setSelect(true);
                typeAdapter.notifyItemChanged(position);

                selectedPosition = position;
                // The id, not the position, decides what to load next: -100 reloads favourites
                // without the check flag, so showAnchorList puts the result straight into the
                // anchor list.
                selectedTypeId = bean.getId();
                //释放资源
                releaseAnchorPlayer();
                //根据选中的类型展示主播
                if (selectedTypeId == -100) {
                    //收藏
                    mPresenter.loadAnchorListById(1, false);
                } else {
                    mPresenter.searchAnchors(selectedTypeId + "");
                }
            }
        });

        anchorRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        anchorAdapter = new AnchorListTtaAdapter();
        anchorRecyclerView.setAdapter(anchorAdapter);
        //条目点击事件处理
        anchorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AnchorBean bean = (AnchorBean) adapter.getData().get(position);
                // Any uiType other than this one, including none, opens AnchorDetailActivity for
                // the tapped anchor's id.
                if (!TextUtils.isEmpty(uiType) && uiType.equals("MultiplePeopleActivity")
                        ) {
                    //多人配音时点击不做跳转
                } else {
                    AnchorListTtaActivity.this.startActivity(AnchorDetailActivity.class,
                            AnchorDetailActivity.buildArguments(bean.getId()));
                }
            }
        });

        anchorAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                AnchorBean bean = (AnchorBean) adapter.getData().get(position);
                // The import button asks for the anchor's details; the reply arrives in
                // showAnchor, which hands the anchor back and closes this screen.
                if (view.getId() == R.id.tv_btn_import) {
                    mPresenter.loadAnchorDetail(bean.getId());
                } else if (view.getId() == R.id.iv_collect) {
                    // Favouriting needs a signed-in user; otherwise the login screen opens and the
                    // tap is dropped.
                    if (!UserSession.isLogin()) {
                        ActivityFinishHelper.toLogin(AnchorListTtaActivity.this);
                        return;
                    }

                    // is_collect 1 means the anchor is not a favourite yet (2 is one, as in
                    // AnchorDetailActivity), so the tap adds it; any other value removes it.
                    if (bean.getIs_collect() == 1) {
                        mPresenter.collectAnchor(bean.getId());
                    } else {
                        mPresenter.cancelCollectAnchor(bean.getId());
                    }
                }
            }
        });
    }

    public final void setupRefresh() {
        // Only pull-to-refresh is offered; a refresh repeats the onResume load path.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (UserSession.isLogin()) {
                mPresenter.loadAnchorListById(1, true);
            } else {
                mPresenter.loadDubTypes();
            }
            // finishRefresh(500) closes the indicator after 500 ms, whether or not the requests
            // have answered.
            refreshLayout.finishRefresh(500);
        });
    }

    @Override
    public void showAnchorList(List<AnchorBean> data, boolean isCheckIsCollect) {
        // With the check flag set, the list is not shown; it only tells whether the user has
        // favourites, and the categories are requested next so showDubTypes can decide on the
        // favourites entry.
        if (isCheckIsCollect) {
            if (data != null && data.size() > 0) {
                isCollectData = true;
            } else {
                isCollectData = false;
            }
            mPresenter.loadDubTypes();
            new StringBuilder().append("is_collect_data=").append(isCollectData);

        } else {
            // Without the flag, the list belongs to the highlighted category (or favourites) and
            // replaces what is shown.
            anchorAdapter.replaceData(data);
        }
    }

    @Override
    public void showDubTypes(List<DubTypeBean> data) {
        new StringBuilder().append("data.size=").append(data.size());
        if (!ListUtils.isEmpty(data)) {
            new StringBuilder().append("is_collect_data=").append(isCollectData);
            // The favourites entry goes in at index 0 only for a signed-in user with at least one
            // favourite, so its presence changes the category count that the next step compares.
            if (UserSession.isLogin() && isCollectData) {
                //添加收藏的数据
                DubTypeBean bean = new DubTypeBean();
                bean.setId(-100);
                bean.setName("收藏");
                bean.setSelect(false);
                bean.setIcon_url("");
                data.add(0, bean);
            }
            //  判断修改之前的数量
            int oldTypeCount = typeAdapter.getData().size();
            new StringBuilder().append("ynum=").append(oldTypeCount);
            // Re-aligns selectedPosition with the new list. On first load it is index 1 when
            // favourites exist, skipping that entry, and 0 otherwise. Later loads compare counts:
            // 4 old and 5 new means favourites appeared, so 1 moves to 2 and still marks the same
            // category. 5 old and 4 new means they vanished, so 2 moves back to 1, while 0 stays
            // 0. Equal counts keep the index.
            if (oldTypeCount == 0 && isCollectData) {
                //有收藏时，跳过收藏项
                selectedPosition = 1;
            } else if (oldTypeCount == 0 && !isCollectData) {
                //直接选中0
                selectedPosition = 0;
            } else if (oldTypeCount < data.size()) {
                //收藏或加载时，当前选中+1
                selectedPosition++;
            } else if (oldTypeCount > data.size()) {
                //取消收藏时，刷新规则与添加收藏时相反的
                if (selectedPosition > 0) {
                    selectedPosition--;
                }
            }
            // The chosen item is flagged before replaceData so the adapter draws it selected; then
            // the anchors for that id are requested.
            selectedTypeId = data.get(selectedPosition).getId();
            data.get(selectedPosition).setSelect(true);
            typeAdapter.replaceData(data);
            if (selectedTypeId == -100) {
                //收藏
                mPresenter.loadAnchorListById(1, false);
            } else {
                mPresenter.searchAnchors(selectedTypeId + "");
            }
        }
    }

    @Override
    public void showNotice(String content) {
        // Any notice from the presenter starts a fresh favourites check, which rebuilds both the
        // categories and the anchors through showAnchorList and showDubTypes.
        mPresenter.loadAnchorListById(1, true);
    }

    @Override
    public void onCollectCancelled(String message) {
        // A cancelled collect takes the same reload path as a notice.
        mPresenter.loadAnchorListById(1, true);
    }

    @Override
    public void showAnchor(AnchorBean data) {
        // Passes the id as a string to JumpActyUtil.DefaultAnchor, posts the anchor in an
        // AnchorBeanEvent and closes this screen, so the choice reaches listeners of that event.
        JumpActyUtil.DefaultAnchor(data.getId() + "");
        //设置数据
        EventBus.getInstance().post(new AnchorBeanEvent(data, null, ""));
        finish();
    }

    /**
     * The null check covers calls made before setupRecyclerViews has created the adapter.
     */
    public void releaseAnchorPlayer() {
        if (anchorAdapter != null) {
            anchorAdapter.releaeMediaPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the anchor adapter's media player whenever the screen leaves the foreground.
        releaseAnchorPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the start: signed-in users go through the favourites check,
        // while others fetch the categories directly, since the favourites entry is only added for
        // signed-in users.
        if (UserSession.isLogin()) {
            mPresenter.loadAnchorListById(1, true);
        } else {
            mPresenter.loadDubTypes();
        }
    }

    /**
     * Must run before setupRecyclerViews and setupRefresh, which use these fields.
     */
    public final void initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        navigationBar = findViewById(R.id.rl_navigation_bar);
        navigationBarLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navigationBarLeftText = findViewById(R.id.tv_navigation_bar_left);
        navigationBarCenterText = findViewById(R.id.tv_navigation_bar_center);
        navigationBarRightText = findViewById(R.id.tv_navigation_bar_right);
        typeRecyclerView = findViewById(R.id.rv_type);
        anchorRecyclerView = findViewById(R.id.rv_anchor);
    }

    //提示VIP
    public final void showVipHitDialog(String title,boolean isHitVisible,String hitcontent){
        // The dialog is created once and reused; each call resets its texts and listener. Of the
        // callbacks, only onGoVip acts, by opening the VIP screen.
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(this);
        }
        vipHitDialog.setContent(title);
        vipHitDialog.setSubmitText("取消");
        vipHitDialog.setHitVisible(isHitVisible);
        vipHitDialog.setHitText(hitcontent);
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onGoVip() {
                ActivityFinishHelper.toVip(AnchorListTtaActivity.this);
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onSubmit() {

            }

            @Override
            public void onZdl() {

            }
        });
        vipHitDialog.show();
    }

    @Override
    public void onClick(View view) {

    }

}
