package cn.misatix.imagetotext.module_real_time_asr.play.activity;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.AnalyticsKeys;
import app.config.AppConfig2;
import app.util.ActivityFinishHelper;
import app.util.AppInfoUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.R;
import cn.misatix.imagetotext.module_real_time_asr.client.RealTimeAsrClient;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.LiveVipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.LiveVipSingleMaxTimeDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.NavEditTextDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.RealTimeConfirmSaveHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.RealTimeSaveHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.RealTimeSaveHitSettingDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.SoundSourcePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.WebviewPop;
import cn.misatix.imagetotext.module_real_time_asr.service.RecordService;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechRequest;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.umeng.analytics.MobclickAgent;

import floatwindow.ShowTextUtils;

import presenter.AsrPresenter;

import io.grpc.stub.StreamObserver;
import java.util.Timer;
import java.util.TimerTask;

import recorder.RecordManager;

import contract.SpeechEngineHelper.RealTimeAsrView;

/**
 * Live transcription screen. The language's platform string picks the engine: "yt" runs the
 * streaming client and the voice recorder, and "hs" runs SpeechEngine. The sound source is either
 * internal capture through recordManager or the microphone through RecordService.
 */
public class RealTimeAsrActivity  extends BaseActivity<AsrPresenter> implements RealTimeAsrView, View.OnClickListener, SpeechEngine.SpeechListener {

    private SpeechEngine mSpeechEngine;
    private TextView tvFileName, tv_source_sound, tvLang;
    private TextView tvMsg;
    private EditText etResult;
    private SoundSourcePop soundSourcePop;
    public LiveVipSingleMaxTimeDialog maxHitDialog;
    private LiveVipHitDialog vipHitDialog;
    public int live_voice_save_pop_num, live_voice_save_pop_num_s;
    public boolean onlyRecord;
    public NavEditTextDialog navEditTextDialog;
    public RealTimeSaveHitSettingDialog saveHitSettingDialog;
    public RealTimeConfirmSaveHitDialog confirmsaveHitDialog;
    public WebviewPop webviewPop;
    private RealTimeSaveHitDialog saveHitDialog;
    private int hitTime;
    private String strSuspendedWindos;
    private long recordId;
    private String recordTitleName;
    public liveSupportLangConfigBean.LiveSupportLang.Value langbean;
    private long startTime1;
    private RealTimeAsrClient client;
    private final StreamObserver streamObserver;
    private boolean is_InternalRecording;
    private boolean is_InternalRecording_qx;
    private boolean is_finsh;
    private void startEngineBtnClicked() {
        if (mSpeechEngine == null) {
            return;
        }
        // The boolean options below are set after configStartAsrParams and before the stop/start
        // directives, so they are in place when the engine restarts.
        configStartAsrParams();
        mSpeechEngine.setOptionBoolean("asr_auto_stop", false);  // 不自动停止识别
        mSpeechEngine.setOptionBoolean("asr_enable_ddc", true);
        mSpeechEngine.setOptionBoolean("asr_show_nlu_punctuation", true);
        mSpeechEngine.setOptionBoolean("asr_show_utterances", true);
        // 2001: 同步停止引擎
        int error = mSpeechEngine.sendDirective(2001, "");
        // The engine is started only after a successful synchronous stop. On a nonzero result it
        // stays stopped, and nothing reports the error.
        if (error != 0) {
            // 停止失败时不再启动引擎
        } else {
            // 1000: 启动引擎
            mSpeechEngine.sendDirective(1000, "");
        }
        // This is reset whether or not the engine was restarted.
        isUpDataConsumeTime = false;

    }
    public boolean isUpDataConsumeTime;



    private void startRecoder(){
        // Both checks must pass before a connection is built. A dev id of zero or less, or an
        // empty host, only shows a toast and records nothing.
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
        // The connection is opened before the recorder starts, so captured audio has a stream to
        // go to. startTime1 uses wall-clock time, unlike the elapsedRealtime base in startTimer.
        client.buildConnection(builder, streamObserver);
        startTime1=System.currentTimeMillis();
        startVoiceRecorder();
    }

    //修改标题弹窗
    private void showNavEditTextPopup(String titname) {
        // The dialog is built once. titname reaches it only on the first call, and later calls
        // reuse that instance with its original title.
        if (navEditTextDialog == null) {
            navEditTextDialog = new NavEditTextDialog(this, titname);
        }
        // The listener is set again on every call, so only the latest callback runs.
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

    private RecordManager recordManager;

    private void showRealTimeMaxHitDialog() {
        if (maxHitDialog == null) {
            maxHitDialog = new LiveVipSingleMaxTimeDialog(this);
        }
        // The "ended" state is shown one second later. The null checks matter because the
        // save-confirm path sets tvMsg to null after dismissing the floating text.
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
        // This counts every time the max-time dialog is shown.
        hitTime++;
        maxHitDialog.setListener(new LiveVipSingleMaxTimeDialog.SubmitListener() {

            @Override
            public void onSave() {
                // For internal capture only the active engine is stopped and stopAndSaveRecode is
                // not called. If the platform contains neither "yt" nor "hs", no engine is
                // stopped.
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
                // The placeholder is stripped only when the text ends with it, but replace removes
                // every occurrence, not just the trailing one.
                if (res.endsWith("（录音采集中···）")) {
                    etResult.setText(res.replace("（录音采集中···）", ""));
                }
            }

        });
        maxHitDialog.show();
    }

    private void showSaveConfirmDialog() {
        if (confirmsaveHitDialog == null) {
            // The current file name is passed only when the dialog is first created.
            confirmsaveHitDialog = new RealTimeConfirmSaveHitDialog(this, tvFileName.getText().toString().trim());
        }
        confirmsaveHitDialog.setListener(new RealTimeConfirmSaveHitDialog.SubmitListener() {

            @Override
            public void onSave(String value) {
                recordTitleName = value;
                tvFileName.setText(recordTitleName);
                ShowTextUtils.dismiss();
                // Cleared after the floating window is dismissed so later updates skip tvMsg.
                tvMsg=null;
                // The title is written to the database only on the microphone path.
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
                // Cancel throws the recording away. Used time is saved and the counter zeroed
                // before the view is reset, and the activity always finishes.
                if (is_InternalRecording) {
                    //内录
                    stopVoiceRecorder();
                    saveUsedTime();
                    second = 0;
                    resetView();
                    // is_finsh is set before recordManager.stop() so anything reacting to the stop
                    // can see that the screen is finishing.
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
                    // From Android O onward a background service start has to go through
                    // startForegroundService, and the service must then call startForeground
                    // promptly.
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

    private void showSaveHitSettingDialog() {
        if (saveHitSettingDialog == null) {
            saveHitSettingDialog = new RealTimeSaveHitSettingDialog(this);
        }
        saveHitSettingDialog.setListener(new RealTimeSaveHitSettingDialog.SubmitListener() {

            @Override
            public void onSave(boolean isUse) {
                if (isUse) {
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
            public void onCancel(boolean isUse) {

                if (isUse) {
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
        // The shown-count is written each time the dialog opens, before the user chooses anything.
        AppConfig2.putPreference("live_voice_save_pop_num_s", live_voice_save_pop_num_s + 1);
        saveHitSettingDialog.show();
    }

    //声源弹窗
    private void showSoundSourcePop() {
        if (soundSourcePop == null) {
            soundSourcePop = new SoundSourcePop(this);
        }
        // The internal-capture flag is read back from the label text, so the label and the flag
        // must stay in step. sub() is the only place that rewrites the label.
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
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction", AnalyticsKeys.singletonMap("Um_Key_Function", "实时转写页_内录"));

                // Picking an item only sets the flag. The label and initRecord follow only when
                // sub() confirms the choice.
                is_InternalRecording = true;
            }

            @Override
            public void allAudio() {
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction", AnalyticsKeys.singletonMap("Um_Key_Function", "实时转写页_麦克风"));

                is_InternalRecording = false;
            }

            @Override
            public void sub() {
                // Confirming a source always clears is_InternalRecording_qx.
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

    private void showVipHitDialog(String str, boolean tag1, boolean tag2, boolean tag3, String text) {
        if (vipHitDialog == null) {
            vipHitDialog = new LiveVipHitDialog(this);
        }
        if (re_tis!=null){
            re_tis.setVisibility(View.VISIBLE);
        }
        if (null!=tvMsg){
            strSuspendedWindos="实时转写免费试用已结束";
            tvMsg.setText("实时转写免费试用已结束");
            tvMsg.setGravity(Gravity.CENTER);
        }
        vipHitDialog.setContent(str);
        // The hint under the dialog depends on the running package name.
        if(AppInfoUtils.getAppPackageName(this).equals("cn.zhixiohao.speechtotext")){
            vipHitDialog.setHit("当前仅录音");
        }else{
            vipHitDialog.setHit("无需担心，您录音仍在继续进行");
        }
        vipHitDialog.setSubmitVisible(tag1);
        vipHitDialog.setHitVisible(tag2);
        vipHitDialog.setZdlVisible(tag3);
        vipHitDialog.setHittext(text);
        vipHitDialog.setListener(new LiveVipHitDialog.SubmitListener() {
            // Both submit and close move the screen to record-only mode, and close also re-renders
            // the results.
            @Override
            public void onSubmit() {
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
                vipHitDialog.dismiss();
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
     * The hide_to_top animation starts first, and then the view is made visible.
     */
    public static void slideUp(View view) {
        Animation animation = AnimationUtils.loadAnimation(
                view.getContext(), R.anim.hide_to_top);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }
    /// 展示webpop
    private void showWebPop(String url) {
        // The pop is built with the first url. After that, setwebView loads the url given on each
        // call.
        if (webviewPop == null) {
            webviewPop = new WebviewPop(this,url);
        }
        webviewPop.setwebView(url,this);
        webviewPop.showPopupWindow();
    }
    private long startTime;
    private Timer timer1;
    private TimerTask timerTask;
    private int seconds;
    private int second;
    private LinearLayout ivFloatingWindow;
    private boolean is_just_floating;
    private LinearLayout rl_govip;
    private void startRecord(){
        // The presenter gets both the floating-only flag and whether overlay permission is
        // currently granted.
        mPresenter.startRecord(is_just_floating, checkFloatingPermission(this));
    }
    private RelativeLayout re_tis;
    private void startOrPauseRecode() {
        // One command toggles play and pause for recordId, and the service decides which way based
        // on its own state.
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

    private void startTimer() {
        // TimerTask runs on the Timer's own thread, so the display update is posted to the UI
        // thread.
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
        // elapsedRealtime is monotonic, so changing the wall clock does not shift this base.
        startTime = SystemClock.elapsedRealtime();
        // Zero delay gives the first tick at once, then one every 1000 ms.
        timer1.schedule(timerTask, 0, 1000); // 每秒更新一次UI
    }
}
