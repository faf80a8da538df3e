/*
 * Shows a bottom popup that records microphone audio, streams it to a real-time speech recognizer
 * and displays the live transcript, then passes the final text to a ResultListener. Pressing play
 * checks the network and RECORD_AUDIO permission, then fetches a YtInfoBean with connection
 * credentials from DataManager. Those credentials configure the RealTimeAsrClient singleton, the
 * stream is opened with responseObserver, and a VoiceRecorder is started whose callback posts
 * audio chunks to the client. Recognized results go into sentenceList, which the stream thread and
 * the UI thread share under its own lock, and refreshContent renders them as colored HTML. A
 * one-second Timer advances elapsedSeconds, which sets the timestamp offset, the session length
 * reported on stop and the maximum-duration cutoff.
 */
package cn.misatix.string2audio.ui.pop;

import android.Manifest;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import analytics.MapUtils;
import app.config.AppConfig2;
import app.dialog2.ConfirmDialog;
import app.util.AppStatus;
import app.util.NetworkUtils;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.RealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import cn.misatix.imagetotext.module_real_time_asr.client.RealTimeAsrClient;
import cn.misatix.imagetotext.module_real_time_asr.client.VoiceRecorder;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.ErrorHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.speech.AudioConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.SpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechConfig;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechRequest;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingSpeechResponse;
import cn.misatix.imagetotext.module_real_time_asr.speech.StreamingTranscription;

import com.umeng.analytics.MobclickAgent;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import io.grpc.stub.StreamObserver;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import permission.PermissionDialog;
import permission.PermissionHelper;

import razerdp.basepopup.BasePopupWindow;


/**
 * Views are bound only in onCreateContentView, so reset, onYtInfoLoaded and the click handlers
 * expect the content view to exist; clearText is the one method that checks for this.
 */
public class RealTimeInputPop extends BasePopupWindow implements View.OnClickListener {
    /**
     * Built in the constructor from the popup context cast to FragmentActivity, so the context
     * must be a FragmentActivity.
     */
    RxPermissions rxPermissions;
    /**
     * Replaced on each start and set to null on each stop, both inside Rx subscribe bodies.
     */
    private VoiceRecorder voiceRecorder;
    /**
     * Stays null until the first onYtInfoLoaded, which is why voiceCallback checks it before
     * posting audio.
     */
    private RealTimeAsrClient asrClient;
    private TextView contentText;
    private ImageView playButton, pauseButton, saveButton;
    private ErrorHitDialog errorDialog;
    private ConfirmDialog confirmDialog;
    private TextView numberText;
    BaseActivity activity;
    private YtInfoBean ytInfo;
    /**
     * Passed to the recognizer in AudioConfig as the sample rate of the posted audio.
     */
    public static final int SAMPLE_RATE = 16000;
    private long startTimeMillis;
    /**
     * Equals elapsedSeconds * 1000 at session start and is added to every piece timestamp, so a
     * session resumed after 30 seconds places its sentences from 30000 ms onward.
     */
    private int offsetMillis;
    private String language = "cn";
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Advanced on the Timer thread and read on the UI thread. It is not reset by stopRecording, so
     * pause and resume keep counting; only reset, save and setElapsedSeconds change it.
     */
    private int elapsedSeconds;
    private LinearLayout clearLayout;
    private boolean isRecording;
    private String printText = "打印";
    private ScrollView scrollView;
    /**
     * Used only by stopRecording and created there on first use.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Doubles as the lock for every read and write; only its last entry can be non-final, because
     * each new response replaces a trailing non-final one.
     */
    private List<RealTimeTextBean> sentenceList = new ArrayList<>();
    /**
     * This default of 600 seconds is overwritten from the stored preference each time startTimer
     * runs.
     */
    private int maxTime = 60 * 10;
    /**
     * Holds elapsedSeconds at session start; stopRecording reports elapsedSeconds - startSecond as
     * the session length.
     */
    private int startSecond;
    /**
     * Kept from the credentials so that stopRecording can send it as third_token.
     */
    private String signature;

    /**
     * Receives the transcript with the in-progress marker removed, either from the save button or
     * when the time limit is reached.
     */
    public interface ResultListener {
        void onResult(String s);
    }

    private ResultListener resultListener;

    /**
     * Because outside taps do not dismiss the popup, a session ends only through the close, pause
     * and save buttons or through the timer.
     */
    public RealTimeInputPop(BaseActivity context) {
        super(context);
        activity = context;
        rxPermissions = new RxPermissions((FragmentActivity) getContext());
        setPopupGravity(Gravity.BOTTOM);
        setOutSideDismiss(false);
    }

    /**
     * Does nothing before the views are bound; otherwise it empties the list under its lock and
     * lets refreshContent post the empty text.
     */
    public void clearText() {
        if (contentText != null) {
            synchronized (sentenceList) {
                sentenceList.clear();
            }
            refreshContent();
            numberText.setText("0字");
        }
    }

    /**
     * Inflates the layout and binds the view fields, which stay null until this runs.
     */
    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_import_real_time_asr);
        bindViews(view);
        return view;
    }

    /**
     * Recomputed from scratch on every refresh, written inside the lock and read in the posted UI
     * runnable.
     */
    public int charCount = 0;

    /**
     * Each sentence is preceded by a closing font tag and an opening font tag: dark for final text
     * and grey for partial text. For example, final "你好" followed by partial "世界" gives `</font>
     * <font color="#1B1F2B">你好</font> <font color="#ADB0B7">世界`, and Html.fromHtml turns this into
     * colored spans.
     */
    private void refreshContent() {
        charCount = 0;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            synchronized (sentenceList) {
            // The elapsedSeconds threshold of 600 is checked, not the list size, so a short
            // session with many sentences still renders all of them.
            if (elapsedSeconds > 600) {
                // only the last 60 sentences are shown for long recordings
                for (int i = Math.max(0, sentenceList.size() - 60); i < sentenceList.size(); i++) {
                    if (sentenceList.get(i).isFinal()) {
                        stringBuilder.append("</font>" + " " + "<font color=\"#1B1F2B\">");
                        stringBuilder.append(sentenceList.get(i).getSentences());
                    } else {
                        stringBuilder.append(
                                "</font>" + " " + "<font color=\"#ADB0B7\">");
                        stringBuilder.append(sentenceList.get(i).getSentences());
                    }
                }
                // The count still covers every sentence, so the displayed number can be larger
                // than the visible text.
                for (RealTimeTextBean sl : sentenceList
                ) {
                    charCount += sl.getSentences().length();
                }
            } else {
                for (RealTimeTextBean sl : sentenceList
                ) {
                    charCount += sl.getSentences().length();
                    if (sl.isFinal()) {
                        stringBuilder.append("</font>" + " " + "<font color=\"#1B1F2B\">");
                        stringBuilder.append(sl.getSentences());
                    } else {
                        stringBuilder.append(
                                "</font>" + " " + "<font color=\"#ADB0B7\">");
                        stringBuilder.append(sl.getSentences());
                    }
                }
            }
            }
            // The response stream also calls this method, so the view updates are posted to the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Setting the text also fires the TextWatcher from bindViews, which updates
                    // the clear control's alpha.
                    contentText.setText(Html.fromHtml(stringBuilder.toString()), TextView.BufferType.SPANNABLE);
                    numberText.setText(charCount + "字");
                    // The scroll is deferred to the next layout pass so that the new text height
                    // is known before scrolling.
                    scrollToBottomOnLayout(scrollView);
                }
            });
        } catch (Exception e) {
            // Any failure while building or posting is only logged, and the previous text stays on
            // screen.
            e.printStackTrace();
        }
    }

    /**
     * The listener removes itself on its first layout callback and then posts fullScroll, so the
     * scroll runs once after that layout. Each refresh registers a new one-shot listener.
     */
    private void scrollToBottomOnLayout(final ScrollView scrollView) {
        final ViewTreeObserver observer = scrollView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    /**
     * Success goes to onYtInfoLoaded. On error, only a ServerException yields a code for
     * onFetchError; any other throwable fails the cast, is caught below and only logged, so no
     * dialog is shown.
     */
    public void fetchYtInfo(String lang, final int source) {
        final CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(DataManager.getInstance().getYtLiveTranscribeProof(lang, source)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<YtInfoBean>(null) {
                    @Override
                    public void onNext(final YtInfoBean info) {
                        onYtInfoLoaded(info);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        try {
                            ServerException exception = (ServerException) throwable;
                            onFetchError(exception.getCode(), throwable.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Stops the recorder, clears the text, zeroes the counter and hides save, so the next session
     * starts with offset 0.
     */
    public void reset() {
        stopRecording();
        clearText();
        elapsedSeconds = 0;
        saveButton.setVisibility(View.GONE);
    }

    private void bindViews(View view) {
        contentText = view.findViewById(R.id.et_content);
        numberText = view.findViewById(R.id.tv_num);
        playButton = view.findViewById(R.id.iv_play);
        pauseButton = view.findViewById(R.id.iv_pause);
        saveButton = view.findViewById(R.id.iv_save);
        clearLayout = view.findViewById(R.id.ll_clear);
        scrollView = view.findViewById(R.id.scroll_view);
        // Drives the clear control's look from the text: alpha 0.6 while empty and 1.0 otherwise.
        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(charSequence)) {
                    clearLayout.setAlpha(0.6f);
                } else {
                    clearLayout.setAlpha(1.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // All five clickable views route to onClick, which dispatches by view id.
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_play).setOnClickListener(this);
        view.findViewById(R.id.iv_pause).setOnClickListener(this);
        view.findViewById(R.id.iv_save).setOnClickListener(this);
        view.findViewById(R.id.ll_clear).setOnClickListener(this);
    }

    /**
     * Receives recognition results from the stream rather than on the UI thread. That is why list
     * changes take the lock and view work is posted to the UI thread.
     */
    private StreamObserver<StreamingSpeechResponse> responseObserver = new StreamObserver<StreamingSpeechResponse>() {
        @Override
        public void onNext(StreamingSpeechResponse response) {
            try {
                String text = response.getResult().getBestTranscription().getTranscribedText();
                RealTimeTextBean realTimeTextBean = new RealTimeTextBean();
                realTimeTextBean.setFinal(response.getResult().getIsFinal());
                realTimeTextBean.setSentences(text);
                long currentTime = System.currentTimeMillis();
                StreamingTranscription tran = response.getResult().getBestTranscription();
                // A response without pieces is dropped entirely, including its text, and no
                // refresh happens.
                if (tran.getPieceCount() > 0) {
                    // The start is the smaller of the first piece's two timestamps and the end is
                    // the larger of the last piece's, swapped if reversed. For example, a first
                    // piece of 1200/1500 and a last piece of 3000/2800 with an offset of 30000
                    // give start 31200 and end 33000.
                    long beginTime = Math.min(tran.getPiece(0).getBeginTimestamp(),
                            tran.getPiece(0).getEndTimestamp());
                    long endTime = Math.max(tran.getPiece(tran.getPieceCount() - 1).getBeginTimestamp(),
                            tran.getPiece(tran.getPieceCount() - 1).getEndTimestamp());
                    if (beginTime > endTime) {
                        realTimeTextBean.setStart_time(endTime + offsetMillis);
                        realTimeTextBean.setEnd_time(beginTime + offsetMillis);
                    } else {
                        realTimeTextBean.setStart_time(beginTime + offsetMillis);
                        realTimeTextBean.setEnd_time(endTime + offsetMillis);
                    }
                    // a non-final sentence is replaced by its next update
                    synchronized (sentenceList) {
                        // For example, [final A, partial B1] plus partial B2 becomes [A, B2]; plus
                        // final B it becomes [A, B], and the next response then starts a new
                        // entry.
                        if (sentenceList.size() > 0 && !sentenceList.get(sentenceList.size() - 1).isFinal()) {
                            sentenceList.remove(sentenceList.size() - 1);
                        }
                        sentenceList.add(realTimeTextBean);
                    }
                    // Called after the lock is released; refreshContent takes the same lock again
                    // itself.
                    refreshContent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The message is read before posting and may be null, which the null check below handles.
        @Override
        public void onError(Throwable error) {
            // Only errors whose message contains this code show the dialog. Every stream error
            // stops recording.
            final String message = error.getMessage();
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (message != null && message.contains("5003")) {
                        // showErrorDialog ignores its argument and always shows its fixed text.
                        showErrorDialog("");
                    }
                    stopRecording();
                }
            });
        }

        // Completion changes nothing here; the recorder and timer keep running until stopRecording
        // is called.
        @Override
        public void onCompleted() {
        }
    };

    /**
     * Builds the config that connectAsr passes to buildConnection: punctuation enabled, Mandarin,
     * general scene, recognize type value 0 and the 16000 Hz sample rate.
     */
    private StreamingSpeechConfig buildStreamingConfig() {
        SpeechConfig cfg = SpeechConfig.newBuilder()
                .setDisablePunctuation(false)
                .setLang(SpeechConfig.Language.MANDARIN)
                .setScene(SpeechConfig.Scene.GENERALSCENE)
                .setRecognizeTypeValue(0)
                .build();
        AudioConfig audioCfg = AudioConfig.newBuilder()
                .setSampleRate(SAMPLE_RATE)
                .build();
        return StreamingSpeechConfig.newBuilder()
                .setSpeechConfig(cfg)
                .setAudioConfig(audioCfg)
                .build();
    }

    /**
     * Reports the session length in seconds; the response is ignored and errors are only logged.
     */
    public void uploadRecordTime(final int second) {
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(DataManager.getInstance().recordVoicetotextTime(second)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(null) {

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse response) {

                    }
                }));
    }

    /**
     * Reports the session length together with the signature from the credentials; errors are only
     * logged.
     */
    public void uploadTokenDetail(int second, String third_token) {
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(DataManager.getInstance().recordTokenDetail(second, third_token)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(null) {

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                    }
                }));
    }

    /**
     * When the helper reports the permission as granted, the session starts directly; otherwise
     * the explanation dialog or refusal toast is shown first.
     */
    public void startPlayWithPermission(View view) {
        if (PermissionHelper.isPermissionGranted()) {
            onPlayViewClick(view);
        } else {
            showPermissionTip(view);
        }
    }

    private void retryRecordPermission(View view) {
        requestRecordPermission(view);
    }

    /**
     * requestEach emits one Permission for RECORD_AUDIO. If granted, the session starts. If denied
     * but the system can ask again, the refusal flag is stored. If denied permanently, a toast is
     * shown and the flag is stored. showPermissionTip reads that flag.
     */
    private void requestRecordPermission(final View view) {
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<Permission>(null) {

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        onPermissionDenied();
                    }

                    @Override
                    public void onNext(Permission result) {
                        if (result.granted) {
                            onPlayViewClick(view);
                        } else if (result.shouldShowRequestPermissionRationale) {
                            onPermissionDenied();
                            AppConfig2.putPreference("is_refuse_camera_permission", true);
                        } else {
                            ToastUtils2.show(getContext(), getContext().getResources().getString(R.string.permission_refuse_record));
                            AppConfig2.putPreference("is_refuse_camera_permission", true);
                        }
                    }
                }));
    }

    private void onPermissionDenied() {
    }

    /**
     * Created once and reused; its click listener is replaced on each show so it captures the
     * latest view.
     */
    PermissionDialog tipDialog;

    /**
     * When the permission is missing and the refusal flag is set, only a toast appears and no
     * request is made; otherwise the dialog's button leads to requestRecordPermission.
     */
    public void showPermissionTip(final View view) {
        boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_camera_permission", false);
        if ((!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) && isRefuse) {
            ToastUtils2.show(getContext(), getContext().getResources().getString(R.string.permission_refuse_record));
        } else {
            if (tipDialog == null) {
                tipDialog = new PermissionDialog(getContext(), PermissionHelper.getTipContent());
            }
            tipDialog.setOnDialogClickListener(() -> retryRecordPermission(view));
            tipDialog.show();
        }
    }


    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Only the play id starts a session; any other view passed here is ignored.
     */
    private void onPlayViewClick(View view) {
        int id = view.getId();
        if (R.id.iv_play == id) {
            fetchYtInfoForLanguage();
        }
    }

    /**
     * Called by VoiceRecorder with each audio chunk, which is posted only while a client exists
     * and AppStatus reports ready.
     */
    private final VoiceRecorder.Callback voiceCallback = new VoiceRecorder.Callback() {

        @Override
        public void onVoice(byte[] data, int size) {
            if (asrClient != null && AppStatus.isReady()) {
                asrClient.postAudio(data);
            }
        }

    };

    /**
     * Stops only the timer; the close and save paths call stopRecording before this to stop the
     * recorder as well.
     */
    @Override
    public void dismiss() {
        stopTimer();
        super.dismiss();
    }

    /**
     * Credentials and host are set before connectAsr, whose checks read the dev id and host.
     * offsetMillis and startSecond both come from elapsedSeconds at this point, so timestamps and
     * the reported length share one starting second.
     */
    public void onYtInfoLoaded(YtInfoBean info) {
        ytInfo = info;
        asrClient = RealTimeAsrClient.getInstance();
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        asrClient.setDevId(info.getDev_id());
        asrClient.setSignature(info.getSignature());
        asrClient.setTimestamp(info.getRequest_timestamp());
        asrClient.setAsrHost("stream-asr-prod.yitutech.com:50051");
        offsetMillis = elapsedSeconds * 1000;
        connectAsr();
        startSecond = elapsedSeconds;
        signature = info.getSignature();
        // The marker is appended once per session and lasts only until the next refreshContent,
        // which replaces the whole text.
        if (!contentText.getText().toString().endsWith("（正在转写中...）"))
            contentText.append("（正在转写中...）");
    }

    /**
     * Logs an analytics event with the failure message. Code -99, or a message containing the
     * quota-exhausted text, copies the stored maximum into the used-time preference.
     */
    public void onFetchError(int code, String message) {
        MobclickAgent.onEventObject(activity, "Um_Event_Click_ASR_Erro", MapUtils.toMap(new Object[]{"Um_Key_Type", "录音速记", "Um_Key_FailureReason", message}));
        if (code == -99) {
            showErrorDialog(code + "");
            AppConfig2.putPreference("try_used_live_time", (int) AppConfig2.getPreference("notvip_live_life_maxtime", 0));
        } else {
            showErrorDialog("您的网络可能不稳定");
            if (message.contains("免费转写时长已耗尽")) {
                AppConfig2.putPreference("try_used_live_time", (int) AppConfig2.getPreference("notvip_live_life_maxtime", 0));
            }
        }
    }

    /**
     * Aborts with a toast unless the dev id is positive and the host is non-empty; on success it
     * opens the stream and then starts the recorder.
     */
    private void connectAsr() {
        if (asrClient.getDevId() <= 0) {
            activity.showToast("请设置 Dev Id");
            return;
        }

        if (asrClient.getAsrHost().isEmpty()) {
            activity.showToast("请设置服务端地址");
            return;
        }
        StreamingSpeechRequest.Builder requestBuilder = StreamingSpeechRequest.newBuilder()
                .setStreamingSpeechConfig(buildStreamingConfig());
        asrClient.buildConnection(requestBuilder, responseObserver);
        startTimeMillis = System.currentTimeMillis();
        startRecording();
    }

    /**
     * Requests credentials with the current language and source 1.
     */
    private void fetchYtInfoForLanguage() {
        fetchYtInfo(language, 1);
    }

    /**
     * A new Timer ticks every 1000 ms after a 60 ms delay. With maxTime 600, the tick that takes
     * elapsedSeconds to 601 ends the session; because the counter carries over pauses, the limit
     * applies to the total across sessions until reset.
     */
    private void startTimer() {
        timer = new Timer();
        maxTime = (int) AppConfig2.getPreference("import_media_max_time", 60 * 10);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;
                // This path strips the in-progress suffix before passing contentText, like the
                // save button.
                if (elapsedSeconds > maxTime) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showToast("已超过单次最大语音输入时长");
                            stopRecording();
                            dismiss();
                            if (resultListener != null) {
                                resultListener.onResult(contentText.getText().toString().replace("（正在转写中...）", ""));
                            }
                        }
                    });
                }
            }
        };
        timer.schedule(timerTask, 60, 1000);
    }

    /**
     * Stops and replaces any existing recorder before starting a new one. The timer starts only
     * after start() returns; a failure clears isRecording and shows the play button again.
     */
    private void startRecording() {
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                if (voiceRecorder != null) {
                    voiceRecorder.stop();
                    voiceRecorder = null;
                }
                if (voiceRecorder == null) {
                    voiceRecorder = new VoiceRecorder(activity, voiceCallback);
                }
                voiceRecorder.start();
                emitter.onNext(0);
            }
        }).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<Integer>(null) {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        isRecording = false;
                        playButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Integer code) {
                        isRecording = true;
                        startTimer();
                    }
                }));
    }

    /**
     * Seeds the counter, which shifts the next session's timestamp offset and reduces the time
     * left before the limit.
     */
    public void setElapsedSeconds(int elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }

    /**
     * The null checks make calls before any timer exists do nothing, and a cancelled Timer cannot
     * be reused, so startTimer always creates a new one.
     */
    private void stopTimer() {
        if (timer != null)
            timer.cancel();
        if (timerTask != null)
            timerTask.cancel();
    }

    /**
     * Stops the recorder on the Rx scheduler, then reports the session length and stops the timer
     * in onNext; the stream connection itself is not touched here.
     */
    private void stopRecording() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                if (voiceRecorder != null) {
                    voiceRecorder.stop();
                    voiceRecorder = null;
                }
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<Integer>(null) {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer code) {
                        // For example, with startSecond 30 and elapsedSeconds 95, both uploads
                        // receive 65.
                        uploadTokenDetail(elapsedSeconds - startSecond, signature);
                        uploadRecordTime(elapsedSeconds - startSecond);
                        stopTimer();
                        playButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.iv_close == id) {
            stopRecording();
            dismiss();
        } else if (R.id.iv_play == id) {
            // Without a network, no permission prompt or credential request happens.
            if (!NetworkUtils.isConnected(activity)) {
                activity.showToast("请检查网络");
                return;
            }
            startPlayWithPermission(view);
        } else if (R.id.iv_pause == id) {
            stopRecording();
            // The buttons are swapped immediately, before the asynchronous stop also swaps them in
            // its onNext.
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        } else if (R.id.iv_save == id) {
            // The text is read before stopping and dismissing, with the in-progress marker
            // removed; the counter is zeroed only when a listener is set.
            String result = contentText.getText().toString().replace("（正在转写中...）", "");
            stopRecording();
            dismiss();
            if (resultListener != null) {
                resultListener.onResult(result);
                elapsedSeconds = 0;
            }
        } else if (R.id.ll_clear == id) {
            showClearConfirm();
        }
    }

    /**
     * The dialog is created once, and its listener is set again on each show; confirming clears
     * the text.
     */
    private void showClearConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(activity, "确认清空输入的文字吗", "取消", "确定");
        }
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                confirmDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                confirmDialog.dismiss();
                clearText();
            }
        });
        confirmDialog.show();
    }

    /**
     * The dialog shows fixed text whatever is passed. Its save action stops recording, and its
     * other action does nothing.
     */
    private void showErrorDialog(String text) {
        if (errorDialog == null) {
            errorDialog = new ErrorHitDialog(activity);
        }
        errorDialog.setContent("语音输入异常，请联系客服");
        errorDialog.setListener(new ErrorHitDialog.SubmitListener() {
            @Override
            public void onSave() {
                stopRecording();
            }

            @Override
            public void onkf(View view) {
            }
        });
        errorDialog.show();
    }
}
