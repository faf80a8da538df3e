package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.analytics.AnalyticsKeys;
import app.config.PreferenceUtils;
import app.dialog2.ConfirmDialog;
import user.UserSession;
import app.util.ActivityFinishHelper;
import app.util.ToastUtils2;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.SmallAudioView;
import cn.misatix.imagetotext.module_real_time_asr.R;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.AsrOverrunDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.ErrorHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.LiveVipMaxTimeDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.LangSelectNewPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.MoreAsrSettingPop;
import cn.misatix.imagetotext.module_real_time_asr.service.RecordService;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import floatwindow.ShowTextUtils;
import presenter.AsrPresenter;
import contract.SpeechEngineHelper;
import java.util.List;

/**
 * Screen for live speech-to-text. It shows the transcript as it arrives and lets the user mark
 * sentences, switch language and stop or delete the recording. In record-only mode (onlyRecord)
 * audio keeps recording but the transcript is no longer updated.
 */
public class RealTimeAsrActivity extends BaseActivity<AsrPresenter> implements SpeechEngineHelper.RealTimeAsrView, View.OnClickListener, SpeechEngine.SpeechListener {

    private LinearLayout llResultInfo;
    private LinearLayout llVip;
    private LinearLayout llVip1;
    private EditText etResult;
    private ScrollBottomScrollView scrollView;

    private LinearLayout ivFloatingWindow;
    private ImageView ivPlayPause;
    private LinearLayout ivSave;
    private LinearLayout ivStop;
    private ImageView ivDel;
    private ImageView ivRtHit;
    private TextView tvResultNums;
    private TextView tvLang;

    private LangSelectNewPop langSelectPop;
    public List<liveSupportLangConfigBean.LiveSupportLang.Value> langlist;
    public liveSupportLangConfigBean.LiveSupportLang.Value langbean;

    private SmallAudioView audioView;

    public boolean onlyRecord;

    private ConfirmDialog delDialog;
    private ErrorHitDialog errorHitDialog;
    public AsrOverrunDialog asrOverrunDialog;

    public MoreAsrSettingPop moreSettingPop;

    public LiveVipMaxTimeDialog liveMaxHitDialog;

    private LinearLayout ll_zd;

    private TextView tvMsg;
    private TextView tvNovipHit;
    private TextView tvNoVipTime;
    private TextView tv_mark_num;

    private int streamingState;
    private RelativeLayout re_tis;

    private StringBuilder resultsText;
    private boolean isRecording;
    private boolean isSaveRecord;
    private String langCode;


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

    private void showMoreSettingPop() {
        if (null == moreSettingPop) {
            moreSettingPop = new MoreAsrSettingPop(this);
        }
        moreSettingPop.setOnClickListener(new MoreAsrSettingPop.OnClickListener() {
            @Override
            public void floating_window() {
                MobclickAgent.onEvent(RealTimeAsrActivity.this, "Zhtj_Subtitle_Click");
                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction", AnalyticsKeys.singletonMap("Um_Key_Function", "实时转写页_悬浮字幕"));
                boolean b = checkFloatingPermission(RealTimeAsrActivity.this);
                if (!b) {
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

    private void showLangSelectPop() {
        if (null == langSelectPop) {
            langSelectPop = new LangSelectNewPop(this);
            langSelectPop.setdata(langlist);

        }
        // The listener is set again on every show, but the language list is passed only when the
        // pop is first created. Later changes to langlist never reach an existing pop.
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
                        MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_VipClick", AnalyticsKeys.singletonMapWithVipClick("Um_Key_SourceEnterBuyPage", "被动触发_实时转写中非普通话"));
                        ActivityFinishHelper.startBuyVip(RealTimeAsrActivity.this);
                    } else {
                        ActivityFinishHelper.startLogin(RealTimeAsrActivity.this);
                        // Returning here skips the analytics event, so a guest's choice is never
                        // logged.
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

                MobclickAgent.onEventObject(RealTimeAsrActivity.this, "Um_Event_ASRDetailFunction", AnalyticsKeys.singletonMap("Um_Key_Function", "实时转写页_选择语言(" + langName + "-" + RealTimeAsrActivity.this.langCode + ")"));
            }
        });
        langSelectPop.showPopupWindow();
    }

    private List<RealTimeTextBean> listResult;
    private long recordId;
    public List<MarkTimeBean> markList;

    private String strSuspendedWindos;

    /**
     * Rebuilds the whole transcript from listResult after a one-second delay. A sentence is
     * highlighted only if some mark has exactly the same start and end time.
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
                            // Each entry closes the span opened by the entry before it and opens
                            // its own, so there is one span per sentence.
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
                        // The count is taken after the HTML is parsed, so it counts only displayed
                        // characters, not markup.
                        tvResultNums.setText(etResult.getText().length() + "字");
                        scrollDown(scrollView);
                    }
                });
            }
        }, 1000);


    }

    /**
     * The scroll waits for the next layout and is then posted, so it uses the height of the newly
     * set text.
     */
    private void scrollDown(final ScrollView mscrollView) {
        mscrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() { // 这个在绘画完界面之后会执行
                mscrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mscrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
    }


    private void setRecordingView() {
        isRecording = true;
        // Starting or resuming a recording clears the saved flag, so a later stop counts as a new,
        // unsaved state.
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

    private void setPauseView() {
        isRecording = false;
        ivPlayPause.setImageResource(R.mipmap.ic_zx_time_play);
        ivStop.setVisibility(View.GONE);
        ivDel.setVisibility(View.GONE);
        setviewhit(ivSave, 1);
    }

    private void setStopView() {
        isRecording = false;
        ivPlayPause.setImageResource(R.mipmap.ic_zx_time_play);
        ivStop.setVisibility(View.GONE);
        ivDel.setVisibility(View.GONE);
        setviewhit(ivSave, 2);

        // Only the stop state halts the waveform view. Pause leaves it as it is.
        audioView.stop();
    }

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
                // From Android 8.0 on, a service started while the app may be in the background
                // must be started as a foreground service.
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
     * Creates the database row for the recording before any audio exists, so the size is 0 and the
     * create and modified times are equal.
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
        // The id and format are also kept in preferences under temporary keys. recordId is the id
        // the delete dialog sends to RecordService.
        PreferenceUtils.put("tmp_record_id", recordId);
        PreferenceUtils.put("tmp_record_format", UserSession.getRecordFormat());
    }

    private void setzd() {
        onlyRecord = true;
        ll_zd.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(this, "Zhtj_ASRDetailFunction_ZZ");
        // Scrolling is turned off so the notice keeps the position computed below.
        scrollView.setMScroll(false);

        // Posted so that the scroll view and the text have been measured before their heights are
        // read.
        etResult.post(new Runnable() {
            @Override
            public void run() {
                int scrollheight;//ScrollView可见高度
                int edittheight;
                scrollheight = getScrollViewVisibleHeight(scrollView);
                int a = scrollheight;
                new StringBuilder().append(a + "").toString();
                edittheight = getTextViewVisibleHeight(scrollView, etResult);

                int b = edittheight;
                new StringBuilder().append(b + "").toString();
                RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) ll_zd.getLayoutParams(); //取控件ll_zd当前的布局参数
                // Worked example: with a scroll height of 1600 and a text height of 900, the
                // difference from half (800) is 100, under 200, so the top margin is 900 / 1.2 =
                // 750. With a text height of 1000, the difference is 200, not under 200, so the
                // margin is 1000 / 1.7 = 588.
                if (edittheight > scrollheight / 2) {

                    if (edittheight - (scrollheight / 2) < 200) {
                        new StringBuilder().append(new Double(edittheight / 1.2).intValue() + "").toString();
                        mLayoutParams.setMargins(0, new Double(edittheight / 1.2).intValue(), 0, 0);//通过自定义坐标来放置你的控件
                        ll_zd.setLayoutParams(mLayoutParams);//使设置好的布局参数应用到控件ll_zd
                    } else {
                        new StringBuilder().append(new Double(edittheight / 1.7).intValue() + "").toString();
                        mLayoutParams.setMargins(0, new Double(edittheight / 1.7).intValue(), 0, 0);//通过自定义坐标来放置你的控件
                        ll_zd.setLayoutParams(mLayoutParams);//使设置好的布局参数应用到控件ll_zd
                    }

                } else {
                    // Short text: the notice sits 40 dp above the bottom of the text.
                    mLayoutParams.setMargins(0, edittheight - dip2px(RealTimeAsrActivity.this, 40), 0, 0);//通过自定义坐标来放置你的控件

                    new StringBuilder().append((edittheight - dip2px(RealTimeAsrActivity.this, 40)) + "").toString();
                    ll_zd.setLayoutParams(mLayoutParams);//使设置好的布局参数应用到控件ll_zd
                }

            }
        });

    }

    private void showAsrOverrunDialog() {
        // Switches to record-only mode before the dialog appears, so choosing audio only just
        // dismisses it.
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
     * The banner, the floating-window button and ShowTextUtils are updated before the onlyRecord
     * check. They change even when no dialog is shown.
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

        // -99, 5002 and 1001 show no extra text. 5003 and 4000, 4001 and 4003 get the network or
        // busy-service note. Any other status gets the general failure note.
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

                // Stops recognition and enters record-only mode before the screenshot, then opens
                // the customer service page.
                stopVoiceRecorder();
                onlyRecord = true;
                tvNovipHit.setText("免费识别体验已用完");
                tvNoVipTime.setText("当前仅录音");
                screenshot(v);

                showWebPop(ToastUtils2.getCustomerServiceUrl());
                errorHitDialog.dismiss();
            }
        });
        errorHitDialog.show();
    }

    /**
     * States 0 and 1 both show the recording UI. Any other value shows pause.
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
     * Marks the latest final sentence, scanning from the end of listResult. If no sentence is
     * final yet, nothing is added.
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
                    // Marks are matched by both start and end time, so the same sentence is never
                    // marked twice.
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
            // Worked example: 99 marks show "99", and the 100th shows "99+".
            if(markList.size()>99){
                tv_mark_num.setText("99+");
            }else{
                tv_mark_num.setText(markList.size()+"");
            }
            tv_mark_num.setVisibility(View.VISIBLE);
        }
        // The text is re-rendered here only when paused or stopped, or in record-only mode. While
        // live transcription runs, this method leaves the text unchanged.
        if (!isRecording || onlyRecord) {
            renderResults();
        }
        String data = new Gson().toJson(markList);
    }
}
