package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import app.util.NetworkUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.misatix.imagetotext.module_real_time_asr.R;
import cn.misatix.imagetotext.module_real_time_asr.client.RealTimeAsrClient;
import cn.misatix.imagetotext.module_real_time_asr.service.RecordService;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.umeng.analytics.MobclickAgent;

import analytics.MapUtils;

import presenter.AsrPresenter;
import java.util.ArrayList;
import java.util.List;

import recorder.RecordManager;
import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import app.util.ActivityFinishHelper;
import app.util.AppInfoUtils;
import session.UserSession;
import contract.SpeechEngineHelper.RealTimeAsrView;

/**
 * Screen for live speech-to-text. It records through either an internal recorder (recordManager)
 * or the default path, and receives recognition events from SpeechEngine through onSpeechMessage.
 * streamingState drives the main button: 0 = ready, 1 = recording, 2 = paused.
 */
public class RealTimeAsrActivity extends BaseActivity<AsrPresenter> implements RealTimeAsrView, View.OnClickListener, SpeechEngine.SpeechListener {
    private EditText etResult;
    private TextView tvLang,tv_source_sound;
    private TextView tvResultTime;
    public String currRecoderPath;
    private ImageView im_default;
    private ImageView im_gougou;
    public int live_voice_save_pop_num,live_voice_save_pop_num_s;
    public boolean onlyRecord;
    private int onlyRecordTime;
    public liveSupportLangConfigBean.LiveSupportLang.Value langbean;
    public int try_max_time;
    private String langCode;
    private LinearLayout li_base;
    public boolean isUpDataConsumeTime ;
    private LinearLayout  ivFloatingWindow;
    public int volumenum;
    private List<RealTimeTextBean> listResult;
    private int streamingState;
    private boolean isSaveRecord,isRecording;
    private LinearLayout llVip,llVip1,llNoVip;
    private long startTime;
    private RealTimeAsrClient client;
    private int second;
    private String recordTitleName;
    private int tokenStartTime;
    private String mSpeechEngineToken;

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous one are dropped, so a double tap cannot start and
        // then pause recording.
        if (isFastRepeatClick(500)) {
            return;
        }

        int id = v.getId();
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
            // The request does not block. The switch below runs in this same click whatever the
            // user answers. Request code 1 pairs with the check in onRequestPermissionsResult.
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
                // Remaining free seconds; only case 0 uses it. With try_max_time = 300 and second
                // = 300 this is 0, and a non-VIP user is stopped.
                int time=try_max_time-second;
                Log.e("TAG", "streamingState:"+streamingState );
                switch (streamingState) {
                    case 2: {//点击录音
                        startRecord();
                        la_left.z();
                        showToast("录音开始", R.drawable.shape_toast_black, R.color.white);
                        setviewhit(tvLang,2);
                        setviewhit(tv_source_sound,2);
                    }
                    break;
                    case 1: {//点击暂停
                        stopRecord();
                        Log.e("RealTimeAsr", "is_InternalRecording="+is_InternalRecording );
                        if (is_InternalRecording) {
                            recordManager.pause();
                            pauseTimer();
                        }
                        Log.e("RealTimeAsr", "is_InternalRecording="+is_InternalRecording );
                        la_left.y();
                        setviewhit(ivFloatingWindow,2);
                        setedittext();
                        showToast("录音暂停", R.drawable.shape_toast_black, R.color.white);
                        setviewhit(tvLang,2);
                        setviewhit(tv_source_sound,2);
                    }
                    break;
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
                                // The package name only selects the dialog wording. Both branches
                                // return without recording.
                                if(AppInfoUtils.getAppPackageName(this).equals("cn.zhixiohao.speechtotext")) {
                                    showVipHitDialog("开通会员无限制使用\n实时转写免费识别已结束！", false, false, true, "");
                                }else  showVipHitDialog("免费试用已结束\n开通会员享无限制转写", false, false, true, "");
                                return;
                            }
                        }
                        // Set only on the first start, so later pauses and resumes keep the
                        // original start moment.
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
            int num= (int) AppConfig.getPreference("close_vip_hit_times",0);
            AppConfig.putPreference("close_vip_hit_times",num+1);
            llVip.setVisibility(View.GONE);
        }else if(id == R.id.iv_close_hit1){
            int num= (int) AppConfig.getPreference("close_no_vip_hit_times",0);
            AppConfig.putPreference("close_no_vip_hit_times",num+1);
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

    private boolean is_InternalRecording,is_InternalRecording_qx;

    @Override
    public void showBtnRecord() {//点击开始录音
        Log.e("RealTimeAsr", "is_InternalRecording="+is_InternalRecording );
        // An internal-recording choice that has not yet gone through fistAudio is diverted there
        // before any token is requested.
        if(is_InternalRecording && !is_InternalRecording_qx){
            fistAudio();
            return;
        }
        Log.e("RealTimeAsr", "is_InternalRecording="+is_InternalRecording );
        Log.e("RealTimeAsr", "langCode="+langCode );
        setviewhit(ivFloatingWindow,2);
        Log.e("RealTimeAsr", "getPlatform="+langbean.getPlatform() );
        // Platform "hs" maps to token type 2; "yt" and any other value fall back to 1. langbean
        // and its platform must be non-null here.
        if(langbean.getPlatform().equals("yt")){
            mPresenter.requestAsrToken(langCode,1);
        }else  if(langbean.getPlatform().equals("hs")){
            mPresenter.requestAsrToken(langCode,2);
        }else {
            mPresenter.requestAsrToken(langCode,1);
        }
        Log.e("RealTimeAsr", "is_InternalRecording="+is_InternalRecording );
        if (is_InternalRecording) {
            // In the internal path, state 2 means paused, so the recorder resumes into the same
            // file instead of starting a new one at currRecoderPath.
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
        la_left.z();
        tvResultTime.setTextColor(getResources().getColor(R.color.black));
        im_default.setVisibility(View.GONE);
        setviewhit(tvLang, 2);
        setviewhit(tv_source_sound, 2);
        la_play_pause.m();
        la_play_pause.setVisibility(View.GONE);
        // The volume counter restarts with every start or resume.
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

    @Override
    public void showClearEvent() {
        //服务停止
        Intent startIntent = new Intent(mActivity, RecordService.class);
        // Carries the same extra key this screen uses, so the service can tell which screen sent
        // the stop request.
        startIntent.putExtra("net_activity", "RealTimeAsrActivity");
        stopService(startIntent);
    }
    @Override
    public void onDestroy() {
        // The timer is cleared before the release calls, so no tick can run against released
        // recorders.
        clearTimer();
        isPauseOfActy = true;
        try {
            // All releases share one try block. If one throws (for example client being null), the
            // later ones, including destroying the engine, are skipped. finally still guarantees
            // super.onDestroy.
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

    //ASR断开重连次数
    private int errorTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.e("RealTimeAsr", "isRecording:"+isRecording );
            Log.e("RealTimeAsr", "isSaveRecord:"+isSaveRecord );

            // Mirrors the back-arrow branch in onClick; a change here must be made there too.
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
            // Both paths report the key as unhandled.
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


    private boolean isPauseOfActy;

    // SpeechEngine Listener回调
    // 用于处理SpeechEngine产生的各种事件消息
    // type  SDK消息码
    // data  文本消息，长度为len
    public long pauseTime;
    @Override
    public void onSpeechMessage (int type, byte[] data, int len) {
        String text = new String(data);
        switch (type) {
            case 1001 : // 引擎启动成功
                Log.i("TAG", "Callback: 引擎启动成功: data: " + text);
                isRecording = true;
                // Marks the engine start in milliseconds: second = 45 gives 45000.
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
                if(!onlyRecord){
                      isRecording = false;
                }

                // The read of etResult and the upload are posted to the UI thread instead of
                // running in this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //转写结束 上报时间
                        if(!TextUtils.isEmpty(etResult.getText().toString())){
                            // The consumed time is reported once per activity. Empty results
                            // upload nothing, and the flag keeps a repeated close event from
                            // reporting twice.
                            if(mPresenter!=null && !isUpDataConsumeTime){//上传支持转写的时间
                                Log.e("RealTimeAsr", second+"=="+tokenStartTime+"=="+onlyRecordTime );
                                // Billable seconds leave out the time before the token and the
                                // record-only time. With second = 120, tokenStartTime = 30 and
                                // onlyRecordTime = 10, 80 is uploaded.
                                mPresenter.uploadConsumeTime(second-tokenStartTime-onlyRecordTime,mSpeechEngineToken);
                                isUpDataConsumeTime =true;
                                // Reset so that record-only time is not subtracted again.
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
                    // err_code comes back as a string, so the codes are compared as strings.
                    if(code.equals("1001")){
                        showErrorDialog("实时转写繁忙，请稍后再试","错误码："+code,1001);
                    }else if(code.equals("4000")||code.equals("4001")||code.equals("4003")){
                        // Codes 4000/4001/4003 retry with a new type-2 token after 2 s, up to
                        // three times. After that, the user is told only the audio is being
                        // recorded.
                        if(errorTime<3){
                            Log.e("TAG", "火三正在丛连："+errorTime);
                            li_base.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.requestAsrToken(langCode,2);
                                    // The counter advances only when the delayed request actually
                                    // runs.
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
                // Both analytics events fire for every error, whatever branch above handled it.
                MobclickAgent.onEventObject(this, "Um_Event_RTT_Error",
                        MapUtils.getMultiMap("Um_Key_Type", "实时转写火山流出错", "Um_Key_FailureReason", "错误信息："+text, "token", mSpeechEngineToken));
                MobclickAgent.onEventObject(this, "Um_Event_Click_ASR_Erro",
                        MapUtils.getMultiMap("Um_Key_Type", "实时转写", "Um_Key_FailureReason", text,
                                "appname", getString(R.string.app_name),"platform","hs","version", AppInfoUtils.getVersionName(),"user_id", UserSession.getUserId()));
                break;
        }
    }

    public  int px2dip(Context context, float  pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 100 px at density 3.0 gives
        // 33.33 + 0.5, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public void scrollToBottom(final View scroll, final View inner) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the UI thread.
        Handler mHandler = new Handler();
        // Posted so the heights are read after the pending layout pass.
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                // Content shorter than the viewport would give a negative offset; it is clamped to
                // the top. inner = 1200 and scroll = 800 scroll to 400.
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
        // In this one package, size 1 enables the view and any other value disables and dims it to
        // half alpha. For iv_save the check icon is swapped to match.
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
            // In other packages, visibility is toggled instead. iv_floating_window stays hidden
            // even when size is 1, and any size other than 1 hides the view.
            if (size == 1) {
                if(views.getId() == R.id.iv_floating_window){
                    views.setVisibility(View.GONE);
                }else views.setVisibility(View.VISIBLE);
            } else {
                views.setVisibility(View.GONE);
            }
        }
    }

    private LottieAnimationView la_left,la_play_pause;
    private SpeechEngine mSpeechEngine;
    private FrameLayout rv_mark;
    private RecordManager recordManager;//内录管理类
}
