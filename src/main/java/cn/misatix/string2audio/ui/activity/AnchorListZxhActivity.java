/*
 * Lets the user browse anchors by dub category and pick one for import. Intent extras give the
 * starting category index and the uiType mode. initEventAndData requests the categories;
 * showDubTypes highlights the starting one and requests its anchors; showAnchors then replaces the
 * anchor grid. The import button needs sign-in and, for VIP-only anchors, VIP status; when both
 * checks pass, loadAnchorDetail leads to showAnchor, which broadcasts the anchor and closes the
 * screen. The anchor adapter's media player is paused on pause and released on destroy.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.ActivityFinishHelper;
import app.util.ListUtils;
import app.util.StatusBarUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.adapter.AnchorListZxhAdapter;
import cn.misatix.string2audio.ui.adapter.CreationCateZxhAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import analytics.MapUtils;

import app.config.AnalyticsHelper;

import app.tts2.AnchorListPresenterImpl;

import app.contract3.DubTypeContract;

import session.UserSession;

import com.cytatec.videototext.record.asr.R;

import bus.EventBus;

import java.util.List;

/**
 * @desc 配音主播列表
 */
public class AnchorListZxhActivity extends BaseActivity<AnchorListPresenterImpl> implements DubTypeContract.DubTypeView , View.OnClickListener {

    public RecyclerView typeRecyclerView;
    public RecyclerView anchorRecyclerView;
    //适配器
    public CreationCateZxhAdapter typeAdapter;
    public AnchorListZxhAdapter anchorAdapter;

    //返回按钮
    public ImageView navigationBarLeftIcon;

    //位置信息
    public int selectedPosition = 0;
    /**
     * Set from the intent; the value "MultiplePeopleActivity" turns off the detail jump when an
     * anchor is tapped.
     */
    public String uiType;

    //提示VIP弹窗
    public VipHitDialog vipHitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_list_zxh;
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setTranslucentStatus(this);
        changStatusDark(true);
        //获取数据的类型
        getBundleData();
    }

    @Override
    public void inject() {
        // An existing presenter is kept rather than replaced.
        if (mPresenter == null) {
            mPresenter = new AnchorListPresenterImpl();
        }
    }

    @Override
    public void initEventAndData() {
        initView();
        // Views and adapters are set up first, so showDubTypes has an adapter to fill when the
        // categories arrive.
        mPresenter.loadDubTypes();
    }

    public final void initView() {
        navigationBarLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        typeRecyclerView = findViewById(R.id.rv_type);
        anchorRecyclerView = findViewById(R.id.rv_anchor);

        navigationBarLeftIcon.setOnClickListener(this);

        // Categories sit in a three-column grid, and anchors sit in a two-column grid below.
        typeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        typeAdapter = new CreationCateZxhAdapter();
        typeRecyclerView.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Re-tapping the highlighted category is ignored. Otherwise the old and new rows
                // are redrawn, and the new category's anchors are requested by id as a string.
                if (selectedPosition == position) {
                    return;
                }
                DubTypeBean bean = typeAdapter.getData().get(position);
                //选中状态修改
                typeAdapter.getData().get(selectedPosition).setSelect(false);
                typeAdapter.notifyItemChanged(selectedPosition);
                typeAdapter.getData().get(position).setSelect(true);
                typeAdapter.notifyItemChanged(position);
                selectedPosition = position;
                //根据选中的类型展示主播
                mPresenter.loadAnchorList(bean.getId() + "");
            }
        });

        anchorRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        anchorAdapter = new AnchorListZxhAdapter();
        anchorRecyclerView.setAdapter(anchorAdapter);
        //条目点击事件处理
        anchorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AnchorBean bean = (AnchorBean) adapter.getData().get(position);
                // Outside multi-person mode, a tap opens the detail screen for the anchor's id and
                // records a detail event tagged with the anchor's name.
                if (!TextUtils.isEmpty(uiType) && uiType.equals("MultiplePeopleActivity")) {
                    //多人配音时点击不做跳转
                } else {
                    AnchorListZxhActivity.this.startActivity(AnchorDetailActivity.class,
                            AnchorDetailActivity.buildArguments(bean.getId()));
                    //友盟统计
                    AnalyticsHelper.trackEvent(AnchorListZxhActivity.this, "Um_Key_Function", "Um_Key_Detail", bean.getName());
                }
            }
        });

        anchorAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                AnchorBean bean = (AnchorBean) adapter.getData().get(position);
                if (view.getId() == R.id.tv_btn_import) {
                    // Import requires sign-in; a signed-out user is sent to login and nothing is
                    // loaded.
                    if (!UserSession.isLogin()) {
                        ActivityFinishHelper.toLogin(AnchorListZxhActivity.this);
                        return;
                    }
                    // is_vip_use 1 marks a VIP-only anchor. A non-VIP user gets a logged event and
                    // the VIP dialog with the confirm button hidden and the hint shown. Everyone
                    // else gets the detail request that ends in showAnchor.
                    if (bean.getIs_vip_use() == 1 && !UserSession.isVip()) {
                        //会员专享主播
                        //友盟统计
                        MobclickAgent.onEvent(AnchorListZxhActivity.this, "Zhtj_AiDub_Anhtor_Use_Click");

                        showVipHitDialog("会员专享主播", false, true, "该主播为会员专享主播，开通\n会员可使用全部配音主播");
                    } else {
                        mPresenter.loadAnchorDetail(bean.getId());
                    }
                }
            }
        });
    }


    @Override
    public void showDubTypes(List<DubTypeBean> data) {
        if (!ListUtils.isEmpty(data)) {
            // selectedPosition comes from the intent, and -1 falls back to the first category. The
            // chosen item is flagged before setNewInstance so that it is drawn selected.
            if (selectedPosition != -1) {
                data.get(selectedPosition).setSelect(true);
                mPresenter.loadAnchorList(data.get(selectedPosition).getId() + "");
            } else {
                data.get(0).setSelect(true);
                mPresenter.loadAnchorList(data.get(0).getId() + "");
            }
            typeAdapter.setNewInstance(data);
        }
    }

    @Override
    public void showAnchor(AnchorBean data) {
        // Passes the id as a string to JumpActyUtil.DefaultAnchor, posts the anchor in an
        // AnchorBeanEvent and closes the screen.
        JumpActyUtil.DefaultAnchor(data.getId() + "");
        //设置数据
        EventBus.getInstance().post(new AnchorBeanEvent(data, null, ""));
        finish();
    }

    @Override
    public void showAnchors(List<AnchorBean> data) {
        anchorAdapter.setNewInstance(data);
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the extra is absent, so the first category is the
            // default; with no extras at all, both fields keep index 0 and a null uiType.
            selectedPosition = bundle.getInt("currentTypePostion");
            uiType = bundle.getString("uiType");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only here; onPause just pauses it.
        anchorAdapter.releaeMediaPlayer();
    }

    @Override
    public void onClick(View view) {
        //返回键点击事件
        if (view.getId() == R.id.iv_navigation_bar_left) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        anchorAdapter.pauseMediaPlayer();
    }

    public final void showVipHitDialog(String content, boolean isSubmitVisible, boolean isHitVisible, String hitText) {

        // The dialog is built once and reused; each call resets the content, the button and hint
        // settings, and the listener. Only onGoVip acts: it opens the VIP screen and logs a
        // VIP-click event tagged with the purchase-page source.
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(this);
        }
        vipHitDialog.setContent(content);
        vipHitDialog.setSubmitVisible(isSubmitVisible);
        vipHitDialog.setSubmitText("我知道了");
        vipHitDialog.setHitText(hitText);
        vipHitDialog.setHitVisible(isHitVisible);
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onGoVip() {
               // 开通会员
                ActivityFinishHelper.toVip(AnchorListZxhActivity.this);
                //友盟统计
                MobclickAgent.onEventObject(AnchorListZxhActivity.this, "Um_Event_VipClick",
                        MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "引导弹窗_文字转语音_付费主播列表_点击使用"));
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


}
