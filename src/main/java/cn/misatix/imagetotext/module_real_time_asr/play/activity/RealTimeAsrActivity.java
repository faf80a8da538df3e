/*
 * Runs a live transcription screen that records audio and, unless only recording, feeds it to one
 * of two recognizers chosen by langbean's platform. A start goes through
 * mPresenter.startRecognition, whose credentials arrive in showYtInfo. For "yt" that opens a
 * streaming connection answered by streamObserver, and for "hs" it rebuilds SpeechEngine, answered
 * through onSpeechMessage. Both paths turn results into RealTimeTextBean entries in listResult,
 * which renderResults turns into HTML for the editor and the floating subtitle window. The
 * per-second showTimerEvent enforces the free-trial, member and overall limits and can switch to
 * record-only mode. Saving writes file and transcript rows, posts events and finishes the screen.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.ServerUrl;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.SmallAudioView;
import com.cytatec.videototext.record.asr.R;
import cn.misatix.imagetotext.module_real_time_asr.client.RealTimeAsrClient;
import cn.misatix.imagetotext.module_real_time_asr.client.VoiceRecorder;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.AsrOverrunDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.ErrorHitDialog;
import app.dialog.VipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.LiveVipMaxTimeDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.LiveVipSingleMaxTimeDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.NavEditTextDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.RealTimeConfirmSaveHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.RealTimeSaveHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.RealTimeSaveHitSettingDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.EditSizePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.LangSelectNewPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MoreAsrSettingPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SoundSourcePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechResponse;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingTranscription;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import cn.misatix.imagetotext.module_real_time_asr.utils.Settings;
import cn.misatix.imagetotext.module_real_time_asr.utils.SpeechStreamRecorder;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import app.config.AppConfig2;

import contract.RealTimeAsrContract.RealTimeAsrView;

import app.dialog2.ConfirmDialog;

import io.grpc.stub.StreamObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import permission.PermissionDialog;

import presenter.AsrPresenter;

import com.zlw.main.recorderlib.RecordManager;

import session.UserSession;

import app.util.AudioDurationUtils2;
import app.util.AppInfoUtils;
import app.util.AppStatus;
import app.util.TimeFormatUtils2;

import analytics.MapUtils;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.util.ActivityFinishHelper;
import app.util.FileNameUtils;
import app.util.NetworkUtils;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.StatusBarUtils;
import app.util.StorageUtils;
import app.util.TimeFormatUtils;
import app.util.ToastUtils2;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.AsrResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBRealTimeTransUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RealTimeDetailEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.TextColorSpan;
import cn.misatix.imagetotext.module_real_time_asr.service.RecordService;
import cn.misatix.imagetotext.module_real_time_asr.speech.AudioConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.SpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechRequest;
import cn.misatix.imagetotext.module_real_time_asr.speech.WordsReplace;
import cn.misatix.imagetotext.module_real_time_asr.util.GetLang;
import cn.misatix.imagetotext.module_real_time_asr.util.SystemHelper;
import cn.misatix.imagetotext.module_real_time_asr.utils.SettingItem;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.google.gson.GsonBuilder;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.RecordTService;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import contract.NodeDetailHandler;
import core.AppContext;
import floatwindow.ShowTextUtils;
import helper.ActivityHelper;
import helper.UploadGuard;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;
import permission.PermissionHelper;

/**
 * Screen for live speech-to-text. It captures audio, streams it for recognition and shows the
 * results with their timestamps.
 * <p>
 * The language's platform string picks the engine: "yt" runs the streaming client
 * (RealTimeAsrClient) and the voice recorder, and "hs" runs SpeechEngine, whose events arrive
 * through onSpeechMessage. The sound source is either internal capture through recordManager
 * (system playback after screen-capture consent) or the microphone through RecordService.
 * streamingState drives the main button: 0 = ready, 1 = recording, 2 = paused. In record-only
 * mode (onlyRecord) audio keeps recording but the transcript is no longer updated. The
 * non-member time limits come from langbean.
 */
public class RealTimeAsrActivity extends BaseActivity<AsrPresenter> implements RealTimeAsrView, View.OnClickListener, SpeechEngine.SpeechListener {

    /**
     * Set to true once the consumed time of the current recognition session has been reported
     * through mPresenter.reportConsumeTime. It is set back to false whenever a recognizer starts
     * (startVoiceRecorder, startEngineBtnClicked). This way stopVoiceRecorder,
     * stopEngineBtnClicked and the engine-close event between them report each session at most
     * once.
     */
    public boolean isUpDataConsumeTime;
    /**
     * Single-session limit in seconds for members, taken from langbean in initRecodeTime.
     * showTimerEvent opens the limit dialog and switches to record-only when second reaches it.
     */
    public int recode_max_time;
    private RelativeLayout rl_title;
    private TextView tv_text_size;
    private LinearLayout ll_zd;
    private RelativeLayout rl_zd;
    private FrameLayout  rv_mark;
    private TextView tv_mark;
    private TextView tv_mark_num;

    /**
     * Marks that the saved transcript covers only part of the audio. It is set on every
     * record-only timer tick and when a member resumes transcription in showLoginView, and
     * updateDb copies it into the file row for members.
     */
    public boolean isSwitchPart;

    private static final int SAMPLE_RATE = 16000;

    private LinearLayout li_base;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langlist;
    public liveSupportLangConfigBean.LiveSupportLang.Value langbean;
    /**
     * Cap on how often the save dialog with the "don't remind" option is shown; 0 turns that
     * dialog off. Read from preferences in initEventAndData.
     */
    public int live_voice_save_pop_num = 0;
    /**
     * How many times that dialog has been shown so far. Back handling picks it only while this
     * count is below live_voice_save_pop_num.
     */
    public int live_voice_save_pop_num_s = 0;
    /**
     * Line-break preference read in initEventAndData. Both result handlers call equals on it, so
     * it has to be non-null before the first result arrives.
     */
    public String live_voice_line_feed_type;
    /**
     * Free transcription seconds allowed in this session for non-members. initRecodeTime sets it
     * to the smaller of the single-session limit and the lifetime seconds left, and
     * showYtInfoError can force it to 0.
     */
    public int try_max_time;
    private SoundSourcePop soundSourcePop;
    public MoreAsrSettingPop moreSettingPop;
    public WebviewPop webviewPop;
    private EditSizePop editSizePop;
    private TextView tv_source_sound;
    private ImageView ivRtHit;
    private LinearLayout llNoVip;
    private LinearLayout llVip1;
    private TextView tvNoVipTime;
    private TextView tv_go_vip1;
    private TextView tv_go_vip2;
    private LinearLayout llVip;
    private TextView tvNovipHit;
    private TextView tvMsg;
    private ScrollBottomScrollView sl_view;
    private ScrollBottomScrollView scrollView;
    private SmallAudioView audioView;
    private EditText etResult;
    /**
     * Record-only mode: audio keeps being recorded, but none of the three audio paths posts to the
     * client and the error handlers do not restart recognition. Several limit and error paths set
     * it to true. showLoginView is the only place that sets it back to false, for a member who is
     * still recording.
     */
    public boolean onlyRecord;
    /**
     * Seconds counted while in record-only mode. They are subtracted from the reported
     * consumption, so only transcribed time counts, and reset to 0 after each report.
     */
    private int onlyRecordTime;
    private ImageView ivDel;
    private ImageView ivPlayPause;
    private LottieAnimationView la_play_pause;
    private ImageView iv_bot_xx;
    private LinearLayout ivStop;
    private LinearLayout ivSave;
    private LinearLayout ivFloatingWindow;
    private RelativeLayout re_tis;
    private TextView tvLang;
    private LinearLayout llResultInfo;
    private TextView tvResultTime;
    private TextView tvResultNums;
    private LinearLayout llEditName;
    private TextView tvFileName;
    private ImageView im_default;
    private ImageView im_finsh;
    private ImageView im_gougou;
    private ImageView im_home;

    private LottieAnimationView la_left;

    private LinearLayout rl_govip;
    private RealTimeSaveHitDialog saveHitDialog;
    public RealTimeSaveHitSettingDialog saveHitSettingDialog;
    public RealTimeConfirmSaveHitDialog confirmsaveHitDialog;
    public NavEditTextDialog navEditTextDialog;
    private ConfirmDialog delDialog;
    private PermissionDialog permissionApplyHintDialog_floating;
    private MediaProjectionManager mediaProjectionManager;

    public AsrOverrunDialog asrOverrunDialog;
    private VipHitDialog vipHitDialog;
    public LiveVipMaxTimeDialog liveMaxHitDialog;
    public LiveVipSingleMaxTimeDialog maxHitDialog;
    private ErrorHitDialog errorHitDialog;
    //网络问题提示弹窗
    private ErrorHitDialog networKerrorHitDialog;
    public boolean isnetWorKShowErrorDialog;
    private LangSelectNewPop langSelectPop;
    private final String SEPARATOR = " ";

    private int streamingState = 0;
    /**
     * Plain-text buffer kept across calls by the renderResults(RealTimeTextBean) overload.
     * renderResults() and setedittext build their own local builders under the same name and do
     * not touch this one.
     */
    private StringBuilder resultsText = new StringBuilder();
    private int deleteIndex = 0;
    public Settings mSettings;
    private List<String> hotWords;
    private List<String> keyWords;
    public static String keyWordSub;

    private final static int REQUEST_RECORD_AUDIO_PERMISSION = 1;
    private static final int PERMISSION_REQUEST_CAPTURE_AUDIO_OUTPUT = 0b01;

    /**
     * All recognition results of the session, in arrival order. Both result handlers remove the
     * last entry when it is not final before appending, so at most the last entry is an interim
     * result. Marks, rendering and the saved transcript all work from this list.
     */
    private List<RealTimeTextBean> listResult = new ArrayList<>();
    private String lastResult = "";
    private String strSuspendedWindos;
    private boolean is_just_floating;
    /**
     * Character class for one CJK unified ideograph in the range U+4E00 to U+9FA5. handleAsrResult
     * deletes every match from text returned by the English cluster.
     */
    private static String REGEX_CHINESE = "[\u4e00-\u9fa5]";

    public CompositeDisposable stopVoiceRecorderDosable;

    /**
     * 语音引擎
     */
    private SpeechEngine mSpeechEngine;

    // 读取音频
    private SpeechStreamRecorder mStreamRecorder;

    private VoiceRecorder mVoiceRecorder;

    private Timer timer;
    private TimerTask timerTask;
    private String token;

    /**
     * Shared client from RealTimeAsrClient.getInstance(). showYtInfo fetches it again and sets its
     * credentials and host before each connection.
     */
    private RealTimeAsrClient client = RealTimeAsrClient.getInstance();
    private YtInfoBean ytInfoBean;
    /**
     * Elapsed recording seconds as last passed to showTimerEvent, which updates it only while
     * isRecording is true. It is the base for every limit check, the usage counters and the
     * consumption reports.
     */
    private int second = 0;
    private String globalStreamId;
    private String recordTitleName = "实时转写-" + TimeFormatUtils2.formatTime(System.currentTimeMillis());
    /**
     * Starts as the current time but is replaced by the database row id returned from
     * setSaveFileInitData (microphone) or saveDataNl (internal capture). Service commands, title
     * updates and updateDb all address the file through it.
     */
    private long recordId = System.currentTimeMillis();// 录音记录的id
    private boolean isRecording = false;// 是否在录音

    //点击回到APP
    public boolean isFloatingWindowShown = false;
    public String currRecoderPath;
    private RecordManager recordManager;
    private boolean isSaveRecord = false;
    /**
     * Counts how many times the member limit dialog has been opened.
     */
    private int hitTime = 1;
    /**
     * 令牌开始时间
     */
    private int tokenStartTime = 0;
    private long startTime;
    private long startTime1;
    private String langCode = "zh";
    private boolean isSuspendedWindos = true;
    private boolean isFront = false;
    private boolean is_InternalRecording = false;
    /**
     * True once the screen-capture consent has delivered a MediaProjection in onActivityResult.
     * While internal capture is chosen and this is false, showBtnRecord asks for consent again.
     * Confirming the sound-source popup resets it.
     */
    private boolean is_InternalRecording_qx = false;
    /**
     * When true, the recorder's FINISH state deletes the internal-capture file instead of saving
     * it. The cancel branches of the save dialogs set it just before recordManager.stop().
     */
    private boolean is_finsh = false;
    /**
     * Credentials for the "hs" engine, filled from the YtInfoBean in showYtInfo and written into
     * the engine by configInitParams. The token is also sent with the consumption reports.
     */
    private String mSpeechEngineAppid = "";
    private String mSpeechEngineToken = "";
    public String mark_time = "";
    /**
     * Marked sentences. A mark matches a result by exact start and end time, which is how
     * renderResults and setedittext find what to highlight. The list is stored as JSON with the
     * audio file.
     */
    public List<MarkTimeBean> markList = new ArrayList<>();
    /**
     * The value of second when the free trial ran out in this session. saveUsedTime adds it to the
     * usage counter when the user has become a member since.
     */
    public int freeUsedTime;
    /**
     * The value of second when a member resumed transcription in showLoginView.
     */
    public int vipTime;
    /**
     * Overall recording limit in seconds from the "voice_maxtime" preference; showTimerEvent stops
     * and saves once second exceeds it. With a stored 0, the condition holds from the first tick
     * where second is 1.
     */
    private int voice_maxtime;
    private int notvip_live_sigle_maxtime;
    public int volumenum;
    /**
     * Bounds of the random line-break count, parsed from an "a,b" preference in initEventAndData
     * and used by getRandomNumber.
     */
    public int max = 0;
    public int min = 0;
    // 用于控制换行的随机数
    public int random_number = 0;
    public boolean isShowHit = true;
    /**
     * 免费额度用完
     */
    public boolean isTryUsed = false;
    /**
     * Lets showTimerEvent open the member limit dialog once per screen; it is cleared after the
     * first time.
     */
    public boolean isShowVipHit = true;
    /**
     * 免费额度用完,弹框
     */
    public boolean isTryUsedOut = false;
    /**
     * 单次录制 达到上限
     */
    public boolean isShowMaxHit = false;
    /**
     * True between onPause and onResume and after onDestroy. While it is set, showRecordDataEvent
     * skips waveform drawing and renderResults scrolls the floating subtitle view instead of the
     * main one.
     */
    private boolean isPauseOfActy;
    /**
     * Last audio chunk seen by any of the three audio paths, and the wall-clock time it arrived.
     * Both are written even when the chunk was not posted to the client.
     */
    public long tmpTime;
    public byte[] tmpData = new byte[0];
    public long tmpRenderTime;//上一次渲染界面
    /**
     * Receives microphone chunks from the VoiceRecorder started for the "yt" path. A chunk reaches
     * the client only while recording in state 1, with no member dialog showing, the audio source
     * ready, not in record-only mode and not using internal capture.
     */
    private final VoiceRecorder.Callback mVoiceCallback = new VoiceRecorder.Callback() {

        @Override
        public void onVoice(byte[] data, int size) {
            //采样点数据
            new Gson().toJson(data);
            if (client != null && isRecording && streamingState == 1) {
                // While the member dialog is showing, the chunk is dropped before tmpData and
                // tmpTime are updated.
                if (vipHitDialog != null && vipHitDialog.isShowing()) {
                    return;
                }

                if (AppStatus.isAudioSourceReady() && !onlyRecord) {
                    new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
                    // With internal capture, the recordManager data listener posts the system
                    // audio. Microphone chunks are held back here, so only one source reaches the
                    // client.
                    if (is_InternalRecording == false) {
                        client.postAudio(data);
                    }
                }
                tmpData = data;
                tmpTime = System.currentTimeMillis();

            }
            new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);

        }

    };

    /**
     * Retry counter shared by both recognizers. The error handlers retry while it is below 3 and
     * increment it when a delayed retry actually runs. Any received result resets it to 0, so
     * retries stop only after three failures in a row with no result in between.
     */
    private int errorTime = 0;
    /**
     * Receives recognition responses on the connection that startRecoder builds. onNext can run
     * off the UI thread, which is why renderResults posts its view updates through runOnUiThread.
     */
    private final StreamObserver streamObserver = new StreamObserver<StreamingSpeechResponse>() {

        @Override
        public void onNext(StreamingSpeechResponse value) {
            // A response shows the connection works again, so the retry budget is restored for
            // later errors.
            if (errorTime != 0) {
                errorTime = 0;
            }


            new Gson().toJson(value);
            try {
                // Every step of the parse sits inside this try. A response that fails anywhere,
                // including the line-break parsing below, is dropped with only a stack trace.
                String result = value.getResult().getBestTranscription().getTranscribedText();
                RealTimeTextBean textBean = new RealTimeTextBean();
                textBean.setFinal(value.getResult().getIsFinal());
                textBean.setSentences(result);
                textBean.setGlobalStreamId(value.getGlobalStreamId());
                globalStreamId = value.getGlobalStreamId();
                System.currentTimeMillis();
                StreamingTranscription bestTranscription = value.getResult().getBestTranscription();
                long startTimeStamp = -1, endTimeStamp = -1;
                // A response without pieces carries no timing and is ignored: nothing is added or
                // rendered.
                if (bestTranscription.getPieceCount() > 0) {
                    // The span runs from the earlier edge of the first piece to the later edge of
                    // the last one. Example: a first piece at 1200 to 1500 and a last at 3000 to
                    // 3400 give 1200 to 3400.
                    startTimeStamp = Math.min(bestTranscription.getPiece(0).getBeginTimestamp(), bestTranscription.getPiece(0).getEndTimestamp());
                    endTimeStamp = Math.max(bestTranscription.getPiece(bestTranscription.getPieceCount()-1).getBeginTimestamp(), bestTranscription.getPiece(bestTranscription.getPieceCount()-1).getEndTimestamp());

                    if (startTimeStamp <= endTimeStamp) {
                        // pauseTime is second × 1000 at the moment showYtInfo connected, because
                        // each connection stamps its pieces from zero. Reconnecting at second 90
                        // turns a piece at 1200 into 91200, which keeps times comparable with the
                        // recording and with marks.
                        textBean.setStart_time(startTimeStamp + pauseTime);
                        textBean.setEnd_time(endTimeStamp + pauseTime);
                    } else {
                        textBean.setStart_time(endTimeStamp + pauseTime);
                        textBean.setEnd_time(startTimeStamp + pauseTime);

                    }
                    new Gson().toJson(textBean);
                    if (listResult.size() > 0) {
                        // The next response, interim or final, replaces a trailing interim one, so
                        // partial versions of the same sentence do not accumulate in the list.
                        if (!listResult.get(listResult.size() - 1).isFinal()) {
                            listResult.remove(listResult.size() - 1);
                        }
                    }
                    if (textBean.isFinal()) {
                        // Line breaks are added only to final results, and only when the type is
                        // not "0". A value with a comma picks a random count. An empty value keeps
                        // the count set at start, as the hs path does; any other value must parse
                        // as an int, otherwise the exception below drops the whole response.
                        if (!live_voice_line_feed_type.equals("0")) {
                            //判断是否包含逗号
                            if (live_voice_line_feed_type.contains(",")) {
                                random_number = getRandomNumber();
                            } else if (!TextUtils.isEmpty(live_voice_line_feed_type))
                                random_number = Integer.parseInt(live_voice_line_feed_type);
                            new Gson().toJson(listResult);
                            String string = textBean.getSentences();
                            if (!TextUtils.isEmpty(string)) {
                                textBean.setSentences(addNewLine(string));
                            }
                        }
                    }
                    listResult.add(textBean);
                    // renderResults rebuilds the whole text from listResult; tmpRenderTime records
                    // when that happened.
                    renderResults();
                    tmpRenderTime = System.currentTimeMillis();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Acts only while isRecording is true, and all handling runs on the UI thread. The message
        // text picks the branch. "5003" and "5002" stop the microphone recorder and show a dialog
        // without retrying. "1000" retries after 5 s and any other error after 2 s, each up to
        // three times.
        @Override
        public void onError(Throwable t) {
            t.printStackTrace();
            new StringBuilder().append("依图转写出错:").append(new Gson().toJson(t));
            if (isRecording) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_RTT_Error", MapUtils.toMap("Um_Key_Type", "实时转写依图流出错",
                                "Um_Key_FailureReason", "错误信息：" + t.getMessage(),
                                "token", token, "globalStreamId", globalStreamId));//实时转写错误
                        MobclickAgent.onEventObject(RealTimeAsrActivity.this,
                                "Um_Event_Click_ASR_Erro",
                                MapUtils.toMap("Um_Key_Type", "实时转写",
                                        "Um_Key_FailureReason", t.getMessage(),
                                        "appname", RealTimeAsrActivity.this.getString(R.string.app_name),
                                        "platform", "yt", "version", AppInfoUtils.getVersionName(),
                                        "user_id", UserSession.getUserId()));//失败错误

                        new StringBuilder().append("onError").append(t.getMessage());
                        // showErrorDialog returns before showing any dialog when the session is
                        // already record-only, but it updates the floating-window text either way.
                        if (t.getMessage().contains("5003")) {
                            showErrorDialog("网络异常，当前仅录音", "错误码：5003", 5003);
                            stopVoiceRecorder();
                        } else if (t.getMessage().contains("5002")) {
                            showErrorDialog("实时转写繁忙，请稍后再试", "错误码：5002", 5002);
                            stopVoiceRecorder();
                        } else if (t.getMessage().contains("1000")) {
                            // In record-only mode nothing is restarted and no dialog is shown.
                            if (!onlyRecord) {
                                if (mPresenter != null) {
                                    if (client != null) {
                                        // The old connection and recorder are released first. The
                                        // delayed retry goes through mPresenter.startRecognition,
                                        // whose credentials arrive in showYtInfo, which opens a
                                        // new connection and starts a new recorder.
                                        client.close();
                                    }
                                    stopVoiceRecorder();
                                    if (errorTime < 3) {
                                        //最多重试3次
                                        new StringBuilder().append("依图正在丛连：").append(errorTime);
                                        li_base.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // "hs" asks for type 2 and any other platform for
                                                // type 1, the same mapping as in showBtnRecord and
                                                // showLoginView.
                                                if (langbean.getPlatform().equals("yt")) {
                                                    mPresenter.startRecognition(langCode, 1);
                                                } else if (langbean.getPlatform().equals("hs")){
                                                    mPresenter.startRecognition(langCode, 2);
                                                }else{
                                                    mPresenter.startRecognition(langCode, 1);
                                                }
                                                // The counter rises only when the retry runs.
                                                // Several errors within the delay all see the same
                                                // count, and each schedules its own retry.
                                                errorTime++;
                                            }
                                        }, 5 * 1000);//五秒后重试
                                    } else {
                                        // After the third retry, the dialog buttons move the
                                        // session to record-only.
                                        showErrorDialog("实时转写异常! 当前仅录音", "错误码：1000", 1000);
                                    }

                                }

                            }

                        } else {
                            // Same retry sequence as for "1000", but with a 2 s delay and the raw
                            // error message shown after the last attempt.
                            if (!onlyRecord) {
                                if (mPresenter != null) {
                                    if (client != null) {
                                        client.close();
                                    }
                                    stopVoiceRecorder();
                                    if (errorTime < 3) {
                                        li_base.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (langbean.getPlatform().equals("yt")) {
                                                    mPresenter.startRecognition(langCode, 1);
                                                } else if (langbean.getPlatform().equals("hs")){
                                                    mPresenter.startRecognition(langCode, 2);
                                                }else{
                                                    mPresenter.startRecognition(langCode, 1);
                                                }
                                                errorTime++;
                                            }
                                        }, 2 * 1000);//两秒后重试
                                    } else {
                                        showErrorDialog("实时转写异常! 当前仅录音", "错误原因：" + t.getMessage() + "请截图后联系客服", 0);
                                    }

                                }

                            }

                        }

                    }

                });
            }

        }

        @Override
        public void onCompleted() {

        }
    };

    /**
     * Sentence marks seen since the last inserted break. It carries over between results, so a
     * break can fall in a later result than the one where counting started.
     */
    public int sentenceEndCount = 0;
    /**
     * Total characters over all results. renderResults recomputes it from zero on each call and
     * shows it as the character count.
     */
    public int mnums = 0;
    /**
     * Running character count for the renderResults(RealTimeTextBean) overload.
     */
    public int nums = 0;
    /**
     * Milliseconds added to every result timestamp. It is set to second × 1000 when a recognition
     * session starts: in showYtInfo for "yt", and on the engine start event for "hs".
     */
    public long pauseTime = 0L;
    private long mFinishTalkingTimestamp = -1L;
    /**
     * Tick counter owned by startTimer's task and passed to showTimerEvent. pauseTimer only
     * cancels the timer, so a resumed timer carries on from the same count.
     */
    private int seconds = 0;

    private String mDebugPath = "";
    private String lang_en = "en";
    private String lang_zh = "zh";
    private String lang_jp = "ja";
    private String lang_kr = "ko";
    private String lang_fr = "fr";
    private String lang_es = "es";
    private String lang_pt = "pt";
    private String lang_zh_yue = "zh-yue";
    /**
     * configInitParams sends index 1 of this array as the engine's scenario.
     */
    private final int[] mAsrScenarioTypeArray = {0, 1};//选中场景

    /**
     * Offers text sizes of 16, 22 and 28 sp. Each choice is stored under "text_size", and
     * initEventAndData applies it again on the next visit. The popup is reused, and its listener
     * is set again on every call.
     */
    private void ShowEditSizePop() {
        if (editSizePop == null) {
            editSizePop = new EditSizePop(this);
        }
        editSizePop.setOnItemClickListener(new EditSizePop.OnItemClickListener() {
            @Override
            public void onBig() {
                AppConfig2.putPreference("text_size", 22);
                etResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }

            @Override
            public void onOversized() {
                AppConfig2.putPreference("text_size", 28);
                etResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }

            @Override
            public void onStandard() {
                AppConfig2.putPreference("text_size", 16);
                etResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        });
        editSizePop.showPopupWindow();

    }

    private Timer timer1;
    /**
     * Same as pauseTimer. onDestroy calls it so that no tick reaches a destroyed screen.
     */
    private void clearTimer() {
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }

    }

    /**
     * Recomputes the time limits from langbean; runs at start and after each language change.
     * Example: single limit 60, lifetime 3600 and 3580 used leave 20 seconds, so try_max_time
     * becomes 20 and isTryUsedOut is set. Usage is kept per platform, and a platform other than
     * "yt" or "hs" counts as 0 used.
     */
    private void initRecodeTime() {
        new StringBuilder().append("langbean:").append(new Gson().toJson(langbean));
        recode_max_time = langbean.getVip_live_sigle_maxtime();
        new StringBuilder().append("recode_max_time:").append(recode_max_time);

        // 非会员单次可录制时长
        notvip_live_sigle_maxtime = langbean.getNotvip_live_sigle_maxtime();
        try_max_time = notvip_live_sigle_maxtime;

        new StringBuilder().append("try_max_time:").append(try_max_time);

        // Overall limit, read as an int preference that falls back to 0 when absent; see
        // voice_maxtime.
        voice_maxtime = (int) AppConfig2.getPreference("voice_maxtime", 0);
        new StringBuilder().append("voice_maxtime:").append(voice_maxtime);

        //试用累计剩余时长, 如果剩余时长小于 try_max_time 则更新 try_max_time.
        int live_try_maxtime = langbean.getNotvip_live_life_maxtime();
        new StringBuilder().append("live_try_maxtime:").append(live_try_maxtime);
        int try_used_live_time = 0;

        if (langbean.getPlatform().equals("yt")) {
            try_used_live_time = (int) AppConfig2.getPreference("try_used_live_time_yt", 0);
        } else if (langbean.getPlatform().equals("hs")) {
            try_used_live_time = (int) AppConfig2.getPreference("try_used_live_time_hs", 0);
        }

        new StringBuilder().append("try_used_live_time:").append(try_used_live_time);
        int try_remain_live_time = live_try_maxtime - try_used_live_time;
        // When usage has reached or passed the lifetime, the remainder is 0 or negative and
        // becomes the session allowance, so the check below reports the trial as used up.
        if (try_remain_live_time < try_max_time) {
            try_max_time = try_remain_live_time;
            isTryUsedOut = true;
        }

        // getFitTimeSpan takes milliseconds; precision 4 lets it show up to four time units.
        tvNoVipTime.setText(TimeUtils.getFitTimeSpan(try_max_time * 1000L, 0L, 4));
        if (try_max_time <= 0) {
            tvNoVipTime.setText("");
            tvNovipHit.setText("免费识别体验已用完");
        }
    }

    /**
     * Internal capture needs user consent. This switches the recorder source to system playback
     * and opens the screen-capture consent screen with request code 2000. onActivityResult then
     * hands the granted MediaProjection to recordManager and clicks play again.
     */
    private void fistAudio() {
        recordManager.setSource(RecordConfig.SOURCE_SYSTEM);
        mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(intent, 2000);
    }

    /**
     * Runs when the sound-source popup confirms internal capture. It starts RecordTService (as a
     * foreground service from Android O on) and sets MP3 output from 16-bit PCM at 16 kHz. It then
     * picks a file in the record directory with an encoded generated name, registers the listeners
     * and asks for capture consent.
     */
    private void initRecord() {
        new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
        recordManager = RecordManager.getInstance();
        Intent serviceActivity = new Intent(this, RecordTService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceActivity);
        } else {
            startService(serviceActivity);
        }
        recordManager.init(AppContext.getApplication(), true);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        currRecoderPath = PathUtils.getRecordDir() + AuthCode.encode(ToastUtils2.createName()) + ".mp3";

        initRecordEvent();
        // 录制系统内部音频，需先申请屏幕录制授权
        fistAudio();
    }

    /**
     * Listeners on recordManager for internal capture. State changes drive streamingState and the
     * buttons. FINISH either deletes the file (cancel) or runs the save sequence. Data chunks go
     * to the client under the same gates as the other audio paths.
     */
    private void initRecordEvent() {
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                new StringBuilder().append("onStateChange==").append(state.name());
                switch (state) {
                    case PAUSE:
                        // Recorder states map onto streamingState: PAUSE to 2, RECORDING to 1.
                        streamingState = 2;
                        setPauseView();
                        break;
                    case RECORDING:
                        streamingState = 1;
                        setRecordingView();
                        break;
                    case FINISH:
                        // FINISH is acted on only for internal capture; microphone saves come back
                        // through showRecordOpEvent.
                        if (is_InternalRecording) {
                            new StringBuilder().append("录音文件1： ").append(currRecoderPath);

                            if (is_finsh) {
                                FileUtils.delete(currRecoderPath);
                            } else {
                                // Order matters here. saveDataNl inserts the file row and sets
                                // recordId, and stopVoiceRecorder reports consumption.
                                // showRecodeTransTime then writes the transcript against that
                                // recordId and finishes the screen.
                                isSaveRecord = true;
                                setStopView();
                                pauseTimer();
                                //点击开始语音转文字后显示的ProgressDialog
                                showLoadingDialog();
                                saveDataNl(currRecoderPath);
                                stopVoiceRecorder();
                                AppConfig2.clearTempRecord();
                                showRecodeTransTime();

                                // Once the file is saved, the capture service started in
                                // initRecord is stopped.
                                RealTimeAsrActivity serviceActivity = RealTimeAsrActivity.this;
                                Intent intent = new Intent(RealTimeAsrActivity.this, RecordTService.class);
                                serviceActivity.stopService(intent);
                            }
                        }


                        break;
                    default:
                        break;
                }
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
            }

            @Override
            public void onError(String error) {
                new StringBuilder().append("onError==").append(error);
            }
        });

        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
                new StringBuilder().append("onSoundSize==").append(String.format(Locale.getDefault(), "声音大小：%s db", soundSize));
            }
        });

        // Chunks from recordManager, whose source fistAudio set to system playback. Unlike the
        // microphone callback, it gates on AppStatus.isAvailable() and does not check
        // is_InternalRecording.
        recordManager.setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                new StringBuilder().append("data： ").append(new Gson().toJson(data));
                // Returns before anything is stored while paused, not yet started or without a
                // client.
                if (client == null || !isRecording || streamingState != 1) {
                    return;
                }

                if (vipHitDialog != null && vipHitDialog.isShowing()) {
                    return;
                }
                if (AppStatus.isAvailable()) {
                    if (!onlyRecord) {
                        client.postAudio(data);
                    }
                }
                tmpData = data;
                tmpTime = System.currentTimeMillis();

            }
        });
    }

    /**
     * The "is_just_floating" extra makes initEventAndData click play right away, and makes
     * showYtInfo open the floating subtitle window once credentials arrive.
     */
    private void getBundleData() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            is_just_floating = bd.getBoolean("is_just_floating", false);
        }
    }

    /**
     * Builds the streaming request settings: Mandarin, general scene, punctuation on, 16 kHz
     * audio. hotWords and keyWords are replaced by new empty lists on every call, and langCode is
     * not read here.
     */
    private StreamingSpeechConfig getStreamingConfig() {
        hotWords = new ArrayList<>();
        keyWords = new ArrayList<>();
        WordsReplace wordsReplace = WordsReplace.newBuilder().build();
        // 有替换词时，所有关键词都替换为 keyWordSub
        if (keyWordSub != null && keyWords.size() > 0) {
            wordsReplace = WordsReplace.newBuilder()
                    .addAllKeywords(keyWords)
                    .addAllReplace(new ArrayList<>(Collections.nCopies(keyWords.size(), keyWordSub)))
                    .build();
        }
        SpeechConfig speechConfig = SpeechConfig.newBuilder()
                .setDisablePunctuation(false)
                .setLang(SpeechConfig.Language.MANDARIN)
                .setScene(SpeechConfig.Scene.GENERALSCENE)
                .setRecognizeTypeValue(0)
                .addAllKeyWords(keyWords)
                .addAllCustomWord(hotWords)
                .setWordsReplace(wordsReplace)
                .build();
        AudioConfig audioConfig = AudioConfig.newBuilder().setSampleRate(16000).build();
        return StreamingSpeechConfig.newBuilder().setSpeechConfig(speechConfig).setAudioConfig(audioConfig).build();
    }

    /**
     * Called on the service's start event. If free space is below 524288000 (500 × 1024 × 1024),
     * it warns the user and tells RecordService to cap the recording length. It then inserts the
     * placeholder file row, which sets recordId for the later save commands.
     */
    private void initRecorder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long sumSize = StorageUtils.getAvailableSize();

            if (sumSize < 524288000L) {
                showToast("您的内存空间不多，录制过程中如内存不足将会自动保存！");
                Intent serviceActivity = new Intent(mActivity, RecordService.class);
                serviceActivity.putExtra("record_cmdname", "cmdname_set_record_maxtime");
                serviceActivity.putExtra("net_activity", "RealTimeAsrActivity");
                // 按每小时约 150MB 估算剩余空间可录制的秒数
                float hours = sumSize / (150f * 1024f * 1024f);
                // Example: with 300 × 1024 × 1024 bytes free, hours is 2, so the cap is 7200
                // seconds.
                long maxTime = (long) (hours * 3600f);
                serviceActivity.putExtra("record_maxtime", maxTime);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceActivity);
                } else {
                    startService(serviceActivity);
                }
            }

            // This insert sits inside the API check, so below Android 4.3 recordId keeps its
            // initial timestamp value.
            setSaveFileInitData(System.currentTimeMillis(), recordTitleName);
        }
    }

    /**
     * Builds and starts the "hs" engine. showYtInfo destroys the previous engine first, so each
     * session gets a new engine with the latest appid and token. The settings registry supplies
     * the recorder type and the ASR switches read later, and PrepareEnvironment runs before
     * initialisation.
     */
    private void initEngine() {
        if (mSpeechEngine == null) {
            mSpeechEngine = SpeechEngineGenerator.getInstance();
            mSpeechEngine.createEngine();
        }

        mDebugPath = getDebugPath();

        mStreamRecorder = new SpeechStreamRecorder();
        mSettings = new Settings();
        mSettings.register(Arrays.asList(
                new SettingItem(0, R.string.common_setting_title, null, R.string.no_hint),
                new SettingItem(3, R.string.config_app_id, mSpeechEngineAppid, R.string.app_id_setting_hint),
                new SettingItem(3, R.string.config_token, mSpeechEngineToken, R.string.token_setting_hint),
                new SettingItem(3, R.string.config_cluster, "volcengine_streaming_en", R.string.cluster_setting_hint),
                new SettingItem(3, R.string.config_address, "wss://openspeech.bytedance.com", R.string.address_setting_hint),
                new SettingItem(3, R.string.config_uri, "/api/v2/asr", R.string.uri_setting_hint),
                new SettingItem(1, R.string.config_get_volume, false, R.string.no_hint),
                new SettingItem(4, R.string.config_recorder_type, new SettingItem.Options(R.array.recorder_type, 0), R.string.no_hint),
                new SettingItem(2, R.string.config_recorder_preset, 1, R.string.no_hint),
                new SettingItem(1, R.string.config_disable_recorder_reuse, false, R.string.no_hint),
                new SettingItem(2, R.string.config_vad_max_speech_duration, 15000, R.string.no_hint),
                new SettingItem(4, R.string.config_resource_location, new SettingItem.Options(R.array.resource_location, 1), R.string.no_hint),
                new SettingItem(0, R.string.asr_setting_title, null, R.string.no_hint),
                new SettingItem(4, R.string.config_asr_scenario_type, new SettingItem.Options(R.array.asr_scenario_type, 0), R.string.no_hint),
                new SettingItem(1, R.string.config_asr_rec_save, false, R.string.no_hint),
                new SettingItem(1, R.string.config_asr_enable_ddc, false, R.string.no_hint),
                new SettingItem(1, R.string.config_asr_enable_itn, false, R.string.no_hint),
                new SettingItem(1, R.string.config_asr_enable_nlu_punctuation, true, R.string.no_hint),
                new SettingItem(1, R.string.config_asr_keep_recording, false, R.string.no_hint),
                new SettingItem(3, R.string.config_asr_hotwords, "{\"hotwords\":[{\"word\":\",\"scale\":\"2.0\"}]}", R.string.asr_hotwords_hint),
                new SettingItem(2, R.string.config_asr_vad_start_silence_time, 0, R.string.no_hint),
                new SettingItem(2, R.string.config_asr_vad_end_silence_time, 0, R.string.no_hint),
                new SettingItem(3, R.string.config_asr_vad_mode, "", R.string.no_hint),
                new SettingItem(4, R.string.config_asr_result_type, new SettingItem.Options(R.array.asr_result_type, 0), R.string.no_hint)
        ));

        SpeechEngineGenerator.PrepareEnvironment(getApplicationContext(), getApplication());

        new StringBuilder().append("当前调试路径：").append(mDebugPath);
        initEngineInternal();
    }

    /**
     * Options must be set before initEngine. A non-zero return goes to speechEngineInitFailed
     * without registering a listener. On success the activity becomes the listener and recognition
     * starts right away.
     */
    private void initEngineInternal() {
        if (mSpeechEngine == null) {
            return;
        }
        new StringBuilder().append("SDK 版本号: ").append(mSpeechEngine.getVersion());

        // 必需步骤，配置 SpeechEngine
        configInitParams();

        mSpeechEngine.setContext(this);
        int ret = mSpeechEngine.initEngine();
        if (ret != 0) {
            speechEngineInitFailed("初始化失败，返回值: " + ret);
            return;
        }

        // 设置后续对于 SpeechEngine 事件的回调接口
        mSpeechEngine.setListener(this);
        speechEnginInitucceeded();
    }

    // 必需步骤
    private void configInitParams() {
        // Options read at engine creation: uid, recorder source, resampling in Stream mode,
        // address and URI, appid and token, and the cluster code. Address and URI come from
        // langbean's "hs" settings, with fixed fallbacks. The cluster is read from langbean
        // without null checks, so an "hs" language has to carry platform_ext.hs.
        if (mSpeechEngine == null) {
            return;
        }
        // SDK逻辑相关的基础参数，在 SpeechEngine 初始化时设置
        mSpeechEngine.setOptionString("engine_name", "asr");

        mSpeechEngine.setOptionString("uid", UserSession.getUserId());

        mSpeechEngine.setOptionString("recorder_data_source_type", "Recorder");
        // Stream 录音模式下，若录音采样率不等于16000，则需要开启重采样
        if (mSettings.getOptionsValue(R.string.config_recorder_type, this).equals("Stream")) {
            // The engine works on 16 kHz input. A Stream recorder running at another rate has its
            // audio resampled and its real rate declared.
            if (mStreamRecorder.GetStreamSampleRate() != 16000) {
                mSpeechEngine.setOptionBoolean("enable_resampler", true);
                mSpeechEngine.setOptionInt("custom_sample_rate", mStreamRecorder.GetStreamSampleRate());
            }
        }

        // ASR 服务地址与集群相关的基础参数，在 SpeechEngine 初始化时设置
        new StringBuilder().append("Current address: ")
                .append("wss://openspeech.bytedance.com");
        if (langbean == null || langbean.getPlatform_ext() == null ||
                langbean.getPlatform_ext().getHs() == null || langbean.getPlatform_ext().getHs().getAddress() == null) {
            // ServerUrl.apply is applied to both the fallback and the configured address; the URI
            // is passed through unchanged.
            mSpeechEngine.setOptionString("asr_address", ServerUrl.apply("wss://openspeech.bytedance.com"));
        } else {
            mSpeechEngine.setOptionString("asr_address", ServerUrl.apply(langbean.getPlatform_ext().getHs().getAddress()));
        }

        new StringBuilder().append("Current uri: ").append("/api/v2/asr");
        if (langbean == null || langbean.getPlatform_ext() == null ||
                langbean.getPlatform_ext().getHs() == null || langbean.getPlatform_ext().getHs().getUri() == null) {
            mSpeechEngine.setOptionString("asr_uri", "/api/v2/asr");
        } else {
            mSpeechEngine.setOptionString("asr_uri", langbean.getPlatform_ext().getHs().getUri());
        }

        String mSpeechEngineAppid = this.mSpeechEngineAppid;
        mSpeechEngine.setOptionString("appid", mSpeechEngineAppid);
        String mSpeechEngineToken = this.mSpeechEngineToken;
        mSpeechEngine.setOptionString("token", mSpeechEngineToken);
        // The same cluster code is what handleAsrResult compares with the English cluster name
        // before stripping CJK characters.
        String code = langbean.getPlatform_ext().getHs().getCode();
        new StringBuilder().append("Current cluster: ").append(code);
        mSpeechEngine.setOptionString("asr_cluster", code);
        // ASR 客户端场景，设置业务类型
        int scenarioType = mAsrScenarioTypeArray[1];
        mSpeechEngine.setOptionInt("asr_scenario", scenarioType);
        new StringBuilder().append("Aed resource path: ").append("android_asset://aed");
        // 配置本地 AED 资源路径
        mSpeechEngine.setOptionString("aed_resource_path", "android_asset://aed");
        mSpeechEngine.setOptionString("asr_result_type", "single");
    }

    // 以下参数可以在录音开始前设置
    private void configStartAsrParams() {
        // Options read before each start from the settings registry. startEngineBtnClicked then
        // forces DDC and NLU punctuation on, whatever these give.
        if (mSpeechEngine == null) {
            return;
        }

        mSpeechEngine.setOptionBoolean("asr_enable_ddc", mSettings.getBoolean(R.string.config_asr_enable_ddc));
        mSpeechEngine.setOptionBoolean("asr_enable_itn", mSettings.getBoolean(R.string.config_asr_enable_itn));
        mSpeechEngine.setOptionBoolean("asr_show_nlu_punctuation", mSettings.getBoolean(R.string.config_asr_enable_nlu_punctuation));

        // File 模式下从调试目录的音频文件输入
        if (!mSettings.getOptionsValue(R.string.config_recorder_type, this).equals("Stream")
                && mSettings.getOptionsValue(R.string.config_recorder_type, this).equals("File")) {
            // The two conditions together reduce to the recorder type being "File". If
            // getDebugPath returned "", the path becomes "/asr_rec_file.pcm".
            String path = mDebugPath + "/asr_rec_file.pcm";
            new StringBuilder().append("输入的音频文件路径: ").append(path);
            mSpeechEngine.setOptionString("recorder_file", path);
        }
    }



    /**
     * Binds every view, routes their clicks to onClick, applies the idle state through resetView
     * and titles the file with the current date and time. The result editor is disabled, so it
     * only displays text.
     */
    private void initView() {
        audioView = findViewById(R.id.audioView);
        la_left = findViewById(R.id.la_left);
        la_play_pause = findViewById(R.id.iv_play_pause_an);
        ivDel = findViewById(R.id.iv_del);
        im_gougou = findViewById(R.id.im_gougou);
        tv_text_size = findViewById(R.id.tv_text_size);
        rv_mark = findViewById(R.id.rv_mark);
        tv_mark = findViewById(R.id.tv_mark);
        tv_mark_num = findViewById(R.id.tv_mark_num);
        tv_source_sound = findViewById(R.id.tv_source_sound);
        ivFloatingWindow = findViewById(R.id.iv_floating_window);
        ivPlayPause = findViewById(R.id.iv_play_pause);
        im_default = findViewById(R.id.im_default);
        ivSave = findViewById(R.id.iv_save);
        ivStop = findViewById(R.id.iv_stop);
        etResult = findViewById(R.id.et_result);
        etResult.setEnabled(false);
        ivRtHit = findViewById(R.id.iv_rt_hit);
        tvFileName = findViewById(R.id.tv_file_name);
        tvResultTime = findViewById(R.id.tv_result_time);
        iv_bot_xx = findViewById(R.id.iv_bot_xx);
        iv_bot_xx.setOnClickListener(this);
        tvResultNums = findViewById(R.id.tv_result_num);
        llResultInfo = findViewById(R.id.ll_result_info);
        llEditName = findViewById(R.id.ll_edit_name);
        li_base = findViewById(R.id.li_base);
        llVip = findViewById(R.id.ll_vip);
        llVip1 = findViewById(R.id.ll_vip1);
        llNoVip = findViewById(R.id.ll_no_vip);
        tvNoVipTime = findViewById(R.id.tv_no_vip_time);
        tvNovipHit = findViewById(R.id.tv_no_vip_hit);
        scrollView = findViewById(R.id.scroll_view);
        tvLang = findViewById(R.id.tv_lang);
        tv_go_vip1 = findViewById(R.id.tv_go_vip1);
        tv_go_vip2 = findViewById(R.id.tv_go_vip2);
        tv_text_size.setOnClickListener(this);

        rv_mark.setOnClickListener(this);
        tv_source_sound.setOnClickListener(this);
        ivFloatingWindow.setOnClickListener(this);
        // setviewhit with 2 disables or hides a view, and with 1 enables or shows it. The
        // floating-window and mark buttons start off.
        setviewhit(ivFloatingWindow, 2);
        tv_go_vip1.setOnClickListener(this);
        tv_go_vip2.setOnClickListener(this);
        ll_zd = findViewById(R.id.ll_zd);
        rl_govip = findViewById(R.id.rl_govip);
        rl_govip.setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_right).setOnClickListener(this);
        ivPlayPause.setOnClickListener(this);
        ivSave.setOnClickListener(this);
        ivStop.setOnClickListener(this);
        ivDel.setOnClickListener(this);

        findViewById(R.id.ll_edit_name).setOnClickListener(this);
        findViewById(R.id.ll_no_vip).setOnClickListener(this);
        findViewById(R.id.iv_close_hit).setOnClickListener(this);
        findViewById(R.id.iv_close_hit1).setOnClickListener(this);
        findViewById(R.id.tv_go_record).setOnClickListener(this);
        findViewById(R.id.tv_lang).setOnClickListener(this);
        resetView();

        long time = System.currentTimeMillis();
        // Both branches build the same title.
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            recordTitleName = "实时转写-" + TimeFormatUtils.formatDateTime(time);
        } else {
            recordTitleName = "实时转写-" + TimeFormatUtils.formatDateTime(time);
        }
        tvFileName.setText(recordTitleName);
    }


    /**
     * Opens the subtitle window unless the session is record-only.
     */
    private void showFloatingWindowIfAllowed() {
        if (onlyRecord) {
            return;
        }
        FloatingWindow();
    }

    // 解析识别结果 JSON，更新结果列表并刷新显示
    private void handleAsrResult(String jsonStr) {
        // Runs on the UI thread through speechAsrResult. It takes result[0].text and returns early
        // when the key is missing or the text is blank. Finality and times come from the first
        // utterance. Only JSONException is caught here.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (!jsonObject.has("result")) {
                return; // 提前返回减少嵌套
            }

            String resultText = jsonObject.getJSONArray("result")
                    .getJSONObject(0)
                    .getString("text")
                    .trim();

            if (TextUtils.isEmpty(resultText)) {
                return;
            }
            String recognizedText;
            Gson gson = new Gson();
            // The same first element is parsed again with Gson to reach the utterance list.
            AsrResultBean resultBean = gson.fromJson(jsonObject.getJSONArray("result")
                    .getJSONObject(0).toString(), AsrResultBean.class);
            boolean isDefinite = resultBean.getUtterances().get(0).getDefinite();
            long timeStamp = System.currentTimeMillis();
            String content = resultBean.getText();

            // For the English cluster every CJK character is removed: "hello 你好" becomes "hello ".
            if (langbean.getPlatform_ext().getHs().getCode().equals("volcengine_streaming_en")) {
                recognizedText = content.replaceAll(REGEX_CHINESE, "");
            } else {
                recognizedText = content;
            }

            RealTimeTextBean realTimeTextBean = new RealTimeTextBean();
            realTimeTextBean.setFinal(isDefinite);
            realTimeTextBean.setSentences(recognizedText);
            // Utterance times are relative to the current engine session; pauseTime shifts them
            // onto the recording timeline, as on the "yt" path.
            realTimeTextBean.setStart_time(resultBean.getUtterances().get(0).getStart_time().intValue() + pauseTime);
            realTimeTextBean.setEnd_time(resultBean.getUtterances().get(0).getEnd_time().intValue() + pauseTime);
            // 处理未完成的临时结果
            if (listResult.size() > 0 && !listResult.get(listResult.size() - 1).isFinal()) {
                listResult.remove(listResult.size() - 1);
            }
            // 处理最终结果和换行逻辑
            if (realTimeTextBean.isFinal() && !live_voice_line_feed_type.equals("0")) {
                // Unlike the "yt" handler, only "1" and "a,b" change the count here; any other
                // value keeps the count set in initEventAndData. Example: with "2,4", each final
                // result draws a fresh count between 2 and 4.
                if (!TextUtils.isEmpty(live_voice_line_feed_type) && live_voice_line_feed_type.equals("1")) {
                    random_number = 1;
                } else if (!TextUtils.isEmpty(live_voice_line_feed_type) && live_voice_line_feed_type.contains(",")) {
                    random_number = getRandomNumber();
                }


                String sentences = realTimeTextBean.getSentences();
                if (!TextUtils.isEmpty(sentences))
                    realTimeTextBean.setSentences(addNewLine(sentences));

            }
            listResult.add(realTimeTextBean);
            // 批量渲染结果
            renderResults();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-runs the whole engine setup.
     */
    private void retryInitEngine() {
        initEngine();

    }

    /**
     * Stores the subtitle-window message only while that window exists. It then shows a separate
     * network dialog whose two callbacks are empty.
     */
    private void netWorKShowErrorDialog(String errorMsg) {
        if (tvMsg != null) {
            SpannableString spannableString = new SpannableString("您的网络可能不稳定，\n转写已中断，当前仅录音");
            spannableString.setSpan(new TextColorSpan(Color.RED, 0), 17, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strSuspendedWindos = spannableString.toString();
        }
        if (networKerrorHitDialog == null) {
            networKerrorHitDialog = new ErrorHitDialog(RealTimeAsrActivity.this);
        }
        networKerrorHitDialog.setErrorMsg(errorMsg);
        networKerrorHitDialog.setListener(new ErrorHitDialog.SubmitListener() {

            @Override
            public void onSave() {

            }

            @Override
            public void onkf(View v) {

            }
        });
        networKerrorHitDialog.show();
    }

    /**
     * Cancelling keeps the seconds counter, so startTimer resumes counting where it stopped.
     */
    private void pauseTimer() {
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
    }//录音时长

    /**
     * Rebuilds the whole transcript from listResult on every call, once as HTML for the editor and
     * once in light colours for the floating window. Final sentences are dark, marked ones
     * highlighted, interim ones grey. Each segment closes the previous span and opens a new one.
     * The paragraph markup from addNewLine becomes real line breaks when Html.fromHtml parses it.
     */
    private void renderResults() {
        mnums = 0;
        try {
            StringBuilder resultsText = new StringBuilder();
            StringBuilder floatingResultsText = new StringBuilder();
            // After 600 seconds of recording only the last 60 results are shown, while the
            // character count still covers all of them. Example: with 75 results, indices 15 to 74
            // are rendered.
            if (second > 10 * 60) {
                // 录音超过 10 分钟时只显示最近 60 条结果
                int startIndex = Math.max(0, listResult.size() - 60);
                for (int i = startIndex; i < listResult.size(); i++) {
                    RealTimeTextBean result = listResult.get(i);
                    if (result.isFinal()){
                        boolean isMarked=false;
                        if (markList.size() > 0) {
                            for (MarkTimeBean bean : markList) {
                                // A result is highlighted when some mark has exactly its start and
                                // end time; see setMark.
                                if (bean.start_time.longValue() == result.getStart_time() && bean.end_time.longValue() == result.getEnd_time()) {
                                    isMarked = true;
                                    break;
                                }
                            }
                            if (isMarked) {
                                resultsText.append("</span> <span ").append(" style=\"").append("background-color: #FBE997; color: #1B1F2B;").append("\">").append(result.getSentences());

                            }
                        }
                        if (!isMarked){
                            resultsText.append("</span> <span ").append("style=\"").append("color: #1B1F2B;").append("\">").append(result.getSentences());
                        }
                        floatingResultsText.append("</span> <span ").append("style=\"").append("color: #ffffff;").append("\">").append(result.getSentences());

                    }else{
                        resultsText.append("</span> <span ").append("style=\"").append("color: #ADB0B7;").append("\">").append(result.getSentences());
                        floatingResultsText.append("</span> <span ").append("style=\"").append("color: #99FFFFFF;").append("\">").append(result.getSentences());
                    }
                }

                for (RealTimeTextBean result : listResult) {
                    mnums += result.getSentences().length();
                }
            } else {
                for (RealTimeTextBean result : listResult) {
                    mnums += result.getSentences().length();
                    if (result.isFinal()) {
                        boolean isMarked = false;
                        if (markList.size() > 0) {

                            for (MarkTimeBean bean : markList) {
                                if (bean.start_time.longValue() == result.getStart_time() && bean.end_time.longValue() == result.getEnd_time()) {
                                    isMarked = true;
                                    break;
                                }
                            }

                            if (isMarked) {
                                resultsText.append("</span> <span ").append(" style=\"").append("background-color: #FBE997; color: #1B1F2B; ").append("\">").append(result.getSentences());

                            }
                        }
                        if (!isMarked){
                            resultsText.append("</span> <span ").append("style=\"").append("color: #1B1F2B;").append("\">").append(result.getSentences());
                        }
                        floatingResultsText.append("</span> <span ").append("style=\"").append("color: #ffffff;").append("\">").append(result.getSentences());
                    }else{
                        resultsText.append("</span> <span ").append("style=\"").append("color: #ADB0B7;").append("\">").append(result.getSentences());
                        floatingResultsText.append("</span> <span ").append("style=\"").append("color: #99FFFFFF;").append("\">").append(result.getSentences());
                    }

                }
            }

            // The main view scrolls only while the screen is in the foreground and the text
            // extends below the visible part.
            if (scrollView.getHeight() + scrollView.getScrollY() < etResult.getHeight()) {
                if (!isPauseOfActy) {
                    scrollDown(scrollView);
                }
            }

            // The floating view scrolls only while isPauseOfActy is set, that is, while this
            // screen is paused.
            if (tvMsg != null && !(sl_view.getHeight() + sl_view.getScrollY() >= tvMsg.getHeight()) ) {
                if (isPauseOfActy) {
                    scrollDown(sl_view);
                }
            }


            // Callers include the streaming observer, so the view updates are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    etResult.setText(Html.fromHtml(resultsText.toString()), TextView.BufferType.SPANNABLE);

                    tvResultNums.setText(mnums + "字");
                    if (tvMsg != null) {
                        tvMsg.setText(Html.fromHtml(floatingResultsText.toString()), TextView.BufferType.SPANNABLE);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Idle state for a new or discarded recording. Non-members see the waveform only after closing
     * the hint three or more times, as counted under "close_no_vip_hit_times".
     */
    private void resetView() {
        int total_t;
        tvResultTime.setText("00:00:00");
        setviewhit(ivSave, 2);
        ivDel.setVisibility(View.GONE);
        ivStop.setVisibility(View.GONE);
        etResult.setText("");
        if (tvMsg != null) {
            tvMsg.setText("");
        }
        ivRtHit.setVisibility(View.VISIBLE);
        llResultInfo.setVisibility(View.GONE);
        audioView.reset();
        if (UserSession.isVip()) {
            total_t = (Integer) AppConfig2.getPreference("close_vip_hit_times", 0);
            llVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.GONE);
            llVip1.setVisibility(View.GONE);
            audioView.setVisibility(View.VISIBLE);
        } else {
            total_t = (Integer) AppConfig2.getPreference("close_no_vip_hit_times", 0);
            llVip.setVisibility(View.GONE);
            llVip1.setVisibility(View.GONE);
            audioView.setVisibility(total_t >= 3 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Inserts the file row for an internal-capture recording once the MP3 is finished, and makes
     * its id the current recordId. updateDb then attaches the transcript to this row, and any
     * marks are stored with it as JSON.
     */
    private void saveDataNl(String audioFilePathOnly) {
        AudioFileBean dbAudioFileBean = new AudioFileBean();
        dbAudioFileBean.setUserId(UserSession.getUserId());
        dbAudioFileBean.setFolderId(UserSession.getFolderId());
        dbAudioFileBean.setFolderName(UserSession.getFolderName());
        dbAudioFileBean.setCreateTime(System.currentTimeMillis());
        dbAudioFileBean.setModifiedTime(System.currentTimeMillis());
        //文件名
        dbAudioFileBean.setTitle(recordTitleName);
        //文件大小
        dbAudioFileBean.setFileSize(FileUtils.getFileLength(audioFilePathOnly));
        //音频时长
        dbAudioFileBean.setDuration(AudioDurationUtils2.getDuration(audioFilePathOnly));
        //上传状态
        dbAudioFileBean.setUploadCloudStatus(0);
        //文件名字
        dbAudioFileBean.setFileName(FileNameUtils.getFileName(audioFilePathOnly));
        //文件本地地址
        dbAudioFileBean.setFileLocalPath(audioFilePathOnly);
        dbAudioFileBean.setUpdataStatus(0);
        //文件类型
        dbAudioFileBean.setFileType(1);
        dbAudioFileBean.setContentText("");
        dbAudioFileBean.setFileCloudUrl("");
        dbAudioFileBean.setShowStatus(1);
        dbAudioFileBean.setSwitchTextStatus(0);
        dbAudioFileBean.setFileSource(2);
        if (markList.size() > 0) {
            dbAudioFileBean.setAsrMakeTime(new Gson().toJson(markList));
        }
        long insertFile = DBAudioFileUtils.insertFile(dbAudioFileBean);
        recordId = insertFile;
    }


    /**
     * Writes the bitmap as a PNG to Pictures/Screenshots/screenshot.png, replacing any earlier
     * file of that name. A toast appears once the media scanner has indexed it.
     */
    private void saveToGallery(Bitmap bitmap) {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File screenshotsDir = new File(picturesDir, "Screenshots");
        if (!screenshotsDir.exists()) {
            screenshotsDir.mkdirs();
        }
        FileOutputStream outputStream;
        try {
            File screenshotFile = new File(screenshotsDir, "screenshot.png");
            outputStream = new FileOutputStream(screenshotFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            MediaScannerConnection.scanFile(this, new String[]{screenshotFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    showToast("截图已保存至相册");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds this session's free seconds to the per-platform usage counter that initRecodeTime
     * subtracts from the lifetime limit. Non-members add second, capped at try_max_time. With 100
     * used and try_max_time 60, a 45-second session stores 145 and an 80-second one 160. Members
     * add freeUsedTime. Platforms other than "yt" and "hs" store nothing.
     */
    private void saveUsedTime() {
        int oledTime = 0;
        if (langbean.getPlatform().equals("yt")) {
            oledTime = (Integer) AppConfig2.getPreference("try_used_live_time_yt", 0);
        } else {
            if (langbean.getPlatform().equals("hs")) {
                oledTime = (Integer) AppConfig2.getPreference("try_used_live_time_hs", 0);
            }
        }
        if (!UserSession.isVip()) {
            if (second < try_max_time) {
                int nTime = oledTime + second;
                if (langbean.getPlatform().equals("yt")) {
                    AppConfig2.putPreference("try_used_live_time_yt", nTime);
                } else {
                    if (langbean.getPlatform().equals("hs")) {
                        AppConfig2.putPreference("try_used_live_time_hs", nTime);
                    }
                }

            } else {
                int nTime = oledTime + try_max_time;
                if (langbean.getPlatform().equals("yt")) {
                    AppConfig2.putPreference("try_used_live_time_yt", nTime);
                } else {
                    if (langbean.getPlatform().equals("hs")) {
                        AppConfig2.putPreference("try_used_live_time_hs", nTime);
                    }
                }
            }
        } else {
            if (freeUsedTime > 0) {
                int nTime = oledTime + freeUsedTime;
                if (langbean.getPlatform().equals("yt")) {
                    AppConfig2.putPreference("try_used_live_time_yt", nTime);
                } else {
                    if (langbean.getPlatform().equals("hs")) {
                        AppConfig2.putPreference("try_used_live_time_hs", nTime);
                    }
                }

            }
        }
    }

    /**
     * Captures the view as currently drawn and saves it to the gallery.
     */
    private void screenshot(View view) {
        Bitmap bitmap = takeScreenshot(view);
        saveToGallery(bitmap);

    }


    private void showLiveMaxHitDialog() {
        if (null == liveMaxHitDialog) {
            liveMaxHitDialog = new LiveVipMaxTimeDialog(getApplicationContext());
        }
        liveMaxHitDialog.setListener(new LiveVipMaxTimeDialog.SubmitListener() {

            @Override
            public void onSave() {

            }
        });
        liveMaxHitDialog.show();
    }

    /**
     * The popup offers the subtitle window and the text size choice. The subtitle window is gated
     * on overlay permission and on not being in record-only mode.
     */
    private void showMoreSettingPop() {
        if (null == moreSettingPop) {
            moreSettingPop = new MoreAsrSettingPop(this);
        }
        moreSettingPop.setOnClickListener(new MoreAsrSettingPop.OnClickListener() {
            @Override
            public void floating_window() {
                MobclickAgent.onEvent(RealTimeAsrActivity.this, "Zhtj_Subtitle_Click");
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction", MapUtils.singletonMap("Um_Key_Function", "实时转写页_悬浮字幕"));
                if (!checkFloatingPermission(RealTimeAsrActivity.this)) {
                    showHintPermissionDialog_floating();
                } else {
                    if (!onlyRecord) {
                        FloatingWindow();
                    }
                }
                moreSettingPop.dismiss();
            }

            @Override
            public void setting_size() {
                ShowEditSizePop();
                moreSettingPop.dismiss();
            }
        });
        moreSettingPop.showPopupWindow();
    }

    /**
     * The language list reaches the popup only when it is first created. Members and users with
     * language privilege can pick any language. Otherwise "1" in is_only_vip_use sends a logged-in
     * user to the purchase page and a guest to login, leaving the language unchanged. Every
     * applied choice reruns initRecodeTime, since the limits come from the language.
     */
    private void showLangSelectPop() {
        if (null == langSelectPop) {
            langSelectPop = new LangSelectNewPop(this);
            langSelectPop.setdata(langlist);

        }
        langSelectPop.setOnLangSelectListener(new LangSelectNewPop.OnLangSelectListener() {
            @Override
            public void onLangSelect(String langName, String langCode, liveSupportLangConfigBean.LiveSupportLang.Value voice_lang) {
                if (UserSession.isVip()) {
                    tvLang.setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.this.langCode = langCode;
                    langbean = voice_lang;
                    initRecodeTime();
                } else if (UserSession.hasLangPrivilege()) {
                    tvLang.setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.this.langCode = langCode;
                    langbean = voice_lang;
                    initRecodeTime();
                } else if (voice_lang.getIs_only_vip_use().equals("1")) {
                    if (UserSession.isLoggedIn()) {
                        MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_VipClick", MapUtils.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中非普通话"));
                        ActivityFinishHelper.startBuyVip(RealTimeAsrActivity.this);
                    } else {
                        ActivityFinishHelper.startLogin(RealTimeAsrActivity.this);
                        return;
                    }
                } else if (voice_lang.getIs_only_vip_use().equals("2")) {
                    tvLang.setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.this.langCode = langCode;
                    langbean = voice_lang;
                    initRecodeTime();
                } else {
                    tvLang.setText(langName);
                    showToast("已将语言设置为" + langName);
                    RealTimeAsrActivity.this.langCode = langCode;
                    langbean = voice_lang;
                    initRecodeTime();
                }

                // Sent for every choice except the guest-login path, with the current langCode
                // even when the choice was not applied.
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction", MapUtils.singletonMap("Um_Key_Function", "实时转写页_选择语言(" + langName + "-" + RealTimeAsrActivity.this.langCode + ")"));
            }
        });
        langSelectPop.showPopupWindow();
    }

    /**
     * After one second, rebuilds the editor from listResult with every entry in the final colour
     * and no recording suffix, then scrolls down; onClick calls it on pause. Unlike renderResults,
     * the count here is the length of the displayed text, line breaks included.
     */
    private void setedittext() {
        etResult.postDelayed(new Runnable() {
            @Override
            public void run() {
                StringBuilder resultsText = new StringBuilder();
                for (RealTimeTextBean bean : listResult) {
                    boolean ishightl = false;
                    if (markList.size() > 0) {
                        for (MarkTimeBean markTimeBean : markList) {
                            if (markTimeBean.start_time == bean.getStart_time() && markTimeBean.end_time == bean.getEnd_time()) {
                                ishightl = true;
                                break;
                            }
                        }
                        if (ishightl) {
                            resultsText.append("</span> <span " + " style=\"background-color: #FBE997; color: #1B1F2B;\">");
                            resultsText.append(bean.getSentences());
                        }
                    }
                    if (!ishightl) {
                        resultsText.append("</span> <span style=\"color: #1B1F2B;\">");
                        resultsText.append(bean.getSentences());
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        etResult.setText(Html.fromHtml(resultsText.toString()), TextView.BufferType.SPANNABLE);
                        tvResultNums.setText(etResult.getText().length() + "字");
                        scrollDown(scrollView);
                    }
                });
            }
        }, 1000);


    }

    /**
     * Waits for the next layout pass, so the new text has been measured, then posts the scroll.
     * The listener removes itself, so each call scrolls once.
     */
    private void scrollDown(final ScrollView mscrollView) {
        mscrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() { // 这个在绘画完界面之后会执行
                mscrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mscrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mscrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
    }


    /**
     * isRecording also gates every audio path and showTimerEvent. isSaveRecord false marks the
     * recording as unsaved for the back-button prompt.
     */
    private void setRecordingView() {
        isRecording = true;
        isSaveRecord = false;
        ivPlayPause.setImageResource(R.mipmap.ic_zx_time_stop);
        ivRtHit.setVisibility(View.GONE);
        ivStop.setVisibility(View.GONE);
        ivDel.setVisibility(View.GONE);
        setviewhit(ivSave, 1);
        llResultInfo.setVisibility(View.VISIBLE);
        llVip.setVisibility(View.GONE);
        llVip1.setVisibility(View.GONE);

    }

    /**
     * Clearing isRecording stops the audio paths from posting and stops showTimerEvent from
     * advancing second.
     */
    private void setPauseView() {
        isRecording = false;
        ivPlayPause.setImageResource(R.mipmap.ic_zx_time_play);
        ivStop.setVisibility(View.GONE);
        ivDel.setVisibility(View.GONE);
        setviewhit(ivSave, 1);
    }

    /**
     * Like the paused view, but the save button is turned off and the waveform stops.
     */
    private void setStopView() {
        isRecording = false;
        ivPlayPause.setImageResource(R.mipmap.ic_zx_time_play);
        ivStop.setVisibility(View.GONE);
        ivDel.setVisibility(View.GONE);
        setviewhit(ivSave, 2);

        audioView.stop();
    }

    /**
     * After confirmation, tells RecordService to stop and discard the recording with this
     * recordId.
     */
    private void showDelDialog() {
        if (null == delDialog) {
            delDialog = new ConfirmDialog(mActivity, "确认删除录音？", null, "删除");
            delDialog.setType(1);
        }
        delDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                delDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                delDialog.dismiss();
                Intent stopIntent = new Intent(mActivity, RecordService.class);
                stopIntent.putExtra("record_cmdname", "record_stopandcansel");
                stopIntent.putExtra("save_recordid", recordId);
                stopIntent.putExtra("net_activity", "RealTimeAsrActivity");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(stopIntent);//android8.0以上通过startForegroundService启动service
                } else {
                    startService(stopIntent);
                }
            }
        });
        delDialog.show();
    }

    /**
     * Inserts a placeholder row with size 0 when microphone recording starts, and keeps its id as
     * recordId. The id and the record format are also stored under "tmp_record_id" and
     * "tmp_record_format".
     */
    private void setSaveFileInitData(long curTime, String fileName) {
        AudioFileBean audioFileBean = new AudioFileBean();
        audioFileBean.setTitle(fileName);
        audioFileBean.setModifiedTime(curTime);
        audioFileBean.setCreateTime(curTime);
        audioFileBean.setFolderId(UserSession.getFolderId());
        audioFileBean.setFolderName(UserSession.getFolderName());
        audioFileBean.setFileSize(0L);
        audioFileBean.setUploadCloudStatus(0);
        audioFileBean.setUserId(UserSession.getUserId());
        audioFileBean.setFileType(1);
        audioFileBean.setFileSource(2);
        recordId = DBAudioFileUtils.insertFile(audioFileBean);

        new StringBuilder().append("recordId:").append(recordId);
        AppConfig2.putPreference("tmp_record_id", recordId);
        AppConfig2.putPreference("tmp_record_format", UserSession.getRecordFormat());
    }

    /**
     * Enters record-only mode and shows the ll_zd overlay over the text, with scrolling turned
     * off. After layout, the overlay's top margin follows the visible text height. More than half
     * the scroll height but within 200 px of that half gives text/1.2, further past gives
     * text/1.7, otherwise text minus 40 dp.
     */
    private void setzd() {
        onlyRecord = true;
        ll_zd.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_ZZ");
        scrollView.setMScroll(false);

        etResult.post(new Runnable() {
            @Override
            public void run() {
                int scrollheight;//ScrollView可见高度
                int textHeight;
                scrollheight = getScrollViewVisibleHeight(scrollView);
                int a = scrollheight;
                new StringBuilder().append(a + "").toString();
                textHeight = getTextViewVisibleHeight(scrollView, etResult);

                int b = textHeight;
                new StringBuilder().append(b + "").toString();
                RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) ll_zd.getLayoutParams(); //取控件ll_zd当前的布局参数
                // Example with a visible scroll height of 1000: text 600 is 100 past half, so
                // margin 500; text 900 is 400 past, so 529. Text 400 gives 400 minus 40 dp (120 at
                // density 3), so 280.
                if (textHeight > scrollheight / 2) {

                    if (textHeight - (scrollheight / 2) < 200) {
                        new StringBuilder().append(new Double(textHeight / 1.2).intValue() + "").toString();
                        mLayoutParams.setMargins(0, new Double(textHeight / 1.2).intValue(), 0, 0);//通过自定义坐标来放置你的控件
                        ll_zd.setLayoutParams(mLayoutParams);//使设置好的布局参数应用到控件ll_zd
                    } else {
                        new StringBuilder().append(new Double(textHeight / 1.7).intValue() + "").toString();
                        mLayoutParams.setMargins(0, new Double(textHeight / 1.7).intValue(), 0, 0);//通过自定义坐标来放置你的控件
                        ll_zd.setLayoutParams(mLayoutParams);//使设置好的布局参数应用到控件ll_zd
                    }

                } else {
                    mLayoutParams.setMargins(0, textHeight - dip2px(RealTimeAsrActivity.this, 40), 0, 0);//通过自定义坐标来放置你的控件

                    new StringBuilder().append((textHeight - dip2px(RealTimeAsrActivity.this, 40)) + "").toString();
                    ll_zd.setLayoutParams(mLayoutParams);//使设置好的布局参数应用到控件ll_zd
                }

            }
        });

    }

    /**
     * Same record-only switch as setzd, but with a dialog instead of the overlay, and scrolling
     * stays on.
     */
    private void showAsrOverrunDialog() {
        onlyRecord = true;
        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_ZZ");
        scrollView.setMScroll(true);
        if (null == asrOverrunDialog) {
            asrOverrunDialog = new AsrOverrunDialog(this);
        }
        asrOverrunDialog.setListener(new AsrOverrunDialog.SubmitListener() {
            @Override
            public void onGoTo() {
                ActivityFinishHelper.startBuyVip(RealTimeAsrActivity.this);
            }

            @Override
            public void onlyAudio() {
                asrOverrunDialog.dismiss();
            }
        });
        asrOverrunDialog.show();
    }

    /**
     * The floating window is told that transcription ended even in record-only mode, but the
     * dialog appears only when the session is not already record-only. The status picks the
     * explanation text. Both buttons stop the microphone recognizer and switch to record-only.
     */
    private void showErrorDialog(final String title, String msg, int asrStatus) {
        if (re_tis !=null){
            re_tis.setVisibility(View.VISIBLE);
        }
        if (tvMsg !=null){
            strSuspendedWindos ="实时转写已结束";
            tvMsg.setText("实时转写已结束");
            tvMsg.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
        setviewhit(ivFloatingWindow, 2);

        ShowTextUtils.showText("", -1, -1);
        if (onlyRecord) {
            return;
        }
        if (null == errorHitDialog) {
            errorHitDialog = new ErrorHitDialog(this);
        }
        errorHitDialog.setKfVisible(true);
        errorHitDialog.setMsg(msg);
        errorHitDialog.setContent(title);

        // -99, 5002 and 1001 show no extra text. The network and busy codes of both recognizers
        // share one text, and any other status gets the general one.
        if (asrStatus == -99) {
            errorHitDialog.setErrorMsg("");
        } else if (asrStatus == 5002 || asrStatus == 1001) {
            errorHitDialog.setErrorMsg("");
        } else if (asrStatus == 5003 || asrStatus == 4000 || asrStatus == 4001 || asrStatus == 4003) {
            errorHitDialog.setErrorMsg("因网络异常或转写服务繁忙，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。");
        } else {
            errorHitDialog.setErrorMsg("当前实时转写任务出错，无法转出文字，不过音频仍在录制中，关闭弹窗后可继续录音。\n\n您可以尝试结束并保存当前任务，发起新的实时转写；或者继续录音，录音结束后进行【高精转写】获取完整转写结果。");
        }
        errorHitDialog.setListener(new ErrorHitDialog.SubmitListener() {
            @Override
            public void onSave() {
                //停止录音，
                stopVoiceRecorder();
                onlyRecord = true;
                tvNovipHit.setText("免费识别体验已用完");
                tvNoVipTime.setText("当前仅录音");
            }

            @Override
            public void onkf(View v) {

                stopVoiceRecorder();
                onlyRecord = true;
                tvNovipHit.setText("免费识别体验已用完");
                tvNoVipTime.setText("当前仅录音");
                // The screenshot is taken of the view the dialog passes in, before the support
                // page opens.
                screenshot(v);

                showWebPop(ToastUtils2.getCustomerServiceUrl());
                errorHitDialog.dismiss();
            }
        });
        errorHitDialog.show();
    }

    /**
     * States 0 and 1 both show the recording view; only 2 shows the paused one.
     */
    private void setStreaming(int state) {
        streamingState = state;
        if (state == 0) {
            setRecordingView();
        } else if (state == 1) {
            setRecordingView();
        } else {
            setPauseView();
        }
    }

    /**
     * Marks the most recent final sentence, skipping interim results; nothing happens if there is
     * no final result yet. A sentence is marked once only, and the badge shows "99+" beyond 99.
     * While transcription is live, the highlight appears with the next rendered result; otherwise
     * the text is redrawn now.
     */
    private void setMark() {
        Long start_time = null;
        Long end_time = null;
        String msg = "";
        for (int i = listResult.size() - 1; i >= 0; i--) {
            RealTimeTextBean bean = listResult.get(i);
            if (bean.isFinal()) {
                start_time = bean.getStart_time();
                end_time = bean.getEnd_time();
                msg = bean.getSentences();
                break;
            }
        }
        if (start_time != null && end_time != null) {
            if (markList.size() > 0) {
                for (MarkTimeBean bean : markList) {
                    if (bean.end_time.equals(end_time) && bean.start_time.equals(start_time)) {
                        return;
                    }
                }
            }
            MarkTimeBean bean = new MarkTimeBean();
            bean.end_time = end_time;
            bean.start_time = start_time;
            bean.msg = msg;
            markList.add(bean);
            if(markList.size()>99){
                tv_mark_num.setText("99+");
            }else{
                tv_mark_num.setText(markList.size()+"");
            }
            tv_mark_num.setVisibility(View.VISIBLE);
        }
        if (!isRecording || onlyRecord) {
            renderResults();
        }
        String data = new Gson().toJson(markList);
    }
    /**
     * Applies the start options, then forces no auto-stop, DDC, NLU punctuation and utterance
     * output; handleAsrResult reads its timing from the utterances. The engine is first stopped
     * synchronously, so starting on a running engine restarts it. isUpDataConsumeTime is cleared
     * so the new session gets its own report.
     */
    private void startEngineBtnClicked() {
        if (mSpeechEngine == null) {
            return;
        }
        configStartAsrParams();
        mSpeechEngine.setOptionBoolean("asr_auto_stop", false);  // 不自动停止识别
        mSpeechEngine.setOptionBoolean("asr_enable_ddc", true);
        mSpeechEngine.setOptionBoolean("asr_show_nlu_punctuation", true);
        mSpeechEngine.setOptionBoolean("asr_show_utterances", true);
        // 2001: 同步停止引擎
        int error = mSpeechEngine.sendDirective(2001, "");
        if (error != 0) {
            // 停止失败时不再启动引擎
        } else {
            // 1000: 启动引擎
            mSpeechEngine.sendDirective(1000, "");
        }
        isUpDataConsumeTime = false;

    }



    /**
     * Needs the device id and host that showYtInfo sets; without them it shows a toast and nothing
     * connects. The connection delivers responses to streamObserver, and the microphone recorder
     * starts right after.
     */
    private void startRecoder(){
        if (client.getDevId() <= 0){
            showToast("请设置 Dev Id");
            return;
        }
        if (client.getAsrHost().isEmpty()){
            showToast("请设置服务端地址");
            return;
        }
        StreamingSpeechRequest.Builder builder = StreamingSpeechRequest
                .newBuilder()
                .setStreamingSpeechConfig(getStreamingConfig());
        client.buildConnection(builder, streamObserver);
        startTime1=System.currentTimeMillis();
        startVoiceRecorder();
    }

    //修改标题弹窗
    private void showNavEditTextPopup(String title) {
        // The dialog is built once. title reaches it only on the first call, and later calls
        // reuse that instance with its original title.
        if (navEditTextDialog == null) {
            navEditTextDialog = new NavEditTextDialog(this, title);
        }
        navEditTextDialog.setListener(new NavEditTextDialog.SubmitListener() {
            @Override
            public void onSave(String value) {
                recordTitleName = value;
                tvFileName.setText(recordTitleName);
                DBAudioFileUtils.updataTitle(recordId, recordTitleName);
            }

            @Override
            public void onCancel() {
            }
        });
        navEditTextDialog.show();
    }

    /**
     * After one second the floating window is told that transcription ended. "Save" stops the
     * recognizer; internal capture then saves through the recorder's FINISH state, and the
     * microphone through stopAndSaveRecode. "Only record" keeps recording and removes the
     * recording suffix.
     */
    private void showRealTimeMaxHitDialog() {
        if (maxHitDialog == null) {
            maxHitDialog = new LiveVipSingleMaxTimeDialog(this);
        }
        tvLang.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (re_tis!=null){
                    re_tis.setVisibility(View.VISIBLE);
                }
                if (null!=tvMsg){
                    strSuspendedWindos="实时转写已结束";
                    tvMsg.setText(strSuspendedWindos);
                    tvMsg.setGravity(Gravity.CENTER);
                }
                setviewhit(ivFloatingWindow,2);
                ShowTextUtils.showText("",-1,-1);
            }
        }, 1000);
        hitTime++;
        maxHitDialog.setListener(new LiveVipSingleMaxTimeDialog.SubmitListener() {

            @Override
            public void onSave() {
                if (is_InternalRecording) {
                    //内录
                    recordManager.stop();
                    if (langbean.getPlatform().contains("yt")) {
                        stopVoiceRecorder();
                    } else if (langbean.getPlatform().contains("hs")) {
                        stopEngineBtnClicked();
                    }
                } else {
                    //录音
                    if (langbean.getPlatform().contains("yt")) {
                        stopVoiceRecorder();
                    } else if (langbean.getPlatform().contains("hs")) {
                        stopEngineBtnClicked();
                    }
                    stopAndSaveRecode();
                }
            }
            @Override
            public void onOnlyRecord() {
                onlyRecord = true;
                String res = etResult.getText().toString();
                if (res.endsWith("（录音采集中···）")) {
                    etResult.setText(res.replace("（录音采集中···）", ""));
                }
            }

        });
        maxHitDialog.show();
    }

    /**
     * The dialog is created once, so it keeps the title shown when it was first opened. Saving
     * closes the subtitle window. With internal capture, recordManager.stop() leads to the FINISH
     * save. With the microphone, the title is written to the row and RecordService is told to stop
     * and save.
     */
    private void showSaveConfirmDialog() {
        if (confirmsaveHitDialog == null) {
            confirmsaveHitDialog = new RealTimeConfirmSaveHitDialog(this, tvFileName.getText().toString().trim());
        }
        confirmsaveHitDialog.setListener(new RealTimeConfirmSaveHitDialog.SubmitListener() {

            @Override
            public void onSave(String value) {
                recordTitleName = value;
                tvFileName.setText(recordTitleName);
                ShowTextUtils.dismiss();
                tvMsg=null;
                if (is_InternalRecording) {
                    //内录
                    recordManager.stop();
                    stopVoiceRecorder();
                } else {
                    //录音
                    DBAudioFileUtils.updataTitle(recordId, recordTitleName);
                    stopAndSaveRecode();
                    stopVoiceRecorder();
                }

            }

            @Override
            public void onCancel() {
            }
        });
        confirmsaveHitDialog.show();
    }

    /**
     * Back-navigation prompt. Save stops and saves as in showSaveConfirmDialog. Cancel records the
     * used seconds, resets the screen, discards the recording and finishes. Internal capture
     * deletes its file through is_finsh; the microphone path asks RecordService to stop and
     * discard.
     */
    private void showSaveHitDialog() {
        if (saveHitDialog == null) {
            saveHitDialog = new RealTimeSaveHitDialog(this);
        }
        saveHitDialog.setListener(new RealTimeSaveHitDialog.SubmitListener() {

            @Override
            public void onSave() {
                if (is_InternalRecording) {
                    //内录
                    recordManager.stop();
                    stopVoiceRecorder();
                } else {
                    //录音
                    stopVoiceRecorder();
                    stopAndSaveRecode();
                }

            }

            @Override
            public void onCancel() {
                if (is_InternalRecording) {
                    //内录
                    stopVoiceRecorder();
                    // Usage is saved before second is reset, because saveUsedTime reads second.
                    saveUsedTime();
                    second = 0;
                    resetView();
                    is_finsh = true;
                    recordManager.stop();
                } else {
                    //录音
                    stopVoiceRecorder();
                    saveUsedTime();
                    second = 0;
                    resetView();
                    Intent mIntent = new Intent(mActivity, RecordService.class);
                    mIntent.putExtra("record_cmdname", "record_stopandcansel");
                    mIntent.putExtra("save_recordid", recordId);
                    mIntent.putExtra("net_activity", "RealTimeAsrActivity");
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        startForegroundService(mIntent);
                    } else {
                        startService(mIntent);
                    }
                }
                finish();
            }
        });
        saveHitDialog.show();
    }

    /**
     * Same choices as showSaveHitDialog, used for non-members and limited by the show cap. Each
     * show raises the stored counter by one. Ticking "don't remind" stores cap + 1, so on later
     * visits the counter is no longer below the cap. Example: with cap 3, it appears on visits
     * where the stored counter is 0, 1 and 2.
     */
    private void showSaveHitSettingDialog() {
        if (saveHitSettingDialog == null) {
            saveHitSettingDialog = new RealTimeSaveHitSettingDialog(this);
        }
        saveHitSettingDialog.setListener(new RealTimeSaveHitSettingDialog.SubmitListener() {

            @Override
            public void onSave(boolean noHint) {
                if (noHint) {
                    AppConfig2.putPreference("live_voice_save_pop_num_s", live_voice_save_pop_num + 1);
                }
                if (is_InternalRecording) {
                    //内录
                    recordManager.stop();
                    stopVoiceRecorder();
                } else {
                    //录音
                    stopVoiceRecorder();
                    stopAndSaveRecode();
                }

            }

            @Override
            public void onCancel(boolean noHint) {

                if (noHint) {
                    AppConfig2.putPreference("live_voice_save_pop_num_s", live_voice_save_pop_num + 1);
                }
                if (is_InternalRecording) {
                    //内录
                    stopVoiceRecorder();
                    saveUsedTime();
                    second = 0;
                    resetView();
                    is_finsh = true;
                    recordManager.stop();
                } else {
                    //录音
                    stopVoiceRecorder();
                    saveUsedTime();
                    second = 0;
                    resetView();
                    Intent mIntent = new Intent(mActivity, RecordService.class);
                    mIntent.putExtra("record_cmdname", "record_stopandcansel");
                    mIntent.putExtra("save_recordid", recordId);
                    mIntent.putExtra("net_activity", "RealTimeAsrActivity");
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        startForegroundService(mIntent);
                    } else {
                        startService(mIntent);
                    }
                }
                finish();
            }
        });
        AppConfig2.putPreference("live_voice_save_pop_num_s", live_voice_save_pop_num_s + 1);
        saveHitSettingDialog.show();
    }

    //声源弹窗
    private void showSoundSourcePop() {
        // The current source is read back from the label text. Picking an option only changes the
        // flag; confirming applies it, and for internal capture runs initRecord, which asks for
        // capture consent. Confirming also clears the consent flag, whichever source was chosen.
        if (soundSourcePop == null) {
            soundSourcePop = new SoundSourcePop(this);
        }
        if (tv_source_sound.getText().toString().equals("声源：内录")) {
            is_InternalRecording = true;
            soundSourcePop.setui(1);
        } else {
            is_InternalRecording = false;
            soundSourcePop.setui(2);
        }
        soundSourcePop.setOnItemClickListener(new SoundSourcePop.OnItemClickListener() {
            @Override
            public void nAudio() {
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction", MapUtils.singletonMap("Um_Key_Function", "实时转写页_内录"));

                is_InternalRecording = true;
            }

            @Override
            public void allAudio() {
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction", MapUtils.singletonMap("Um_Key_Function", "实时转写页_麦克风"));

                is_InternalRecording = false;
            }

            @Override
            public void sub() {
                is_InternalRecording_qx = false;
                if (is_InternalRecording) {
                    tv_source_sound.setText("声源：内录");
                    initRecord();
                } else {
                    tv_source_sound.setText("声源：麦克风");
                }
                soundSourcePop.dismiss();
            }
        });
        soundSourcePop.showPopupWindow();
    }

    /**
     * Trial-over dialog. While it is visible, every audio path drops its chunks and showTimerEvent
     * skips its trial handling. A non-empty text argument replaces the default hint.
     */
    private void showVipHitDialog(String content, boolean submitVisible, boolean hitVisible, boolean zdlVisible, String text) {
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(this);
        }
        if (re_tis!=null){
            re_tis.setVisibility(View.VISIBLE);
        }
        if (null!=tvMsg){
            strSuspendedWindos="实时转写免费试用已结束";
            tvMsg.setText("实时转写免费试用已结束");
            tvMsg.setGravity(Gravity.CENTER);
        }
        vipHitDialog.setContent(content);
        if(AppInfoUtils.getAppPackageName(this).equals("cn.zhixiohao.speechtotext")){
            vipHitDialog.setHitText("当前仅录音");
        }else{
            vipHitDialog.setHitText("无需担心，您录音仍在继续进行");
        }
        vipHitDialog.setSubmitVisible(submitVisible);
        vipHitDialog.setHitVisible(hitVisible);
        vipHitDialog.setZdlVisible(zdlVisible);
        if (!TextUtils.isEmpty(text)) {
            vipHitDialog.setHitText(text);
        }
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onSubmit() {
                // Continuing without membership switches to record-only and removes the recording
                // suffix.
                onlyRecord = true;
                String res = etResult.getText().toString();
                if (res.endsWith("（录音采集中···）")) {
                    etResult.setText(res.replace("（录音采集中···）", ""));
                }
                if(AppInfoUtils.getAppPackageName(RealTimeAsrActivity.this).equals("cn.zhixiohao.speechtotext")){
                    rl_govip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onZdl() {

            }

            @Override
            public void onGoVip() {
                ActivityFinishHelper.goVip(RealTimeAsrActivity.this);
                vipHitDialog.dismiss3();
            }
            @Override
            public void onClose() {
                onlyRecord = true;
                renderResults();
            }
        });
        vipHitDialog.show();
    }



    /**
     * Plays the hide_to_top animation and makes the view visible.
     */
    public static void slideUp(View view) {
        Animation animation = AnimationUtils.loadAnimation(
                view.getContext(), R.anim.hide_to_top);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }
    /// 展示webpop
    private void showWebPop(String url) {
        // The popup is created with the first URL, then loads the given URL on every call.
        if (webviewPop == null) {
            webviewPop = new WebviewPop(this,url);
        }
        webviewPop.setwebView(url,this);
        webviewPop.showPopupWindow();
    }
    /**
     * Passes whether to open the subtitle window right away and whether overlay permission is
     * granted.
     */
    private void startRecord(){
        mPresenter.startRecord(is_just_floating, checkFloatingPermission(this));
    }
    /**
     * The same command toggles RecordService between recording and paused for this recordId.
     */
    private void startOrPauseRecode() {
        Intent mIntent = new Intent(mActivity, RecordService.class);
        mIntent.putExtra("record_cmdname", "record_play_or_pasue");
        mIntent.putExtra("save_recordid", recordId);
        mIntent.putExtra("net_activity", "RealTimeAsrActivity");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(mIntent);
        } else {
            startService(mIntent);
        }
    }

    /**
     * Drives showTimerEvent for internal capture; the microphone path gets showTimerEvent through
     * the view interface. The task fires at once and then every second, passing seconds and then
     * incrementing it, so a fresh start passes 0, 1, 2 and so on. Any earlier timer has to be
     * cancelled first, which pauseTimer does on pause.
     */
    private void startTimer() {
        timer1 = new Timer();
        // 创建TimerTask
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // 在TimerTask中使用runOnUiThread进行UI更新
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 在UI线程中更新UI
                        showTimerEvent(seconds++);
                    }
                });
            }
        };
        startTime = SystemClock.elapsedRealtime();
        timer1.schedule(timerTask, 0, 1000); // 每秒更新一次UI
    }

    /**
     * Does nothing in record-only mode. Otherwise it replaces any running VoiceRecorder with a new
     * one feeding mVoiceCallback and clears isUpDataConsumeTime. isRecording is set on emission
     * and cleared on failure.
     */
    private void startVoiceRecorder() {
        if (onlyRecord) {
            return;
        }
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                if (mVoiceRecorder != null) {
                    mVoiceRecorder.stop();
                    mVoiceRecorder = null;
                }

                if (mVoiceRecorder == null) {
                    mVoiceRecorder = new VoiceRecorder(RealTimeAsrActivity.this, mVoiceCallback);
                }
                mVoiceRecorder.start();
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
                isRecording = true;
            }
        }));
    }

    /**
     * Refuses recordings shorter than one second; otherwise RecordService stops and saves the file
     * for recordId.
     */
    private void stopAndSaveRecode() {
        if (second < 1) {
            showToast("录音时间太短！");
            return;
        } else {
            Intent intent = new Intent(mActivity, RecordService.class);
            intent.putExtra("record_cmdname", "record_stopandsave");
            new StringBuilder().append("stopAndSave recordId:").append(recordId);
            intent.putExtra("net_activity", "RealTimeAsrActivity");
            intent.putExtra("save_recordid", recordId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }


    /**
     * Sends directive 1001 to the engine, then reports the consumed seconds once. That is second
     * minus the second when the token arrived minus the record-only seconds. Example: token at 30,
     * now 150, 20 of them record-only gives 100.
     */
    private void stopEngineBtnClicked() {
        if (mSpeechEngine == null) {
            return;
        }
        if (mSpeechEngine != null) {
            mSpeechEngine.sendDirective(1001, "");
        }
        if (!isUpDataConsumeTime) {
            new StringBuilder().append(second).append("==").append(tokenStartTime).append("==").append(onlyRecordTime);
            mPresenter.reportConsumeTime(second - tokenStartTime - onlyRecordTime, mSpeechEngineToken);
            onlyRecordTime = 0;
            isUpDataConsumeTime = true;
        }
    }


    /**
     * Pause from the play button. streamingState goes to 2 first, so the audio paths stop posting.
     * Then the recognizer stops, RecordService toggles the microphone recording to paused, and the
     * client's results are cleared and its connection closed.
     */
    private void stopRecord() {
        setStreaming(2);
        if (langbean.getPlatform().contains("yt")) {
            stopVoiceRecorder();
        } else if (langbean.getPlatform().contains("hs")) {//火山语音
            stopEngineBtnClicked();
        }


        new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
        if (!is_InternalRecording) {
            startOrPauseRecode();
        }
        new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
        if (client != null) {
            client.clearResult();
            client.close();
        }
    }

    /**
     * Draws the view into an ARGB bitmap of its current size.
     */
    private Bitmap takeScreenshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Stops and releases the microphone recorder through the RxSchedulers pipeline. On emission it
     * resets the waveform and reports consumed seconds once with the "yt" token, using the same
     * formula as stopEngineBtnClicked. All subscriptions go into one shared container.
     */
    private void stopVoiceRecorder() {
        if (stopVoiceRecorderDosable == null) {
            stopVoiceRecorderDosable = new CompositeDisposable();
        }
        stopVoiceRecorderDosable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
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
                    mPresenter.reportConsumeTime(second - tokenStartTime - onlyRecordTime, token);
                    onlyRecordTime = 0;
                    isUpDataConsumeTime = true;
                }
            }
        }));
    }


    /**
     * Saves the transcript for recordId. listResult is serialised with HTML escaping off, so the
     * markup stays as written, and paragraph markup is turned into blank lines. The row is linked
     * to the new transcript id. It is flagged as partial for non-members who recorded past the
     * free allowance, and for members when isSwitchPart is set. Any failure is only printed.
     */
    private void updateDb() {
        // 将录音和文字转换关联去，保存
        try {
            RealTimeTransBean textBean = new RealTimeTransBean();
            textBean.setCreateTime(System.currentTimeMillis());
            GsonBuilder gsonbuilder = new GsonBuilder();
            Gson gson = gsonbuilder.disableHtmlEscaping().create();
            String resultsJson = gson.toJson(listResult);
            String search_result = resultsJson.replaceAll("<br><br>", "\n\n");
            textBean.setTextResult(search_result);
            AudioFileBean audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            textBean.setFileLocalPath(audioFileBean.getFileLocalPath());
            long id = DBRealTimeTransUtils.insertFile(textBean);
            audioFileBean.setSwitchTextOrderId(id + "");
            audioFileBean.setShowStatus(1);
            audioFileBean.setFileType(3);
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

    /**
     * Runs once per screen. It reads the save-dialog counters, the line-break preference and the
     * text size. It picks the first configured language, or a built-in Mandarin default on the
     * "yt" platform, derives langCode and computes the limits. With the floating extra set, it
     * clicks play at once.
     */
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
        // The preference takes one of three forms. "" gives a count of 0, a break after every
        // sentence mark, "a,b" means a random count in [a, b] picked once per screen, and "n"
        // means a fixed count. A non-numeric part makes parseInt throw.
        if (live_voice_line_feed_type.equals("")) {
            random_number = 0;
        } else if (live_voice_line_feed_type.contains(",")) {
            String[] split = live_voice_line_feed_type.split(",");
            // "2,4" gives min 2 and max 4; a non-numeric part throws NumberFormatException here.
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
        if (langlist != null && langlist.size() > 0) {
            langbean = langlist.get(0);
        } else {
            // Fallback language used when no list is configured. It allows non-members 60 seconds
            // per session and 3600 seconds in total, and members 14400 seconds per session.
            liveSupportLangConfigBean.LiveSupportLang.Value defaultLang = new liveSupportLangConfigBean.LiveSupportLang.Value();
            defaultLang.setOnoff("on");
            defaultLang.setCode_id_sole("zh");
            defaultLang.setPlatform("yt");
            defaultLang.setName("普通话");
            defaultLang.setIs_only_vip_use("2");
            defaultLang.setNotvip_live_sigle_maxtime(60);
            defaultLang.setNotvip_live_life_maxtime(3600);
            defaultLang.setVip_live_sigle_maxtime(14400);
            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt platformExt = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt();
            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Yt yt = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Yt();
            yt.setHost("stream-asr-prod.yitutech.com:50051");
            yt.setCode("zh");
            liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Hs hs = new liveSupportLangConfigBean.LiveSupportLang.Value.PlatformExt.Hs();
            hs.setCode("volcengine_streaming");
            hs.setUri("/api/v2/asr");
            hs.setAddress("wss://openspeech.bytedance.com");
            platformExt.setYt(yt);
            platformExt.setHs(hs);
            defaultLang.setPlatform_ext(platformExt);
            langbean = defaultLang;
        }

        // langCode becomes the selected platform's code; a platform matching neither keeps the
        // current value.
        if (langbean != null) {
            tvLang.setText(langbean.getName());
            if (langbean.getPlatform().contains("yt")) {
                langCode = langbean.getPlatform_ext().getYt().getCode();
            } else if (langbean.getPlatform().contains("hs")) {//火山语音
                langCode = langbean.getPlatform_ext().getHs().getCode();
            }
        }
        initRecodeTime();
        if (is_just_floating) {
            ivPlayPause.performClick();
        }
        // For "hs" sessions, showYtInfo destroys this engine and builds a new one.
        mSpeechEngine = SpeechEngineGenerator.getInstance();
        mSpeechEngine.createEngine();
    }

    /**
     * Needs Android 6.0 or later; below that nothing happens. Once overlay permission is granted,
     * the task goes to the background and the subtitle window opens with the editor's current
     * text. Its title bar hides after 3 seconds. Closing it through any of its controls sets tvMsg
     * to null, which stops renderResults from writing to it.
     */
    public void FloatingWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    moveTaskToBack(true);//从用户视角最小化。
                    isFloatingWindowShown = true;
                    EasyFloat.with(RealTimeAsrActivity.this)
                            .setLayout(R.layout.activity_suspended_window, view -> {
                                tvMsg = view.findViewById(R.id.tv_msg);
                                rl_title = view.findViewById(R.id.rl_title);
                                sl_view = view.findViewById(R.id.sl_view);
                                re_tis = view.findViewById(R.id.re_tis);
                                im_finsh = view.findViewById(R.id.im_finsh);
                                im_home = view.findViewById(R.id.im_home);
                                tvMsg.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rl_title.setVisibility(View.INVISIBLE);
                                    }
                                }, 3000);
                                tvMsg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A second tap within 500 ms brings the app to the front
                                        // and closes the window; a single tap toggles the title
                                        // bar.
                                        if (isFastRepeatClick(500)) {//快速点击回到以前APP运营页面
                                            SystemHelper.setTopApp(RealTimeAsrActivity.this);
                                            ShowTextUtils.dismiss();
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
                                tvMsg.setText(etResult.getText().toString());
                                scrollDown(sl_view);
                            })
                            .registerCallbacks(new OnFloatCallbacks() {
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
                                    isFloatingWindowShown = true;
                                }

                                // When a non-member in record-only mode closes the window, the
                                // editor text is set again and the record-only overlay or dialog
                                // appears.
                                @Override
                                public void dismiss() {
                                    isFloatingWindowShown = false;

                                    new StringBuilder().append(!UserSession.isVip()).append("==").append(onlyRecord);
                                    if (!UserSession.isVip() && onlyRecord) {

                                        String currentText = etResult.getText().toString();
                                        etResult.setText("");
                                        etResult.setText(currentText);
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

    /**
     * 每 随机数 个句号提行操作
     *
     * @param text
     * @return
     */
    public String addNewLine(String text) {
        // Example: with random_number 2 and sentenceEndCount 0, "A。B。C。" becomes "A。B。<br><br>C。",
        // and the count stays at 1 for the next result. With 0, every mark gets a break. Only the
        // six listed marks count; commas do not.
        StringBuilder modifiedText = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char currentChar = text.charAt(i);
            modifiedText.append(currentChar);
            if (currentChar == '?' || currentChar == '？' || currentChar == '.' || currentChar == '。' || currentChar == '!' || currentChar == '！') {//根据你的需求添加更多的标点符号
                sentenceEndCount++;
                if (sentenceEndCount >= random_number) {
                    sentenceEndCount = 0;
                    modifiedText.append("<br><br>");
                }
            }
        }
        return modifiedText.toString();
    }

    /**
     * Uniform in [min, max], both ends included: min 2 and max 4 give nextInt(3) + 2, so 2, 3 or
     * 4. With max below min the bound is not positive, and nextInt throws
     * IllegalArgumentException.
     */
    public int getRandomNumber() {
        // 使用Random类生成随机数
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Clips the editor's on-screen rectangle to the top and bottom of the scroll view's hit
     * rectangle and returns the clipped height; setzd uses it to place the overlay.
     */
    public int getTextViewVisibleHeight(ScrollView scrollView, EditText textView) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        Rect textRect = new Rect();
        textView.getGlobalVisibleRect(textRect);
        if (textRect.top < scrollBounds.top) {
            textRect.top = scrollBounds.top;
        }
        if (textRect.bottom > scrollBounds.bottom) {
            textRect.bottom = scrollBounds.bottom;
        }
        return textRect.height();
    }

    /**
     * Height of the part of the scroll view that is on screen: the smaller of its own height and
     * the distance from its top to the bottom of the display.
     */
    public int getScrollViewVisibleHeight(ScrollView scrollView) {
        int scrollViewHeight = scrollView.getHeight();
        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return Math.min(scrollViewHeight, size.y - location[1]);
    }

    /**
     * Asks the floating-window library whether overlay permission has been granted.
     */
    public boolean checkFloatingPermission(Context context) {
        boolean canDrawOverlays = com.lzf.easyfloat.permission.PermissionUtils.checkPermission(context);//判断应用是否已被授权悬浮窗权限
        if (canDrawOverlays) {
            return true;
        }
        return false;
    }


    /**
     * Rounds to the nearest pixel: 40 dp at density 2.75 is 110 + 0.5, which truncates to 110.
     */
    public int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Returns the app's external files directory, creating it if needed, or "" when external
     * storage is not mounted or the directory can't be made. It also stores the result in
     * mDebugPath.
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

    /**
     * Keeps the screen on while this screen is shown, and binds the views that initEventAndData
     * and the click handlers read.
     */
    @Override
    public void initToolbar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setStatusBar(this);
        changStatusDark(true);
        getBundleData();
        initView();
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new AsrPresenter();
        }
    }


    /**
     * Only successful results are handled. Request 0 belongs to the web popup, and 2000 is the
     * screen-capture consent from fistAudio. A refused consent leaves is_InternalRecording_qx
     * false, so the next start asks again.
     */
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
                webviewPop.onActivityResult(requestCode, resultCode, data);
                break;
            case 2000:
                if (data != null) {
                    MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                    recordManager.setMediaProjection(mediaProjection);
                    //授权完成过后直接进行录制
                    is_InternalRecording_qx = true;
                    // The consent flag is set before the click, so showBtnRecord goes ahead
                    // instead of asking again.
                    ivPlayPause.performClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clicks within 500 ms of the previous one are ignored.
     */
    @Override
    public void onClick(View v) {
        if (isFastRepeatClick(500)) {
            return;
        }

        int id = v.getId();
        // The save prompt appears only while a recording with at least one second is unsaved.
        // Non-members get the version with "don't remind" while its counter is below the cap;
        // everyone else gets the plain one.
        if (id == R.id.iv_navigation_bar_left) {
            //返回上一个Activity
            if(live_voice_save_pop_num!=0&&live_voice_save_pop_num_s<live_voice_save_pop_num){
                if(!UserSession.isVip()){
                    if(!isSaveRecord&&second>0){
                        showSaveHitSettingDialog();
                    }else{
                        finish();
                    }
                }else{
                    if(!isSaveRecord&&second>0){
                        showSaveHitDialog();
                    }else{
                        finish();
                    }
                }
            }else{
                if(!isSaveRecord&&second>0){
                    showSaveHitDialog();
                }else{
                    finish();
                }

            }
        } else if (id == R.id.iv_navigation_bar_right) {
            //显示更多设置Popup
            showMoreSettingPop();
        }else if (id == R.id.iv_play_pause) {//录音/完成
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAPTURE_AUDIO_OUTPUT)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAPTURE_AUDIO_OUTPUT}, 1);
            }
            try {
                if(!UserSession.isLogin()){
                    ActivityFinishHelper.openLogin(this);
                    return;
                }
                // Free seconds left; checked only when starting from the ready state.
                int time=try_max_time-second;
                Log.e("TAG", "streamingState:"+streamingState );
                switch (streamingState) {
                    // Paused: resume through startRecord, as for a first start.
                    case 2: {//点击录音
                        startRecord();
                        la_left.playAnimation();
                        showToast("录音开始", R.drawable.shape_toast_black, R.color.white);
                        setviewhit(tvLang,2);
                        setviewhit(tv_source_sound,2);
                    }
                    break;
                    // Recording: pause. With internal capture the recorder and its timer are
                    // paused too, and setedittext redraws the text after a second.
                    case 1: {//点击暂停
                        stopRecord();
                        Log.e("RealTimeAsr", "is_InternalRecording="+is_InternalRecording );
                        if (is_InternalRecording) {
                            recordManager.pause();
                            pauseTimer();
                        }
                        Log.e("RealTimeAsr", "is_InternalRecording="+is_InternalRecording );
                        la_left.pauseAnimation();
                        setviewhit(ivFloatingWindow,2);
                        setedittext();
                        showToast("录音暂停", R.drawable.shape_toast_black, R.color.white);
                        setviewhit(tvLang,2);
                        setviewhit(tv_source_sound,2);
                    }
                    break;
                    // Ready: a network is needed and, for non-members, free seconds left.
                    // Otherwise the trial-over dialog appears and nothing starts.
                    case 0: {//准备录音
                        //开始自动录音
                        MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction",
                                MapUtils.getMap("Um_Key_Function", "实时转写页_开始转写"));
                        if(!NetworkUtils.isNetworkAvailable(this)){
                            showToast("请检查网络");
                            return;
                           }


                        if(!UserSession.isVip()){
                            if(time<=0){
                                if(AppInfoUtils.getAppPackageName(this).equals("cn.zhixiohao.speechtotext")) {
                                    showVipHitDialog("开通会员无限制使用\n实时转写免费识别已结束！", false, false, true, "");
                                }else  showVipHitDialog("免费试用已结束\n开通会员享无限制转写", false, false, true, "");
                                return;
                            }
                        }
                        if (startTime == 0) {
                            startTime = System.currentTimeMillis();
                        }
                        setviewhit(rv_mark,1);

                        startRecord();
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Login is checked again after the switch, which also covers the case where it threw.
            if(!UserSession.isLogin()){
                ActivityFinishHelper.openLogin(this);
                return;
            }
        } else if (id == R.id.iv_stop) {
            //结束录音
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction",
                    MapUtils.getMap("Um_Key_Function", "实时转写页_保存成功"));
          showSaveConfirmDialog();
        } else if (id == R.id.iv_save) {

            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction",
                    MapUtils.getMap("Um_Key_Function", "实时转写页_保存成功"));
           showSaveConfirmDialog();
        }else if (id == R.id.iv_del) {
            // 删除按钮在此不做处理
        } else if (id == R.id.ll_edit_name) {
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction",
                    MapUtils.getMap("Um_Key_Function", "实时转写页_重命名"));
            showNavEditTextPopup(recordTitleName);
        } else if(id == R.id.ll_no_vip){
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", MapUtils.getMapWithVipClick("Um_Key_SourceEnterBuyPage","主动触发_实时转写底部会员引导"));
            ActivityFinishHelper.openVipPage(this);
        }else if(id==R.id.iv_bot_xx){
            llNoVip.setVisibility(View.GONE);
        }else if(id == R.id.iv_close_hit){
            int num= (int) AppConfig2.getPreference("close_vip_hit_times",0);
            AppConfig2.putPreference("close_vip_hit_times",num+1);
            llVip.setVisibility(View.GONE);
        }else if(id == R.id.iv_close_hit1){
            int num= (int) AppConfig2.getPreference("close_no_vip_hit_times",0);
            AppConfig2.putPreference("close_no_vip_hit_times",num+1);
            llVip1.setVisibility(View.GONE);
        }else if(id==R.id.tv_go_record){
            startActivity(RecordScenesActivity.class);
        }else if(id==R.id.tv_lang){
            showLangSelectPop();
        }else if(id==R.id.iv_floating_window){
            MobclickAgent.onEvent(this,"Zhtj_Subtitle_Click");
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction",
                    MapUtils.getMap("Um_Key_Function", "实时转写页_悬浮字幕"));
            if (checkFloatingPermission(RealTimeAsrActivity.this)) {
                //有悬浮窗权限
                if (!onlyRecord) {
                    FloatingWindow();
                }
            } else {
                showHintPermissionDialog_floating();
            }
        }else if(id==R.id.tv_text_size){
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction",
                    MapUtils.getMap("Um_Key_Function", "实时转写页_字号"));
            ShowEditSizePop();
        }else if(id == R.id.tv_source_sound){
            showSoundSourcePop();
        }else if(id==R.id.rv_mark){
            MobclickAgent.onEventObject(this, "Um_Event_ASRDetailFunction",
                    MapUtils.getMap("Um_Key_Function", "实时转写页_标记"));
            setMark();
        }else if(id==R.id.tv_go_vip1){
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", MapUtils.getMapWithVipClick("Um_Key_SourceEnterBuyPage","被动触发_实时转写中遮罩继续转写"));
            ActivityFinishHelper.openVipPage(this);
        }else if(id==R.id.tv_go_vip2){
            MobclickAgent.onEventObject(this, "Um_Event_VipClick", MapUtils.getMapWithVipClick("Um_Key_SourceEnterBuyPage","被动触发_实时转写中遮罩开通会员"));
            ActivityFinishHelper.openVipPage(this);
        }else if(id==R.id.rl_govip){
            ActivityFinishHelper.openVipPage(this);
        }
    }

    /**
     * Starts or resumes a recording. With internal capture chosen but no consent yet, it asks for
     * consent and returns, and onActivityResult clicks play again. Otherwise recognition is
     * requested for the platform, then capture starts. Internal capture resumes or starts the MP3
     * recorder with the one-second timer; the microphone toggles RecordService.
     */
    @Override
    public void showBtnRecord() {//点击开始录音
        Log.e("RealTimeAsr", "is_InternalRecording="+is_InternalRecording );
        if(is_InternalRecording && !is_InternalRecording_qx){
            fistAudio();
            return;
        }
        Log.e("RealTimeAsr", "is_InternalRecording="+is_InternalRecording );
        Log.e("RealTimeAsr", "langCode="+langCode );
        setviewhit(ivFloatingWindow,2);
        Log.e("RealTimeAsr", "getPlatform="+langbean.getPlatform() );
        if(langbean.getPlatform().equals("yt")){
            mPresenter.startRecognition(langCode,1);
        }else  if(langbean.getPlatform().equals("hs")){
            mPresenter.startRecognition(langCode,2);
        }else {
            mPresenter.startRecognition(langCode,1);
        }
        Log.e("RealTimeAsr", "is_InternalRecording="+is_InternalRecording );
        if (is_InternalRecording) {
            if(streamingState==2){//点击继续转写
                recordManager.resume();
                startTimer();
            }else {
                recordManager.start(currRecoderPath);
                setRecordingView();
                startTimer();
            }

        }else {
            startOrPauseRecode();
        }
        Log.e("RealTimeAsr", "is_InternalRecording="+is_InternalRecording );
        la_left.setVisibility(View.VISIBLE);
        la_left.playAnimation();
        tvResultTime.setTextColor(getResources().getColor(R.color.black));
        im_default.setVisibility(View.GONE);
        setviewhit(tvLang, 2);
        setviewhit(tv_source_sound, 2);
        la_play_pause.cancelAnimation();
        la_play_pause.setVisibility(View.GONE);
        volumenum=0;
        if (UserSession.isVip()){
            llNoVip.setVisibility(View.GONE);
        }else {
            llNoVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFlotingPersion() {
        showToast("您已拒绝浮窗权限!");
    }

    /**
     * Stops RecordService.
     */
    @Override
    public void showClearEvent() {
        //服务停止
        Intent startIntent = new Intent(mActivity, RecordService.class);
        startIntent.putExtra("net_activity", "RealTimeAsrActivity");
        stopService(startIntent);
    }
    /**
     * Cancels the timer and releases the recorder, the microphone recorder, the client connection
     * and the engine. Errors are printed, and super.onDestroy runs in the finally block either
     * way.
     */
    @Override
    public void onDestroy() {
        clearTimer();
        isPauseOfActy = true;
        try {
            if( recordManager!=null){
                recordManager.release();
            }
            stopVoiceRecorder();
             client.close();
            if (this.mSpeechEngine != null) {
                this.mSpeechEngine.destroyEngine();
                this.mSpeechEngine = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            super.onDestroy();
        }
    }
    /**
     * The back key follows the same save-prompt rules as the title-bar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.e("RealTimeAsr", "isRecording:"+isRecording );
            Log.e("RealTimeAsr", "isSaveRecord:"+isSaveRecord );

            if(live_voice_save_pop_num!=0&&live_voice_save_pop_num_s<live_voice_save_pop_num){
                if(!UserSession.isVip()){
                    if(!isSaveRecord&&second>0){
                        showSaveHitSettingDialog();
                    }else{
                        finish();
                    }
                }else{
                    if(!isSaveRecord&&second>0){
                        showSaveHitDialog();
                    }else{
                        finish();
                    }
                }
            }else{
                if(!isSaveRecord&&second>0){
                    showSaveHitDialog();
                }else{
                    finish();
                }

            }
            return false;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        isPauseOfActy = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions,
                                           @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        isPauseOfActy = false;
    }

    // SpeechEngine Listener回调
    // 用于处理SpeechEngine产生的各种事件消息
    // type  SDK消息码
    // data  文本消息，长度为len
    @Override
    public void onSpeechMessage (int type, byte[] data, int len) {
        // Engine callbacks. On start (1001), pauseTime becomes second × 1000 so result times
        // follow the recording. On close (1002), consumed time is reported once if the editor
        // shows text. On error (1003), err_code picks a dialog or, for 4000, 4001 and 4003, a
        // retry after 2 s, up to three times. Both analytics events go out for every error. The
        // whole array is decoded; len is not used.
        String text = new String(data);
        switch (type) {
            case 1001 : // 引擎启动成功
                Log.i("TAG", "Callback: 引擎启动成功: data: " + text);
                isRecording = true;
                pauseTime=second*1000;
                break;

            case 1201 : // ASR 当前请求的部分结果
                Log.i("TAG", "Callback: ASR 当前请求的部分结果:" + text);
                speechAsrResult(text, false);
                break;

            case 1204 : // ASR 当前请求的最终结果
                Log.i("TAG", "Callback: ASR 当前请求最终结果:" + text);
                speechAsrResult(text, true);
                break;

            case 1002 : // 引擎关闭事件回调，关闭时会触发本事件
                Log.i("TAG", "Callback: 引擎关闭: data: " + text+"======"+onlyRecord);
                // In record-only mode isRecording stays true, since audio is still being recorded.
                if(!onlyRecord){
                      isRecording = false;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //转写结束 上报时间
                        if(!TextUtils.isEmpty(etResult.getText().toString())){
                            if(mPresenter!=null && !isUpDataConsumeTime){//上传支持转写的时间
                                Log.e("RealTimeAsr", second+"=="+tokenStartTime+"=="+onlyRecordTime );
                                mPresenter.reportConsumeTime(second-tokenStartTime-onlyRecordTime,mSpeechEngineToken);
                                isUpDataConsumeTime =true;
                                onlyRecordTime=0;
                            }
                        }

                    }
                });
                break;

            case 1003 : // 错误信息回调
                Log.i("TAG", "Callback: 错误信息: " + text);
                try {
                    JSONObject object=new JSONObject(text);
                    String code=object.getString("err_code");
                    if(code.equals("1001")){
                        showErrorDialog("实时转写繁忙，请稍后再试","错误码："+code,1001);
                    }else if(code.equals("4000")||code.equals("4001")||code.equals("4003")){
                        // Same retry budget as the "yt" path; the delayed restart asks for type 2,
                        // which leads back to showYtInfo and a new engine.
                        if(errorTime<3){
                            Log.e("TAG", "火三正在丛连："+errorTime);
                            li_base.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.startRecognition(langCode,2);
                                    errorTime++;
                                }
                            },2000);
                        }else {
                            showErrorDialog("网络异常，当前仅录音","错误码："+code,Integer.parseInt(code));
                        }

                    }else {
                        showErrorDialog("转写异常! 当前仅录音","错误码："+code,Integer.parseInt(code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorDialog("转写异常! 当前仅录音",text,0);
                }
                MobclickAgent.onEventObject(this, "Um_Event_RTT_Error",
                        MapUtils.getMultiMap("Um_Key_Type", "实时转写火山流出错", "Um_Key_FailureReason", "错误信息："+text, "token", mSpeechEngineToken));
                MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro",
                        MapUtils.getMultiMap("Um_Key_Type", "实时转写", "Um_Key_FailureReason", text,
                                "appname", getString(R.string.app_name),"platform","hs","version", AppInfoUtils.getVersionName(),"user_id", UserSession.getUserId()));
                break;
        }
    }

    /**
     * Inverse of dip2px with the same rounding: 110 px at density 2.75 gives 40.
     */
    public  int px2dip(Context context, float  pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Scrolls so the bottom of inner is visible. The offset is inner's height minus the scroll
     * view's height, clamped at 0; for example 1800 and 1200 give 600.
     */
    public void scrollToBottom(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        });
    }

    public void setConvertToFormat() {
        OrderRealTimeTextNewBean newBean = new OrderRealTimeTextNewBean();
        List<OrderRealTimeTextNewBean.Role> roles = new ArrayList<>();
        OrderRealTimeTextNewBean.Role role = new OrderRealTimeTextNewBean.Role();//角色
        role.setSpeakerId(0);
        role.setSpeakerName("说话人");
        roles.add(role);
        newBean.setRole(roles);
        List<OrderRealTimeTextNewBean.Text> texts = new ArrayList<>();

        OrderRealTimeTextNewBean.Text text = new OrderRealTimeTextNewBean.Text();
        text.setSentences(etResult.getText().toString());

        for (RealTimeTextBean resultsBean2 : listResult) {
        }

    }

    //设置控件可用状态
    public void setviewhit(View views, int size){
        // When the package name equals the one compared here, 1 enables the view at full opacity
        // and 2 disables it at half opacity, also swapping the save tick icon. Otherwise 1 shows
        // the view and 2 hides it, except that the floating-window button stays hidden either way.
        if(getPackageName().equals("cn.zhixiohao.speechtotext")) {
            if (size == 1) {
                views.setClickable(true);
                views.setEnabled(true);
                views.setAlpha(1);
                if (views.getId() == R.id.iv_save) {
                    im_gougou.setImageResource(R.mipmap.ic_asr_gougou);
                }
            } else {
                views.setClickable(false);
                views.setEnabled(false);
                views.setAlpha(0.5f);
                if (views.getId() == R.id.iv_save) {
                    im_gougou.setImageResource(R.mipmap.ic_asr_gougou_h);
                }
            }
        }else {
            if (size == 1) {
                if(views.getId() == R.id.iv_floating_window){
                    views.setVisibility(View.GONE);
                }else views.setVisibility(View.VISIBLE);
            } else {
                views.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The hint dialog is created once; its confirm button runs onFloatingPermissionConfirmed.
     */
    public void showHintPermissionDialog_floating() {
        if( permissionApplyHintDialog_floating == null) {
            permissionApplyHintDialog_floating= new PermissionDialog(this, PermissionHelper.floatingWindowHint());
        }
        permissionApplyHintDialog_floating.setConfirmText("去开启");
        permissionApplyHintDialog_floating.setOnDialogClickListener(this::onFloatingPermissionConfirmed);
        permissionApplyHintDialog_floating.show();
    }

    /**
     * Runs when the login or membership state may have changed. For a member it hides the
     * non-member prompts. If audio is still being recorded in record-only mode, it also restarts
     * transcription and sets vipTime and isSwitchPart. Non-members lose the waveform.
     */
    @Override
    public void showLoginView() {
        new StringBuilder().append("showLoginView:").append(isRecording);
        super.showLoginView();
        if (vipHitDialog != null) {
            vipHitDialog.dismiss3();
        }
        if (UserSession.isVip()) {// vip
            llVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.GONE);
            llVip1.setVisibility(View.GONE);
            audioView.setVisibility(View.VISIBLE);
            llVip.setVisibility(View.GONE);
            //录音中且仅录音时，开通会员后恢复转写
            if(isRecording&&onlyRecord ){
                onlyRecord=false;
                if(langbean.getPlatform().equals("yt")) {
                    mPresenter.startRecognition(langCode,1);
                }else if(langbean.getPlatform().equals("hs")){
                    mPresenter.startRecognition(langCode,2);
                }else {//默认使用
                    mPresenter.startRecognition(langCode,1);
                }
                vipTime=second;
                isSwitchPart=true;
            }
            ll_zd.setVisibility(View.GONE);
            scrollView.setMScroll(true);
            rl_govip.setVisibility(View.GONE);
        } else {
            llVip.setVisibility(View.GONE);
            llVip1.setVisibility(View.GONE);
            audioView.setVisibility(View.GONE);
        }
    }

    /**
     * Final save step. It writes the transcript with updateDb, records used free seconds, sets
     * record-only so no more audio is posted, and closes the subtitle window. It then notifies the
     * file list and detail screens and finishes. A failure is printed and the screen stays open.
     */
    @Override
    public void showRecodeTransTime() {
        try {
            updateDb();
            showToast(getString(R.string.toast_save_success));
            saveUsedTime();
            onlyRecord=true;
            ShowTextUtils.dismiss();
            tvMsg=null;
            EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
            EventBus.getInstance().post(new RealTimeDetailEvent(recordId, isShowMaxHit));
            EventBus.getInstance().post(new TabEvent(1));
            ActivityHelper.beforeFinish(this);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
        }
    }

    /**
     * Waveform data; skipped while the screen is not in the foreground.
     */
    @Override
    public void showRecordDataEvent(byte[] data) {//接收录音数据
        if (isPauseOfActy) {// Activity 处于停止状态不刷新视图
            return;
        }
        audioView.setWaveData(data);
    }

    /**
     * Operation codes from the recording service: 1 started (the placeholder row is created) and 2
     * sets the paused state. 3 sets the recording state, 4 is stopping with save and 5 discarded.
     * 6 is save complete, when the marks are attached to the file.
     */
    @Override
    public void showRecordOpEvent(int op) {
        switch (op) {
            case 1://开始录音
                initRecorder();
                setStreaming(1);
                break;
            case 2:
                setStreaming(2);
                break;
            case 3:
                setStreaming(1);
                break;
            case 4://结束录音
                isSaveRecord = true;
                setStopView();
                showLoadingDialog();
                break;
            case 5://取消录音
                isSaveRecord = true;
                saveUsedTime();
                second=0;
                resetView();
                break;
            case 6:
                dismissLoadingDialog();
                if(markList.size()>0) {
                    DBAudioFileUtils.complementFileInfoByRecordId(recordId,new Gson().toJson(markList));
                }
                break;
        }
    }

    /**
     * Microphone PCM from RecordService, posted to the "yt" client under the same gates as
     * mVoiceCallback, except that UploadGuard.isBlocked() replaces the source check.
     */
    @Override
    public void showRecordRealDataEvent(byte[] data) {
        new Gson().toJson(data);
        if (null == client) {
            return;
        }
        if (!isRecording) {
            return;
        }
        if(streamingState!=1){
            return;
        }
        if (vipHitDialog!=null&&vipHitDialog.isShowing()) {
            return;
        }
        if (!UploadGuard.isBlocked()&&!onlyRecord) {
            new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
            if(!is_InternalRecording) {
                client.postAudio(data);
            }
            new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
        }
        tmpData=data;
        tmpTime=System.currentTimeMillis();
    }

    //语音服务被杀
    @Override
    public void showRecordServiceAccidentKillEvent() {
        // The recording service died, so the screen shows the stopped state.
        setStopView();
    }

    /**
     * Ends the session by saving through showRecodeTransTime.
     */
    @Override
    public void showStartMyAuidoActyEvent() {
        int usedTime;
        if (!UserSession.isVip()) {
            usedTime = try_max_time;
            if (second < usedTime) {
                usedTime = second;
            }
        } else {
            usedTime = second;
        }
        int totalTime = freeUsedTime > 0 && UserSession.isVip() ? freeUsedTime + second - vipTime : usedTime;
        new StringBuilder().append("000000000000000===").append(totalTime).append("======");
        showRecodeTransTime();
    }

    /**
     * 录音计时
     *
     * @param seconds 已经录制的秒数
     */
    @Override
    public void showTimerEvent(int seconds) {
        // Order of the tick: ignore it when not recording, then count record-only seconds. Next,
        // stop and save past the overall limit and update the subtitle window. Outside record-only
        // mode, it then updates the trial label and applies the non-member trial end and the
        // member session limit.
        new StringBuilder().append("_seconds=").append(seconds);
        if (!isRecording) {
            return;
        }
        second = seconds;
        if (onlyRecord) {
            onlyRecordTime++;
        }
        tvResultTime.setText(TimeFormatUtils.formatSeconds(seconds));
        //已经到了最大录制时长
        if (second > voice_maxtime) {
            // The platform's recognizer stops first. Internal capture then saves through the
            // recorder's FINISH state, and the microphone through stopAndSaveRecode, which needs
            // at least one second.
            this.isShowMaxHit = true;
            if(langbean.getPlatform().contains("yt")) {
                stopVoiceRecorder();
            }else if(langbean.getPlatform().contains("hs")){
                stopEngineBtnClicked();
            }
            new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
            if (is_InternalRecording) {
                recordManager.stop();
            } else {
                stopAndSaveRecode();
            }
            new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
            return;
        }
        // In record-only mode the subtitle window shows the stored end message and the floating
        // button turns off; otherwise the button is enabled on each tick.
        if(onlyRecord){
            isSwitchPart=true;
            if(re_tis!=null){
                re_tis.setVisibility(View.VISIBLE);
            }
            if (tvMsg!= null) {
                new StringBuilder().append("strSuspendedWindos:").append(strSuspendedWindos);
                tvMsg.setText(strSuspendedWindos);
                tvMsg.setGravity(Gravity.CENTER);
            }
            setviewhit(ivFloatingWindow,2);
            ShowTextUtils.showText("",-1,-1);
        }else{
            setviewhit(ivFloatingWindow,1);
        }
        new StringBuilder().append("onlyRecord:").append(onlyRecord);
        if (onlyRecord) {
            return;
        }
        // Example: try_max_time 60 at second 45 shows 15 seconds left. At second 60 the trial ends
        // below.
        int surplusTryTime = try_max_time - second;
        if (surplusTryTime > 0) {//非会员
            tvNoVipTime.setText(TimeUtils.getFitTimeSpan(surplusTryTime * 1000L, 0L, 4));
            tvNovipHit.setText("非会员免费识别");
        } else if (try_max_time==notvip_live_sigle_maxtime) {
            // With no time left and the full per-session allowance, the label names the free span;
            // with a reduced allowance it says the trial is used up.
            tvNovipHit.setText("免费识别前" + TimeUtils.getFitTimeSpan(try_max_time * 1000L,0L, 4));
        }else{
            tvNovipHit.setText("免费识别体验已用完");
        }
        // 非会员的正常免费试用完成，并且没有进行续约
        if (!UserSession.isVip() && surplusTryTime <= 0 && !onlyRecord) {
            if (vipHitDialog!=null&&vipHitDialog.isShowing()) {
                return;
            }
            // Ending the trial closes the connection, stops the recognizer, switches to
            // record-only and shows the overlay or dialog. freeUsedTime keeps the second when this
            // happened for saveUsedTime.
            if (client != null) {
                client.clearResult();
                client.close();
            }
            if(isRecording) {
                onlyRecord = true;
            }
            if(langbean.getPlatform().contains("yt")) {
                stopVoiceRecorder();
            }else if(langbean.getPlatform().contains("hs")){
                stopEngineBtnClicked();
            }
            tvNoVipTime.setText("当前仅录音");
            SpannableString s = new SpannableString("免费试用已结束，当前仅录音\n开通会员后可继续转写");
            TextColorSpan redSpan = new TextColorSpan(Color.RED, 0);
            //设置部分字体的颜色
            s.setSpan(redSpan, 8, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(getPackageName().equals("cn.zhixiohao.speechtotext")) {
                showAsrOverrunDialog();
            }else {
                setzd();
            }
            if (tvMsg != null) {
                strSuspendedWindos="免费试用已结束，当前仅录音\n开通会员后可继续转写";
            }
            freeUsedTime = second;
            isShowHit=false;
        }
        // A member reaching recode_max_time gets the limit dialog once, guarded by isShowVipHit,
        // and continues in record-only mode.
        if (UserSession.isVip() && second >= recode_max_time && isShowVipHit
                &&!onlyRecord) {
            showRealTimeMaxHitDialog();
            if(isRecording) {
                onlyRecord = true;
            }
            if(langbean.getPlatform().contains("yt")) {
                stopVoiceRecorder();
            }else if(langbean.getPlatform().contains("hs")){
                stopEngineBtnClicked();
            }
            isShowVipHit = false;
        }
    }

    @Override
    public void showTextToken(TtsTokenBean ttsTokenBean, int second) {

    }

    /**
     * Credentials from mPresenter.startRecognition. For "yt", the client gets the device id,
     * signature, timestamp and host, then pauseTime and tokenStartTime follow the current second
     * and the connection opens. For "hs", unless record-only, the old engine is destroyed and a
     * new one is built with the appid and signature. Both paths append the recording suffix to the
     * editor once.
     */
    @Override
    public void showYtInfo(YtInfoBean ytInfoBean) {
        this.ytInfoBean = ytInfoBean;
        if(langbean.getPlatform().equals("yt")) {
            client = RealTimeAsrClient.getInstance();
            new StringBuilder().append("ytInfo.getDev_id():").append(ytInfoBean.getDev_id());
            new StringBuilder().append("ytInfo.getSignature():").append(ytInfoBean.getSignature());
            new StringBuilder().append("ytInfo.getRequest_timestamp():").append(ytInfoBean.getRequest_timestamp());
            client.setDevId(ytInfoBean.getDev_id());
            client.setSignature(ytInfoBean.getSignature());
            client.setTimestamp(ytInfoBean.getRequest_timestamp());
            client.setAsrHost(langbean.getPlatform_ext().getYt().getHost());
            // pauseTime is set before startRecoder, so the first response already gets the offset.
            pauseTime = second * 1000;
            new StringBuilder().append("isRecording:").append(isRecording);
            startRecoder();
            tokenStartTime = second;
            token = ytInfoBean.getSignature();
            llVip1.setVisibility(View.GONE);
            audioView.setVisibility(View.VISIBLE);
            if(!onlyRecord) {
                if (!etResult.getText().toString().endsWith("（录音采集中···）")) {
                    etResult.append("（录音采集中···）");
                }
            }
        }else if(langbean.getPlatform().equals("hs")){
            if(onlyRecord){
                return;
            }
            if (!onlyRecord&&!etResult.getText().toString().endsWith("（录音采集中···）")) {
                etResult.append("（录音采集中···）");
            }
            if(mSpeechEngine!=null){
                mSpeechEngine.destroyEngine();
                mSpeechEngine = null;
            }
            mSpeechEngineAppid=this.ytInfoBean.getAppid();
            mSpeechEngineToken=this.ytInfoBean.getSignature();
            tokenStartTime=second;
            initEngine();
        }
        // The floating extra opens the subtitle window once, on the first credentials.
        if( is_just_floating){
            //页面进入显示悬浮窗
            is_just_floating = false;
            if(!onlyRecord) {
                FloatingWindow();
            }
        }

    }

    /**
     * For -99, non-members get the trial-over dialog and members an error dialog. In both cases
     * the platform's usage counter is set to the lifetime limit, so initRecodeTime shows no time
     * left on later starts. Other codes show an error dialog. A message saying free transcription
     * time is exhausted also sets try_max_time to 0 and updates the counter the same way.
     */
    @Override
    public void showYtInfoError(int errorCode, String errorMsg) {
        new StringBuilder().append("YtInfoError").append(errorCode).append("==").append(errorMsg);
        MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro",
                MapUtils.of("Um_Key_Type", "录音速记", "Um_Key_FailureReason", errorMsg));
        if (errorCode == -99) {
            if (!UserSession.isVip()) {
                showVipHitDialog("免费试用已结束\n开通会员享无限制转写", false, false, true,"");
            } else {
                showErrorDialog("实时转写繁忙，请稍后再试", "错误码：" + errorCode,errorCode);
            }
            int live_life_maxtime= langbean.getNotvip_live_life_maxtime();
            if(langbean.getPlatform().equals("yt")) {
                AppConfig2.putPreference("try_used_live_time_yt",live_life_maxtime);
            }else if(langbean.getPlatform().equals("hs")){
                AppConfig2.putPreference("try_used_live_time_hs", live_life_maxtime);
            }
            return;
        }
        showErrorDialog("实时转写异常，当前仅录音", "错误码：" + errorCode,errorCode);
        //已经达到最大的时长
        if (errorMsg.contains("免费转写时长已耗尽")) {
            if (AppInfoUtils.getPackageName(RealTimeAsrActivity.this).equals("cn.zhixiohao.speechtotext")) {
                showVipHitDialog("开通会员无限制使用\n实时转写免费识别已结束！", true, true, false,"");
            } else {
                showVipHitDialog("免费试用已结束\n开通会员享无限制转写", false, false, true,"");
            }
            try_max_time=0;
            tvNoVipTime.setText("");
            tvNovipHit.setText("免费识别体验已用完");
            int live_life_maxtime= langbean.getNotvip_live_life_maxtime();
            if(langbean.getPlatform().equals("yt")) {
                AppConfig2.putPreference("try_used_live_time_yt",live_life_maxtime);
            }else if(langbean.getPlatform().equals("hs")){
                AppConfig2.putPreference("try_used_live_time_hs", live_life_maxtime);
            }
        }
    }

    @Override
    public void showVolumeEvent(int volume) {

    }

    @Override
    public void showNodeDetail(NodeDetail nodeDetail) {
        NodeDetailHandler.handle(this,nodeDetail);
    }

    @Override
    public void showSupportLang(List<SupportLanguageBean> languages) {

    }

    /**
     * Resets the retry counter and parses on the UI thread; nlu is true for final results.
     */
    public void speechAsrResult(String result, boolean nlu) {
        if(errorTime!=0)
            errorTime=0;
        if (nlu&&mFinishTalkingTimestamp>0) {
            long now=System.currentTimeMillis();
            mFinishTalkingTimestamp=0;
        }
        runOnUiThread(() -> this.handleAsrResult(result));
    }



    /**
     * Attaches the stream recorder to the new engine and starts recognition.
     */
    public void speechEnginInitucceeded() {
        if (mSpeechEngine==null){
            return;
        }
        mStreamRecorder.SetSpeechEngine("ASR",mSpeechEngine);
        runOnUiThread(() -> {
        });
        startEngineBtnClicked();

    }

    /**
     * Hands the failure to the UI thread, where handleSpeechEngineInitFailed releases the engine
     * and shows the error dialog.
     */
    public void speechEngineInitFailed(String errorMsg) {
        new StringBuilder().append("引擎初始化失败: ").append(errorMsg);
        runOnUiThread(this::handleSpeechEngineInitFailed);
    }


    /**
     * 渲染结果
     */
    private void renderResults(final RealTimeTextBean result) {
        // Plain-text variant. If the buffer is empty, it is filled with all final sentences and
        // the given result is not appended; otherwise the result is appended, final or not. The
        // recording suffix is added while transcribing, and nums grows by the result's length.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 结果为空时，先把已确定的句子补回来
                    if (TextUtils.isEmpty(resultsText)) {
                        for (RealTimeTextBean item : listResult) {
                            if (item.isFinal()) {
                                resultsText.append(item.getSentences());
                            }
                        }
                    } else {
                        resultsText.append(result.getSentences());
                    }
                    etResult.setText(resultsText.toString());
                    if (tvMsg!= null) {
                        tvMsg.setText(resultsText.toString());
                        scrollDown(sl_view);
                    }
                    if (!onlyRecord&&isRecording) {
                        etResult.append("（录音采集中···）");
                        if (tvMsg!= null) {
                            tvMsg.append("（录音采集中···）");
                        }
                    }
                    nums += result.getSentences().length();
                    tvResultNums.setText(nums + "字");
                    scrollDown(scrollView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The speech engine could not be initialised (runs on the UI thread). The engine is released,
     * and the session goes on recording audio only, as after a transcription error.
     */
    private void handleSpeechEngineInitFailed() {
        if (mSpeechEngine != null) {
            mSpeechEngine.destroyEngine();
            mSpeechEngine = null;
        }
        showErrorDialog("实时转写异常! 当前仅录音", "引擎初始化失败", 0);
    }

    /**
     * "去开启" on the floating-window hint: FloatingWindow asks for the overlay permission and shows
     * the subtitle window once it is granted. A record-only session shows no subtitles.
     */
    private void onFloatingPermissionConfirmed() {
        if (!onlyRecord) {
            FloatingWindow();
        }
    }
}
