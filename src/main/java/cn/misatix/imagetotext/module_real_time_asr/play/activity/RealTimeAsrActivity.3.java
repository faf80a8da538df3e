package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import asr.SpeechEngineHelper.RealTimeAsrView;
import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.MarkTimeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.AsrResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.SmallAudioView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.TextColorSpan;
import cn.misatix.imagetotext.module_real_time_asr.R;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.ErrorHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;
import config.AppConfig;
import presenter.AsrPresenter;
import user.UserSession;
import util.AudioDurationUtils;
import app.util.FileNameUtils;
import util.TimeFormatUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.b0_2;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects streaming recognition results into listResult and renders them as HTML into etResult
 * and tvMsg. It also stores the recording and the trial time used.
 */
public class RealTimeAsrActivity extends BaseActivity<AsrPresenter> implements View.OnClickListener, RealTimeAsrView, SpeechEngine.SpeechListener {
    private EditText etResult;
    private LinearLayout ivStop;
    private String strSuspendedWindos;

    private LinearLayout ivFloatingWindow;
    private LinearLayout ivSave;
    private ImageView ivDel;
    private LinearLayout llResultInfo;
    private LinearLayout llVip, llVip1, llNoVip, ll_zd;
    private LinearLayout rl_govip;
    private LinearLayout li_base;
    private TextView tvFileName;
    private LottieAnimationView la_play_pause;
    private LottieAnimationView la_left;

    private ImageView iv_bot_xx;
    private ImageView im_gougou;
    public int try_max_time;
    private TextView tvResultNums;
    private TextView tvResultTime, tvNoVipTime;
    private ImageView im_default;
    private FrameLayout rv_mark;
    private LinearLayout llEditName;
    private TextView tvMsg;
    private TextView tvNovipHit;
    private ScrollBottomScrollView scrollView;
    private ScrollBottomScrollView sl_view;
    private ImageView ivRtHit;
    private ImageView ivPlayPause;
    private TextView tvLang;
    private TextView tv_go_vip1, tv_go_vip2;
    private TextView tv_text_size;
    private TextView tv_source_sound, tv_mark;
    private TextView tv_mark_num;
    private long recordId;
    private String recordTitleName;
    public int freeUsedTime;//试用时长
    private SmallAudioView audioView;
    public boolean onlyRecord;
    public liveSupportLangConfigBean.LiveSupportLang.Value langbean;
    private Timer timer1;
    public long pauseTime;

    public String live_voice_line_feed_type;
    // 用于控制换行的随机数
    public int random_number;
    /**
     * Total characters across listResult, recomputed on each render.
     */
    public int mnums;
    /**
     * Matches one character in the basic CJK unified ideograph block.
     */
    private static String REGEX_CHINESE = "[\u4e00-\u9fa5]";

    private List<RealTimeTextBean> listResult;
    private StringBuilder resultsText;
    private boolean isPauseOfActy;
    public List<MarkTimeBean> markList;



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
        // Disabled so the transcript cannot be edited while results stream in.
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
        // resetView touches many of the views bound above, so it has to run after them. tvMsg is
        // not bound here, so its clear is skipped.
        resetView();

        long time = System.currentTimeMillis();
        // Both branches build the same title: "实时转写-" plus the formatted start time.
        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
            recordTitleName = "实时转写-" + TimeFormatUtils.formatDateTime(time);
        } else {
            recordTitleName = "实时转写-" + TimeFormatUtils.formatDateTime(time);
        }
        tvFileName.setText(recordTitleName);
    }


    private void showFloatingWindowIfAllowed() {
        // Nothing is shown when onlyRecord is set.
        if (onlyRecord) {
            return;
        }
        FloatingWindow();
    }

    // 解析识别结果 JSON，更新结果列表并刷新显示
    private void handleAsrResult(String jsonStr) {
        // Only the first element of "result" is read. It must carry a non-blank "text" and at
        // least one utterance, because both definite and the times come from utterance 0.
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
            AsrResultBean resultBean = gson.fromJson(jsonObject.getJSONArray("result")
                    .getJSONObject(0).toString(), AsrResultBean.class);
            boolean isDefinite = resultBean.getUtterances().get(0).getDefinite();
            long timeStamp = System.currentTimeMillis();
            String content = resultBean.getText();

            if (langbean.getPlatform_ext().getHs().getCode().equals("volcengine_streaming_en")) {
                recognizedText = content.replaceAll(REGEX_CHINESE, "");
            } else {
                recognizedText = content;
            }

            RealTimeTextBean realTimeTextBean = new RealTimeTextBean();
            realTimeTextBean.setFinal(isDefinite);
            realTimeTextBean.setSentences(recognizedText);
            // Engine times are shifted by pauseTime before storing. renderResults highlights a
            // sentence only when a mark's start and end equal these shifted values exactly, so any
            // change here must also change how marks are recorded. Example: engine start 1200 with
            // pauseTime 30000 is stored as 31200.
            realTimeTextBean.setStart_time(resultBean.getUtterances().get(0).getStart_time().intValue() + pauseTime);
            realTimeTextBean.setEnd_time(resultBean.getUtterances().get(0).getEnd_time().intValue() + pauseTime);
            // 处理未完成的临时结果
            if (listResult.size() > 0 && !listResult.get(listResult.size() - 1).isFinal()) {
                // Each new result replaces a trailing non-final one. This keeps at most one
                // non-final entry in the list, and only ever as the last one. Final entries are
                // never removed here.
                listResult.remove(listResult.size() - 1);
            }
            // 处理最终结果和换行逻辑
            if (realTimeTextBean.isFinal() && !live_voice_line_feed_type.equals("0")) {
                if (!TextUtils.isEmpty(live_voice_line_feed_type) && live_voice_line_feed_type.equals("1")) {
                    random_number = 1;
                } else if (!TextUtils.isEmpty(live_voice_line_feed_type) && live_voice_line_feed_type.contains(",")) {
                    random_number = getRandomNumber();
                }


                String str = realTimeTextBean.getSentences();
                if (!TextUtils.isEmpty(str))
                    realTimeTextBean.setSentences(addNewLine(str));

            }
            listResult.add(realTimeTextBean);
            // 批量渲染结果
            renderResults();

        } catch (JSONException e) {
            // Only JSONException is caught here. On that path the list and the display stay
            // unchanged.
            e.printStackTrace();
        }

    }

    private void retryInitEngine() {
        initEngine();

    }

    //网络问题提示弹窗
    private ErrorHitDialog networKerrorHitDialog;

    private void netWorKShowErrorDialog(String jsongobean) {
        if (tvMsg != null) {
            SpannableString spannableString = new SpannableString("您的网络可能不稳定，\n转写已中断，当前仅录音");
            // The range 17 to 22 spans the last five characters, "当前仅录音".
            spannableString.setSpan(new TextColorSpan(Color.RED, 0), 17, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strSuspendedWindos = spannableString.toString();
        }
        // One dialog is kept and reused. Its message and listener are replaced on each call.
        if (networKerrorHitDialog == null) {
            networKerrorHitDialog = new ErrorHitDialog(RealTimeAsrActivity.this);
        }
        networKerrorHitDialog.setErrorMsg(jsongobean);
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

    private void pauseTimer() {
        if (timer1 != null) {
            // A cancelled java.util.Timer cannot be scheduled again, so it is dropped and a new
            // one has to be created.
            timer1.cancel();
            timer1 = null;
        }
    }

    private int second;//录音时长

    /**
     * Rebuilds both displays from the whole list each time, never incrementally: dark text for
     * final sentences, a yellow background for marked ones, and grey for the pending partial one.
     */
    private void renderResults() {
        // Reset on every render. The count covers every entry, partial ones included.
        mnums = 0;
        try {
            // This local builder shadows the field resultsText, which this method leaves
            // untouched.
            StringBuilder resultsText = new StringBuilder();
            StringBuilder resultBuilder_sw = new StringBuilder();
            // Past 600 seconds of recording, only the last 60 entries are rendered. With 150
            // entries, that means indices 90 to 149. mnums is still summed over every entry below,
            // so the count shown does not shrink.
            if (second > 10 * 60) {
                // 录音超过 10 分钟时只显示最近 60 条结果
                int startIndex = Math.max(0, listResult.size() - 60);
                for (int i = startIndex; i < listResult.size(); i++) {
                    RealTimeTextBean result = listResult.get(i);
                    if (result.isFinal()){
                        boolean isrnumber=false;
                        if (markList.size() > 0) {
                            for (MarkTimeBean bean : markList) {
                                // A sentence counts as marked only when both its start and end
                                // times match a mark exactly. Overlapping or nearby times do not
                                // count.
                                if (bean.start_time.longValue() == result.getStart_time() && bean.end_time.longValue() == result.getEnd_time()) {
                                    isrnumber = true;
                                    break;
                                }
                            }
                            if (isrnumber) {
                                // Each chunk opens with a closing tag for the previous chunk's
                                // span, so spans never nest. The last span is left open.
                                resultsText.append("</span> <span ").append(" style=\"").append("background-color: #FBE997; color: #1B1F2B;").append("\">").append(result.getSentences());

                            }
                        }
                        if (!isrnumber){
                            resultsText.append("</span> <span ").append("style=\"").append("color: #1B1F2B;").append("\">").append(result.getSentences());
                        }
                        resultBuilder_sw.append("</span> <span ").append("style=\"").append("color: #ffffff;").append("\">").append(result.getSentences());

                    }else{
                        resultsText.append("</span> <span ").append("style=\"").append("color: #ADB0B7;").append("\">").append(result.getSentences());
                        resultBuilder_sw.append("</span> <span ").append("style=\"").append("color: #99FFFFFF;").append("\">").append(result.getSentences());
                    }
                }

                for (RealTimeTextBean result : listResult) {
                    mnums += result.getSentences().length();
                }
            } else {
                for (RealTimeTextBean result : listResult) {
                    mnums += result.getSentences().length();
                    if (result.isFinal()) {
                        boolean isrnumber = false;
                        if (markList.size() > 0) {

                            for (MarkTimeBean bean : markList) {
                                if (bean.start_time.longValue() == result.getStart_time() && bean.end_time.longValue() == result.getEnd_time()) {
                                    isrnumber = true;
                                    break;
                                }
                            }

                            if (isrnumber) {
                                resultsText.append("</span> <span ").append(" style=\"").append("background-color: #FBE997; color: #1B1F2B; ").append("\">").append(result.getSentences());

                            }
                        }
                        if (!isrnumber){
                            resultsText.append("</span> <span ").append("style=\"").append("color: #1B1F2B;").append("\">").append(result.getSentences());
                        }
                        resultBuilder_sw.append("</span> <span ").append("style=\"").append("color: #ffffff;").append("\">").append(result.getSentences());
                    }else{
                        resultsText.append("</span> <span ").append("style=\"").append("color: #ADB0B7;").append("\">").append(result.getSentences());
                        resultBuilder_sw.append("</span> <span ").append("style=\"").append("color: #99FFFFFF;").append("\">").append(result.getSentences());
                    }

                }
            }

            // The main view auto-scrolls only while the activity is not paused. sl_view scrolls
            // only while it is paused. Both checks run before the posted setText, so they measure
            // the heights from the previous render.
            if (scrollView.getHeight() + scrollView.getScrollY() < etResult.getHeight()) {
                if (!isPauseOfActy) {
                    scrollDown(scrollView);
                }
            }

            // sl_view is only read when tvMsg is non-null.
            if (tvMsg != null && !(sl_view.getHeight() + sl_view.getScrollY() >= tvMsg.getHeight()) ) {
                if (isPauseOfActy) {
                    scrollDown(sl_view);
                }
            }


            // The text is applied through runOnUiThread, so this method can be called off the UI
            // thread. Both builders are fully built before posting.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    etResult.setText(Html.fromHtml(resultsText.toString()), TextView.BufferType.SPANNABLE);

                    tvResultNums.setText(mnums + "字");
                    if (tvMsg != null) {
                        tvMsg.setText(Html.fromHtml(resultBuilder_sw.toString()), TextView.BufferType.SPANNABLE);
                    }

                }
            });

        } catch (Exception e) {
            // Any exception skips this render. listResult is left as it was, and the next result
            // redraws everything.
            e.printStackTrace();
        }
    }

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
            // The stored values must be Integer, or these casts throw.
            total_t = (Integer) AppConfig.get("close_vip_hit_times", 0);
            llVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.GONE);
            llVip1.setVisibility(View.GONE);
            audioView.setVisibility(View.VISIBLE);
        } else {
            total_t = (Integer) AppConfig.get("close_no_vip_hit_times", 0);
            llVip.setVisibility(View.GONE);
            llVip1.setVisibility(View.GONE);
            // For non-VIP users the audio view appears only once the stored hit count reaches 3.
            // llNoVip keeps whatever visibility it already had.
            audioView.setVisibility(total_t >= 3 ? View.VISIBLE : View.GONE);
        }
    }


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
        dbAudioFileBean.setFileSize(b0_2.K(audioFilePathOnly));
        //音频时长
        dbAudioFileBean.setDuration(AudioDurationUtils.getDuration(audioFilePathOnly));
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
        // Marks are stored as JSON only when there is at least one. Otherwise asrMakeTime is never
        // set.
        if (markList.size() > 0) {
            dbAudioFileBean.setAsrMakeTime(new Gson().toJson(markList));
        }
        long insertFile = DBAudioFileUtils.insertFile(dbAudioFileBean);
        // recordId takes whatever insertFile returns.
        recordId = insertFile;
    }


    private void saveToGallery(Bitmap bitmap) {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File screenshotsDir = new File(picturesDir, "Screenshots");
        if (!screenshotsDir.exists()) {
            screenshotsDir.mkdirs();
        }
        FileOutputStream outputStream;
        try {
            // A fixed file name, so each screenshot overwrites the previous one.
            File screenshotFile = new File(screenshotsDir, "screenshot.png");
            outputStream = new FileOutputStream(screenshotFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            MediaScannerConnection.scanFile(this, new String[]{screenshotFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // Shown only after the media scan completes, not when the write finishes.
                    showToast("截图已保存至相册");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveUsedTime() {
        int oledTime = 0;
        // Separate counters exist for "yt" and "hs". For any other platform, nothing is read or
        // stored.
        if (langbean.getPlatform().equals("yt")) {
            oledTime = (Integer) AppConfig.get("try_used_live_time_yt", 0);
        } else {
            if (langbean.getPlatform().equals("hs")) {
                oledTime = (Integer) AppConfig.get("try_used_live_time_hs", 0);
            }
        }
        if (!UserSession.isVip()) {
            // Non-VIP users add at most try_max_time. Example: stored 120, second 300,
            // try_max_time 180 gives 300. When second equals try_max_time, the else branch adds
            // the same amount.
            if (second < try_max_time) {
                int nTime = oledTime + second;
                if (langbean.getPlatform().equals("yt")) {
                    AppConfig.put("try_used_live_time_yt", nTime);
                } else {
                    if (langbean.getPlatform().equals("hs")) {
                        AppConfig.put("try_used_live_time_hs", nTime);
                    }
                }

            } else {
                int nTime = oledTime + try_max_time;
                if (langbean.getPlatform().equals("yt")) {
                    AppConfig.put("try_used_live_time_yt", nTime);
                } else {
                    if (langbean.getPlatform().equals("hs")) {
                        AppConfig.put("try_used_live_time_hs", nTime);
                    }
                }
            }
        } else {
            // For VIP users only a positive freeUsedTime is added. The recording length is not
            // used.
            if (freeUsedTime > 0) {
                int nTime = oledTime + freeUsedTime;
                if (langbean.getPlatform().equals("yt")) {
                    AppConfig.put("try_used_live_time_yt", nTime);
                } else {
                    if (langbean.getPlatform().equals("hs")) {
                        AppConfig.put("try_used_live_time_hs", nTime);
                    }
                }

            }
        }
    }

    private void screenshot(View view) {
        Bitmap bitmap = takeScreenshot(view);
        saveToGallery(bitmap);

    }
}
