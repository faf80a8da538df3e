/*
 * Shows one anchor's details and creations and lets the user collect it or pick it as the default
 * voice. initView, run from initToolbar, finds the views and wires clicks; initEventAndData reads
 * the anchor id from the intent and asks the presenter for the detail and the creation list. The
 * presenter answers through showAnchor, which stores the bean and fills the views, and
 * showCreations; collect results come back through showNotice and onCollectCancelled, which flip
 * the stored is_collect flag and the button. The views must be found before these callbacks
 * arrive, and the anchor field stays null until showAnchor runs.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.ActivityFinishHelper;
import app.util.ListUtils;
import app.util.StatusBarUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import analytics.MapUtils;
import app.contract3.CreationContract;
import bus.EventBus;
import app.tts2.AnchorPresenterImpl;
import com.cytatec.videototext.record.asr.R;
import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorDelTitleEvent;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.adapter.CreationAdapter;
import cn.misatix.string2audio.ui.adapter.MoodAdapter;
import cn.misatix.string2audio.ui.adapter.SkillAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AnchorDetailActivity extends BaseActivity<AnchorPresenterImpl>
        implements CreationContract.CreationView,View.OnClickListener {
    /**
     * Intent extra key shared by buildArguments and getBundleData.
     */
    public static final String EXTRA_ANCHOR_ID="key_for_id";
    public ImageView navBarLeftIcon;
    public ImageView headerImage;
    public ImageView vipImage;
    public TextView nameText;
    public TextView collectionText;
    public TextView hotNumText;
    public TextView scNumText;
    public TextView useText;
    public TextView desText;
    public RecyclerView skillRecycler;
    public RecyclerView moodRecycler;
    public RecyclerView creationRecycler;

    public LinearLayout moodLayout;
    public LinearLayout creationLayout;
    public SkillAdapter skillAdapter;
    public MoodAdapter moodAdapter;
    public CreationAdapter creationAdapter;
    /**
     * Null until showAnchor; the click handlers return early while it is null.
     */
    public AnchorBean anchor;
    /**
     * Stays 0 when the intent carries no extras.
     */
    public int anchorId;

    public VipHitDialog vipHitDialog;
    /**
     * Builds the extras this activity reads back in getBundleData.
     */
    public static Bundle buildArguments(int anchorId){
        Bundle bundle=new Bundle();
        bundle.putInt(EXTRA_ANCHOR_ID,anchorId);
        return bundle;
    }
    public final void showVipHitDialog(String content, boolean hitVisible,String hitText){
        // The dialog is created once and reused; content, texts and listener are reset on every
        // call.
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(this);
        }
        vipHitDialog.setContent(content);
        vipHitDialog.setHitVisible(hitVisible);
        vipHitDialog.setHitText(hitText);
        vipHitDialog.setSubmitText("取消");
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onSubmit() {
            }
            @Override
            public void onGoVip() {
                // Opens the VIP page and logs a VIP-click analytics event tagged with this page as
                // the source.
                ActivityFinishHelper.goVipActivity(AnchorDetailActivity.this);
                MobclickAgent.onEventObject(AnchorDetailActivity.this, "Um_Event_VipClick",
                                MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "引导弹窗_文字转语音_付费主播详情_点击使用"));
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
    public void showAnchor(AnchorBean anchor) {
        this.anchor=anchor;
        updateUi();
    }

    public final void getBundleData(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            this.anchorId = bundle.getInt(EXTRA_ANCHOR_ID);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_detail;
    }


    @Override
    public void showNotice(String s) {
        // Whatever the message, marks the anchor as collected (2) and shows the filled icon and
        // collected label, keeping the stored flag in line with the button for the next tap.
        this.anchor.setIs_collect(2);
        Drawable drawable=this.getResources().getDrawable(R.mipmap.ic_anchor_details_sc_t);
        collectionText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
        collectionText.setText("已收藏");
    }
    @Override
    public void initEventAndData() {
        getBundleData();
        // The detail is requested by int id and the creation list by the same id as a string.
        mPresenter.loadAnchorDetail(this.anchorId);
        mPresenter.loadCreationList(String.valueOf(anchorId));
    }


    @Override
    public void initToolbar() {
        StatusBarUtils.initStatusBar(this);
        // initView is called here, so the views exist before any presenter callback reaches
        // updateUi.
        changStatusDark(true);
        initView();
    }

    public final void initView() {
        navBarLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        headerImage=findViewById(R.id.iv_header);
        vipImage=findViewById(R.id.iv_vip);
        nameText=findViewById(R.id.tv_name);
        collectionText=findViewById(R.id.tv_collection);
        collectionText.setOnClickListener(this);
        hotNumText=findViewById(R.id.tv_hot_num);
        scNumText=findViewById(R.id.tv_sc_num);
        useText=findViewById(R.id.tv_use);
        desText=findViewById(R.id.tv_des);
        skillRecycler=findViewById(R.id.rv_skill);
        moodRecycler=findViewById(R.id.rv_mood);
        creationRecycler=findViewById(R.id.rv_creation);
        moodLayout=findViewById(R.id.ll_mood);
        creationLayout=findViewById(R.id.ll_creation);

        navBarLeftIcon.setOnClickListener(this);
        useText.setOnClickListener(this);
    }



    @Override
    public void inject() {
        if(mPresenter==null){
            mPresenter=new AnchorPresenterImpl();
        }
    }

    @Override
    public void onCollectCancelled(String s) {
        // Setting is_collect back to 1 makes the next tap on the collect button call collectAnchor
        // again.
        this.anchor.setIs_collect(1);
        Drawable drawable=this.getResources().getDrawable(R.mipmap.ic_anchor_details_sc_f);
        collectionText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
        collectionText.setText("收藏");
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.iv_navigation_bar_left){
            finish();
        }else if(id==R.id.tv_use){
            if (this.anchor == null) {
                return;
            }
            // Passes the anchor id as a string to make it the default anchor before leaving this
            // screen.
            JumpActyUtil.DefaultAnchor(this.anchor.getId()+"");
            ActivityFinishHelper.backToMain(this);
            // Switches the main screen to tab index 2, then sends the title event.
            EventBus.getInstance().post(new TabEvent(2));
            EventBus.getInstance().post(new AnchorDelTitleEvent());
            // The anchor event goes through the view's handler 500 ms later, so it is delivered
            // after the tab and title events even though this activity finishes at once; the
            // runnable reads the anchor field when it runs.
            useText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getInstance().post(new AnchorBeanEvent(anchor, null, ""));
                }
            },500);
            finish();

        }else if (id==R.id.tv_collection){
            // Login is checked before the anchor is, so a logged-out user goes to the login page
            // even if details never loaded.
            if (!UserSession.isLogin()){
                ActivityFinishHelper.goLoginActivity(this);
                return ;
            }
            if (this.anchor == null) {
                return;
            }
            // Flag 1 means not collected yet, so the tap collects; any other value cancels the
            // collection.
            if (this.anchor.getIs_collect()==1){
                mPresenter.collectAnchor(anchor.getId());
            }else{
                mPresenter.cancelCollectAnchor(anchor.getId());
            }
        }
    }

    @Override
    public void onDestroy() {
        // moodAdapter exists only after updateUi, hence the null check; its player is released
        // before super.onDestroy.
        if (moodAdapter != null) {
            moodAdapter.releaeMediaPlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the mood audio when the screen leaves the foreground.
        if (moodAdapter != null) {
            moodAdapter.pauseMediaPlayer();
        }
    }

    /**
     * Requires a non-null anchor and found views; each call builds new skill and mood adapters and
     * replaces the stored ones.
     */
    public final void updateUi(){
        nameText.setText(this.anchor.getName());
        Glide.with(this).load(this.anchor.getAvatar_url()).circleCrop().error(R.mipmap.def_header).into(headerImage);
        // is_vip_use 1 shows the VIP badge and the VIP ring background; any other value hides the
        // badge and uses the normal background.
        vipImage.setVisibility(this.anchor.getIs_vip_use()==1?View.VISIBLE:View.GONE);
        headerImage.setBackgroundResource(this.anchor.getIs_vip_use()==1?R.drawable.shape_bg_anchor_vip:R.drawable.shape_bg_anchor_novip);
        hotNumText.setText(this.anchor.getFans_num()+"");
        scNumText.setText(this.anchor.getCollect_num()+"");
        desText.setText("主播简介："+this.anchor.getIntr());
        // Same flag rule as the click handler: 1 shows the empty icon and the plain collect label,
        // anything else the collected state.
        if (this.anchor.getIs_collect()==1){
            Drawable drawable=this.getResources().getDrawable(R.mipmap.ic_anchor_details_sc_f);
            collectionText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
            collectionText.setText("收藏");
        }else{
            Drawable drawable=this.getResources().getDrawable(R.mipmap.ic_anchor_details_sc_t);
            collectionText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
            collectionText.setText("已收藏");
        }
        //技能
        skillRecycler.setLayoutManager(new GridLayoutManager(this,5));
        skillAdapter=new SkillAdapter();
        skillRecycler.setAdapter(skillAdapter);
        skillAdapter.setNewInstance(this.anchor.getSkill());
        //情绪
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        moodRecycler.setLayoutManager(layoutManager);
        moodAdapter=new MoodAdapter();
        moodRecycler.setAdapter(moodAdapter);
        moodAdapter.setNewInstance(this.anchor.getMood());
        // The mood section is hidden when the list is null or empty.
        if(ListUtils.isEmpty(this.anchor.getMood())){
            moodLayout.setVisibility(View.GONE);
        }

    }
    @Override
    public void showCreations(List<CreationBean> list) {
        // Two creations per row; the adapter is recreated on each call.
        creationRecycler.setLayoutManager(new GridLayoutManager(this,2));
        creationAdapter=new CreationAdapter();
        creationRecycler.setAdapter(creationAdapter);
        creationAdapter.setNewInstance(list);
        creationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opens the creation detail with the tapped item taken from the adapter.
                startActivity(CreationDetailActivity.class,CreationDetailActivity.buildDataBundle(creationAdapter.getItem(position)));
            }
        });
        // Hides the creation section when nothing was returned.
        if(ListUtils.isEmpty(list)){
            creationLayout.setVisibility(View.GONE);
        }
    }
}
