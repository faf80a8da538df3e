/*
 * Displays one text-to-speech order. It reads an order bean or an id from the launch extras, asks
 * the presenter for any missing order or anchor data, and fills in the title, the script or
 * per-speaker list, and a MediaPlayer-driven player whose seek bar a 500 ms Rx timer refreshes.
 * Toolbar and popup actions route downloads, sharing, export, renaming, cropping and re-dubbing
 * through the presenter, whose callbacks (showTxt, showPairResult, showHint and others) act on the
 * pendingAction and downloadType fields set before each request. SRT subtitles come from a chain
 * of network steps: qualification check, STS credentials, OSS upload, cloud registration, a
 * transcription order, then polling every 5 s until the order is done and its sentences are
 * written as an SRT file. The isCancelled flag is set when the loading dialog is cancelled; each
 * step of that chain checks it, and it stops the polling.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.ActivityFinishHelper;
import app.util.AudioDurationUtils2;
import app.util.AudioFileUtils;
import app.util.FileNameUtils;
import app.util.FileOpenUtils;
import app.util.FileUtils2;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.StatusBarUtils;
import app.util.TimeFormatUtils;
import app.util.ToastUtils2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import session.UserSession;

import core.AppContext;
import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorInFoBeanList;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.OrderParamsBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.DownloadTypeMp3Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.DownloadTypeMp4Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.ErrorHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import cn.misatix.string2audio.ui.adapter.OrderDetailsAdapter;
import cn.misatix.string2audio.ui.pop.PyAudioShareExportPop;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileActivity;

import app.config.AppConfig2;
import app.analytics.ErrorMessages;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.config.Analytics;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.tts2.TextToVoiceOrderDetailPresenter;

import app.dialog2.ExportDialog;
import app.dialog2.ExportDialog2;
import app.dialog2.InputDialog;


import io.reactivex.schedulers.Schedulers;

import app.contract3.OrderDetailContract;

import popup.PlayPop;

import bus.EventBus;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/*
 * 文字转语音订单详情
 * 头部：重命名、再次配音
 * 音频：播放、快进、快退、循环播放
 * 文稿：内容、复制
 * 下载：MP3、MP4、SRT
 * 分享、导出、裁剪、拼接
 */
public class TextToVoiceOrderDetailActivity extends BaseActivity<TextToVoiceOrderDetailPresenter> implements OrderDetailContract.OrderDetailView, View.OnClickListener {
    /**
     * Extra key for the numeric order id; getBundleData reads it, and initEventAndData uses it to
     * fetch the order when no bean was passed.
     */
    public static final String KEY_FOR_ID = "key_for_id";
    /**
     * Extra key for a serialized TextToVoiceOrderBean; when it is present the order is shown at
     * once, without a detail request.
     */
    public static final String KEY_BEAN = "texttovoiceorderbean";
    /**
     * MIME type passed to MediaCodec.createEncoderByType in encodeVideo; "video/avc" is the H.264
     * codec type.
     */
    public static final String VIDEO_MIME = "video/avc";
    /**
     * Encoder frame rate in frames per second; with I_FRAME_INTERVAL of 5 seconds, a key frame is
     * requested every 30 × 5 = 150 frames.
     */
    public static final int FRAME_RATE = 30;
    public static final int I_FRAME_INTERVAL = 5;
    /**
     * Output frame width, used with VIDEO_HEIGHT in createVideoFormat to request a 1280x720
     * picture.
     */
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;
    /**
     * Target encoder bit rate in bits per second, 2 Mbit/s.
     */
    public static final int VIDEO_BITRATE = 2_000_000;

    public TextView tvNavigationCenter;

    public LinearLayout llBase;

    public ImageView ivNavigationLeft;
    public TextView tvNavigationRight;
    public RelativeLayout rlUser;
    public RecyclerView rvList;
    public ScrollBottomScrollView scrollView;
    public TextView tvContent;
    //控制 按钮
    public LinearLayout llContainerOp;
    //下载
    public LinearLayout llDownload;
    //导出
    public LinearLayout llExport;
    // text
    public LinearLayout llContainerTxt;
    //word
    public LinearLayout llContainerWord;
    //bt
    public LinearLayout llContainerMore;
    //bf
    public LinearLayout llContainerPlayer;
    public TextView tvLoopPlay;

    public SeekBar seekBarPlay;
    public TextView tvSchedule;
    public TextView tvTotalTime;
    public ImageView ivSeekLeft;
    public ImageView ivPlayPause;
    public ImageView ivSeekRight;

    //再次配音
    public TextView tvRedub;

    public TextView tvIntro;
    //分享音频
    public TextView tvShareAudio;
    public TextView tvCopy;
    public TextView tvWordCount;
    //裁剪音频
    public TextView tvCut;
    //拼接音频
    public TextView tvConcat;

    //基础下载控制
    public TextView tvMp3;
    public TextView tvMp4;
    public TextView tvMp4Alt;
    public TextView tvSrt;
    public TextView tvBottomMsg;

    public ImageView avatarView;
    public TextView tvName;

    /**
     * Created in initMediaPlayer, stopped, released and nulled in onDestroy; handlers that touch
     * it check for null first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Whether playback restarts when it completes; loaded from the isloopPlay preference and
     * written back each time the loop button toggles it.
     */
    public boolean loopPlay;
    /**
     * Last playback position in ms, stored on every timer tick; the seek buttons step 5000 ms from
     * this value, so they use a position up to 500 ms old.
     */
    public int currentPosition;
    /**
     * Stays false until the player's prepared callback fires; until then the play button only
     * shows a loading toast.
     */
    public boolean playerReady = false;
    /**
     * Audio length in whole seconds, from the prepared player (125400 ms gives 125); it stays 0 if
     * the player never prepares. The SRT requests send it as the duration, and
     * checkVoiceTimeAndUpload compares it with the remaining quota.
     */
    public int durationSeconds;

    /**
     * The order on screen, taken from the extras or from showOrder; most click handlers
     * dereference it, so it must be set before they run.
     */
    public TextToVoiceOrderBean orderBean;
    public OrderDetailsAdapter detailsAdapter;

    /**
     * Tells showTxt what to do once the presenter's audio download finishes: 1 share, 2 show the
     * save popup, 3 sync to the cloud, 4 open the editor; -1 means nothing has been chosen yet.
     */
    public int pendingAction = -1;
    public int lastSelectedType = -1;
    /**
     * Selected download kind: 1 MP3, 2 MP4, 3 the second MP4 button, 4 SRT. showPairResult and the
     * export dialog branch on it.
     */
    public int downloadType = -1;

    /**
     * Handle of the 500 ms playback timer; stopPlayTimer disposes and nulls it, so at most one
     * timer updates the views.
     */
    public Disposable playTimeDisposable;

    /**
     * Stop flag for the SRT chain. The loading dialog's cancel listener sets it, showSubmit clears
     * it when SRT starts, and each network step returns early while it is true.
     */
    public boolean isCancelled;
    /**
     * Loading dialog shared by all long operations; showVoiceName creates it lazily and
     * hideLoading dismisses it.
     */
    public PlayPop loadingDialog;

    public InputDialog renameDialog;
    public ExportDialog exportDialog;
    public ExportDialog2 savePathPop;
    //下载pop
    public DownloadTypeMp3Pop mp3DownloadPop;
    public DownloadTypeMp4Pop mp4DownloadPop;

    public String voiceUrl;
    /**
     * Cache path of the MP3 used for SRT generation; requestSrtGeneration builds it and
     * handleVoiceStatus reads it.
     */
    public String localMp3Path;
    public PyAudioShareExportPop sharePop;

    public int orderId;
    /**
     * Taken from the is_srt_pop extra; when true, showOrder clicks the SRT button once the order
     * has loaded.
     */
    public boolean showSrtPop;
    public boolean isExport;
    /**
     * File name stored by showExportDialogWithName and read when the export dialog's confirm
     * button is pressed.
     */
    public String exportFileName;

    /**
     * Path of the last written SRT file; the export dialog copies it into the music folder when
     * downloadType is 4.
     */
    public String srtPath;

    public Disposable pollDisposable;
    /**
     * Number of polling ticks since SRT generation started; showSubmit resets it and
     * showVoiceTextOrderDetail stops polling once it reaches 8.
     */
    public int pollCount = 0;

    public ErrorHitDialog errorDialog;

    /**
     * encodeVideo sets up the encoder and muxer below, and releaseEncoder releases them both
     * before a new setup and in onDestroy.
     */
    public MediaCodec encoder;
    public MediaMuxer muxer;
    public MediaCodec.BufferInfo bufferInfo;
    public int trackIndex;
    public boolean muxerStarted;

    /**
     * Formats milliseconds as an SRT timestamp HH:MM:SS,mmm by splitting off hours, minutes,
     * seconds and the remainder. For example, 3723045 gives 1 h, 2 min, 3 s and 45 ms, so
     * "01:02:03,045". Hours have no upper bound, so values of 100 hours or more print more than
     * two hour digits.
     */
    public static String formatSrtTime(int millis) {
        int hours = millis / 3600000;
        int minutes = millis % 3600000 / 60000;
        int seconds = millis % 60000 / 1000;
        int ms = millis % 1000;
        return String.format("%02d:%02d:%02d,%03d", Integer.valueOf(hours), Integer.valueOf(minutes),
                Integer.valueOf(seconds), Integer.valueOf(ms));
    }

    /**
     * Extras that open the screen for an order id alone; initEventAndData then fetches the order
     * detail through the presenter.
     */
    public static Bundle buildIdBundle(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FOR_ID, id);
        return bundle;
    }

    /**
     * Same as buildIdBundle plus the is_srt_pop flag, which makes the screen start the SRT flow as
     * soon as the order has loaded.
     */
    public static Bundle buildSrtBundle(int id, boolean showSrtPop) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FOR_ID, id);
        bundle.putBoolean("is_srt_pop", showSrtPop);
        return bundle;
    }

    /**
     * Extras carrying the whole order, so the screen skips the detail request and shows it with
     * the single-anchor layout.
     */
    public static Bundle buildBeanBundle(TextToVoiceOrderBean orderBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BEAN, orderBean);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_detail;
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setup(this);
        changStatusDark(true);
        getBundleData();
        initView();
        initRecyclerView();
    }

    public final void getBundleData() {
        // With no extras at all, orderId stays 0 and orderBean stays null; a single missing key
        // yields 0, false or null respectively.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getInt(KEY_FOR_ID);
            showSrtPop = bundle.getBoolean("is_srt_pop");
            orderBean = (TextToVoiceOrderBean) bundle.getSerializable(KEY_BEAN);
        }
    }

    public final void initRecyclerView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        detailsAdapter = new OrderDetailsAdapter();
        rvList.setAdapter(detailsAdapter);

    }

    public final void initView() {
        // Binds every view, and registers this activity as the click listener for each button that
        // onClick dispatches on.
        llBase = findViewById(R.id.li_base);
        ivNavigationLeft = findViewById(R.id.iv_navigation_bar_left);
        tvNavigationCenter = findViewById(R.id.tv_navigation_bar_center);
        tvNavigationCenter.setOnClickListener(this);
        tvNavigationRight = findViewById(R.id.tv_navigation_bar_right);
        rlUser = findViewById(R.id.rl_user);
        rvList = findViewById(R.id.rv_list);
        scrollView = findViewById(R.id.scrollView_show);
        tvContent = findViewById(R.id.tv_content);

        llContainerOp = findViewById(R.id.ll_container_op);
        llDownload = findViewById(R.id.ll_download);
        llExport = findViewById(R.id.ll_export);

        llContainerTxt = findViewById(R.id.ll_container_txt);
        llContainerWord = findViewById(R.id.ll_container_word);
        llContainerMore = findViewById(R.id.ll_container_more);
        llContainerPlayer = findViewById(R.id.ll_container_player);

        seekBarPlay = findViewById(R.id.seekbar_playbar);
        tvSchedule = findViewById(R.id.tv_schedule);
        tvTotalTime = findViewById(R.id.tv_total_time);
        ivSeekLeft = findViewById(R.id.iv_seek_left);
        ivPlayPause = findViewById(R.id.iv_play_pause);
        ivSeekRight = findViewById(R.id.iv_seek_right);

        tvLoopPlay = findViewById(R.id.tv_loop_play);
        tvLoopPlay.setOnClickListener(this);

        tvRedub = findViewById(R.id.tv_cxpy);
        tvRedub.setOnClickListener(this);

        tvShareAudio = findViewById(R.id.tv_dcyp);
        tvShareAudio.setOnClickListener(this);
        tvCopy = findViewById(R.id.tv_copy);
        tvCopy.setOnClickListener(this);
        tvCut = findViewById(R.id.tv_cjpy);
        tvCut.setOnClickListener(this);
        tvConcat = findViewById(R.id.tv_pjpy);
        tvConcat.setOnClickListener(this);

        ivNavigationLeft.setOnClickListener(this);
        tvNavigationRight.setOnClickListener(this);
        llDownload.setOnClickListener(this);
        llExport.setOnClickListener(this);
        ivSeekLeft.setOnClickListener(this);
        ivSeekRight.setOnClickListener(this);
        ivPlayPause.setOnClickListener(this);

        avatarView = findViewById(R.id.iv_header);
        tvName = findViewById(R.id.tv_name);
        tvIntro = findViewById(R.id.tv_qx);
        tvWordCount = findViewById(R.id.tv_num);
        tvMp3 = findViewById(R.id.tv_mp3);
        tvMp4 = findViewById(R.id.tv_mp4);
        tvMp4Alt = findViewById(R.id.tv_mp4_zm);
        tvSrt = findViewById(R.id.tv_srt);

        tvMp3.setOnClickListener(this);
        tvMp4.setOnClickListener(this);
        tvMp4Alt.setOnClickListener(this);
        tvSrt.setOnClickListener(this);
        tvBottomMsg = findViewById(R.id.tv_bt_msg);


        // Only the end of a drag seeks, so the player moves once per gesture; the timer's own
        // setProgress calls never trigger a seek.
        seekBarPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress(), mediaPlayer);
            }
        });

    }

    @Override
    public void inject() {
        // Creates the presenter only if none has been set yet, so a presenter supplied beforehand
        // is kept.
        if (mPresenter == null) {
            mPresenter = new TextToVoiceOrderDetailPresenter();
        }
    }

    @Override
    public void initEventAndData() {
        // The loop flag and its icon are restored from preferences before any audio loads; the
        // bottom message falls back to a built-in text when the preference is unset.
        loopPlay = (Boolean) Analytics.getPreference("isloopPlay", Boolean.FALSE);
        tvBottomMsg.setText((String) Analytics.getPreference("text_ttv_deep_synthesis_msg", "该内容为深度合成内容1"));
        tvLoopPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(0, loopPlay ? R.mipmap.ic_dub_details_xhbf_t : R.mipmap.ic_dub_details_xhbf_f, 0, 0);
        // Without a bean, the order is requested and showOrder fills the screen later. With a
        // bean, the single-anchor views are shown and filled at once.
        if (orderBean == null) {
            mPresenter.getOrderDetail(orderId);
        } else {
            rlUser.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvRedub.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            updateUi();
        }
    }

    public final void updateUi() {
        // Requests the anchor, whose result arrives in showAnchor. It then shows the title and
        // script, counts the characters of the displayed text (120 characters shows "120字"), and
        // starts loading the audio URL.
        mPresenter.getAnchorInfo(orderBean.getAnchor_id());
        tvNavigationCenter.setText(orderBean.getTitle());
        String content = orderBean.getContent();
        tvContent.setText(content);
        tvWordCount.setText(tvContent.getText().toString().length() + "字");
        voiceUrl = orderBean.getVoice_url();
        initMediaPlayer();

    }


    public final void initMediaPlayer() {
        // Builds a new player for voiceUrl and resets the progress views to zero before loading
        // starts.
        mediaPlayer = new MediaPlayer();
        seekBarPlay.setProgress(0);
        tvSchedule.setText("00:00");
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // On completion the icon and the time label reset and the timer restarts. In loop mode,
        // play() starts the track again from the beginning.
        mediaPlayer.setOnCompletionListener(mp -> {
            ivPlayPause.setImageResource(com.cytatec.videototext.record.asr.R.mipmap.ic_rt_play_zld);
            tvSchedule.setText("00:00");
            playTimeUpdata(mediaPlayer);
            if (loopPlay) {
                play();
            }
        });
        try {
            // prepareAsync returns at once. Duration, seek bar maximum and playerReady are set
            // later, in the prepared callback; a failure from setDataSource or prepareAsync only
            // shows a toast, and playerReady stays false.
            mediaPlayer.reset();
            //设置数据源，可以是本地的，也可以是网络上的音频
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.prepareAsync();
            //设置监听
            mediaPlayer.setOnPreparedListener(mp -> {
                // The seek bar maximum is in milliseconds, so the timer's getCurrentPosition
                // values map directly onto progress and onStopTrackingTouch can seek to the
                // progress value unchanged.
                durationSeconds = mp.getDuration() / 1000;
                tvTotalTime.setText(TimeFormatUtils.formatTime(mp.getDuration()));
                seekBarPlay.setMax(mp.getDuration());
                seekBarPlay.setProgress(0);
                playTimeUpdata(mp);
                playerReady = true;
            });
        } catch (Exception e) {
            showToast("播放文件异常");
        }
    }

    @Override
    public void showOrderId(long orderId) {
        ActivityFinishHelper.backToMain(this);
        finish();
    }

    @Override
    public void showEmptyState() {
        mPresenter.getOrderDetail(orderId);
    }

    /**
     * Ignores the call when there is no player, for example before initMediaPlayer has run.
     */
    public void seekTo(int msec, MediaPlayer mp) {
        if (mp != null) mp.seekTo(msec);
    }

    @Override
    public void showOrder(TextToVoiceOrderBean orderBean) {
        // is_multiple_anchor 1 means one anchor with a plain script, and 2 means a segment list
        // with an anchor per segment. Any other value leaves the visibility unchanged, but
        // updateUi still runs.
        this.orderBean = orderBean;
        new Gson().toJson(orderBean);
        ///判断模式 1单人播放  2多人配音
        if (orderBean.getIs_multiple_anchor() == 1) {
            rlUser.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvRedub.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.INVISIBLE);
        } else if (orderBean.getIs_multiple_anchor() == 2) {
            rlUser.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
            tvRedub.setVisibility(View.INVISIBLE);
            // content_formate holds a JSON array of segments. Each segment receives the name,
            // intro, avatar and mood of the anchor whose id matches; if several anchors match, the
            // last one wins, and a segment with no match keeps its parsed values.
            List<OrderParamsBean> anchorInFoBeanList = new Gson().fromJson(orderBean.getContent_formate(), new TypeToken<List<OrderParamsBean>>() {
            }.getType());

            List<AnchorInFoBeanList> infoBeanList = orderBean.getAnchor_info_list();

            for (OrderParamsBean order : anchorInFoBeanList) {
                for (AnchorInFoBeanList list : infoBeanList) {
                    if (order.anchor_id == list.getId()) {
                        order.name = list.getName();
                        order.intr = list.getIntr();
                        order.avatar_url = list.getAvatar_url();
                        order.anchor_mood_id = list.getAnchor_mood_id();
                        order.mood_name = list.getMood_name();
                    }
                }
            }
            detailsAdapter.replaceData(anchorInFoBeanList);

        }
        updateUi();
        // performClick goes through onClick, so the automatic SRT start runs the same permission
        // check as a tap on the button.
        if (showSrtPop) {
            tvSrt.performClick();
        }
    }

    @Override
    public void hideLoading() {
        // A local copy of the field is taken before the null check and dismiss.
        PlayPop loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAnchor(AnchorBean anchorBean) {
        new Gson().toJson(anchorBean);
        tvName.setText(anchorBean.getName());
        tvIntro.setText(anchorBean.getIntr());
        Glide.with(this).load(anchorBean.getAvatar_url()).circleCrop().into(avatarView);

    }

    @Override
    public void showVoiceName(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new PlayPop(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage(msg);
        loadingDialog.setOnCancelListener(new PlayPop.OnCancelListener() {
            @Override
            public void onCancel() {
                isCancelled = true;
            }
        });
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Creates an H.264 encoder with surface input at 1280x720, 30 fps, 2 Mbit/s and a key frame
     * every 5 s, plus an MPEG-4 muxer writing to videoPath. It returns videoPath; any setup
     * exception is only printed, and the path is returned all the same.
     */
    public String encodeVideo(String imgPath, String audioPath, String videoPath) {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(
                    VIDEO_MIME, VIDEO_WIDTH, VIDEO_HEIGHT);

            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, VIDEO_BITRATE);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);


            // 创建编码器
            releaseEncoder();
            encoder = MediaCodec.createEncoderByType(VIDEO_MIME);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();

            bufferInfo = new MediaCodec.BufferInfo();

            File outputFile = new File(videoPath);
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // trackIndex -1 and muxerStarted false mean that no track has been added to the muxer
            // yet and it has not been started.
            trackIndex = -1;
            muxerStarted = false;


        } catch (Exception e) {
            e.printStackTrace();

        }
        return videoPath;

    }

    /**
     * Decides, from the local audio check on localMp3Path, whether to go on to the STS credential
     * request. With skipAudioCheck on, any status except -1 continues; otherwise only 0 or 1 does.
     * For example, status 2 continues with skipping on, but with skipping off it closes the
     * loading dialog and shows the status in a toast.
     */
    public final void handleVoiceStatus() {
        if (isCancelled) return;

        int status = UserSession.checkAudio(localMp3Path);

        if (UserSession.skipAudioCheck() && status != -1) {
            fetchStsAccount(localMp3Path);
            return;
        }

        // 根据状态码处理不同情况
        if (status == 0) {
            fetchStsAccount(localMp3Path);
        } else if (status == 1) {
            fetchStsAccount(localMp3Path);
        } else {
            hideLoading();
            showToast("状态码：" + status + "文件异常，请尝试转换格式");
        }
    }

    public final void requestSrtGeneration() {
        // The loading dialog appears first and is hidden again when a non-VIP user is sent to the
        // VIP screen, which ends the flow.
        showVoiceName("正在生成字幕\n马上就好");

        if (!UserSession.isVip()) {
            ActivityFinishHelper.startVipActivity(this);
            hideLoading();
            return;
        }

        // The cache name is the encoded voice URL plus .mp3, the same name the MP3, MP4 and export
        // paths use, so a file cached by any of them is reused here. A missing file is downloaded
        // first, and showPairResult continues with downloadType 4.
        localMp3Path = PathUtils.getAudioCacheDir() + AuthCode.encode(orderBean.getVoice_url()) + ".mp3";

        if (!FileUtils.isFileExists(localMp3Path)) {
            // 如果本地不存在该文件，需要下载
            mPresenter.downloadMp3Cache(orderBean.getTitle(), orderBean.getVoice_url());
        } else {
            // 文件存在，检查转写资格
            submitVoiceForCheck(localMp3Path, orderBean.getTitle());
        }
    }


    /**
     * 检查音频文件的转写资格
     *
     * @param audioPath 音频文件路径
     */
    public final void submitVoiceForCheck(String audioPath, String title) {
        if (isCancelled) return; // 若任务已取消，则直接返回
        // Sends the size in bytes, the player-derived duration, the file MD5 and the library's
        // signature value. For non-VIP users nothing is sent, and the chain stops here without
        // closing the loading dialog.
        int size = (int) new File(audioPath).length();
        String md5 = String.valueOf(AudioFileUtils.getSignature(audioPath));
        if (UserSession.isVip()) {
            // 发起 HTTP 请求去检查音频是否合规
            String md5Value = AudioFileUtils.getMd5(audioPath);
            checkUserVoiceQualification("默认文件夹", title, String.valueOf(size),
                    String.valueOf(durationSeconds), md5Value, md5);
        }
    }

    /**
     * Sends the qualification check to the server. Status 1 continues to handleVoiceStatus; any
     * other status shows the server's message and closes the loading dialog; a request error
     * closes it after the base observer's own handling.
     */
    public void checkUserVoiceQualification(String folderName, String title, String fileSize,
                                            String duration, String md5Value, String md5) {
        new CompositeDisposable().add(DataManager.getInstance()
                .checkUserVoiceToTextQualifications(folderName, title, fileSize, duration,
                        md5Value, md5)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<BaseResponse>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getStatus() == 1) {
                            handleVoiceStatus();
                        } else {
                            showToast(baseResponse.getMsg());
                            String msg = baseResponse.getMsg();
                            hideLoading();
                        }
                    }
                }));
    }

    /**
     * 处理音频上传的结果：String 为云端路径，Double 为上传进度
     */
    private void onSrtResult(String audioPath, Object result) throws Exception {
        // The upload stream mixes two value types: Double values are progress fractions and are
        // not shown, a String is the final OSS path and triggers cloud registration, and any other
        // value is treated as a failure.
        if (result instanceof String) {
            // 上传完成，拿到云端路径
            uploadSrtToCloud(audioPath, (String) result);
        } else if (result instanceof Double) {
            // 上传进度
            double progress = (Double) result;
        } else {
            hideLoading();
            showErrorDialog("生成SRT字幕失败",
                    "错误原因：音频异常,-999999",
                    "该音频文件异常，无法生成SRT文件，请尝试转换音频格式或裁剪音频后再发起转写");
        }
    }

    /**
     * 处理音频上传报错的逻辑
     */
    private void onSrtError(Throwable throwable) throws Exception {
        // Any upload failure ends here, including an exception thrown by putObject inside
        // Observable.create, which RxJava passes on as onError.
        throwable.printStackTrace();
        hideLoading();
        showErrorDialog("生成SRT字幕失败",
                "错误原因：音频异常",
                "该音频文件异常，无法生成SRT文件，请尝试转换音频格式或裁剪音频后再发起转写");
    }

    /**
     * 将已上传的音频登记到云端
     *
     * @param audioPath   音频文件地址
     * @param downloadUrl 音频上传后的云端路径
     */
    public void uploadSrtToCloud(String audioPath, String downloadUrl) {
        // Registers the upload with the same file metadata that the qualification check sent:
        // size, duration, extension and signature, plus the OSS path.
        String fileName = AudioFileUtils.getMd5(audioPath);
        addVoiceCloud("2", "默认文件夹", orderBean.getTitle(),
                "" + (new File(audioPath)).length(),
                "" + durationSeconds,
                FileNameUtils.getExtension(audioPath),
                String.valueOf(AudioFileUtils.getSignature(audioPath)),
                downloadUrl,
                11);
    }

    /**
     * Adds the uploaded file to the cloud library. The returned voice id becomes a transcription
     * order through createVoiceTextOrder, and an error shows a dialog containing the exception
     * text.
     */
    public void addVoiceCloud(String type, String folderName, String title, String fileSize,
                              String duration, String fileExt, String fileSign,
                              String ossPath, int voiceManager) {
        if (isCancelled) return;

        new CompositeDisposable().add(DataManager.getInstance()
                .voiceCloudAdd(type, folderName, title, fileSize, duration, fileExt, fileSign, ossPath, voiceManager)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceCloudAddBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        showErrorDialog("生成SRT字幕失败",
                                "错误原因：" + e.toString(),
                                "该音频文件异常，无法生成SRT文件，请尝试转换音频格式或裁剪音频后再发起转写");
                    }

                    @Override
                    public void onNext(VoiceCloudAddBean voiceCloudAddBean) {
                        // 拿到在线音频的ID，据此创建转写订单
                        createVoiceTextOrder(voiceCloudAddBean.getVoice_id());
                    }
                }));
    }

    public void createVoiceTextOrder(String voiceId) {
        // The transcription language is fixed to "cn".
        addVoiceTextOrder(voiceId, "cn");
    }

    public void addVoiceTextOrder(String voiceId, String lang) {
        if (isCancelled) return;
        // A lambda cannot assign a local variable, so this holder carries the new order id from
        // the flatMap step to onNext.
        AtomicReference<String> voiceTextId = new AtomicReference<>("");

        new CompositeDisposable().add(DataManager.getInstance()
                .voiceTextOrderAdd(voiceId, lang, UserSession.isHighAccuracyMode() ? 2 : 1)
                .compose(RxSchedulers.handleResult())
                .flatMap(orderAddBean -> {
                    voiceTextId.set(orderAddBean.getVoice_text_order_id());
                    return DataManager.getInstance()
                            .userDetail()
                            .compose(RxSchedulers.handleResult());
                })
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // Saves the refreshed user detail, then starts polling with the order id
                        // captured in flatMap.
                        UserSession.save(userDetailBean);
                        // 轮询获取转写状态
                        startStatusPolling(voiceTextId.get(), voiceId);
                    }
                }));
    }

    @Override
    public void showVoiceTextOrderDetail(VoiceTextOrderDetailBean voiceTextOrderDetailBean, boolean b) {
        if (pollCount >= 8) {
            updateDisposable();
            if (voiceTextOrderDetailBean.getStatus() != 4 && !isCancelled) {
                hideLoading();
                showToast("字幕生成超时，请稍后重试");
            }
        }

        // 已取消则停止轮询
        if (isCancelled) {
            updateDisposable();
            return;
        }

        if (voiceTextOrderDetailBean.getStatus() == 4) {
            updateDisposable();

            // 转写完成逻辑
            ArrayList<OrderRealTimeTextBean> resultList = new Gson().fromJson(voiceTextOrderDetailBean.getThird_voicetext_content_detail(), new com.google.gson.reflect.TypeToken<ArrayList<OrderRealTimeTextBean>>() {
            }.getType());
            new Gson().toJson(resultList);
            // Only a file that exists after writing opens the download popup; otherwise just the
            // loading dialog closes.
            String srtFilePath = writeSrtFile(this, resultList);
            if (FileUtils2.isFileExists(srtFilePath)) {
                hideLoading();
                showMp3DownloadPop("SRT下载到", orderBean.getTitle(), srtFilePath, "srt");
            } else {
                hideLoading();
            }

        }
    }

    /**
     * Writes the SRT into the audio cache folder as the order title plus .srt, replacing any
     * earlier file. Each entry is a sequence number starting at 1, a "start --> end" line, the
     * sentence and a blank line. For example, "Hello." spanning 0 to 1500 ms becomes 1,
     * 00:00:00,000 --> 00:00:01,500, Hello, and a blank line.
     */
    public final String writeSrtFile(Context context, List<OrderRealTimeTextBean> list) {
        srtPath = PathUtils.getAudioCacheDir() + orderBean.getTitle() + ".srt";
        File file = new File(srtPath);
        File parentFile = file.getParentFile();
        // If the folder can neither be found nor created, nothing is written and null is returned.
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            new StringBuilder().append("Failed to create directory: ").append(parentFile.getAbsolutePath());
            return null;
        }
        try {
            FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            int index = 1;
            // An order whose detail is empty parses to no list and writes an empty file.
            for (int i = 0; list != null && i < list.size(); i++) {
                OrderRealTimeTextBean bean = list.get(i);
                bufferedWriter.write(Integer.toString(index));
                bufferedWriter.newLine();
                bufferedWriter.write(formatSrtTime((int) bean.getStartTime()) + " --> " + formatSrtTime((int) bean.getEndTime()));
                bufferedWriter.newLine();
                // 去掉句末标点
                bufferedWriter.write(bean.getSentences().replaceAll("[!\\.,:;\\?]\\s*$", ""));
                bufferedWriter.newLine();
                bufferedWriter.newLine();
                index++;
            }
            bufferedWriter.close();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return srtPath;
    }

    /**
     * The first tick comes 5 s after the start. Each tick counts toward the limit of 8 and asks
     * the presenter for the order status, whose answer arrives in showVoiceTextOrderDetail.
     */
    public void startStatusPolling(String voiceTextId, String voiceId) {
        // 先销毁可能存在的旧轮询
        updateDisposable();

        pollDisposable = Observable.interval(5000L,
                        TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    try {
                        if (!isCancelled) {
                            pollCount++;
                            mPresenter.getVoiceTextOrderDetail(voiceTextId, voiceId, false);
                        } else {
                            updateDisposable();
                        }
                    } catch (Exception e) {
                        // Exceptions in a tick are swallowed, so a single failed request does not
                        // end the interval.
                        e.toString();
                    }
                });
    }

    /**
     * Disposes the polling interval if it is still active. The field is not nulled, so a second
     * call only sees an already disposed handle.
     */
    public final void updateDisposable() {
        Disposable pollDisposable = this.pollDisposable;
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            this.pollDisposable.dispose();
        }
    }

    /**
     * Fetches temporary OSS credentials together with the user's remaining transcription time; an
     * error closes the loading dialog.
     */
    public void fetchStsAccount(String audioPath) {
        if (isCancelled) return;
        new CompositeDisposable().add(DataManager.getInstance()
                .getStsAccount()
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String errorMsg = e.getMessage();
                        hideLoading();
                    }

                    @Override
                    public void onNext(GetStsAccountBean getStsAccountBean) {
                        checkVoiceTimeAndUpload(getStsAccountBean, audioPath);
                    }
                }));
    }

    /**
     * Non-VIP users need remaining time at least equal to the audio length. For example, 300 s of
     * audio against 120 s left shows error -888001, closes the dialog and opens the package page.
     * VIP users skip this check.
     */
    public void checkVoiceTimeAndUpload(GetStsAccountBean stsBean, String audioPath) {
        if (isCancelled) return;
        // 检查用户剩余可转写时间
        if (!UserSession.isVip() && durationSeconds > stsBean.getVoicetext_time_surplus()) {
            // 时间不够，提示并返回
            ErrorMessages.showErrorToast(-888001);
            dismissLoadingDialog();
            JumpActyUtil.startComboActivity(this, "4", "2");
            return;
        }
        // 否则可以上传
        startVoiceUpload(stsBean, audioPath);
    }

    /**
     * Runs the blocking upload through Observable.create on the io thread, with results delivered
     * to onSrtResult or onSrtError on the main thread.
     */
    public void startVoiceUpload(GetStsAccountBean stsBean, String audioPath) {
        if (isCancelled) return;

        new CompositeDisposable().add(Observable.create(emitter -> uploadToOss(audioPath, stsBean, emitter))
                .compose(RxSchedulers.ioToMain())
                .subscribe(result -> onSrtResult(audioPath, result),
                        throwable -> onSrtError(throwable)));
    }


    /**
     * Uploads synchronously under the STS file folder, using a generated name plus the local
     * extension. Progress callbacks emit Double fractions while putObject blocks, then the OSS
     * path is emitted as a String and the stream completes; onSrtResult tells these apart by type.
     */
    public static void uploadToOss(String audioPath, GetStsAccountBean stsBean, ObservableEmitter<Object> emitter) throws Exception {
        String fileExt = FileNameUtils.getExtension(audioPath);
        String remoteFileName = ToastUtils2.generateFileName() + "." + fileExt;
        String ossPath = stsBean.getFile_dir() + remoteFileName;

        OSSClient client = new OSSClient(AppContext.getContext(),
                stsBean.getEndpoint(),
                Oss.getOSSCredentialProvider(
                        stsBean.getAccesskey(),
                        stsBean.getAccesskeysecret(),
                        stsBean.getSecuritytoken()),
                Oss.getClientConfiguration());

        PutObjectRequest put = new PutObjectRequest(
                stsBean.getBucketname(), ossPath, audioPath);

        put.setProgressCallback((request, currentSize, totalSize) -> onUploadProgress(emitter, request, currentSize, totalSize));

        client.putObject(put);
        emitter.onNext(ossPath);
        emitter.onComplete();
    }

    /**
     * Clamps the sizes before dividing. For example, 512 of 2048 bytes emits 0.25; a total below 1
     * is treated as 100, so 50 bytes emits 0.5, and a negative current size counts as 0.
     */
    public static void onUploadProgress(ObservableEmitter<Object> emitter, PutObjectRequest request, long currentSize, long totalSize) {
        currentSize = (currentSize < 0) ? 0 : currentSize;
        totalSize = (totalSize < 1) ? 100 : totalSize;
        emitter.onNext((double) currentSize / totalSize);
    }

    @Override
    public void showTxt(String downloadedPath) {
        int pendingAction = this.pendingAction;
        if (pendingAction == 1) {
            String path = AppConfig2.MUSIC_DIR + orderBean.getTitle() + "." + orderBean.getVoice_format();
            orderBean.setFileLocalPath(path);
            String sharePath = PathUtils.getShareDir() + orderBean.getTitle() + "." + FileNameUtils.getExtension(new File(orderBean.getFileLocalPath()).getName());
            FileUtils2.copyFile(orderBean.getFileLocalPath(), sharePath);
            FileOpenUtils.shareFile(this, sharePath);
        } else if (pendingAction == 2) {
            showSavePop(this);
        } else if (pendingAction == 3) {
            String path = AppConfig2.MUSIC_DIR + orderBean.getTitle() + "." + orderBean.getVoice_format();
            orderBean.setFileLocalPath(path);
            List<FolderBean> folders = DBFolderUtils.queryFolderByUserId();
            mPresenter.syncToCloud(folders.get(0).getFolderId(), folders.get(0).getFolderName(), orderBean);
        } else if (pendingAction == 4) {
            openEditor(orderBean.getTitle(), downloadedPath);
        }
    }

    @Override
    public void showHint(String videoPath) {
        showMp4DownloadPop(orderBean.getTitle(), videoPath, "mp4");
    }

    /**
     * 在需要显示 “导出” Dialog 时用的方法
     */
    public final void showExportDialog() {
        if (exportDialog == null) {
            exportDialog = new ExportDialog(
                    this,
                    getResources().getString(R.string.dialog_title_export),
                    "导出位置：\n" + AppConfig2.MUSIC_DISPLAY_PATH,
                    null,
                    "确认"
            );
        }
        exportDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {
            @Override
            public void leftBtn() {
                exportDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                exportDialog.dismiss();
                if (orderBean.getId() == -110) {
                    showToast("示例音频不支持导出");
                } else {
                    if (downloadType == 4) {

                        try {
                            String musicDir = AppConfig2.MUSIC_DIR;
                            FileUtils.createOrExistsDir(musicDir);
                            String destPath = musicDir + orderBean.getTitle() + ".srt";
                            // The save popup appears only when the copy reports success; a failed
                            // copy shows nothing.
                            if (FileUtils.copy(srtPath, destPath)) {
                                showSavePop(TextToVoiceOrderDetailActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append("e=").append(e.getMessage());
                        }

                    } else {
                        String cachedPath = PathUtils.getAudioCacheDir() + AuthCode.encode(orderBean.getVoice_url()) + ".mp3";
                        if (!FileUtils.isFileExists(cachedPath)) {
                            // 如果该音频文件还没下载到本地，先去下载
                            mPresenter.downloadAudio(orderBean.getTitle(), orderBean.getVoice_url());

                        } else {
                            mPresenter.exportAudio(orderBean.getTitle(), cachedPath, AppConfig2.MUSIC_DIR);
                        }
                    }

                }
            }
        });
        exportDialog.show();
    }

    /**
     * Copies sourcePath into the music folder as name.fmt on confirm. The name goes through the
     * exportFileName field, and the dialog is shared with showExportDialog, so the listener set by
     * the last call decides what confirm does.
     */
    public final void showExportDialogWithName(String name, String sourcePath, String fmt) {
        this.exportFileName = name;
        if (exportDialog == null) {
            exportDialog = new ExportDialog(
                    this,
                    getResources().getString(R.string.dialog_title_export),
                    "导出位置：\n" + AppConfig2.MUSIC_DISPLAY_PATH,
                    null,
                    "确认"
            );
        }
        exportDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {
            @Override
            public void leftBtn() {
                exportDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                exportDialog.dismiss();
                if (orderBean.getId() == -110) {
                    showToast("示例音频不支持导出");
                } else {
                    String musicDir = AppConfig2.MUSIC_DIR;
                    FileUtils.createOrExistsDir(musicDir);
                    String destPath = musicDir + exportFileName + "." + fmt;
                    if (FileUtils.copy(sourcePath, destPath)) {
                        showSavePop(TextToVoiceOrderDetailActivity.this);
                    }
                }
            }
        });
        exportDialog.show();
    }

    /**
     * 保存成功时展示 Pop
     */
    public final void showSavePop(Context context) {
        // The popup is rebuilt when it is missing or was made for a different context, so it is
        // never shown on a window it doesn't belong to.
        if (savePathPop == null || savePathPop.getContext() != context) {
            savePathPop = new ExportDialog2(context, "文件路径:手机内存/Music/0" + getString(R.string.app_name) + "0");
        }
        savePathPop.showDialog();
    }

    @Override
    public void showFlag(Boolean saved) {
        // Presenter callback after saving the video to the gallery; it reports success or failure
        // in a toast.
        showToast(saved ? "保存到相册成功" : "保存到相册失败");
    }

    @Override
    public void showMessage(String message) {
        // Presenter callback after an export; the message text is ignored and the saved-path popup
        // is shown.
        showSavePop(this);
    }

    @Override
    public void showPairResult(String orderTitle, String audioPath) {
        switch (downloadType) {
            case 1:
                // MP3下载
                showMp3DownloadPop("", orderTitle, audioPath, "mp3");
                break;
            case 2:
                // MP4下载
                String title = PathUtils.getShareDir() + orderTitle + ".mp4";
                String picture = PathUtils.getShareDir() + "create_video_pic.png";
                if (!FileUtils.isFileExists(picture)) {
                    ResourceUtils.copyFileFromAssets("create_video_pic.png", picture);
                }
                encodeVideo(picture, audioPath, title);
                break;
            case 3:
                break;
            case 4:
                // SRT下载
                submitVoiceForCheck(audioPath, orderTitle);
                break;
            default:
                // do nothing
                break;
        }
    }


    /**
     * localPath is the local file path passed by the rename dialog, or "" when no local file
     * existed. Only a real path is renamed to match the new title.
     */
    @Override
    public void showPairResultAlt(String localPath, String newTitle) {
        showToast("重命名成功");
        tvNavigationCenter.setText(newTitle);
        orderBean.setTitle(newTitle);
        // The local file is renamed to the music folder plus the new title and voice format, the
        // same naming the share, crop and rename code uses to find it. A failed rename is ignored.
        if (!localPath.equals("")) {
            // 重命名后的本地文件也同步改名
            new File(localPath).renameTo(new File(AppConfig2.MUSIC_DIR + newTitle + "." + orderBean.getVoice_format()));
        }
    }

    @Override
    public void showSubmit(View view) {
        int id = view.getId();
        if (id == R.id.tv_mp3) { // MP3下载
            String path = PathUtils.getAudioCacheDir() + AuthCode.encode(orderBean.getVoice_url()) + ".mp3";
            if (!FileUtils.isFileExists(path)) { // 如果目标文件不存在，则需要下载音频
                mPresenter.downloadMp3Cache(orderBean.getTitle(), orderBean.getVoice_url());
            } else { //文件存在则拿这个文件导出
                showMp3DownloadPop("", orderBean.getTitle(), path, "mp3");
            }
        } else if (id == R.id.tv_mp4) { // MP4动态视频
            String path = PathUtils.getAudioCacheDir() + AuthCode.encode(orderBean.getVoice_url()) + ".mp3";
            if (!FileUtils.isFileExists(path)) { // 如果目标文件不存在，则需要下载音频
                mPresenter.downloadMp3Cache(orderBean.getTitle(), orderBean.getVoice_url());
            } else { //直接生成视频
                String video = PathUtils.getShareDir() + orderBean.getTitle() + ".mp4";
                String picture = PathUtils.getShareDir() + "create_video_pic.png";
                if (!FileUtils.isFileExists(picture)) {
                    ResourceUtils.copyFileFromAssets("create_video_pic.png", picture);
                }
                mPresenter.createVideo(video, picture, path);
                MediaPlayer mediaPlayer = this.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    ivPlayPause.performClick();
                }
            }
        } else if (id == R.id.tv_srt) { // srt下载
            pollCount = 0;
            isCancelled = false;
            requestSrtGeneration();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.tv_navigation_bar_center) {
            if (orderBean != null) {
                if (orderBean.getId() == -110) {
                    showToast("示例音频不支持重命名");
                } else {
                    showRenameDialog(orderBean);
                }

            }

        } else if (id == R.id.tv_navigation_bar_right) {
            ivPlayPause.setImageResource(R.mipmap.ic_rt_play_zld);
            // Under one specific package name, the order is posted as an event and the app returns
            // to the main screen; any other package opens TextToVoiceActivity with the order.
            if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                EventBus.getDefault().post(new AnchorBeanEvent(null, orderBean, ""));
                ActivityFinishHelper.backToMain(this);
                finish();
            } else {
                startActivity(TextToVoiceActivity.class, TextToVoiceActivity.buildDataBundle(orderBean));
            }
        } else if (id == R.id.ll_download) {
            if (orderBean.getId() == -110) {
                showToast("示例音频不支持导入");
            } else {
                showExportDialog();
                // isExport records which button was used: false for the download button and true
                // for the share button below.
                isExport = false;
            }
        } else if (id == R.id.ll_export) {
            if (orderBean.getId() == -110) {
                showToast("示例音频不支持分享");
            } else {
                pendingAction = 1;
                mPresenter.downloadAudio(orderBean.getTitle(), orderBean.getVoice_url());
                isExport = true;
            }
        } else if (id == R.id.iv_seek_left) {
            // Steps back 5000 ms from the last timer position, so 12300 gives 7300. The timer
            // restarts, so the views catch up within 500 ms.
            int targetPosition = currentPosition - 5000;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(targetPosition);
                playTimeUpdata(mediaPlayer);
            }
        } else if (id == R.id.iv_seek_right) {
            int targetPosition = currentPosition + 5000;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(targetPosition);
                playTimeUpdata(mediaPlayer);
            }
        } else if (id == R.id.iv_play_pause) {
            if (mediaPlayer != null) {
                // The button toggles between pause and start only once the player is prepared.
                // Pausing stops the timer, and starting restarts it.
                if (playerReady) {
                    if (mediaPlayer.isPlaying()) {
                        ivPlayPause.setImageResource(R.mipmap.ic_rt_play_zld);
                        mediaPlayer.pause();
                        stopPlayTimer();
                    } else {
                        ivPlayPause.setImageResource(R.mipmap.ic_rt_pause_zld);
                        mediaPlayer.start();
                        playTimeUpdata(mediaPlayer);
                    }
                } else {
                    ivPlayPause.setImageResource(R.mipmap.ic_rt_play_zld);
                    showToast("音频正在加载中，请稍等...");
                }
            }

        } else if (id == R.id.tv_cxpy) {
            ivPlayPause.setImageResource(R.mipmap.ic_rt_play_zld);
            // Re-dubbing stores the order's anchor as the default, returns to the main screen,
            // switches to tab 2, posts the order event one second later through llBase's handler,
            // then finishes this screen.
            JumpActyUtil.DefaultAnchor("" + orderBean.getAnchor_id());
            ActivityFinishHelper.backToMain(mActivity);
            EventBus.getDefault().post(new TabEvent(2));
            llBase.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new AnchorBeanEvent(null, orderBean, ""));
                }
            }, 1000L);
            finish();

        } else if (id == R.id.tv_dcyp) {
            if (orderBean.getId() == -110) {
                showToast("示例音频不支持导出音频");
            } else {
                showAudioSharePop();
            }

        } else if (id == R.id.tv_copy) {
            String copyStr = "";
            // A single-anchor order copies the displayed script, and a multi-anchor order joins
            // the segments' content with no separator. An empty result only shows a toast.
            if (orderBean.getIs_multiple_anchor() == 1) {
                copyStr = tvContent.getText().toString();
            } else if (orderBean.getIs_multiple_anchor() == 2) {
                List<OrderParamsBean> data = detailsAdapter.getData();
                for (OrderParamsBean order : data) {
                    copyStr = copyStr + order.content;
                }

            }

            if (copyStr.equals("")) {
                showToast("内容为空");
            } else {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", copyStr);
                clipboard.setPrimaryClip(clip);
                showToast(getString(R.string.toast_copy_suc));
            }

        } else if (id == R.id.tv_cjpy) {
            if (orderBean.getId() == -110) {
                showToast("示例音频不支持裁剪");
            } else {
                new Gson().toJson(orderBean);
                // pendingAction 4 makes showTxt open the editor once a missing file has been
                // downloaded; an existing file in the music folder opens the editor at once.
                pendingAction = 4;
                String path = AppConfig2.MUSIC_DIR + orderBean.getTitle() + "." + orderBean.getVoice_format();
                if (!FileUtils2.isFileExists(path)) {
                    mPresenter.downloadAudio(orderBean.getTitle(), orderBean.getVoice_url());
                } else {
                    openEditor(orderBean.getTitle(), path);
                }
            }

        } else if (id == R.id.tv_pjpy) {
            //拼接音频
            if (orderBean.getId() == -110) {
                showToast("示例音频不支持拼接音频");
            } else {
                startActivity(new Intent(this, DubFileAddActivity.class));
            }
        } else if (id == R.id.tv_mp3) {
            // The download buttons only record their type and ask the presenter for permission
            // with the clicked view; the real work happens in showSubmit.
            downloadType = 1;
            mPresenter.checkPermission(view);

        } else if (id == R.id.tv_mp4) {
            downloadType = 2;
            mPresenter.checkPermission(view);

        } else if (id == R.id.tv_mp4_zm) {
            // The second MP4 button only records type 3 and starts nothing.
            downloadType = 3;

        } else if (id == R.id.tv_srt) {
            downloadType = 4;
            mPresenter.checkPermission(view);
        } else if (id == R.id.tv_loop_play) { //循环播放
            // The new loop state is saved at once, so the next opening of this screen restores it
            // in initEventAndData.
            loopPlay = !loopPlay;
            Analytics.putPreference("isloopPlay", loopPlay);
            tvLoopPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(0, loopPlay ? R.mipmap.ic_dub_details_xhbf_t : R.mipmap.ic_dub_details_xhbf_f, 0, 0);

        }

    }


    /**
     * Chooses an audio editor. When the audit_edit_type preference is 1, it always uses
     * CheapEditFileActivity. Otherwise it picks by length in seconds: supported formats switch to
     * the cheap editor above 3 hours (10800 s), other formats above 10 minutes (600 s). For
     * example, a 900 s file opens EditFileActivity when its format is supported and
     * CheapEditFileActivity when it is not.
     */
    public final void openEditor(String name, String voiceUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("key_filename", name);
        bundle.putString("key_path", voiceUrl);
        int editType = (Integer) Analytics.getPreference("audit_edit_type", Integer.valueOf(0));
        if (editType == 1) {
            startActivity(CheapEditFileActivity.class, bundle);
        } else {
            if (UserSession.isSupportedEditFormat(FileNameUtils.getExtension(voiceUrl))) {
                int duration = AudioDurationUtils2.getDuration(voiceUrl);
                // 时长超过3小时
                if (duration > 3 * 60 * 60) {
                    startActivity(CheapEditFileActivity.class, bundle);
                } else {
                    startActivity(EditFileActivity.class, bundle);
                }
            } else {
                // 获取音频时长
                int duration = AudioDurationUtils2.getDuration(voiceUrl);
                // 时长超过10分钟
                if (duration > 10 * 60) {
                    startActivity(CheapEditFileActivity.class, bundle);
                } else {
                    startActivity(EditFileActivity.class, bundle);
                }
            }
        }
    }


    /**
     * Starts the player and the timer; used by loop playback, which only runs after the player has
     * prepared and completed.
     */
    public void play() {
        ivPlayPause.setImageResource(R.mipmap.ic_rt_pause_zld);
        mediaPlayer.start();
        playTimeUpdata(mediaPlayer);
    }

    /**
     * Restarts the 500 ms timer, disposing any earlier one first so only one timer writes the
     * views. Ticks are observed on the main thread because they update the label and seek bar, and
     * exceptions from the player are swallowed so the interval keeps running.
     */
    public final void playTimeUpdata(MediaPlayer mediaPlayer) {
        new StringBuilder().append("playTimeUpdata").append(playTimeDisposable);
        stopPlayTimer();
        this.playTimeDisposable = Observable.interval(500L, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(aLong -> {
                    try {
                        tvSchedule.setText(TimeFormatUtils.formatTime(mediaPlayer.getCurrentPosition()));
                        currentPosition = mediaPlayer.getCurrentPosition();
                        seekBarPlay.setProgress(mediaPlayer.getCurrentPosition());
                    } catch (Exception e) {

                    }

                });
    }

    /**
     * Disposes and nulls the timer handle; calling it with no timer running does nothing.
     */
    public final void stopPlayTimer() {
        if ((this.playTimeDisposable != null) && !this.playTimeDisposable.isDisposed()) {
            this.playTimeDisposable.dispose();
            this.playTimeDisposable = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // 暂停播放
            mediaPlayer.pause();
            // 设置播放按钮图标
            ivPlayPause.setImageResource(R.mipmap.ic_rt_play_zld);
        }
        if (mp4DownloadPop != null) {
            mp4DownloadPop.pausePreview();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            //在组件销毁的时候，释放掉MediaPlayer对象
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopPlayTimer();
        updateDisposable();
        releaseEncoder();
        super.onDestroy();
    }

    /**
     * Releases and nulls the encoder and muxer independently, so either can be absent.
     */
    private void releaseEncoder() {
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
    }

////////////////////////////////////////////////////下载弹窗实现///////////////////////////////////////////////////////////////////////////

    /**
     * 选择具体的渠道打开文件
     *
     * @param path
     */
    public void showMp3DownloadPop(String title, String fileName, String path, String format) {

        // The popup is reused, but its listener is replaced on every call, so the buttons act on
        // the latest file. The first button opens the export dialog to copy the file into the
        // music folder as fileName.format; the others share the file to WeChat, to QQ or through
        // the system share sheet.
        if (mp3DownloadPop == null) {
            mp3DownloadPop = new DownloadTypeMp3Pop(this);
        }

        mp3DownloadPop.setTitleText(title);
        mp3DownloadPop.setOnItemClickListener(new DownloadTypeMp3Pop.ExportTypeListener() {
            @Override
            public void onPohoClick(View view) {
                showExportDialogWithName(fileName, path, format);
            }

            @Override
            public void onWxClick(View view) {
                FileOpenUtils.shareToApp(TextToVoiceOrderDetailActivity.this,
                        path, FileOpenUtils.WECHAT);
            }

            @Override
            public void onQqClick(View view) {
                FileOpenUtils.shareToApp(TextToVoiceOrderDetailActivity.this,
                        path, FileOpenUtils.QQ);

            }

            @Override
            public void onMoreClick(View view) {
                FileOpenUtils.shareFile(TextToVoiceOrderDetailActivity.this, path);

            }
        });
        mp3DownloadPop.showPopupWindow();
    }


    /**
     * 选择mp4文件下载方式
     *
     * @param fileName 文件名称
     * @param path     文件路径
     * @param format   格式
     */
    public void showMp4DownloadPop(String fileName, String path, String format) {

        // A new popup is made on every call, so it always carries the current file path for
        // preview, sharing and saving to the gallery.
        if (mp4DownloadPop != null) {
            mp4DownloadPop = null;
        }
        mp4DownloadPop = new DownloadTypeMp4Pop(this);

        mp4DownloadPop.setFilePath(path);
        mp4DownloadPop.setOnItemClickListener(new DownloadTypeMp4Pop.Mp4PopListener() {
            @Override
            public void onWxClick(View view) {
                FileOpenUtils.shareToApp(TextToVoiceOrderDetailActivity.this, path, FileOpenUtils.WECHAT);
            }

            @Override
            public void onMoreClick(View view) {
                FileOpenUtils.shareFile(TextToVoiceOrderDetailActivity.this, path);

            }

            @Override
            public void onQqClick(View view) {
                FileOpenUtils.shareToApp(TextToVoiceOrderDetailActivity.this, path, FileOpenUtils.QQ);

            }

            @Override
            public void onSaveClick(View view) {
                mPresenter.saveVideoToAlbum(TextToVoiceOrderDetailActivity.this, new File(path));

            }
        });
        mp4DownloadPop.showPopupWindow();
    }

    /**
     * The input is prefilled with the current title and the cursor placed at its end. An empty
     * trimmed name shows a toast and keeps the dialog open. Otherwise the presenter renames the
     * order, and receives the local file path only when a file under the old title exists in the
     * music folder, or "" when none does.
     */
    public final void showRenameDialog(TextToVoiceOrderBean order) {
        if (renameDialog == null) {
            renameDialog = new InputDialog(
                    mActivity,
                    "重命名",
                    null,
                    null
            );
        }
        renameDialog.getInput().setText(order.getTitle());
        renameDialog.getInput().setSelection(renameDialog.getInput().getText().length());
        renameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void leftBtn() {
                renameDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                String newName = renameDialog.getInput().getTrimmedString();
                if (TextUtils.isEmpty(newName)) {
                    showToast("输入不能为空");

                } else {
                    renameDialog.dismissDialog();
                    String path = AppConfig2.MUSIC_DIR + order.getTitle() + "." + order.getVoice_format();
                    if (!FileUtils2.isFileExists(path)) {//本地没得数据
                        mPresenter.renameOrder(order.getId(), newName, "");
                    } else {
                        mPresenter.renameOrder(order.getId(), newName, path);

                    }

                }
            }
        });
        renameDialog.showDialog();
    }

    /**
     * Reuses one error dialog and fills it with a title, a reason and advice. Its customer service
     * button opens the service page in the web view screen.
     */
    public final void showErrorDialog(String content, String msg, String errorMsg) {
        if (errorDialog == null) {
            errorDialog = new ErrorHitDialog(this);
        }
        errorDialog.setKfVisible(true);
        errorDialog.setContent(content);
        errorDialog.setMsg(msg);
        errorDialog.setErrorMsg(errorMsg);
        errorDialog.setListener(new ErrorHitDialog.SubmitListener() {
            @Override
            public void onSave() {

            }

            @Override
            public void onkf(View view) {
                startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(ToastUtils2.getServiceUrl(), "官方客服"));
            }
        });
        errorDialog.show();
    }

    /**
     * 展示音频分享
     */
    public final void showAudioSharePop() {
        // Built once and anchored to the bottom, with its listener replaced on each show. Sharing
        // copies an existing local file into the share folder and opens the share sheet, or
        // downloads it first with pendingAction 1. Saving opens the export dialog with
        // pendingAction 2.
        if (sharePop == null) {
            sharePop = new PyAudioShareExportPop(this);
            sharePop.setPopupGravity(Gravity.BOTTOM);
        }
        sharePop.setOnItemClickListener(new PyAudioShareExportPop.ShareListener() {

            @Override
            public void onShareFile(View view) {
                if (orderBean.getId() == -110) {
                    showToast("示例音频不支持分享");
                } else {
                    pendingAction = 1;
                    String path = AppConfig2.MUSIC_DIR + orderBean.getTitle() + "." + orderBean.getVoice_format();
                    if (!FileUtils2.isFileExists(path)) {
                        mPresenter.downloadAudio(orderBean.getTitle(), orderBean.getVoice_url());
                    } else {
                        orderBean.setFileLocalPath(path);
                        String sharePath = PathUtils.getShareDir() + orderBean.getTitle() + "." + FileNameUtils.getExtension(new File(orderBean.getFileLocalPath()).getName());
                        FileUtils2.copyFile(orderBean.getFileLocalPath(), sharePath);
                        FileOpenUtils.shareFile(TextToVoiceOrderDetailActivity.this, sharePath);
                    }

                }


            }

            @Override
            public void onSharePdf(View view) {

            }

            @Override
            public void onShareWord() {

            }

            @Override
            public void onShareTxt() {

            }

            @Override
            public void onShareZm(View view) {

            }

            @Override
            public void onShareUrl() {

            }

            @Override
            public void onShareQrCode() {

            }

            @Override
            public void onShareSave() {
                if (orderBean.getId() == -110) {
                    showToast("示例音频不支持保存");
                } else {
                    pendingAction = 2;
                    showExportDialog();
                }


            }

            @Override
            public void onShareVideo() {
                // This callback starts the cloud sync. It sets pendingAction 3 and always
                // downloads the audio, so showTxt performs the sync once the download finishes.
                if (orderBean.getId() == -110) {
                    showToast("示例音频不支持同步");
                } else {
                    pendingAction = 3;
                    String path = AppConfig2.MUSIC_DIR + orderBean.getTitle() + "." + orderBean.getVoice_format();
                    mPresenter.downloadAudio(orderBean.getTitle(), orderBean.getVoice_url());

                }
            }

            @Override
            public void onShareMore() {

            }

            @Override
            public void onShareQQ() {

            }

            @Override
            public void onShareWx() {

            }

            @Override
            public void onSharePC() {

            }


        });
        sharePop.showPopupWindow();
    }

}
