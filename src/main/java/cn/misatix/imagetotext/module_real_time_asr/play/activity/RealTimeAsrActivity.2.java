package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.config.AppConfig2;
import app.config.PreferenceUtils;
import app.util.AppStatus;
import app.util.PathUtils;
import app.util.StorageUtils;
import app.util.ToastUtils2;

import application.AppContext;

import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.misatix.imagetotext.module_real_time_asr.R;
import cn.misatix.imagetotext.module_real_time_asr.client.RealTimeAsrClient;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.LiveVipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.service.RecordService;
import cn.misatix.imagetotext.module_real_time_asr.speech.AudioConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.SpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.WordsReplace;
import cn.misatix.imagetotext.module_real_time_asr.utils.SettingItem;
import cn.misatix.imagetotext.module_real_time_asr.utils.Settings;
import cn.misatix.imagetotext.module_real_time_asr.utils.SpeechStreamRecorder;
import com.blankj.utilcode.util.b0_2;
import com.blankj.utilcode.util.f1_2;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.google.gson.Gson;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.RecordTService;

import presenter.AsrPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import recordlistener.RecordDataListener;
import recordlistener.RecordSoundSizeListener;
import recordlistener.RecordStateListener;
import recordmanager.RecordManager;

import contract.SpeechEngineHelper;

/**
 * Records audio through RecordManager, from system playback after screen-capture consent, and
 * streams each chunk to RealTimeAsrClient. It also sets up a SpeechEngine and enforces the
 * non-member time limits taken from langbean.
 */
public class RealTimeAsrActivity extends BaseActivity<AsrPresenter> implements SpeechEngineHelper.RealTimeAsrView, View.OnClickListener, SpeechEngine.SpeechListener {
    private final int[] mAsrScenarioTypeArray;
    private boolean is_just_floating;
    private int voice_maxtime;
    private LiveVipHitDialog vipHitDialog;
    public static String keyWordSub;

    private TextView tvNoVipTime;
    private TextView tvNovipHit;

    public Settings mSettings;
    private SpeechEngine mSpeechEngine;
    private SpeechStreamRecorder mStreamRecorder;
    private String mSpeechEngineAppid;
    private String mSpeechEngineToken;

    private List<String> hotWords;
    private List<String> keyWords;

    public liveSupportLangConfigBean.LiveSupportLang.Value langbean;
    private RealTimeAsrClient client;
    private boolean isRecording;

    private int streamingState; // 1录制中 2暂停中
    private String recordTitleName;
    public String currRecoderPath;
    public int recode_max_time;
    public int try_max_time;

    public boolean isTryUsedOut;

    private int notvip_live_sigle_maxtime;

    /**
     * Derives the session limits from langbean, so langbean and both TextViews must be set before
     * this runs. The limits are in seconds, as the ×1000 at display time shows.
     */
    private void initRecodeTime() {
        new StringBuilder().append("langbean:").append(new Gson().toJson(langbean));
        recode_max_time = langbean.getVip_live_sigle_maxtime();
        new StringBuilder().append("recode_max_time:").append(recode_max_time);

        // 非会员单次可录制时长
        notvip_live_sigle_maxtime = langbean.getNotvip_live_sigle_maxtime();
        try_max_time = notvip_live_sigle_maxtime;

        new StringBuilder().append("try_max_time:").append(try_max_time);

        voice_maxtime = (int) AppConfig2.getPreference("voice_maxtime", 0);
        new StringBuilder().append("voice_maxtime:").append(voice_maxtime);

        //试用累计剩余时长, 如果剩余时长小于 try_max_time 则更新 try_max_time.
        int live_try_maxtime = langbean.getNotvip_live_life_maxtime();
        new StringBuilder().append("live_try_maxtime:").append(live_try_maxtime);
        int try_used_live_time = 0;

        // Only the "yt" and "hs" platforms have a stored usage counter; any other platform counts
        // as 0 used. getPlatform() must not be null here.
        if (langbean.getPlatform().equals("yt")) {
            try_used_live_time = (int) AppConfig2.getPreference("try_used_live_time_yt", 0);
        } else if (langbean.getPlatform().equals("hs")) {
            try_used_live_time = (int) AppConfig2.getPreference("try_used_live_time_hs", 0);
        }

        new StringBuilder().append("try_used_live_time:").append(try_used_live_time);
        // Lifetime trial minus the part already used, e.g. 600 − 500 = 100. When this is below the
        // single-session limit it becomes the limit and marks the trial as used out. It goes
        // negative if more was used than the lifetime allows.
        int try_remain_live_time = live_try_maxtime - try_used_live_time;
        if (try_remain_live_time < try_max_time) {
            try_max_time = try_remain_live_time;
            isTryUsedOut = true;
        }

        // Converts seconds to milliseconds; the long literal keeps large values from overflowing
        // int.
        tvNoVipTime.setText(f1_2.t(try_max_time * 1000L, 0L, 4));
        // Zero or negative remaining time replaces the countdown with the used-up notice.
        if (try_max_time <= 0) {
            tvNoVipTime.setText("");
            tvNovipHit.setText("免费识别体验已用完");
        }
    }

    private RecordManager recordManager;

    private void fistAudio() {
        // The source must be set to system audio before the capture intent. The result returns to
        // onActivityResult with request code 2000.
        recordManager.setSource(RecordConfig.SOURCE_SYSTEM);
        mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(intent, 2000);
    }

    private void initRecord() {
        new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
        recordManager = RecordManager.getInstance();
        Intent serviceActivity = new Intent(this, RecordTService.class);
        // From API 26 a background-capable start needs startForegroundService. The service must
        // then call startForeground promptly or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceActivity);
        } else {
            startService(serviceActivity);
        }
        // MP3 output from 16-bit PCM at 16000 Hz. The rate matches AudioConfig in
        // getStreamingConfig and the 16000 check in configInitParams.
        recordManager.init(AppContext.getApplication(), true);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        // The .mp3 suffix matches the format chosen above; the file name comes from a digest of a
        // generated name.
        currRecoderPath = PathUtils.getRecordDir() + AuthCode.digest(ToastUtils2.createName()) + ".mp3";

        // Listeners are attached before screen-capture consent is requested, so no state change
        // after capture starts is missed.
        initRecordEvent();
        // 录制系统内部音频，需先申请屏幕录制授权
        fistAudio();
    }

    public long tmpTime;
    public byte[] tmpData;

    private void initRecordEvent() {
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                new StringBuilder().append("onStateChange==").append(state.name());
                switch (state) {
                    case PAUSE:
                        // streamingState mirrors the recorder state so onData can gate on it.
                        streamingState = 2;
                        setPauseView();
                        break;
                    case RECORDING:
                        streamingState = 1;
                        setRecordingView();
                        break;
                    case FINISH:
                        // FINISH is handled only for internal recording; otherwise the file is
                        // left untouched.
                        if (is_InternalRecording) {
                            new StringBuilder().append("录音文件1： ").append(currRecoderPath);

                            if (is_finsh) {
                                b0_2.p(currRecoderPath);
                            } else {
                                // Saving order: stop the UI and timer, show progress, save the
                                // file, stop the engine recorder, then reset preferences.
                                // RecordTService, started in initRecord, is stopped only in this
                                // branch.
                                isSaveRecord = true;
                                setStopView();
                                pauseTimer();
                                //点击开始语音转文字后显示的ProgressDialog
                                showLoadingDialog();
                                saveDataNl(currRecoderPath);
                                stopVoiceRecorder();
                                PreferenceUtils.reset();
                                showRecodeTransTime();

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

        recordManager.setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
                new StringBuilder().append("data： ").append(new Gson().toJson(data));
                // Chunks are dropped until a client exists, isRecording is set and the state
                // listener has reported RECORDING (1). A paused recorder therefore sends nothing.
                if (client == null || !isRecording || streamingState != 1) {
                    return;
                }

                // While the VIP prompt is shown, chunks are neither sent nor kept as tmpData.
                if (vipHitDialog != null && vipHitDialog.isShow()) {
                    return;
                }
                if (AppStatus.isAvailable()) {
                    // With onlyRecord or AppStatus unavailable, audio still records and
                    // tmpData/tmpTime still update, but nothing goes to the client.
                    if (!onlyRecord) {
                        client.postAudio(data);
                    }
                }
                // Keeps only the latest chunk and the wall-clock time it arrived.
                tmpData = data;
                tmpTime = System.currentTimeMillis();

            }
        });
    }

    private void getBundleData() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // Stays false when the extra is absent.
            is_just_floating = bd.getBoolean("is_just_floating", false);
        }
    }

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
        // Must match the 16000 Hz capture rate set in initRecord.
        AudioConfig audioConfig = AudioConfig.newBuilder().setSampleRate(16000).build();
        return StreamingSpeechConfig.newBuilder().setSpeechConfig(speechConfig).setAudioConfig(audioConfig).build();
    }

    private MediaProjectionManager mediaProjectionManager;

    private void initRecorder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long sumSize = StorageUtils.getAvailableSize();

            // 524288000 is 500 × 1024 × 1024 bytes. A maximum time is sent to RecordService only
            // below this, while setSaveFileInitData runs either way.
            if (sumSize < 524288000L) {
                showToast("您的内存空间不多，录制过程中如内存不足将会自动保存！");
                Intent serviceActivity = new Intent(mActivity, RecordService.class);
                serviceActivity.putExtra("record_cmdname", "cmdname_set_record_maxtime");
                serviceActivity.putExtra("net_activity", "RealTimeAsrActivity");
                // 按每小时约 150MB 估算剩余空间可录制的秒数
                float ttt = sumSize / (150f * 1024f * 1024f);
                long maxTime = (long) (ttt * 3600f);
                serviceActivity.putExtra("record_maxtime", maxTime);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceActivity);
                } else {
                    startService(serviceActivity);
                }
            }

            setSaveFileInitData(System.currentTimeMillis(), recordTitleName);
        }
    }

    /**
     * Creates the engine once and reuses it. It also builds the settings that configInitParams and
     * configStartAsrParams read, so it must run before either.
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

        // The environment is prepared before the engine is configured and initialised below.
        SpeechEngineGenerator.PrepareEnvironment(getApplicationContext(), getApplication());

        new StringBuilder().append("当前调试路径：").append(mDebugPath);
        initEngineInternal();
    }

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
        if (mSpeechEngine == null) {
            return;
        }
        // SDK逻辑相关的基础参数，在 SpeechEngine 初始化时设置
        mSpeechEngine.setOptionString("engine_name", "asr");

        mSpeechEngine.setOptionString("uid", UserSession.getUserId());

        mSpeechEngine.setOptionString("recorder_data_source_type", "Recorder");
        // Stream 录音模式下，若录音采样率不等于16000，则需要开启重采样
        if (mSettings.getOptionsValue(R.string.config_recorder_type, this).equals("Stream")) {
            if (mStreamRecorder.GetStreamSampleRate() != 16000) {
                mSpeechEngine.setOptionBoolean("enable_resampler", true);
                mSpeechEngine.setOptionInt("custom_sample_rate", mStreamRecorder.GetStreamSampleRate());
            }
        }

        // ASR 服务地址与集群相关的基础参数，在 SpeechEngine 初始化时设置
        new StringBuilder().append("Current address: ")
                .append("wss://openspeech.bytedance.com");
        // Any missing link in the chain falls back to the default address, and the URI below does
        // the same.
        if (langbean == null || langbean.getPlatform_ext() == null ||
                langbean.getPlatform_ext().getHs() == null || langbean.getPlatform_ext().getHs().getAddress() == null) {
            mSpeechEngine.setOptionString("asr_address", "wss://openspeech.bytedance.com");
        } else {
            mSpeechEngine.setOptionString("asr_address", langbean.getPlatform_ext().getHs().getAddress());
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
        // The cluster has no fallback: langbean, its platform_ext and hs must all be non-null
        // here.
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
        if (mSpeechEngine == null) {
            return;
        }

        // Reads items registered in initEngine.
        mSpeechEngine.setOptionBoolean("asr_enable_ddc", mSettings.getBoolean(R.string.config_asr_enable_ddc));
        mSpeechEngine.setOptionBoolean("asr_enable_itn", mSettings.getBoolean(R.string.config_asr_enable_itn));
        mSpeechEngine.setOptionBoolean("asr_show_nlu_punctuation", mSettings.getBoolean(R.string.config_asr_enable_nlu_punctuation));

        // File 模式下从调试目录的音频文件输入
        if (!mSettings.getOptionsValue(R.string.config_recorder_type, this).equals("Stream")
                && mSettings.getOptionsValue(R.string.config_recorder_type, this).equals("File")) {
            String path = mDebugPath + "/asr_rec_file.pcm";
            new StringBuilder().append("输入的音频文件路径: ").append(path);
            mSpeechEngine.setOptionString("recorder_file", path);
        }
    }

    private boolean is_InternalRecording;
    public boolean onlyRecord;

    private boolean is_finsh;
    private boolean isSaveRecord;

    private String mDebugPath;
}
