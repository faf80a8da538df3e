package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import app.config.AppConfig2;
import app.contract.RealTimeAsrContract;
import app.floatanim.DefaultAnimator;
import app.floatcallback.ShowCallback;
import app.floatpermission.FloatPermission;
import app.floatwindow.ShowTextUtils;
import app.presenter.AsrPresenter;
import app.record.RecordManager;
import app.user.UserSession;
import app.util.AppStatus;
import app.util.RxSchedulers;
import app.util.StatusBarUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.SmallAudioView;
import cn.misatix.imagetotext.module_real_time_asr.R;
import cn.misatix.imagetotext.module_real_time_asr.client.RealTimeAsrClient;
import cn.misatix.imagetotext.module_real_time_asr.client.VoiceRecorder;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.service.RecordService;
import cn.misatix.imagetotext.module_real_time_asr.util.GetLang;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import cn.misatix.imagetotext.module_real_time_asr.util.SystemHelper;
import com.blankj.utilcode.util.PermissionUtils;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzf.easyfloat.enums.ShowPattern;

import go.Emitter;
import go.ObservableOnSubscribe;
import go.Observable;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RealTimeAsrActivity extends BaseActivity<AsrPresenter> implements RealTimeAsrContract.RealTimeAsrView, View.OnClickListener, SpeechEngine.SpeechListener {

    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langlist;
    public liveSupportLangConfigBean.LiveSupportLang.Value langbean;
    private TextView tvLang;
    private RealTimeAsrClient client;
    private EditText etResult;
    private TextView tvMsg;
    private List<RealTimeTextBean> listResult;
    private long recordId;
    private int second;
    private boolean isRecording;
    private ImageView ivPlayPause;
    private int tokenStartTime;
    private String langCode;
    private VoiceRecorder mVoiceRecorder;

    public int live_voice_save_pop_num = 0;
    public int live_voice_save_pop_num_s = 0;
    private boolean is_InternalRecording;
    private boolean is_InternalRecording_qx;
    private MediaProjectionManager mediaProjectionManager;
    private SpeechEngine mSpeechEngine;
    private String mSpeechEngineToken;
    private RecordManager recordManager;
    private String mDebugPath;

    public String live_voice_line_feed_type;

    public int max = 0, min = 0;
    private RelativeLayout rl_title;
    private ScrollBottomScrollView sl_view;
    private RelativeLayout re_tis;
    private ImageView im_finsh;
    private ImageView im_home;  //点击回到APP
    public boolean isfc = false;
    public int random_number = 0;
    private boolean is_just_floating;
    public boolean isSwitchPart;
    public WebviewPop webviewPop;
    private int onlyRecordTime;
    public int count_jh;
    public CompositeDisposable stopVoiceRecorderDosable;
    public boolean onlyRecord;
    public boolean isUpDataConsumeTime;

    private void startVoiceRecorder() {
        // In record-only mode no recognition stream is opened.
        if (onlyRecord) {
            return;
        }
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(Emitter<Integer> emitter) throws Exception {
                // Any previous recorder is stopped first so that only one capture runs at a time.
                if (mVoiceRecorder != null) {
                    mVoiceRecorder.stop();
                    mVoiceRecorder = null;
                }

                if (mVoiceRecorder == null) {
                    mVoiceRecorder = new VoiceRecorder(RealTimeAsrActivity.this, mVoiceCallback);
                }
                mVoiceRecorder.start();
                // A new session re-arms the one-time usage report sent on stop.
                isUpDataConsumeTime = false;
                emitter.onNext(0);
            }
        }).compose(RxSchedulers.<Integer>applySchedulers()).subscribeWith(new ApiObserver<Integer>(null) {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                isRecording = false;
            }

            @Override
            public void onNext(Integer data) {
                // isRecording turns true only after the recorder has started on the worker and the
                // result reaches the observer. A failure leaves it false.
                isRecording = true;
            }
        }));
    }

    private void stopAndSaveRecode() {
        // Recordings under one second are refused and nothing is sent to the service.
        if (second < 1) {
            showToast("录音时间太短！");
            return;
        } else {
            Intent intent = new Intent(mActivity, RecordService.class);
            intent.putExtra("record_cmdname", "record_stopandsave");
            new StringBuilder().append("stopAndSave recordId:").append(recordId);
            intent.putExtra("net_activity", "RealTimeAsrActivity");
            intent.putExtra("save_recordid", recordId);
            // From Android O, a service started while the app may be in the background must go
            // through startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }


    private void stopEngineBtnClicked() {
        if (mSpeechEngine == null) {
            return;
        }
        if (mSpeechEngine != null) {
            mSpeechEngine.sendDirective(1001, "");
        }
        // Usage is reported once per session. Billed seconds = second - tokenStartTime -
        // onlyRecordTime; for example 120 - 20 - 30 = 70.
        if (!isUpDataConsumeTime) {
            new StringBuilder().append(second).append("==").append(tokenStartTime).append("==").append(onlyRecordTime);
            mPresenter.reportConsumeTime(second - tokenStartTime - onlyRecordTime, mSpeechEngineToken);
            onlyRecordTime = 0;
            isUpDataConsumeTime = true;
        }
    }


    private void stopRecord() {
        setStreaming(2);
        if (langbean.getPlatform().contains("yt")) {
            stopVoiceRecorder();
        } else if (langbean.getPlatform().contains("hs")) {//火山语音
            stopEngineBtnClicked();
        }


        new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
        // File recording is toggled here only when the session is not an internal (screen audio)
        // recording.
        if (!is_InternalRecording) {
            startOrPauseRecode();
        }
        new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
        // The recognition client is cleared before it is closed.
        if (client != null) {
            client.clearResult();
            client.close();
        }
    }

    /**
     * The view must already be laid out: a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException. The bitmap is ARGB_8888, so it takes 4 bytes per pixel.
     */
    private Bitmap takeScreenshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void stopVoiceRecorder() {
        if (stopVoiceRecorderDosable == null) {
            stopVoiceRecorderDosable = new io.reactivex.disposables.CompositeDisposable();
        }
        stopVoiceRecorderDosable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(Emitter<Integer> emitter) throws Exception {
                if (mVoiceRecorder != null) {
                    mVoiceRecorder.stop();
                    mVoiceRecorder = null;
                }
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.<Integer>applySchedulers()).subscribeWith(new ApiObserver<Integer>(null) {
            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                e.printStackTrace();
            }

            @Override
            public void onNext(Integer data) {
                audioView.reset();
                if (mPresenter != null && !isUpDataConsumeTime) {
                    new StringBuilder().append(second).append("==").append(tokenStartTime).append("==").append(onlyRecordTime);
                    // This report uses token, while the engine path uses mSpeechEngineToken. The
                    // same once-per-session flag guards both.
                    mPresenter.reportConsumeTime(second - tokenStartTime - onlyRecordTime, token);
                    onlyRecordTime = 0;
                    isUpDataConsumeTime = true;
                }
            }
        }));
    }


    private void updateDb() {
        // 将录音和文字转换关联去，保存
        try {
            RealTimeTransBean textBean = new RealTimeTransBean();
            textBean.setCreateTime(System.currentTimeMillis());
            GsonBuilder gsonbuilder = new GsonBuilder();
            Gson gson = gsonbuilder.disableHtmlEscaping().create();
            String searlizer_list = gson.toJson(listResult);
            String search_result = searlizer_list.replaceAll("<br><br>", "\n\n");
            textBean.setTextResult(search_result);
            AudioFileBean audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            textBean.setFileLocalPath(audioFileBean.getFileLocalPath());
            // The transcript row is inserted first because its generated id is what links the
            // audio row to it.
            long id = DBRealTimeTransUtils.insertFile(textBean);
            audioFileBean.setSwitchTextOrderId(id + "");
            audioFileBean.setShowStatus(1);
            audioFileBean.setFileType(3);
            // A non-VIP session longer than try_max_time is marked as partial. A VIP session is
            // marked only when isSwitchPart was set.
            if (!UserSession.isVip()) {
                if (second > try_max_time) {
                    audioFileBean.setSwitchPart(true);
                }
            }
            if (UserSession.isVip()) {
                if (isSwitchPart) {
                    audioFileBean.setSwitchPart(true);
                }
            }
            Gson gson2 = new Gson();
            gson2.toJson(listResult);
            audioFileBean.setContentText(search_result);
            DBAudioFileUtils.updateAudioFileBean(audioFileBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SmallAudioView audioView;
    private FrameLayout rv_mark;
    private String token;
    public int try_max_time;
    private TextView tv_source_sound;

    @Override
    public void initEventAndData() {
        setviewhit(rv_mark, 2);
        if (AppStatus.isSourceSoundOn()) {
            tv_source_sound.setVisibility(View.VISIBLE);
        } else {
            tv_source_sound.setVisibility(View.GONE);
        }
        live_voice_save_pop_num = (int) AppConfig2.getPreference("live_voice_save_pop_num", 0);
        live_voice_save_pop_num_s = (int) AppConfig2.getPreference("live_voice_save_pop_num_s", 0);
        live_voice_line_feed_type = (String) AppConfig2.getPreference("live_voice_line_feed_type", "");
        // The preference takes one of three forms. "" means no forced breaks, "a,b" means a random
        // count in [a, b] picked once per screen, and "n" means a fixed count. A non-numeric part
        // makes parseInt throw.
        if (live_voice_line_feed_type.equals("")) {
            random_number = 0;
        } else if (live_voice_line_feed_type.contains(",")) {
            String[] split = live_voice_line_feed_type.split(",");
            min = Integer.parseInt(split[0]);
            max = Integer.parseInt(split[1]);
            random_number = getRandomNumber();
        } else {
            random_number = Integer.parseInt(live_voice_line_feed_type);
        }
        int text_size = (int) AppConfig2.getPreference("text_size", 0);
        if (text_size != 0)
            etResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);

        audioView.reset();
        audioView.setStyle(SmallAudioView.ShowStyle.STYLE_HOLLOW_LUMP, SmallAudioView.ShowStyle.STYLE_HOLLOW_LUMP);
        langlist = GetLang.setlang();
        // When no language list is available, a built-in Mandarin entry on the "yt" platform is
        // used so that langbean is never null.
        if (langlist != null && langlist.size() > 0) {
            langbean = langlist.get(0);
        } else {
            liveSupportLangConfigBean.LiveSupportLang.Value e = new liveSupportLangConfigBean.LiveSupportLang.Value();
            e.setOnoff("on");
            e.setCode_id_sole("zh");
            e.setPlatform("yt");
            e.setName("普通话");
            e.setIs_only_vip_use("2");
            e.setNotvip_live_sigle_maxtime(60);
            e.setNotvip_live_life_maxtime(3600);
            e.setVip_live_sigle_maxtime(14400);
            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt e1 = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt();
            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Yt e2 = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Yt();
            e2.setHost("stream-asr-prod.yitutech.com:50051");
            e2.setCode("zh");
            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Hs e4 = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Hs();
            e4.setCode("volcengine_streaming");
            e4.setUri("/api/v2/asr");
            e4.setAddress("wss://openspeech.bytedance.com");
            e1.setYt(e2);
            e1.setHs(e4);
            e.setPlatform_ext(e1);
            langbean = e;
        }

        if (langbean != null) {
            tvLang.setText(langbean.getName());
            // The platform string decides both which ext code becomes langCode and which engine is
            // stopped in stopRecord. If it contains neither "yt" nor "hs", langCode stays unset.
            if (langbean.getPlatform().contains("yt")) {
                langCode = langbean.getPlatform_ext().getYt().getCode();
            } else if (langbean.getPlatform().contains("hs")) {//火山语音
                langCode = langbean.getPlatform_ext().getHs().getCode();
            }
        }
        initRecodeTime();
        // When opened in floating mode, recording starts at once through the same path as a user
        // tap.
        if (is_just_floating) {
            ivPlayPause.performClick();
        }
        mSpeechEngine = SpeechEngineGenerator.getInstance();
        mSpeechEngine.createEngine();
    }

    public void FloatingWindow() {
        // Below Android M nothing happens, so no floating window is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.K(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    // Moves the task to the back so only the floating window stays visible.
                    moveTaskToBack(true);//从用户视角最小化。
                    isfc = true;
                    ShowTextUtils.with(RealTimeAsrActivity.this)
                            .setLayout(R.layout.activity_suspended_window, view -> {
                                tvMsg = view.findViewById(R.id.tv_msg);
                                rl_title = view.findViewById(R.id.rl_title);
                                sl_view = view.findViewById(R.id.sl_view);
                                re_tis = view.findViewById(R.id.re_tis);
                                im_finsh = view.findViewById(R.id.im_finsh);
                                im_home = view.findViewById(R.id.im_home);
                                // The title bar hides itself 3 seconds after the window is built.
                                tvMsg.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rl_title.setVisibility(View.INVISIBLE);
                                    }
                                }, 3000);
                                tvMsg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isFastRepeatClick(500)) {//快速点击回到以前APP运营页面
                                            SystemHelper.setTopApp(RealTimeAsrActivity.this);
                                            ShowTextUtils.dismiss();
                                            // tvMsg is cleared on every dismiss path, so later
                                            // results no longer go to the removed window.
                                            tvMsg = null;
                                        } else {
                                            if (rl_title.getVisibility() == View.VISIBLE) {
                                                rl_title.setVisibility(View.INVISIBLE);
                                            } else {
                                                rl_title.setVisibility(View.VISIBLE);
                                                rl_title.setAlpha(1f);
                                            }
                                        }
                                    }
                                });
                                im_finsh.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ShowTextUtils.dismiss();
                                        tvMsg = null;
                                    }
                                });
                                im_home.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SystemHelper.setTopApp(RealTimeAsrActivity.this);
                                        ShowTextUtils.dismiss();
                                        tvMsg = null;
                                    }
                                });
                                // The floating window opens with the full current transcript,
                                // scrolled to the bottom.
                                tvMsg.setText(etResult.getText().toString());
                                scrollDown(sl_view);
                            })
                            .setCallback(new ShowCallback() {
                                @Override
                                public void drag(@NotNull View view, @NotNull MotionEvent event) {

                                }

                                @Override
                                public void dragEnd(@NotNull View view) {

                                }

                                @Override
                                public void hide(@NotNull View view) {
                                }

                                @Override
                                public void show(@NotNull View view) {
                                    isfc = true;
                                }

                                @Override
                                public void dismiss() {
                                    isfc = false;

                                    new StringBuilder().append(!UserSession.isVip()).append("==").append(onlyRecord);
                                    // For a non-VIP record-only session, dismissing the window
                                    // re-sets the same text into etResult and then shows the limit
                                    // prompt. Which prompt appears depends on the package name.
                                    if (!UserSession.isVip() && onlyRecord) {

                                        String secelt_edittext = etResult.getText().toString();
                                        etResult.setText("");
                                        etResult.setText(secelt_edittext);
                                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                                            showAsrOverrunDialog();
                                        } else
                                            setzd();
                                    }
                                }

                                @Override
                                public void touchEvent(@NotNull View view, @NotNull MotionEvent motionEvent) {

                                }

                                @Override
                                public void createdResult(boolean b, @Nullable String s, @Nullable View view) {

                                }
                            })
                            .setShowPattern(ShowPattern.ALL_TIME)
                            .setDragEnable(true, false)
                            .setAnimator(new DefaultAnimator())
                            .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 500)
                            .show();
                }

                @Override
                public void onDenied() {
                    showToast("请开启悬浮窗权限后再进行下一步");
                }
            });
        }
    }

    private final VoiceRecorder.Callback mVoiceCallback;

    /**
     * 每 随机数 个句号提行操作
     *
     * @param text
     * @return
     */
    public String addNewLine(String text) {
        StringBuilder modifiedText = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char currentChar = text.charAt(i);
            modifiedText.append(currentChar);
            if (currentChar == '?' || currentChar == '？' || currentChar == '.' || currentChar == '。' || currentChar == '!' || currentChar == '！') {//根据你的需求添加更多的标点符号
                count_jh++;
                if (count_jh >= random_number) {
                    count_jh = 0;
                    // updateDb later turns this exact marker into "\n\n", so both places must use
                    // the same text.
                    modifiedText.append("<br><br>");
                }
            }
        }
        return modifiedText.toString();
    }

    /**
     * Both bounds are inclusive. With min 2 and max 4 this is nextInt(3) + 2, giving 2, 3 or 4.
     * max must be at least min, or nextInt throws.
     */
    public int getRandomNumber() {
        // 使用Random类生成随机数
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    public int getTextViewVisibleHeight(ScrollView scrollView, EditText textView) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        Rect textRect = new Rect();
        textView.getGlobalVisibleRect(textRect);
        // The text rect is clamped to the scroll view bounds, so the result is only the
        // overlapping height.
        if (textRect.top < scrollBounds.top) {
            textRect.top = scrollBounds.top;
        }
        if (textRect.bottom > scrollBounds.bottom) {
            textRect.bottom = scrollBounds.bottom;
        }
        int textViewVisibleHeight = textRect.height();
        return textViewVisibleHeight;
    }

    public int getScrollViewVisibleHeight(ScrollView scrollView) {
        int scrollViewHeight = scrollView.getHeight();
        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // If the view runs past the screen bottom, only the on-screen part counts. For a 1200 px
        // view whose top is at 900 on a 1920 px screen, the result is 1020.
        int scrollViewVisibleHeight = Math.min(scrollViewHeight, size.y - location[1]);
        return scrollViewVisibleHeight;
    }

    public boolean checkFloatingPermission(Context context) {
        boolean canDrawOverlays = FloatPermission.canDrawOverlays(context);//判断应用是否已被授权悬浮窗权限
        if (canDrawOverlays) {
            return true;
        }
        return false;
    }


    public int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. 10 dp at density 2.75 gives 27.5 + 0.5, which
        // becomes 28.
        return (int) (dip * density + 0.5f);
    }

    /**
     * Returns "" when external storage is not mounted or the app directory cannot be created. Only
     * a usable path is cached in mDebugPath.
     */
    public String getDebugPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 获取外部存储路径
            File externalStorageDir = getExternalFilesDir(null);
            if (externalStorageDir == null) {
                return "";
            }
            if (!externalStorageDir.exists()) {
                if (!externalStorageDir.mkdirs()) {
                    return "";
                }
            }
            mDebugPath = externalStorageDir.getAbsolutePath();
            return mDebugPath;
        } else {
            // 外部存储不可用
            return "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_asr_new;
    }

    @Override
    public void initToolbar() {
        // Keeps the screen on for the whole activity so that a long recording is not cut off by
        // sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setStatusBar(this);
        changStatusDark(true);
        // Bundle data is read before initView, since the view setup may depend on it.
        getBundleData();
        initView();
    }

    @Override
    public void inject() {
        // The presenter is created only once and is reused if it already exists.
        if (mPresenter == null) {
            mPresenter = new AsrPresenter();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断上一个页面的返回
        // requestCode为request方法所传入值，resultCode为返回Activity列表返回的值
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                // Request code 0 belongs to the web view popup and is forwarded to it unchanged.
                webviewPop.onActivityResult(requestCode, resultCode, data);
                break;
            case 2000:
                if (data != null) {
                    // Request code 2000 is the screen-capture grant. The projection is handed to
                    // recordManager, and recording is restarted through the play button with the
                    // permission flag set.
                    MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                    recordManager.setMediaProjection(mediaProjection);
                    //授权完成过后直接进行录制
                    is_InternalRecording_qx = true;
                    ivPlayPause.performClick();
                }
                break;
            default:
                break;
        }
    }

}
