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

import app.analytics.AnalyticsKeys;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.SmallAudioView;
import cn.misatix.imagetotext.module_real_time_asr.R;
import cn.misatix.imagetotext.module_real_time_asr.client.RealTimeAsrClient;
import cn.misatix.imagetotext.module_real_time_asr.client.VoiceRecorder;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.AsrOverrunDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.ErrorHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.LiveVipHitDialog;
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

import contract.SpeechEngineHelper.RealTimeAsrView;

import app.dialog2.ConfirmDialog;

import io.grpc.stub.StreamObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import permission.PermissionDialog;

import presenter.AsrPresenter;

import record.RecordManager;

import user.UserSession;

import app.util.AppInfoUtils;
import app.util.AppStatus;
import app.util.TimeFormatUtils2;

/**
 * Screen for live speech-to-text. It captures audio, streams it for recognition and shows the
 * results with their timestamps.
 */
public class RealTimeAsrActivity extends BaseActivity<AsrPresenter> implements RealTimeAsrView, View.OnClickListener, SpeechEngine.SpeechListener {

    public boolean isUpDataConsumeTime;
    public int recode_max_time;
    private RelativeLayout rl_title;
    private TextView tv_text_size;
    private LinearLayout ll_zd;
    private RelativeLayout rl_zd;
    private FrameLayout  rv_mark;
    private TextView tv_mark;
    private TextView tv_mark_num;

    public boolean isSwitchPart;

    private static final int SAMPLE_RATE = 16000;

    private LinearLayout li_base;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langlist;
    public liveSupportLangConfigBean.LiveSupportLang.Value langbean;
    public int live_voice_save_pop_num;
    public int live_voice_save_pop_num_s;
    public String live_voice_line_feed_type;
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
    public boolean onlyRecord;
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
    private LiveVipHitDialog vipHitDialog;
    public LiveVipMaxTimeDialog liveMaxHitDialog;
    public LiveVipSingleMaxTimeDialog maxHitDialog;
    private ErrorHitDialog errorHitDialog;
    private ErrorHitDialog networKerrorHitDialog;
    public boolean isnetWorKShowErrorDialog;
    private LangSelectNewPop langSelectPop;
    private final String SEPARATOR = " ";

    /**
     * Only state 1 lets captured audio through to the client.
     */
    private int streamingState = 0;
    private StringBuilder resultsText = new StringBuilder();
    private int deleteIndex = 0;
    public Settings mSettings;
    private List<String> hotWords;
    private List<String> keyWords;
    public static String keyWordSub;

    private final static int REQUEST_RECORD_AUDIO_PERMISSION = 1;
    private static final int PERMISSION_REQUEST_CAPTURE_AUDIO_OUTPUT = 0b01;

    /**
     * Recognised sentences in order. Every entry is final except possibly the last.
     */
    private List<RealTimeTextBean> listResult = new ArrayList<>();
    private String lastResult = "";
    private String strSuspendedWindos;
    private boolean is_just_floating;
    private static String REGEX_CHINESE = "[\u4e00-\u9fa5]";

    public io.reactivex.disposables.a_2 stopVoiceRecorderDosable;

    private SpeechEngine mSpeechEngine;

    // 读取音频
    private SpeechStreamRecorder mStreamRecorder;

    private VoiceRecorder mVoiceRecorder;

    private Timer timer;
    private TimerTask timerTask;
    private String token;

    private RealTimeAsrClient client = RealTimeAsrClient.getInstance();
    private YtInfoBean ytInfoBean;
    private int second = 0;
    private String globalStreamId;
    /**
     * The default title and record id are fixed when the activity is created, not when recording
     * starts.
     */
    private String recordTitleName = "实时转写-" + TimeFormatUtils2.formatTime(System.currentTimeMillis());
    /**
     * Creation time in milliseconds, used as the record id.
     */
    private long recordId = System.currentTimeMillis();// 录音记录的id
    private boolean isRecording = false;// 是否在录音

    public boolean isfc;
    public String currRecoderPath;
    private RecordManager recordManager;
    private boolean isSaveRecord = false;
    /**
     * The hint counter starts at 1.
     */
    private int hitTime = 1;
    private int tokenStartTime = 0;
    private long startTime;
    private long startTime1;
    private String langCode = "zh";
    private boolean isSuspendedWindos = true;
    private boolean isFront = false;
    private boolean is_InternalRecording = false;
    private boolean is_InternalRecording_qx = false;
    private boolean is_finsh = false;
    private String mSpeechEngineAppid = "";
    private String mSpeechEngineToken = "";
    public String mark_time = "";
    public List<MarkTimeBean> markList = new ArrayList<>();
    public int freeUsedTime;
    public int vipTime;
    private int voice_maxtime;
    private int notvip_live_sigle_maxtime;
    public int volumenum;
    public int max;
    public int min;
    public int random_number;
    /**
     * Starts true so the hint can show on the first trigger.
     */
    public boolean isShowHit = true;
    /**
     * 免费额度用完
     */
    public boolean isTryUsed = false;
    public boolean isShowVipHit = true;
    /**
     * 免费额度用完,弹框
     */
    public boolean isTryUsedOut = false;
    /**
     * 单次录制 达到上限
     */
    public boolean isShowMaxHit = false;
    private boolean isPauseOfActy;
    public long tmpTime;
    /**
     * The most recent audio frame and when it arrived. It starts empty so readers never see null.
     */
    public byte[] tmpData = new byte[0];
    /**
     * Time of the last render, updated after each added result.
     */
    public long tmpRenderTime;//上一次渲染界面
    /**
     * Receives raw microphone frames and forwards them to the streaming client.
     */
    private final VoiceRecorder.Callback mVoiceCallback = new VoiceRecorder.Callback() {

        @Override
        public void onVoice(byte[] data, int size) {
            //采样点数据
            new Gson().toJson(data);
            // Nothing is handled unless a client exists, recording is active and streamingState is
            // 1.
            if (client != null && isRecording && streamingState == 1) {
                // While the VIP hint dialog is showing, frames are dropped completely, so tmpData
                // and tmpTime stop updating too.
                if (vipHitDialog != null && vipHitDialog.isShow()) {
                    return;
                }

                // Audio reaches the server only when the source is ready, transcription is on, and
                // internal recording is off. The last frame and its time are kept in every case.
                if (AppStatus.isAudioSourceReady() && !onlyRecord) {
                    new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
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
     * Counts reconnect attempts since the last successful response.
     */
    private int errorTime;
    /**
     * Handles streaming recognition results and errors for the current session.
     */
    private final StreamObserver streamObserver = new StreamObserver<StreamingSpeechResponse>() {

        @Override
        public void onNext(StreamingSpeechResponse value) {
            // Any successful response resets the retry counter, so the limit of three counts
            // consecutive failures only.
            if (errorTime != 0) {
                errorTime = 0;
            }


            new Gson().toJson(value);
            try {
                String result = value.getResult().getBestTranscription().getTranscribedText();
                RealTimeTextBean textBean = new RealTimeTextBean();
                textBean.setFinal(value.getResult().getIsFinal());
                textBean.setSentences(result);
                textBean.setGlobalStreamId(value.getGlobalStreamId());
                globalStreamId = value.getGlobalStreamId();
                System.currentTimeMillis();
                StreamingTranscription bestTranscription = value.getResult().getBestTranscription();
                long startTimeStamp = -1, endTimeStamp = -1;
                // A response with no pieces is never added or rendered. Only its stream id is
                // kept.
                if (bestTranscription.getPieceCount() > 0) {
                    // Timestamps come from the first and last pieces, taking the earlier and later
                    // bound of each. For example, a first piece of 1200–1500 and a last piece of
                    // 3000–3400 give 1200..3400. With pauseTime 10000, the bean stores
                    // 11200..13400.
                    startTimeStamp = Math.min(bestTranscription.getPiece(0).getBeginTimestamp(), bestTranscription.getPiece(0).getEndTimestamp());
                    endTimeStamp = Math.max(bestTranscription.getPiece(bestTranscription.getPieceCount()-1).getBeginTimestamp(), bestTranscription.getPiece(bestTranscription.getPieceCount()-1).getEndTimestamp());

                    // The bounds are swapped if they arrive reversed, so start_time is never after
                    // end_time.
                    if (startTimeStamp <= endTimeStamp) {
                        textBean.setStart_time(startTimeStamp + pauseTime);
                        textBean.setEnd_time(endTimeStamp + pauseTime);
                    } else {
                        textBean.setStart_time(endTimeStamp + pauseTime);
                        textBean.setEnd_time(startTimeStamp + pauseTime);

                    }
                    new Gson().toJson(textBean);
                    // A trailing entry that is not final is a partial result, so it is replaced by
                    // this newer one. The list therefore holds at most one non-final entry, and
                    // only at its end.
                    if (listResult.size() > 0) {
                        if (!listResult.get(listResult.size() - 1).isFinal()) {
                            listResult.remove(listResult.size() - 1);
                        }
                    }
                    if (textBean.isFinal()) {
                        // Line breaks are added only to final results, and only when the type is
                        // not "0". A value with a comma picks a random count. Any other value must
                        // parse as an int; otherwise the exception below drops the whole response.
                        if (!live_voice_line_feed_type.equals("0")) {
                            //判断是否包含逗号
                            if (live_voice_line_feed_type.contains(",")) {
                                random_number = getRandomNumber();
                            } else
                                random_number = Integer.parseInt(live_voice_line_feed_type);
                            new Gson().toJson(listResult);
                            String string = textBean.getSentences();
                            if (!TextUtils.isEmpty(string)) {
                                textBean.setSentences(addNewLine(string));
                            }
                        }
                    }
                    listResult.add(textBean);
                    renderResults();
                    tmpRenderTime = System.currentTimeMillis();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(Throwable t) {
            t.printStackTrace();
            new StringBuilder().append("依图转写出错:").append(new Gson().toJson(t));
            // Errors that arrive after recording has stopped are ignored.
            if (isRecording) {
                // Analytics, dialogs and the retry are posted to the main thread because views are
                // touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_RTT_Error", AnalyticsKeys.toMap("Um_Key_Type", "实时转写依图流出错",
                                "Um_Key_FailureReason", "错误信息：" + t.getMessage(),
                                "token", token, "globalStreamId", globalStreamId));//实时转写错误
                        MobclickAgent.onEventObject(RealTimeAsrActivity.this,
                                "Um_Event_Click_ASR_Erro",
                                AnalyticsKeys.toMap("Um_Key_Type", "实时转写",
                                        "Um_Key_FailureReason", t.getMessage(),
                                        "appname", RealTimeAsrActivity.this.getString(R.string.app_name),
                                        "platform", "yt", "version", AppInfoUtils.getVersionName(),
                                        "user_id", UserSession.getUserId()));//失败错误

                        new StringBuilder().append("onError").append(t.getMessage());
                        // The code is matched as a substring of the message, in this order: 5003,
                        // 5002, 1000, then anything else. 5003 and 5002 stop the recorder and
                        // never retry.
                        if (t.getMessage().contains("5003")) {
                            showErrorDialog("网络异常，当前仅录音", "错误码：5003", 5003);
                            stopVoiceRecorder();
                        } else if (t.getMessage().contains("5002")) {
                            showErrorDialog("实时转写繁忙，请稍后再试", "错误码：5002", 5002);
                            stopVoiceRecorder();
                        } else if (t.getMessage().contains("1000")) {
                            // A reconnect happens only when transcription is wanted and the
                            // presenter exists. The client is closed and the recorder stopped
                            // before the delayed restart, so two streams never overlap.
                            if (!onlyRecord) {
                                if (mPresenter != null) {
                                    if (client != null) {
                                        client.close();
                                    }
                                    stopVoiceRecorder();
                                    // errorTime rises only when a delayed retry actually runs, so
                                    // at most three reconnects are attempted before the dialog.
                                    if (errorTime < 3) {
                                        //最多重试3次
                                        new StringBuilder().append("依图正在丛连：").append(errorTime);
                                        li_base.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The platform picks the recognition engine: "hs"
                                                // uses 2, and "yt" or any other value uses 1.
                                                if (langbean.getPlatform().equals("yt")) {
                                                    mPresenter.startRecognition(langCode, 1);
                                                } else if (langbean.getPlatform().equals("hs")){
                                                    mPresenter.startRecognition(langCode, 2);
                                                }else{
                                                    mPresenter.startRecognition(langCode, 1);
                                                }
                                                errorTime++;
                                            }
                                        }, 5 * 1000);//五秒后重试
                                    } else {
                                        // After three failed retries the session keeps recording
                                        // audio without transcription.
                                        showErrorDialog("实时转写异常! 当前仅录音", "错误码：1000", 1000);
                                    }

                                }

                            }

                        } else {
                            if (!onlyRecord) {
                                if (mPresenter != null) {
                                    if (client != null) {
                                        client.close();
                                    }
                                    stopVoiceRecorder();
                                    // Unknown errors retry sooner (2 s) than code 1000 (5 s), with
                                    // the same three-attempt limit.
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

    public int count_jh = 0;
    public int mnums = 0;
    public int nums = 0;
    /**
     * Offset added to server timestamps so results line up with the whole recording across pauses.
     */
    public long pauseTime = 0L;
    private long mFinishTalkingTimestamp = -1L;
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
    private final int[] mAsrScenarioTypeArray = {0, 1};//选中场景

    /**
     * Three preset sizes: standard 16 sp, big 22 sp and oversized 28 sp. The choice is saved under
     * "text_size" and applied to the result text at once. The listener is set again on every show,
     * so the reused popup always acts on this activity's text.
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
     * A cancelled Timer cannot be scheduled again, so the field is nulled to force a fresh one.
     * Calling this with no timer does nothing.
     */
    private void clearTimer() {
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }

    }

}
