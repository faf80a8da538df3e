/*
 * Shows one audio file's transcript, found from Intent extras built by setParams. initEventAndData
 * resolves the row and the order id, and then showTranscript picks one of three states. If text is
 * stored, it is shown and translation is enabled. If an order is in progress, loadOrder re-polls
 * every POLL_MS until the server reports status 4 or 5, then writes the row. Otherwise the order
 * button appears. refreshRow runs from onResume and on UpdateAudioFileEvent and reloads the row
 * only while nothing is shown. textOf reads the stored text in either the sentence-list form or
 * the real-time list form.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytatec.videototext.record.asr.R;

import java.util.ArrayList;
import java.util.List;

import app.util.RxSchedulers;
import app.util.TimeFormatUtils;
import base.RxPresenter;
import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.Audio2TxtSubmitPop;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.UpdateAudioFileEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Transcript of a library file: plays the audio, shows the text (a finished transcription order
 * or a real-time transcript), copies it, opens the translation, and orders a transcription when
 * there is none yet. A running order is polled until it ends; its text is kept on the file's row
 * (contentText, in the sentence-list form the translation screen reads).
 */
public class SwitchTextDetailV2Activity extends BaseActivity<RxPresenter> {

    protected static final String KEY_AUDIO_ID = "key_audio_id";
    protected static final String KEY_TAB = "key_tab";
    protected static final String KEY_ORDER_ID = "key_order_id";
    protected static final String KEY_SWITCH = "key_switch";
    protected static final String KEY_FLAG = "key_flag";
    /**
     * The delay between order-status requests, in milliseconds.
     */
    private static final long POLL_MS = 3000;

    public static Bundle setParams(AudioFileBean bean, int tab, String orderId, boolean isSwitchText) {
        return setParams(bean, tab, orderId, isSwitchText, false);
    }

    public static Bundle setParams(AudioFileBean bean, int tab, String orderId, boolean isSwitchText, boolean flag) {
        // A null bean or a null id gives an empty id. findAudioFile treats that as not found, so
        // the screen closes.
        return setParams(bean == null || bean.getAudioId() == null ? "" : String.valueOf(bean.getAudioId()),
                tab, orderId, isSwitchText, flag);
    }

    public static Bundle setParams(String audioId, int tab, String orderId, boolean isSwitchText) {
        return setParams(audioId, tab, orderId, isSwitchText, false);
    }

    /** audioId is the record id (or the cloud file id); orderId the transcription order, if any. */
    public static Bundle setParams(String audioId, int tab, String orderId, boolean isSwitchText, boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_AUDIO_ID, audioId);
        bundle.putInt(KEY_TAB, tab);
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putBoolean(KEY_SWITCH, isSwitchText);
        bundle.putBoolean(KEY_FLAG, flag);
        return bundle;
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private AudioFileBean audioFile;
    private String orderId;
    /**
     * A one-shot request, from KEY_SWITCH, to open the order popup when the file has no
     * transcript. It is cleared after its first use.
     */
    private boolean openSubmit;
    private TextView titleView;
    private TextView infoView;
    private TextView statusView;
    private TextView contentView;
    private ImageView playView;
    private View switchButton;
    private View translateButton;
    private MediaPlayer mediaPlayer;
    /**
     * True while a detail request is in flight, so that onResume or an event cannot start a second
     * poll chain.
     */
    private boolean polling;
    private Audio2TxtSubmitPop submitPop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_text_detail;
    }

    @Override
    public void inject() {
    }

    @Override
    public void initToolbar() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        titleView = findViewById(R.id.tv_navigation_bar_center);
    }

    @Override
    public void initEventAndData() {
        infoView = findViewById(R.id.tv_info);
        statusView = findViewById(R.id.tv_status);
        contentView = findViewById(R.id.tv_content);
        playView = findViewById(R.id.iv_play);
        switchButton = findViewById(R.id.tv_switch);
        translateButton = findViewById(R.id.tv_translate);
        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to empty strings, not null.
        String audioId = bundle == null ? "" : bundle.getString(KEY_AUDIO_ID, "");
        orderId = bundle == null ? "" : bundle.getString(KEY_ORDER_ID, "");
        openSubmit = bundle != null && bundle.getBoolean(KEY_SWITCH, false);
        audioFile = findAudioFile(audioId);
        // Nothing below can run without a row, so the screen shows a toast and closes.
        if (audioFile == null) {
            showToast("文件不存在");
            finish();
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            // An order id from the extras takes precedence over the one stored on the row.
            orderId = audioFile.getSwitchTextOrderId();
        }
        titleView.setText(audioFile.getTitle());
        // The stored duration is multiplied by 1000 before formatting; for example, 90 becomes
        // 90000.
        infoView.setText(TimeFormatUtils.formatDuration(audioFile.getDuration() * 1000L));
        playView.setOnClickListener(v -> togglePlay());
        switchButton.setOnClickListener(v -> openSubmitPop());
        translateButton.setOnClickListener(v -> openTranslation());
        findViewById(R.id.tv_copy).setOnClickListener(v -> copyText());
        // The order popup posts this once it has marked the row as being transcribed.
        disposables.add(EventBus.getDefault().toObservable(UpdateAudioFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refreshRow()));
        showTranscript();
    }

    /** By record id; a non-numeric or unknown id is looked up as the cloud file id. */
    private static AudioFileBean findAudioFile(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        try {
            // A numeric id such as "42" is tried as a record id first. An id like "abc" throws and
            // goes straight to the scan.
            AudioFileBean bean = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(id));
            if (bean != null) {
                return bean;
            }
        } catch (NumberFormatException ignored) {
        }
        // A linear scan over every row that compares the server file id. An unknown numeric id
        // also ends up here.
        for (AudioFileBean bean : DBAudioFileUtils.queryAllAudioFile()) {
            if (id.equals(bean.getServerFileId())) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRow();
    }

    /** Reads the row again when no text is shown yet (after an order was placed or came back). */
    private void refreshRow() {
        // Once text is shown the row is not read again, so a later change to the stored text is
        // not picked up here.
        if (audioFile != null && TextUtils.isEmpty(contentView.getText())) {
            AudioFileBean fresh = DBAudioFileUtils.queryAudioFileByRecordId(audioFile.getAudioId());
            if (fresh != null) {
                audioFile = fresh;
                // If the fresh row has an empty order id, the current one is kept.
                if (!TextUtils.isEmpty(fresh.getSwitchTextOrderId())) {
                    orderId = fresh.getSwitchTextOrderId();
                }
                // May start polling again; the polling flag stops a second chain while one is
                // running.
                showTranscript();
            }
        }
    }

    private void showTranscript() {
        String text = textOf(audioFile.getContentText());
        // Any readable text counts as finished, whatever switchTextStatus says.
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
            statusView.setText("转写完成");
            switchButton.setVisibility(View.GONE);
            translateButton.setVisibility(View.VISIBLE);
            return;
        }
        translateButton.setVisibility(View.GONE);
        int status = audioFile.getSwitchTextStatus();
        // Polling needs an order id, a status from 1 to 4 and a fileType other than 3. For
        // example, status 2 with an order id polls, while status 5 or a missing order id shows the
        // order button.
        if (!TextUtils.isEmpty(orderId) && status >= 1 && status <= 4 && audioFile.getFileType() != 3) {
            statusView.setText("转写中");
            switchButton.setVisibility(View.GONE);
            loadOrder();
        } else {
            // Status 5 is shown as failed. Status 0, anything above 5, or any row that fails the
            // test above is shown as not transcribed.
            statusView.setText(status == 5 ? "转写失败" : "未转写");
            switchButton.setVisibility(View.VISIBLE);
            if (openSubmit) {
                openSubmit = false;
                // Cleared first so that returning to this state does not reopen the popup. The
                // popup is posted to run after the current setup work on the main thread.
                contentView.post(this::openSubmitPop);
            }
        }
    }

    /** The readable text of a stored transcript (sentence-list form or real-time list). */
    private static String textOf(String contentText) {
        if (TextUtils.isEmpty(contentText)) {
            return "";
        }
        Gson gson = new Gson();
        try {
            // A JSON array makes this parse throw, which falls through to the list form below. An
            // object with an empty text list also falls through.
            OrderRealTimeTextNewBean bean = gson.fromJson(contentText, OrderRealTimeTextNewBean.class);
            if (bean != null && bean.getText() != null && !bean.getText().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (OrderRealTimeTextNewBean.Text t : bean.getText()) {
                    if (!TextUtils.isEmpty(t.getSpeakerName())) {
                        // Each row becomes "name  sentence" when a speaker is set, and every
                        // sentence is followed by a blank line; trim drops the final one.
                        sb.append(t.getSpeakerName()).append("  ");
                    }
                    sb.append(t.getSentences()).append("\n\n");
                }
                return sb.toString().trim();
            }
        } catch (Exception ignored) {
        }
        try {
            List<RealTimeTextBean> list = gson.fromJson(contentText, new TypeToken<List<RealTimeTextBean>>() {
            }.getType());
            if (list != null) {
                StringBuilder sb = new StringBuilder();
                for (RealTimeTextBean t : list) {
                    // Real-time sentences are joined as stored, with no separator added.
                    sb.append(t.getSentences());
                }
                return sb.toString().trim();
            }
        } catch (Exception ignored) {
        }
        // Text that neither form can parse is shown as stored.
        return contentText;
    }

    private void loadOrder() {
        if (polling) {
            return;
        }
        // Set before the request and cleared in both outcomes. An error stops polling until
        // refreshRow or showTranscript calls loadOrder again.
        polling = true;
        disposables.add(DataManager.getInstance().voiceTextOrderDetail(orderId, "")
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.<VoiceTextOrderDetailBean>handleResult())
                .subscribe(this::onOrderDetail, throwable -> {
                    polling = false;
                    statusView.setText("获取转写结果失败");
                }));
    }

    private void onOrderDetail(VoiceTextOrderDetailBean detail) {
        polling = false;
        // Status 4 means finished and 5 means failed. Any other status schedules the next request
        // after POLL_MS.
        if (detail.getStatus() == 4) {
            // The third-party detail is a JSON list of sentences with start and end times. A null
            // result leaves texts empty.
            List<OrderRealTimeTextBean> sentences = new Gson().fromJson(detail.getThird_voicetext_content_detail(),
                    new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
            List<OrderRealTimeTextNewBean.Text> texts = new ArrayList<>();
            if (sentences != null) {
                for (OrderRealTimeTextBean s : sentences) {
                    texts.add(sentence(s.getSentences(), s.getStartTime(), s.getEndTime()));
                }
            }
            // The status is set before storeSentences, so that its single database update saves
            // both.
            audioFile.setSwitchTextStatus(4);
            storeSentences(texts);
            showTranscript();
        } else if (detail.getStatus() == 5) {
            audioFile.setSwitchTextStatus(5);
            DBAudioFileUtils.updateAudioFileBean(audioFile);
            showTranscript();
        } else {
            // The delayed poll is posted on contentView and skipped once the activity is
            // finishing.
            contentView.postDelayed(() -> {
                if (!isFinishing()) {
                    loadOrder();
                }
            }, POLL_MS);
        }
    }

    private static OrderRealTimeTextNewBean.Text sentence(String sentences, long startTime, long endTime) {
        OrderRealTimeTextNewBean.Text t = new OrderRealTimeTextNewBean.Text();
        t.setSentences(sentences);
        t.setStartTime(String.valueOf(startTime));
        t.setEndTime(String.valueOf(endTime));
        // The speaker name is left empty, so textOf prints these sentences without a speaker
        // prefix.
        t.setSpeakerName("");
        return t;
    }

    /** Keeps the sentences on the file's row in the sentence-list form the translation screen reads. */
    private void storeSentences(List<OrderRealTimeTextNewBean.Text> texts) {
        OrderRealTimeTextNewBean bean = new OrderRealTimeTextNewBean();
        bean.setText(texts);
        // An empty role list and a setting with isShowTime true complete the object for its other
        // readers.
        bean.setRole(new ArrayList<>());
        OrderRealTimeTextNewBean.Setting setting = new OrderRealTimeTextNewBean.Setting();
        setting.setIsShowTime(true);
        bean.setSetting(setting);
        audioFile.setContentText(new Gson().toJson(bean));
        DBAudioFileUtils.updateAudioFileBean(audioFile);
    }

    private void openSubmitPop() {
        // A new popup is built for each tap, using the current row.
        submitPop = new Audio2TxtSubmitPop(this);
        submitPop.setData(audioFile);
        submitPop.showPopupWindow();
    }

    private void openTranslation() {
        // A stored real-time list starts with "[", while the sentence-list object starts with "{"
        // and is passed on unchanged.
        if (audioFile.getContentText().trim().startsWith("[")) {
            // A real-time transcript: its list of RealTimeTextBean, stored as the order's sentences are,
            // without the paragraph breaks the screen put after its sentences, one line a row.
            List<RealTimeTextBean> list = new Gson().fromJson(audioFile.getContentText(),
                    new TypeToken<List<RealTimeTextBean>>() {
                    }.getType());
            List<OrderRealTimeTextNewBean.Text> texts = new ArrayList<>();
            for (RealTimeTextBean s : list) {
                // For example, "Hello\n" with start_time 1200 becomes a row "Hello" with startTime
                // "1200".
                texts.add(sentence(s.getSentences().replace("\n", ""), s.getStart_time(), s.getEnd_time()));
            }
            // Overwrites contentText on the row, so from then on the text is in the sentence-list
            // form.
            storeSentences(texts);
        }
        // The translation screen receives the title, a default target of English with the code
        // "en", and the record id as text.
        startActivity(TranslateNewActivity.class,
                TranslateNewActivity.setParams(audioFile.getTitle(), "英语", "en", String.valueOf(audioFile.getAudioId())));
    }

    private void copyText() {
        CharSequence text = contentView.getText();
        // Copies exactly what contentView shows, including speaker names and blank lines.
        if (TextUtils.isEmpty(text)) {
            showToast("内容为空");
            return;
        }
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("", text));
        showToast("复制成功");
    }

    private void togglePlay() {
        try {
            // The player is created and prepared synchronously from the local file path, on the
            // first tap only.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioFile.getFileLocalPath());
                // On completion only the icon is reset, and the next tap starts playback again.
                mediaPlayer.setOnCompletionListener(mp -> playView.setImageResource(R.mipmap.white_play));
                mediaPlayer.prepare();
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playView.setImageResource(R.mipmap.white_play);
            } else {
                mediaPlayer.start();
                playView.setImageResource(R.mipmap.white_pause);
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, ends in a toast.
            showToast("无法播放该文件");
        }
    }

    @Override
    public void onDestroy() {
        // Stops the event subscription and any pending detail request; the player is then released
        // and dropped.
        disposables.clear();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
