/*
 * Lets the user browse dubbing anchors by type and choose one to use. initEventAndData builds both
 * lists and asks the presenter for the types; showDubTypes marks the first type selected and loads
 * its anchors, and tapping another type moves the selection and reloads through showAnchors.
 * Tapping an anchor row opens AnchorDetailActivity, while its import button checks login and VIP
 * status and then requests the anchor detail, which arrives in showAnchor. showAnchor either posts
 * the anchor on the event bus and returns to the main screen, or opens TextToVoiceActivity,
 * depending on the app's package name.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.ActivityFinishHelper;
import app.util.ListUtils;
import app.util.StatusBarUtils;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import analytics.MapUtils;
import app.config.AnalyticsHelper;
import app.contract3.DubTypeContract;
import bus.EventBus;
import app.tts2.AnchorListPresenterImpl;
import com.cytatec.videototext.record.asr.R;
import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import app.dialog.VipHitDialog;
import cn.misatix.string2audio.ui.adapter.AnchorListAdapter;
import cn.misatix.string2audio.ui.adapter.CreationCateAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AnchorListActivity extends BaseActivity<AnchorListPresenterImpl>
        implements DubTypeContract.DubTypeView, View.OnClickListener {
    public ImageView navBarLeftIcon;
    public RecyclerView typeRecycler;
    public RecyclerView anchorRecycler;
    /**
     * Adapter for the horizontal row of dubbing types.
     */
    public CreationCateAdapter typeAdapter;
    public AnchorListAdapter anchorAdapter;
    /**
     * Position of the selected type; starts at 0 to match the item showDubTypes marks selected.
     */
    public int selectedIndex;

    public VipHitDialog vipHitDialog;
    /**
     * The dialog is created once and reused; texts and listener are set again on every call.
     */
    public final void    showVipHitDialog(String content, boolean hitVisible,String hitText){
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(this);
        }
        vipHitDialog.setContent(content);
        vipHitDialog.setSubmitText("取消");
        vipHitDialog.setHitVisible(hitVisible);
        vipHitDialog.setHitText(hitText);
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onSubmit() {
            }
            @Override
            public void onGoVip() {
                // Opens the VIP page and logs a VIP-click event tagged with this list page as the
                // source.
                ActivityFinishHelper.goVipActivity(AnchorListActivity.this);
                MobclickAgent.onEventObject(AnchorListActivity.this, "Um_Event_VipClick",
                        MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "引导弹窗_文字转语音_付费主播列表_点击使用"));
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
    public void showDubTypes(List<DubTypeBean> list) {
        // A null or empty list leaves the type row and the anchor list unchanged.
        if(!ListUtils.isEmpty(list)){
            // The first type's flag is set before the list reaches the adapter, so it renders
            // selected, and its anchors are loaded at once.
            list.get(0).setSelect(true);
            typeAdapter.setNewInstance(list);
            mPresenter.loadAnchorList(list.get(0).getId()+"");
        }
    }

    @Override
    public void showAnchor(AnchorBean anchorBean) {
        // In the app whose package name matches, the anchor goes back to the main screen through
        // the event bus; in others it opens the text-to-voice page with type 0.
        if(getPackageName().equals("cn.zhixiohao.speechtotext")){
            EventBus.getInstance().post(new AnchorBeanEvent(anchorBean, null, ""));
            ActivityFinishHelper.backToMain(this);
            finish();
        }else {
            startActivity(TextToVoiceActivity.class,TextToVoiceActivity.buildBundle(0, anchorBean, null));
        }
        String json=new Gson().toJson(anchorBean);
    }

    @Override
    public void showAnchors(List<AnchorBean> list) {
        // Replaces the whole anchor list each time a type's anchors load.
        anchorAdapter.setNewInstance(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_list;
    }

    @Override
    public void initEventAndData() {
        // The adapters must exist before loadDubTypes answers, so the views are built first.
        initView();
        mPresenter.loadDubTypes();
    }


    @Override
    public void initToolbar() {
        StatusBarUtils.initStatusBar(this);
        changStatusDark(true);
    }

    public final void initView() {
        navBarLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        typeRecycler=findViewById(R.id.rv_type);
        anchorRecycler=findViewById(R.id.rv_anchor);

        navBarLeftIcon.setOnClickListener(this);


        //导航栏
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(layoutManager);
        typeAdapter=new CreationCateAdapter();
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the type already selected does nothing and does not reload.
                if(selectedIndex==position){
                    return;
                }
                DubTypeBean selectedType=typeAdapter.getData().get(position);
                // Only the old and new positions are flagged and refreshed, instead of the whole
                // row.
                typeAdapter.getData().get(selectedIndex).setSelect(false);
                typeAdapter.notifyItemChanged(selectedIndex);
                typeAdapter.getData().get(position).setSelect(true);
                typeAdapter.notifyItemChanged(position);
                selectedIndex=position;
                mPresenter.loadAnchorList(selectedType.getId()+"");

            }
        });
        //主播
        anchorRecycler.setLayoutManager(new LinearLayoutManager(this));
        anchorAdapter=new AnchorListAdapter();
        anchorRecycler.setAdapter(anchorAdapter);
        anchorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter data holds AnchorBean items, so the cast matches what showAnchors
                // supplied.
                AnchorBean anchorBean= (AnchorBean) adapter.getData().get(position);
                startActivity(AnchorDetailActivity.class,AnchorDetailActivity.buildArguments(anchorBean.getId()));
                AnalyticsHelper.logEvent(AnchorListActivity.this, "Um_Key_Function", "Um_Key_Detail", anchorBean.getName());
            }
        });
        anchorAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                AnchorBean anchorBean= (AnchorBean) baseQuickAdapter.getData().get(position);
                int id=view.getId();
                if(id==R.id.tv_btn_import){
                    if (!UserSession.isLogin()){
                        ActivityFinishHelper.goLoginActivity(AnchorListActivity.this);
                        return ;
                    }
                    // A VIP-only anchor (is_vip_use 1) for a non-VIP user logs a click event and
                    // shows the VIP dialog; otherwise its detail is requested and handled in
                    // showAnchor.
                    if (anchorBean.getIs_vip_use()==1&&(!UserSession.isVip())){
                        //会员专用
                        MobclickAgent.onEvent(AnchorListActivity.this, "Zhtj_AiDub_Anhtor_Use_Click");
                        showVipHitDialog("会员专享主播",true,"该主播为会员专享主播，开通\n会员可使用全部配音主播");
                    }else{
                        mPresenter.loadAnchorDetail(anchorBean.getId());
                    }

                }
            }
        });
    }

    @Override
    public void inject() {
        if(mPresenter==null){
            mPresenter=new AnchorListPresenterImpl();
        }
    }

    @Override
    public void onClick(View view) {
        if( view.getId()==R.id.iv_navigation_bar_left){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the anchor adapter's media player, which initView always creates.
        anchorAdapter.releaeMediaPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any anchor audio when the screen leaves the foreground.
        anchorAdapter.pauseMediaPlayer();
    }
}
