/*
 * Plays the video of one creation passed in the launch extras and offers a button that switches
 * the app to dubbing with that creation's anchor. getBundleData, called from initToolbar, loads
 * creationBean, which initView then reads to fill the header, start the anchor-detail request and
 * play the video through a proxy cache URL. The anchor request fills anchorBean asynchronously,
 * and the dub button only acts once it has arrived. anchorDisposables holds that request so
 * onDestroy can cancel it.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.ActivityFinishHelper;
import app.util.RxSchedulers;
import app.util.StatusBarUtils;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorDelTitleEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import analytics.MapUtils;

import app.config.AnalyticsHelper;

import app.proxy.ProxyCacheManager;

import base.RxPresenter;

import com.cytatec.videototext.record.asr.R;

import bus.EventBus;

public class CreationDetailActivity extends BaseActivity<RxPresenter> implements View.OnClickListener {
    /**
     * Extra key under which buildDataBundle stores the creation and getBundleData reads it back.
     */
    public static final String KEY_FOR_DATA = "key_for_data";
    public ImageView navLeftIcon;
    public TextView navLeftText;
    public TextView navCenterText;
    public TextView navRightText;
    public VideoView videoView;
    public ImageView playIcon;
    public TextView pathText;
    public LinearLayout bottomLayout;
    public TextView nameText;
    public TextView dubText;
    public ImageView headerImage;
    /**
     * Set only by getBundleData; initView dereferences it, so the launch extras must carry it.
     */
    public CreationBean creationBean;
    /**
     * Filled by the anchor-detail response; it stays null until then, and for good if the request
     * fails.
     */
    public AnchorBean anchorBean;
    /**
     * Created on first use by showVipHitDialog and reused afterwards.
     */
    public VipHitDialog vipDialog;
    /**
     * Holds the anchor-detail subscription so it can be disposed with the activity.
     */
    private final io.reactivex.disposables.CompositeDisposable anchorDisposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_detail;
    }

    @Override
    public void initEventAndData() {
        initView();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarTransparent(this);
        changStatusDark(false);
        // The extras are read here because initView, run from initEventAndData, already needs
        // creationBean.
        getBundleData();
    }

    public final void initView() {
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navLeftText = findViewById(R.id.tv_navigation_bar_left);
        navCenterText = findViewById(R.id.tv_navigation_bar_center);
        navRightText = findViewById(R.id.tv_navigation_bar_right);
        videoView = findViewById(R.id.videoview);
        playIcon = findViewById(R.id.iv_play);
        pathText = findViewById(R.id.tv_path);
        bottomLayout = findViewById(R.id.ll_bottom_root);
        nameText = findViewById(R.id.tv_name);
        dubText = findViewById(R.id.tv_dub);
        headerImage = findViewById(R.id.iv_header);
        navLeftIcon.setOnClickListener(this);
        dubText.setOnClickListener(this);

        videoView.setOnClickListener(this);
        playIcon.setVisibility(View.GONE);
        nameText.setText(creationBean.getAnchor_name());
        Glide.with(this).load(creationBean.getAnchor_avatar_url()).circleCrop().into(headerImage);
        nameText.setText("主播：" + creationBean.getAnchor_name());
        navCenterText.setText(creationBean.getTitle());
        // The anchor request starts here, before the dub button can be tapped, and the loading
        // dialog covers video preparation until onPrepared dismisses it.
        loadAnchorDetail(creationBean.getAnchor_id());
        showLoadingDialog();
        //播放视频
        String url = ProxyCacheManager.getProxyCache(this).getProxyUrl(creationBean.getVideo_url());
        videoView.setVideoPath(url);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                dismissLoadingDialog();
                // Playback starts on its own as soon as the player is prepared.
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end the play icon reappears, and a tap on the video starts it again
                // through onClick.
                playIcon.setVisibility(View.VISIBLE);
            }
        });
        AnalyticsHelper.logEvent(this, "Um_Event_Use_Video", "Um_Key_Look", "" + creationBean.getId());
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RxPresenter<>();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.tv_dub) {
            // Logged before the null check, so a tap counts even when the anchor has not loaded
            // yet.
            AnalyticsHelper.logEvent(this, "Um_Event_Use_Video", "Um_Key_Button", "" + creationBean.getId());
            // Without anchor details, which arrive from loadAnchorDetail, the tap does nothing
            // more.
            if (anchorBean == null) {
                return;
            }
            // The anchor becomes the default, the app goes back to home, and events switch to tab
            // 2 and clear the anchor title.
            JumpActyUtil.DefaultAnchor("" + anchorBean.getId());
            ActivityFinishHelper.backToHome(this);
            EventBus.getDefault().post(new TabEvent(2));
            EventBus.getDefault().post(new AnchorDelTitleEvent());
            // The AnchorBeanEvent is queued on dubText for 1000 ms, so it is posted after the
            // finish() below has run; anchorBean is known to be non-null from the check above.
            dubText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new AnchorBeanEvent(anchorBean, null, ""));
                }
            }, 1000);
            finish();
        } else if (v.getId() == R.id.videoview) {
            // Tapping the video toggles between pause and play and shows the play icon only while
            // paused.
            if (videoView.isPlaying()) {
                videoView.pause();
                playIcon.setVisibility(View.VISIBLE);
            } else {
                videoView.start();
                playIcon.setVisibility(View.GONE);
            }
        }
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing key leaves creationBean null.
            creationBean = (CreationBean) bundle.getSerializable(KEY_FOR_DATA);
        }
    }


    /**
     * Builds the extras that getBundleData expects, storing the creation as a Serializable under
     * KEY_FOR_DATA.
     */
    public static Bundle buildDataBundle(CreationBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FOR_DATA, data);
        return bundle;
    }


    /**
     * Content, hint and button text are reset on every call. Only onGoVip has a body, which opens
     * the VIP page and logs the click; the other callbacks do nothing.
     */
    public final void showVipHitDialog(String content, boolean ishit, String hittext) {
        if (vipDialog == null) {
            vipDialog = new VipHitDialog(this);
        }
        vipDialog.setContent(content);
        vipDialog.setHitVisible(ishit);
        vipDialog.setHitText(hittext);
        vipDialog.setSubmitText("取消");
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
                ActivityFinishHelper.openVipPage(CreationDetailActivity.this);
                MobclickAgent.onEventObject(CreationDetailActivity.this, "Um_Event_VipClick", MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "引导弹窗_文字转语音_付费主播示例视频_同款配音"));
            }
        });
        vipDialog.show();
    }

    /**
     * Loads anchor details off the main thread, with results delivered on it, and keeps the
     * subscription in anchorDisposables.
     */
    public void loadAnchorDetail(int anchorId) {
        anchorDisposables.add(DataManager.getInstance().getAnchorDetail(anchorId)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<AnchorBean>(null) {

                    @Override
                    public void onNext(AnchorBean anchorBean) {
                        // Storing the anchor is what enables the dub button.
                        CreationDetailActivity.this.anchorBean = anchorBean;

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure anchorBean keeps its old value, normally null, so the dub
                        // button stays inactive.
                        super.onError(e);

                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Disposing first cancels a pending anchor request, so its onNext cannot set anchorBean
        // after the activity is destroyed.
        anchorDisposables.dispose();
        super.onDestroy();
    }
}
