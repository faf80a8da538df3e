package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import account.UserSession;
import analytics.EventParams;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bus.AppBus;
import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RealTimeDetailEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.SmallAudioView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.TextColorSpan;
import cn.misatix.imagetotext.module_real_time_asr.R;
import cn.misatix.imagetotext.module_real_time_asr.client.RealTimeAsrClient;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.LiveVipHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import cn.misatix.imagetotext.module_real_time_asr.utils.SpeechStreamRecorder;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import contract.NodeDetailHandler;
import contract.RealTimeAsrContract;
import floatwindow.FloatWindowManager;
import helper.ActivityHelper;
import app.util.AppInfoUtils;
import app.util.TimeFormatUtils;
import helper.UploadGuard;
import permission.PermissionHintDialog;
import permission.PermissionHints;
import prefs.PrefsUtils;
import presenter.RealTimeAsrPresenter;
import recorder.RecordManager;
import java.util.List;

/**
 * 实时转写页面：录音、转写结果展示，以及免费试用与会员时长限制。
 */
public class RealTimeAsrActivity extends BaseActivity<RealTimeAsrPresenter> implements RealTimeAsrContract.AsrView, View.OnClickListener, SpeechEngine.SpeechListener {
    private boolean is_just_floating, is_InternalRecording;
    private PermissionHintDialog permissionApplyHintDialog_floating;
    private RecordManager recordManager;

    private RealTimeAsrClient client;
    private boolean isRecording;
    private String token;
    /**
     * nums 为已识别字数，其余为时长（秒）
     */
    public int freeUsedTime, nums, vipTime, recode_max_time, try_max_time;
    private int second, errorTime;
    private long recordId;

    private SmallAudioView audioView;
    private ScrollBottomScrollView scrollView, sl_view;
    private LinearLayout rl_govip, ll_zd;
    private TextView tvResultTime, tvResultNums, tvNoVipTime, tvNovipHit, tvMsg;
    private StringBuilder resultsText;
    private LiveVipHitDialog vipHitDialog;
    private RelativeLayout re_tis;
    private List<RealTimeTextBean> listResult;
    private int notvip_live_sigle_maxtime, voice_maxtime;

    private boolean isSaveRecord; //是否保存过录音
    private EditText etResult;
    private LinearLayout llVip, llVip1, ivFloatingWindow, llNoVip;
    private int onlyRecordTime;
    private String strSuspendedWindos, langCode;

    public liveSupportLangConfigBean.LiveSupportLang.Value langbean;
    public boolean onlyRecord;
    public long tmpTime;
    private int streamingState;
    public List<MarkTimeBean> markList;
    public boolean isShowHit;
    public boolean isShowVipHit;
    public boolean isShowMaxHit;
    private boolean isPauseOfActy;
    public boolean isSwitchPart;
    public byte[] tmpData;
    public long pauseTime;
    private long mFinishTalkingTimestamp;

    /**
     * 语音引擎
     */
    private SpeechEngine mSpeechEngine;
    private SpeechStreamRecorder mStreamRecorder;
    private String mSpeechEngineAppid;
    private String mSpeechEngineToken;

    /**
     * 令牌开始时间
     */
    private int tokenStartTime;

    private YtInfoBean ytInfoBean;

    public void showHintPermissionDialog_floating() {
        // The dialog is created once and reused. The text and listener are set again on every
        // show.
        if( permissionApplyHintDialog_floating == null) {
            permissionApplyHintDialog_floating= new PermissionHintDialog(this, PermissionHints.floatingWindowHint());
        }
        permissionApplyHintDialog_floating.setConfirmText("去开启");
        permissionApplyHintDialog_floating.setOnDialogClickListener(this::onFloatingPermissionConfirmed);
        permissionApplyHintDialog_floating.show();
    }

    @Override
    public void showLoginView() {
        new StringBuilder().append("showLoginView:").append(isRecording);
        super.showLoginView();
        if (vipHitDialog != null) {
            vipHitDialog.dismiss();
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
                    mPresenter.fetchAsrInfo(langCode,1);
                }else if(langbean.getPlatform().equals("hs")){
                    mPresenter.fetchAsrInfo(langCode,2);
                }else {//默认使用
                    mPresenter.fetchAsrInfo(langCode,1);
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

    @Override
    public void showRecodeTransTime() {
        // Order matters. The record and used time are saved before the float window closes, the
        // events are posted and the page finishes.
        try {
            updateDb();
            showToast(getString(R.string.toast_save_success));
            saveUsedTime();
            onlyRecord=true;
            FloatWindowManager.dismiss();
            // Clearing tvMsg stops later result and timer updates from writing into the dismissed
            // floating window.
            tvMsg=null;
            AppBus.getInstance().post(new UpdataAudioFileListEvent(true));
            AppBus.getInstance().post(new RealTimeDetailEvent(recordId, isShowMaxHit));
            AppBus.getInstance().post(new TabEvent(1));
            ActivityHelper.beforeFinish(this);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
        }
    }

    @Override
    public void showRecordDataEvent(byte[] data) {//接收录音数据
        // The waveform is not redrawn while the activity is stopped.
        if (isPauseOfActy) {// Activity 处于停止状态不刷新视图
            return;
        }
        audioView.setWaveData(data);
    }

    @Override
    public void showRecordOpEvent(int opality) {
        // Codes 2 and 3 only switch the streaming state between 2 and 1. Audio is forwarded only
        // in state 1.
        switch (opality) {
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
                // Marks are written only when at least one exists. markList must not be null here.
                if(markList.size()>0) {
                    DBAudioFileUtils.complementFileInfoByRecordId(recordId,new Gson().toJson(markList));
                }
                break;
        }
    }

    @Override
    public void showRecordRealDataEvent(byte[] data) {
        new Gson().toJson(data);
        if (null == client) {
            return;
        }
        // Audio reaches the client only while recording, in streaming state 1, with no VIP dialog
        // showing, upload not blocked and not record-only.
        if (!isRecording) {
            return;
        }
        if(streamingState!=1){
            return;
        }
        if (vipHitDialog!=null&&vipHitDialog.isShow()) {
            return;
        }
        if (!UploadGuard.isBlocked()&&!onlyRecord) {
            new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
            // Under internal recording the data is kept but not posted.
            if(!is_InternalRecording) {
                client.postAudio(data);
            }
            new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
        }
        // The last chunk and its arrival time are kept even when it was not posted.
        tmpData=data;
        tmpTime=System.currentTimeMillis();
    }

    //语音服务被杀
    @Override
    public void showRecordServiceAccidentKillEvent() {
        setStopView();
    }

    @Override
    public void showStartMyAuidoActyEvent() {
        int usedTime;
        // Non-VIP time is capped at the trial length, e.g. try_max_time 180 with second 240 gives
        // 180.
        if (!UserSession.isVip()) {
            usedTime = try_max_time;
            if (second < usedTime) {
                usedTime = second;
            }
        } else {
            usedTime = second;
        }
        // VIP with an earlier free part counts free seconds plus seconds since the switch, e.g.
        // freeUsedTime 300, second 900, vipTime 600 gives 600; otherwise the capped usedTime is
        // used.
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
            this.isShowMaxHit = true;
            // Here the platform is matched with contains(), elsewhere with equals().
            if(langbean.getPlatform().contains("yt")) {
                stopVoiceRecorder();
            }else if(langbean.getPlatform().contains("hs")){
                stopEngineBtnClicked();
            }
            new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
            if (is_InternalRecording) {
                recordManager.stopRecord();
            } else {
                stopAndSaveRecode();
            }
            new StringBuilder().append("is_InternalRecording=").append(is_InternalRecording);
            return;
        }
        // In record-only mode the floating window shows the stored notice text instead of
        // transcript text.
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
            FloatWindowManager.updateText("",-1,-1);
        }else{
            setviewhit(ivFloatingWindow,1);
        }
        new StringBuilder().append("onlyRecord:").append(onlyRecord);
        // The trial and VIP checks below are skipped while only recording, so they run just once
        // per switch.
        if (onlyRecord) {
            return;
        }
        // Remaining trial seconds, e.g. try_max_time 180 at second 60 leaves 120, passed in
        // milliseconds (120000) to getFitTimeSpan.
        int surplusTryTime = try_max_time - second;
        if (surplusTryTime > 0) {//非会员
            tvNoVipTime.setText(TimeUtils.getFitTimeSpan(surplusTryTime * 1000L, 0L, 4));
            tvNovipHit.setText("非会员免费识别");
        } else if (try_max_time==notvip_live_sigle_maxtime) {
            tvNovipHit.setText("免费识别前" + TimeUtils.getFitTimeSpan(try_max_time * 1000L,0L, 4));
        }else{
            tvNovipHit.setText("免费识别体验已用完");
        }
        // 非会员的正常免费试用完成，并且没有进行续约
        if (!UserSession.isVip() && surplusTryTime <= 0 && !onlyRecord) {
            // Returning while the VIP dialog is open keeps this stop sequence from running again
            // behind it.
            if (vipHitDialog!=null&&vipHitDialog.isShow()) {
                return;
            }
            if (client != null) {
                client.clearResult();
                client.close();
            }
            // onlyRecord is set only while recording, so a stopped session is not flipped into
            // record-only.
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
            // One specific package name shows the overrun dialog. Every other package uses
            // setzd().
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
        // VIP sessions hit their own cap. Clearing isShowVipHit makes the dialog and stop happen
        // once per session.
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
            // pauseTime is in milliseconds, e.g. second 45 gives 45000.
            pauseTime = second * 1000;
            new StringBuilder().append("isRecording:").append(isRecording);
            startRecoder();
            // tokenStartTime remembers the recording second at which this token was issued.
            tokenStartTime = second;
            token = ytInfoBean.getSignature();
            llVip1.setVisibility(View.GONE);
            audioView.setVisibility(View.VISIBLE);
            if(!onlyRecord) {
                // The placeholder is appended only if it is not already at the end, so it never
                // doubles.
                if (!etResult.getText().toString().endsWith("（录音采集中···）")) {
                    etResult.append("（录音采集中···）");
                }
            }
        }else if(langbean.getPlatform().equals("hs")){
            // In record-only mode the "hs" engine is not started, and the floating-window step
            // below is skipped too.
            if(onlyRecord){
                return;
            }
            if (!onlyRecord&&!etResult.getText().toString().endsWith("（录音采集中···）")) {
                etResult.append("（录音采集中···）");
            }
            // The previous engine is destroyed first, so only one engine instance ever exists.
            if(mSpeechEngine!=null){
                mSpeechEngine.destroyEngine();
                mSpeechEngine = null;
            }
            mSpeechEngineAppid=this.ytInfoBean.getAppid();
            mSpeechEngineToken=this.ytInfoBean.getSignature();
            tokenStartTime=second;
            initEngine();
        }
        if( is_just_floating){
            //页面进入显示悬浮窗
            is_just_floating = false;
            if(!onlyRecord) {
                FloatingWindow();
            }
        }

    }

    @Override
    public void showYtInfoError(int errorCode, String errorMsg) {
        new StringBuilder().append("YtInfoError").append(errorCode).append("==").append(errorMsg);
        MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro",
                EventParams.of("Um_Key_Type", "录音速记", "Um_Key_FailureReason", errorMsg));
        // Code -99 writes the lifetime maximum into the per-platform prefs, so the trial counts as
        // used up.
        if (errorCode == -99) {
            if (!UserSession.isVip()) {
                showVipHitDialog("免费试用已结束\n开通会员享无限制转写", false, false, true,"");
            } else {
                showErrorDialog("实时转写繁忙，请稍后再试", "错误码：" + errorCode,errorCode);
            }
            int live_life_maxtime= langbean.getNotvip_live_life_maxtime();
            if(langbean.getPlatform().equals("yt")) {
                PrefsUtils.putInt("try_used_live_time_yt",live_life_maxtime);
            }else if(langbean.getPlatform().equals("hs")){
                PrefsUtils.putInt("try_used_live_time_hs", live_life_maxtime);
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
            // A zero trial makes the next timer tick find no time left and switch to record-only.
            try_max_time=0;
            tvNoVipTime.setText("");
            tvNovipHit.setText("免费识别体验已用完");
            int live_life_maxtime= langbean.getNotvip_live_life_maxtime();
            if(langbean.getPlatform().equals("yt")) {
                PrefsUtils.putInt("try_used_live_time_yt",live_life_maxtime);
            }else if(langbean.getPlatform().equals("hs")){
                PrefsUtils.putInt("try_used_live_time_hs", live_life_maxtime);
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

    public void speechAsrResult(String result, boolean nlu) {
        // Any result clears the error counter.
        if(errorTime!=0)
            errorTime=0;
        if (nlu&&mFinishTalkingTimestamp>0) {
            long now=System.currentTimeMillis();
            mFinishTalkingTimestamp=0;
        }
        // Results are handed to the UI thread before any view is touched.
        runOnUiThread(() -> this.handleSpeechAsrResult(result));
    }



    public void speechEnginInitucceeded() {
        // The engine may already be destroyed when the init callback arrives.
        if (mSpeechEngine==null){
            return;
        }
        mStreamRecorder.SetSpeechEngine("ASR",mSpeechEngine);
        runOnUiThread(() -> {
        });
        startEngineBtnClicked();

    }

    public void speechEngineInitFailed(String errorMsg) {
        new StringBuilder().append("引擎初始化失败: ").append(errorMsg);
        runOnUiThread(this::handleSpeechEngineInitFailed);
    }


    /**
     * 渲染结果
     */
    private void renderResults(final RealTimeTextBean result) {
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
                    // The placeholder is re-added after each render because setText replaced it.
                    if (!onlyRecord&&isRecording) {
                        etResult.append("（录音采集中···）");
                        if (tvMsg!= null) {
                            tvMsg.append("（录音采集中···）");
                        }
                    }
                    // nums counts characters, e.g. "你好。" adds 3.
                    nums += result.getSentences().length();
                    tvResultNums.setText(nums + "字");
                    scrollDown(scrollView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
