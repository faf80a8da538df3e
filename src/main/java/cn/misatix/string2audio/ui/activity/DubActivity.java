/*
 * Drives the dubbing home screen: an ad banner, a horizontal anchor list, a category strip and a
 * two-column grid of creations, plus entry points to other features. initToolbar runs initView,
 * which looks up the views and builds the adapters. initEventAndData then configures the banner
 * and asks the VideoToTextPresenter for anchors, dub types and ads. The presenter answers through
 * the TemplateView callbacks (showAnchors, showDubTypes, showAds, showCreations). Choosing a
 * category reloads the creations. adList and selectedCateIndex are shared between those callbacks
 * and the click handlers, and most feature entries require login, some also VIP.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.ActivityFinishHelper;
import app.util.ListUtils;
import app.util.StatusBarUtils;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.MapUtils;
import app.config.AnalyticsHelper;
import app.tts2.VideoToTextPresenter;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.Audio2TextV1Event;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.RoundImageViewLoader;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.adapter.AnchorAdapter;
import cn.misatix.string2audio.ui.adapter.CreationAdapter;
import cn.misatix.string2audio.ui.adapter.CreationCateAdapter;
import cn.misatix.string2audio.ui.ocr.takepicture.PicTakePictureActivity;
import cn.misatix.string2audio.ui.voice.TtsVideoToTextActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.shehuan.niv.NiceImageView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import com.cytatec.videototext.record.asr.R;

import session.UserSession;

import bus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.contract3.TemplateContract;

public class DubActivity extends BaseActivity<VideoToTextPresenter> implements TemplateContract.TemplateView , View.OnClickListener {

    public TextView peopleDubText;
    public Banner banner;
    public LinearLayout videoToTextLayout;
    public LinearLayout audioToTextLayout;
    public LinearLayout photoToTextLayout;
    public LinearLayout copyWritingLayout;
    public TextView moreAnchorText;
    public RecyclerView anchorRecycler;
    public RecyclerView cateRecycler;
    public RecyclerView creationRecycler;
    public AnchorAdapter anchorAdapter;
    public CreationCateAdapter creationCateAdapter;
    public CreationAdapter creationAdapter;
    public RelativeLayout textToVoiceLayout;
    public ImageView navigationLeftIcon;
    public TextView navigationLeftText;
    public TextView navigationCenterText;
    public TextView navigationRightText;
    /**
     * Indexed by banner position in onBannerItemClick. It must be the same list handed to
     * banner.setImages, which showAds keeps true by replacing both together.
     */
    public List<GetAdBean> adList = new ArrayList<>();
    /**
     * Starts at 0 to match showDubTypes, which marks the first category as selected.
     */
    public int selectedCateIndex = 0;
    /**
     * Created lazily on first use and then reused for every VIP prompt.
     */
    public VipHitDialog vipHitDialog;

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new VideoToTextPresenter();
        }
    }

    /**
     * Requires banner to be assigned already, which initView does through initToolbar. Slides
     * change every 4000 ms without an indicator.
     */
    public final void initBanner() {
        banner.setDelayTime(4000);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds the corners with an 8 dp radius. setClipToOutline below makes the slide
                // images clip to that shape.
                outline.setRoundRect(0, 0, view.getWidth(),
                        view.getHeight(), DensityUtil.dp2px(DubActivity.this, 8.0F));
            }
        });
        banner.setClipToOutline(true);
        banner.setImageLoader(new RoundImageViewLoader(){
            @Override
            public void displayImage(Context context, Object path, NiceImageView imageView) {
                // The cast holds because showAds passes the GetAdBean list itself to setImages.
                GetAdBean gdBean = (GetAdBean) path;
                Glide.with(context).load(gdBean.getPic_url()).into(imageView);
            }
        });
        //轮播图的监听
        banner.setOnBannerListener(this::onBannerItemClick);
    }

    /**
     * Chooses the action by the ad's type. Type 2 opens its jump URL in a web view only if the URL
     * is non-empty. Types 4 and 6 open the combo page with "4" and "2" respectively, or the login
     * page when logged out. Type 10 opens text-to-voice. Any other type does nothing.
     */
    private void onBannerItemClick(int position) {
        new StringBuilder().append("bannerList.get(position).getType():").append(adList.get(position).getType());
        switch ( adList.get(position).getType()) {
            case 2:
                //外部链接
                if (!TextUtils.isEmpty(adList.get(position).getJump_url())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_title", "详情");
                    bundle.putString("key_link", adList.get(position).getJump_url());
                    startActivity(CommonWebviewActivity.class, bundle);
                }
                break;

            case 4:
                if (UserSession.isLoggedIn()) {
                    JumpActyUtil.startComboActivityFromCardDialog(this, "4");
                }else{
                    //跳转到登录页
                    ActivityFinishHelper.startLoginActivity(this);
                }
                break;
            case 6:
                //套餐页
                if (UserSession.isLoggedIn()){
                    JumpActyUtil.startComboActivityFromCardDialog(this, "2");
                }else{
                    //跳转到登录页
                    ActivityFinishHelper.startLoginActivity(this);
                }
                break;
            case 10:
                //跳转到文字配音页
                startActivity(TextToVoiceNActivity.class);
                break;

        }


    }

    public final void initRecyclers() {
        anchorAdapter = new AnchorAdapter();
        LinearLayoutManager anchorLayoutManager = new LinearLayoutManager(this);
        anchorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        anchorRecycler.setLayoutManager(anchorLayoutManager);
        anchorRecycler.setAdapter(anchorAdapter);
        anchorAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick( @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opens the anchor detail by id and records an analytics event carrying the
                // anchor's name.
                AnchorBean anchorBean = (AnchorBean) adapter.getItem(position);
                startActivity(AnchorDetailActivity.class, AnchorDetailActivity.buildArguments(anchorBean.getId()));
                AnalyticsHelper.onEvent(DubActivity.this, "Um_Key_Function", "Um_Key_Detail",  anchorBean.getName());
            }
        });


        creationCateAdapter = new CreationCateAdapter();
        LinearLayoutManager cateLayoutManager = new LinearLayoutManager(this);
        cateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cateRecycler.setLayoutManager(cateLayoutManager);
        cateRecycler.setAdapter(creationCateAdapter);
        creationCateAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick( @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the category that is already selected neither changes the highlight nor
                // reloads creations.
                if (selectedCateIndex == position) {
                    return;
                }
                DubTypeBean dubTypeBean = creationCateAdapter.getData().get(position);
                // Only the old and new positions are refreshed. For example, with index 0 selected
                // and a tap on position 2, item 0 is cleared, item 2 is set, selectedCateIndex
                // becomes 2, and creations load for item 2's id as a string.
                creationCateAdapter.getData().get(selectedCateIndex).setSelect(false);
                creationCateAdapter.notifyItemChanged(selectedCateIndex);
                creationCateAdapter.getData().get(position).setSelect(true);
                creationCateAdapter.notifyItemChanged(position);

                selectedCateIndex = position;
                mPresenter.loadCreations(""+dubTypeBean.getId());
            }
        });


        creationAdapter = new CreationAdapter();
        // Two columns. Each tapped creation is bundled by CreationDetailActivity.buildDataBundle
        // for its detail screen.
        GridLayoutManager creationLayoutManager = new GridLayoutManager(this, 2);
        creationRecycler.setLayoutManager(creationLayoutManager);
        creationRecycler.setAdapter(creationAdapter);
        creationAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick( @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                startActivity(CreationDetailActivity.class, CreationDetailActivity.buildDataBundle(creationAdapter.getItem(position)));
            }
        });

    }



    @Override
    public void showAnchors(List<AnchorBean> anchorBeans) {
        // setNewInstance replaces the adapter's whole data set with the delivered list.
        anchorAdapter.setNewInstance(anchorBeans);
    }

    @Override
    public void showDubTypes(List<DubTypeBean> dubTypeBeans) {
        // Expects at least one type, because get(0) on an empty list throws. The first type is
        // marked selected and its creations are requested immediately, so the grid fills without a
        // tap.
        dubTypeBeans.get(0).setSelect(true);
        creationCateAdapter.setNewInstance(dubTypeBeans);
        mPresenter.loadCreations(""+dubTypeBeans.get(0).getId());
    }

    @Override
    public void showAds(List<GetAdBean> getAdBeanList) {
        // The stored list serves click lookups, and the same list feeds the banner images before
        // the banner is started.
        this.adList = getAdBeanList;
        new Gson().toJson(adList);
        //设置图片集合
        banner.setImages(getAdBeanList);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }
    @Override
    public void showCreations(List<CreationBean> creationBeans) {
        creationAdapter.setNewInstance(creationBeans);
    }


    @Override
    public void showText(String text) {

    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_dub;
    }

    @Override
    public void initEventAndData(){
        // The three load requests are issued back to back. The order in which their callbacks
        // arrive is decided by the presenter.
        initBanner();
        mPresenter.loadAnchors();
        mPresenter.loadDubTypes();
        mPresenter.loadAds();

    }

    @Override
    public void initToolbar(){
        StatusBarUtils.setImmersive(this);
        changStatusDark(true);
        // initView also calls initRecyclers, so the adapters exist before any presenter callback
        // uses them.
        initView();
    }

    public final void initView() {
        navigationLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navigationLeftText = findViewById(R.id.tv_navigation_bar_left);
        navigationCenterText = findViewById(R.id.tv_navigation_bar_center);
        navigationRightText = findViewById(R.id.tv_navigation_bar_right);
        // The right-hand navigation text is made visible here and leads to the order list.
        navigationRightText.setVisibility(View.VISIBLE);
        peopleDubText = findViewById(R.id.tv_people_dub);
        peopleDubText.setOnClickListener(this);
        banner = findViewById(R.id.banner);
        videoToTextLayout = findViewById(R.id.ll_v2t);
        audioToTextLayout = findViewById(R.id.ll_at2);
        photoToTextLayout = findViewById(R.id.ll_p2t);
        copyWritingLayout = findViewById(R.id.ll_copy_writing);
        moreAnchorText = findViewById(R.id.tv_more_anchor);
        anchorRecycler = findViewById(R.id.rv_anchor);
        cateRecycler = findViewById(R.id.rv_cate);
        creationRecycler = findViewById(R.id.rv_creation);
        textToVoiceLayout = findViewById(R.id.rl_vtv);
        textToVoiceLayout.setOnClickListener(this);
        videoToTextLayout.setOnClickListener(this);
        audioToTextLayout.setOnClickListener(this);
        photoToTextLayout.setOnClickListener(this);
        copyWritingLayout.setOnClickListener(this);
        navigationLeftIcon.setOnClickListener(this);
        moreAnchorText.setOnClickListener(this);
        navigationRightText.setOnClickListener(this);

        initRecyclers();
    }

    /**
     * Routes each click by view id. The left icon finishes the screen. The order list requires
     * login. Multi-person dubbing, copywriting templates, more anchors and text-to-voice open
     * without a login check.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_navigation_bar_left) {
            finish();

        } else if (id == R.id.tv_navigation_bar_right) {
            if (UserSession.isLoggedIn()) {
                startActivity(TextToVoiceOrderListNActivity.class);
            } else {
                //跳转到登录页
                ActivityFinishHelper.startLoginActivity(this);
            }

        } else if (id == R.id.tv_people_dub) {
            startActivity(MultiplePeopleActivity.class);

        } else if (id == R.id.ll_v2t) {
            if (UserSession.isLoggedIn()) {
                // Logged-in users without VIP get the prompt dialog and return before anything
                // opens.
                if(!UserSession.isVip()){
                    showVipHitDialog("视频提取文字", "会员专享导入方式，一键提取\n本地视频或在线视频字幕");
                    return;
                }

                Bundle bundle = new Bundle();
                // These extras tell TtsVideoToTextActivity the mode, that it came from the home
                // page, and the origin value 0.
                bundle.putInt("type", 1);
                bundle.putString("page", "home");
                bundle.putInt( "from", 0);
                startActivity(TtsVideoToTextActivity.class, bundle);
                AnalyticsHelper.onEvent(this, "Um_Event_Click_AiDubPage", "Um_Key_Function", "视频提取文字");
            } else {
                //跳转到登录页
                ActivityFinishHelper.startLoginActivity(this);
            }
        } else if (id == R.id.ll_at2) {
            if (UserSession.isLoggedIn()) {
                if(!UserSession.isVip()){
                    showVipHitDialog("音频提取文字", "会员专享导入方式，将音频转写\n成文字后提取，准确度更高");
                    return;
                }

                // Audio-to-text opens no screen here. It posts an event with value 7 on the app's
                // EventBus for a subscriber to act on.
                EventBus.getInstance().post(new Audio2TextV1Event(7));
                AnalyticsHelper.onEvent(this, "Um_Event_Click_AiDubPage", "Um_Key_Function", "音频提取文字");
            } else {
                //跳转到登录页
                ActivityFinishHelper.startLoginActivity(this);
            }

        } else if (id == R.id.ll_p2t) {
            if (UserSession.isLoggedIn()) {
                // The analytics event for photo-to-text is recorded in showEmptyState, which opens
                // the camera screen, and not here.
                mPresenter.checkCameraPermission();
            } else {
                //跳转到登录页
                ActivityFinishHelper.startLoginActivity(this);
            }
        } else if (id == R.id.ll_copy_writing) {
            startActivity(CopyWritingListActivity.class, CopyWritingListActivity.buildFromBundle(1));
            AnalyticsHelper.onEvent(this, "Um_Event_Click_AiDubPage", "Um_Key_Function", "文案素材模板");
        } else if (id == R.id.tv_more_anchor) {
            startActivity(AnchorListZxhActivity.class);

        } else if (id == R.id.rl_vtv) {
            //跳转到文字配音页
            startActivity(TextToVoiceNActivity.class);
        }
    }

    /**
     * Opens the picture-taking screen and logs it under the photo-to-text label.
     */
    @Override
    public void showEmptyState() {
        startActivity(PicTakePictureActivity.class);
        AnalyticsHelper.onEvent(this, "Um_Event_Click_AiDubPage", "Um_Key_Function", "图片提取文字");
    }


    /**
     * 选择本地视频
     */
    public final void selectVideo(int from) {
        // Single-choice video picker without a camera option, shown in three columns.
        Album.video(this) // 选择视频。
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(result -> {
                    // Login is checked after a video is picked. When logged out, the pick is
                    // discarded and the login page opens.
                    if (!UserSession.isLoggedIn()) {
                        showToast(getString(R.string.toast_login));
                        ActivityFinishHelper.startLoginActivity(this);
                        return;
                    }
                    if (!ListUtils.isEmpty(result)) {
                        Bundle bundle = new Bundle();
                        // Only the first result's path is passed to the presenter. An empty result
                        // does nothing.
                        mPresenter.startVideoToText(result.get(0).getPath());
                    }
                })
                .start();

    }


    /**
     * Every call resets title, button text, hint and listener on the shared dialog, so nothing
     * from an earlier prompt carries over.
     */
    public final void showVipHitDialog(String title, String hit) {
        if(vipHitDialog == null) {
            vipHitDialog = new VipHitDialog( this);
        }
        vipHitDialog.setContent(title);
        vipHitDialog.setSubmitText("取消");
        // An empty or null hint hides the hint line instead of showing blank text.
        if (TextUtils.isEmpty(hit)) {
            vipHitDialog.hideHit();
        } else {
            vipHitDialog.setHitVisible(true);
            vipHitDialog.setHitText(hit);
        }
        vipHitDialog.setListener( new VipHitDialog.VipHitListener() {

            @Override
            public void onSubmit() {

            }

            @Override
            public void onClose() {
            }

            @Override
            public void onGoVip() {
                // Opens the VIP page and records which entry point led there. The other listener
                // callbacks do nothing.
                ActivityFinishHelper.startVipActivity(DubActivity.this);
                MobclickAgent.onEventObject(DubActivity.this, "Um_Event_VipClick", MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "配音首页 导入文案"));

            }

            @Override
            public void onZdl() {
            }
        });
        vipHitDialog.show();
    }

    @Override
    public void showTitle(String title) {
        // For that one package name, the title goes out as an AnchorBeanEvent, the text-to-voice
        // page opens through the helper, and this screen finishes. Otherwise TextToVoiceActivity
        // opens with the title and this screen stays.
        if("cn.zhixiohao.speechtotext".equals(getPackageName())){
            EventBus.getInstance().post(new AnchorBeanEvent(null,null,title));
            ActivityFinishHelper.startTextToVoicePage(this);
            finish();
        }else{
            startActivity(TextToVoiceActivity.class, TextToVoiceActivity.buildBundle(0, null, title));
        }
    }

}
