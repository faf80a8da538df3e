/*
 * Backs the text-to-speech editors, which attach as either a TtsPlayView or a TtsPreviewView.
 * play() and preview() cast mView to whichever kind it is, and each result goes to the matching
 * callback, with the play view checked first. A full dub is a series of server and file steps:
 * token, order creation, synthesis to a local mp3, an optional background-music mix with ffmpeg,
 * upload with a temporary storage account, and order completion with the uploaded key. Each step
 * reports to its own view callback with what the next step needs (order id, file path, storage
 * key). attachView also subscribes to selections that other screens post on the event bus.
 */
package presenter;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import base.RxPresenter;
import bus.EventBus;
import core.AppContext;

import app.config.AppConfig2;
import app.contract3.TtsPlayContract;
import app.contract3.TtsPreviewContract;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.BgmusicSelectEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.CopywritingSelctEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.FileToTextEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.SsmlTagSelctEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextResultAddEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.ServerUrl;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.cytatec.videototext.record.asr.R;
import com.tbruyelle.rxpermissions2.Permission;

import ffmpeg.FfmpegExecutor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import permission.PermissionDialog;
import permission.PermissionHelper;

import view.BaseView;

/**
 * Text-to-speech editor screens (the activity editor with TtsPlayView, the two fragment editors
 * with TtsPreviewView): the synthesis token and allowance, the anchors, the order (created before
 * synthesis, completed with the uploaded audio), speech synthesis over the REST engine (SSML in,
 * mp3 out), background music mixed in with ffmpeg, upload of the result with the STS account,
 * audio taken out of a video, and the selections other screens post on the bus (copywriting,
 * polyphones, background music, imported text, anchor). Both view kinds get the same results
 * under their own callback names.
 */
public class TextToVoicePresenter extends RxPresenter<BaseView> {
    /** The REST speech engine; ServerUrl points it at the configured server when one is set. */
    public static final String TTS_URL = "https://open.mobvoi.com/api/tts/v1";
    /**
     * Shown through showVoiceName at the start of each synthesis-related step.
     */
    private static final String SYNTH_HINT = "语音合成中，\n请等待···";
    /**
     * Matched as a substring of server messages by loginExpired.
     */
    private static final String LOGIN_EXPIRED = "登录已过期";

    /**
     * Created on the first permission request and reused afterwards; its click listener is set
     * again on each call.
     */
    public PermissionDialog writePermissionDialog;

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Bus selections reach the view from the moment a view is attached.
        subscribeEvents();
    }

    private TtsPlayContract.TtsPlayView play() {
        // Returns null for a preview view, and the routing helpers use that to pick a branch.
        return mView instanceof TtsPlayContract.TtsPlayView ? (TtsPlayContract.TtsPlayView) mView : null;
    }

    private TtsPreviewContract.TtsPreviewView preview() {
        return mView instanceof TtsPreviewContract.TtsPreviewView ? (TtsPreviewContract.TtsPreviewView) mView : null;
    }

    /** True when a selection posted for uiType is meant for the attached screen ("" = any). */
    private boolean isFor(String uiType) {
        // Example: a preview view of class FooFragment accepts events whose uiType is "" or
        // "FooFragment". Play views are routed without this test.
        return TextUtils.isEmpty(uiType) || (mView != null && uiType.equals(mView.getClass().getSimpleName()));
    }

    // ----------------------------------------------------------------- bus selections

    public final void subscribeEvents() {
        // The play view takes every copywriting event along with its uiType; a preview view takes
        // only one aimed at it.
        addSubscribe(EventBus.getDefault().toObservable(CopywritingSelctEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (play() != null) {
                        play().showCopyWritingWithTitle(event.getData(), event.getUiType());
                    } else if (preview() != null && isFor(event.getUiType())) {
                        preview().showCopyWriting(event.getData());
                    }
                }));
        // Polyphone tags, music paths and imported text go to whichever editor is attached, with
        // no uiType check.
        addSubscribe(EventBus.getDefault().toObservable(SsmlTagSelctEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (play() != null) {
                        play().showSsmlTags(event.getList());
                    } else if (preview() != null) {
                        preview().showSsmlTags(event.getList());
                    }
                }));
        addSubscribe(EventBus.getDefault().toObservable(BgmusicSelectEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (play() != null) {
                        play().showSaveResult(event.getPath());
                    } else if (preview() != null) {
                        preview().showSaveResult(event.getPath());
                    }
                }));
        addSubscribe(EventBus.getDefault().toObservable(TextResultAddEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (play() != null) {
                        play().showSaveHint(event.getContent());
                    } else if (preview() != null) {
                        preview().showSaveHint(event.getContent());
                    }
                }));
        // File-to-text results follow the same split: the play view gets the message and type,
        // while a preview view gets the message as an error toast, and only when the type names
        // it.
        addSubscribe(EventBus.getDefault().toObservable(FileToTextEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (play() != null) {
                        play().showPairHint(event.getMsg(), event.getType());
                    } else if (preview() != null && isFor(event.getType())) {
                        preview().showErrorToast(event.getMsg());
                    }
                }));
        // A preview view ignores an event without an anchor bean. The play view gets the bean,
        // order and message even when the bean is null.
        addSubscribe(EventBus.getDefault().toObservable(AnchorBeanEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (play() != null) {
                        play().showOrderPreview(event.getBean(), event.getTextToVoiceOrderBean(), event.getMsg());
                    } else if (preview() != null && event.getBean() != null) {
                        preview().showAnchor(event.getBean());
                    }
                }));
    }

    // ----------------------------------------------------------------- shared callbacks

    private void showVoiceName(String msg) {
        if (play() != null) {
            play().showVoiceName(msg);
        } else if (preview() != null) {
            preview().showVoiceName(msg);
        }
    }

    private void hideLoading() {
        if (play() != null) {
            play().hideLoading();
        } else if (preview() != null) {
            preview().hideLoading();
        }
    }

    /** A synthesis step failed; the code is shown as "错误码：<code>". */
    private void showFailure(String code) {
        // Callers pass the code as text, such as "1000 创建订单失败", or as the engine's code and
        // description collected by requestTtsAudio.
        if (play() != null) {
            play().showTextContent(code);
        } else if (preview() != null) {
            preview().showTextContent(code);
        }
    }

    private void showAnchor(AnchorBean anchor) {
        if (play() != null) {
            play().showAnchor(anchor);
        } else if (preview() != null) {
            preview().showAnchor(anchor);
        }
    }

    private void showAnchors(List<AnchorBean> anchors) {
        if (play() != null) {
            play().showAnchors(anchors);
        } else if (preview() != null) {
            preview().showAnchors(anchors);
        }
    }

    /**
     * Returns true after showing the message and the logout view, so callers skip their own
     * failure handling. A null message never counts as expired.
     */
    private boolean loginExpired(String message) {
        if (message != null && message.contains(LOGIN_EXPIRED)) {
            mView.showToast(message);
            mView.showLogoutView();
            return true;
        }
        return false;
    }

    // ----------------------------------------------------------------- token and allowance

    /** type 0 = preview, 1 = the whole text; the token (null on failure) goes back with it. */
    public void requestTtsToken(int type) {
        showVoiceName(SYNTH_HINT);
        // The request argument 2 is the same on every call; type only travels back with the token.
        addSubscribe(mDataManager.getTexttoVoiceToken(2)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<TtsTokenBean>(null) {
                    @Override
                    public void onNext(TtsTokenBean token) {
                        deliverToken(token, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Login expiry ends here, without hideLoading or deliverToken.
                        if (mView == null || loginExpired(e.getMessage())) {
                            return;
                        }
                        hideLoading();
                        // A null token tells the view that the request failed.
                        deliverToken(null, type);
                    }
                }));
    }

    /**
     * Both editor kinds get the token together with the type it was requested for.
     */
    private void deliverToken(TtsTokenBean token, int type) {
        if (play() != null) {
            play().showTextToken(token, type);
        } else if (preview() != null) {
            preview().showTextToken(token, type);
        }
    }

    public void getTtsToken(int type) {
        // Another name for requestTtsToken.
        requestTtsToken(type);
    }

    /** Reports the characters synthesized, against the user's allowance. */
    public void reportUsedChars(int count) {
        // Nothing is done with the response.
        addSubscribe(mDataManager.reportTexttovoice(count)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(null) {
                    @Override
                    public void onNext(BaseResponse response) {
                    }
                }));
    }

    public void updateUsedChars(int count) {
        reportUsedChars(count);
    }

    // ----------------------------------------------------------------- anchors

    public void getAnchorDetail(int id) {
        addSubscribe(mDataManager.getAnchorDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AnchorBean>(mView) {
                    @Override
                    public void onNext(AnchorBean anchor) {
                        showAnchor(anchor);
                    }
                }));
    }

    /** The default anchor when the user has chosen none. */
    public void getDefaultAnchors() {
        addSubscribe(mDataManager.getDefaultAnchorDetail()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AnchorBean>(mView) {
                    @Override
                    public void onNext(AnchorBean anchor) {
                        showAnchor(anchor);
                    }
                }));
    }

    /** type 2 = the default anchors, 1 = the anchors of the given ids. */
    public void getAnchorList(int type, String ids) {
        // ids is passed as given; the no-argument form sends 2 and an empty string.
        addSubscribe(mDataManager.getAnchorList(type, ids)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<AnchorBean>>(mView) {
                    @Override
                    public void onNext(List<AnchorBean> anchors) {
                        showAnchors(anchors);
                    }
                }));
    }

    /** The default anchors (the editor then opens the first). */
    public void getAnchorList() {
        getAnchorList(2, "");
    }

    // ----------------------------------------------------------------- order

    /** Creates the order before the whole text is synthesized; its id goes to showTokenText. */
    public void createDubOrder(String title, String content, String anchorId, String moodId, int type, String merchantRef) {
        showVoiceName(SYNTH_HINT);
        // The 1 passed after moodId is the same for every order created here.
        addSubscribe(mDataManager.texttovoiceOrderAdd(title, content, anchorId, moodId, 1, type, merchantRef)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse<TextToVoiceOrderBean>>(null) {
                    @Override
                    public void onNext(BaseResponse<TextToVoiceOrderBean> response) {
                        if (response.getStatus() == 1 && response.getData() != null) {
                            // The numeric id becomes text, so 1532 becomes "1532", the form that
                            // submitDubAudio's orderId takes.
                            String orderId = response.getData().getId() + "";
                            if (play() != null) {
                                play().showTokenText(orderId);
                            } else if (preview() != null) {
                                preview().showTokenText(orderId);
                            }
                        } else if (!loginExpired(response.getMsg())) {
                            showFailure("1000 创建订单失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view is checked first because the observer has none of its own and
                        // the screen may have closed.
                        if (mView != null && !loginExpired(e.getMessage())) {
                            showFailure("1000 创建订单失败");
                        }
                    }
                }));
    }

    /**
     * createOrder and addTextToVoiceOrder are other names for createDubOrder.
     */
    public void createOrder(String title, String content, String anchorId, String moodId, int type, String merchantRef) {
        createDubOrder(title, content, anchorId, moodId, type, merchantRef);
    }

    public void addTextToVoiceOrder(String title, String content, String anchorId, String moodId, int type, String merchantRef) {
        createDubOrder(title, content, anchorId, moodId, type, merchantRef);
    }

    /**
     * Completes the order with the uploaded audio (voiceUrl = the storage key) and the editor's
     * settings; then the editor reports success (onOrderSaved).
     */
    public void submitDubAudio(String orderId, String title, String content, String paramsJson, String anchorId,
                               String moodId, String voiceUrl, String format, String duration, String size, String extra) {
        showVoiceName(SYNTH_HINT);
        // The "1" before extra is the same for every update.
        addSubscribe(mDataManager.texttovoiceOrderUpdate(orderId, title, content, paramsJson, anchorId, moodId,
                        voiceUrl, format, duration, size, "1", extra)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(null) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The loading hint is hidden before either outcome is shown.
                        hideLoading();
                        if (response.getStatus() != 1) {
                            showFailure("1000 更新订单失败");
                        } else if (play() != null) {
                            play().onOrderSaved();
                        } else if (preview() != null) {
                            preview().onOrderSaved();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            hideLoading();
                            showFailure("1000 更新订单失败");
                        }
                    }
                }));
    }

    /**
     * saveOrder and saveTextToVoiceOrder are other names for submitDubAudio.
     */
    public void saveOrder(String orderId, String title, String content, String paramsJson, String anchorId,
                          String moodId, String voiceUrl, String format, String duration, String size, String extra) {
        submitDubAudio(orderId, title, content, paramsJson, anchorId, moodId, voiceUrl, format, duration, size, extra);
    }

    public void saveTextToVoiceOrder(String orderId, String title, String content, String paramsJson, String anchorId,
                                     String moodId, String voiceUrl, String format, String duration, String size, String extra) {
        submitDubAudio(orderId, title, content, paramsJson, anchorId, moodId, voiceUrl, format, duration, size, extra);
    }

    // ----------------------------------------------------------------- upload

    /** STS account for dubbing audio, then the file is uploaded; its storage key goes to showTtsText. */
    public void getStsAccount(String filePath) {
        showVoiceName(SYNTH_HINT);
        addSubscribe(mDataManager.getStsAccount("5")
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(null) {
                    @Override
                    public void onNext(GetStsAccountBean sts) {
                        // The account's temporary keys go straight into upload and are not kept on
                        // the presenter.
                        upload(sts, filePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            showFailure("1000 获取oss失败");
                        }
                    }
                }));
    }

    /**
     * Runs as its own subscription, started from the account request's onNext.
     */
    private void upload(GetStsAccountBean sts, String filePath) {
        addSubscribe(Observable.fromCallable(() -> {
                    // The object key is the account's folder value plus the file name, so a folder
                    // "tts/" and a file .../b.mp3 give "tts/b.mp3". This key is what the order
                    // later stores as voiceUrl.
                    String objectKey = sts.getFile_dir() + FileNameUtils.getFileName(filePath);
                    OSSClient client = new OSSClient(AppContext.getContext(), sts.getEndpoint(),
                            Oss.getOSSCredentialProvider(sts.getAccesskey(), sts.getAccesskeysecret(), sts.getSecuritytoken()),
                            Oss.getClientConfiguration());
                    // putObject blocks until the upload ends, which is why it runs inside
                    // fromCallable, off the main thread.
                    client.putObject(new PutObjectRequest(sts.getBucketname(), objectKey, filePath));
                    return objectKey;
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(objectKey -> {
                    // Success hands over the object key, not a URL.
                    if (play() != null) {
                        play().showTtsText(objectKey);
                    } else if (preview() != null) {
                        preview().showTtsText(objectKey);
                    }
                }, throwable -> {
                    // Any exception from the client or the put ends as code 1000 with the upload
                    // message.
                    throwable.printStackTrace();
                    showFailure("1000 上传音频失败");
                }));
    }

    // ----------------------------------------------------------------- synthesis

    /**
     * Synthesizes the SSML into outputPath with the REST engine (speaker = the mood's engine code);
     * the file goes to showNotice, a failure's code to showTextContent.
     */
    public void synthesizeVoice(Activity activity, String outputPath, String ssml, String appkey, String signature,
                                long timestamp, String speaker, float speed, float volume, float pitch) {
        showVoiceName(SYNTH_HINT);
        // Starts as "0", so an exception thrown before the engine answers is shown as code 0.
        AtomicReference<String> failure = new AtomicReference<>("0");
        addSubscribe(Observable.fromCallable(() -> requestTtsAudio(ssml, speaker, appkey, timestamp, signature,
                        speed, volume, pitch, outputPath, failure))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(ok -> {
                    // false means requestTtsAudio has already put the engine's code into failure.
                    if (!ok) {
                        showFailure(failure.get());
                    } else if (play() != null) {
                        play().showNotice(outputPath);
                    } else if (preview() != null) {
                        preview().showNotice(outputPath);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    showFailure(failure.get());
                }));
    }

    public void synthesize(Activity activity, String outputPath, String ssml, String appkey, String signature,
                           long timestamp, String speaker, float speed, float volume, float pitch) {
        synthesizeVoice(activity, outputPath, ssml, appkey, signature, timestamp, speaker, speed, volume, pitch);
    }

    /**
     * One engine request: JSON in, mp3 bytes out (written to outputPath). An answer that is not
     * audio is the engine's error {"errorMessage":{"code","desc"}}; its "code  desc" goes into
     * failure and false is returned.
     */
    static boolean requestTtsAudio(String ssml, String speaker, String appkey, long timestamp, String signature,
                                   float speed, float volume, float pitch, String outputPath,
                                   AtomicReference<String> failure) throws Exception {
        JSONObject params = new JSONObject();
        // The SSML goes in as text, and speed, volume and pitch are sent as the float values
        // passed in.
        params.put("text", ssml);
        params.put("speaker", speaker);
        params.put("audio_type", "mp3");
        params.put("symbol_sil", "semi_250,exclamation_300,question_250,comma_200,stop_300,pause_150,colon_200");
        params.put("gen_srt", false);
        params.put("appkey", appkey);
        params.put("timestamp", timestamp);
        params.put("signature", signature);
        params.put("speed", speed);
        params.put("volume", volume);
        params.put("pitch", pitch);
        params.put("ignore_limit", true);

        HttpURLConnection conn = (HttpURLConnection) new URL(ServerUrl.apply(TTS_URL)).openConnection();
        // The request may wait 30 s to connect and 60 s for the audio. A timeout throws, lands in
        // synthesizeVoice's error branch and shows code 0.
        conn.setConnectTimeout(30 * 1000);
        conn.setReadTimeout(60 * 1000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        conn.setRequestProperty("Accept", "*/*");
        // The body is written as UTF-8 JSON to match the Content-Type header. Closing the writer
        // ends the request body before the response is read.
        try (OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8)) {
            writer.write(params.toString());
        }
        int status = conn.getResponseCode();
        String contentType = conn.getContentType();
        // For error statuses the body is on the error stream; getInputStream would throw instead
        // of returning the error JSON.
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        byte[] body = readAll(in);
        // disconnect comes only after the whole body has been read into memory.
        conn.disconnect();
        boolean isJson = contentType != null && contentType.contains("json");
        // The answer counts as audio only when the status is below 400, the content type does not
        // say json and the body is over 1024 bytes. A 200 answer of 500 bytes is therefore treated
        // as an error body.
        if (status < 400 && !isJson && body.length > 1024) {
            File out = new File(outputPath);
            // mkdirs creates missing folders; a bare file name has no parent and skips this.
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            try (OutputStream os = new FileOutputStream(out)) {
                os.write(body);
            }
            return true;
        }
        // The HTTP status is the fallback code, so a 502 with an HTML body reports "502". A parsed
        // engine error becomes its code, two spaces and its description.
        String code = String.valueOf(status);
        try {
            // optInt gives 0 and optString gives "" when a field is missing inside errorMessage.
            JSONObject error = new JSONObject(new String(body, StandardCharsets.UTF_8)).getJSONObject("errorMessage");
            code = error.optInt("code") + "  " + error.optString("desc");
        } catch (Exception ignored) {
            // Not the engine's error shape: the HTTP status is the code.
        }
        failure.set(code);
        return false;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // A null stream, which getErrorStream can return, yields an empty array, and that then
        // fails the size check as an error.
        if (in == null) {
            return buffer.toByteArray();
        }
        // try-with-resources closes the stream even when a read fails.
        try (InputStream input = in) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        }
        return buffer.toByteArray();
    }

    // ----------------------------------------------------------------- background music

    /**
     * Mixes the music (non-mp3 converted first) under the voice into outputPath; the result goes to
     * showPreviewText, a failure to showTextContent.
     */
    public void mergeBgMusic(String outputPath, String voicePath, String musicPath, float musicVolume) {
        showVoiceName(SYNTH_HINT);
        addSubscribe(Observable.fromCallable(() -> {
                    String music = musicPath;
                    // Music whose extension is not mp3 (in any case) is first converted into the
                    // temp folder under the same base name, so song.wav becomes <temp>song.mp3.
                    if (!"mp3".equalsIgnoreCase(FileNameUtils.getExtension(musicPath))) {
                        music = PathUtils.getTempDir() + FileNameUtils.getFileNameNoExtension(new File(musicPath).getName()) + ".mp3";
                        if (FfmpegExecutor.execute(FfmpegCommands.convertToMp3(musicPath, music)) != 0) {
                            // A failed conversion stops before the mix and reports code 1005.
                            return false;
                        }
                    }
                    // Deleting first means the exists check can pass only for output written by
                    // this mix.
                    new File(outputPath).delete();
                    // The volume is cast to int, which drops any fraction: 35.7 becomes 35.
                    int rc = FfmpegExecutor.execute(FfmpegCommands.mixAudio(voicePath, music, outputPath, (int) musicVolume));
                    // Success needs both an ffmpeg return code of 0 and an existing output file.
                    return rc == 0 && new File(outputPath).exists();
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(ok -> {
                    if (!ok) {
                        showFailure("1005 ffmpeg 合并音频失败");
                    } else if (play() != null) {
                        play().showPreviewText(outputPath);
                    } else if (preview() != null) {
                        preview().showPreviewText(outputPath);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    showFailure("1005 ffmpeg 合并音频失败");
                }));
    }

    public void mergeBackgroundMusic(String outputPath, String voicePath, String musicPath, float musicVolume) {
        mergeBgMusic(outputPath, voicePath, musicPath, musicVolume);
    }

    // ----------------------------------------------------------------- video to audio

    /** The sound of a picked video as mp3 (for text extraction); the mp3's path goes to showText. */
    public void parseVideoFile(String videoPath) {
        mView.showVtWheelProgressDialog(0, "音频处理中...", "");
        // Same extraction as LocalVideoPresenter.extractAudio, but with a different media-info
        // call and command builder, no empty-path check, and a toast instead of a callback on
        // failure.
        MediaInformation info = FfmpegExecutor.getMediaInformation(videoPath);
        Long duration = info == null ? null : info.getDuration();
        String output = PathUtils.getAudioDir() + "视频转文字-" + FileNameUtils.getFileNameNoExtension(new File(videoPath).getName()) + ".mp3";
        Config.resetStatistics();
        // The callback is set on the static ffmpeg Config, so it is shared with any other run, and
        // it is cleared in both result handlers.
        Config.enableStatisticsCallback(statistics -> {
            if (duration != null && duration > 0) {
                // The percent is elapsed time over duration, capped at 100, so 45000 of 90000
                // gives 50.
                int percent = (int) Math.min(100, statistics.getTime() * 100L / duration);
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (mView != null) {
                        mView.showVtWheelProgressDialog(percent, "音频处理中...", "");
                    }
                });
            }
        });
        addSubscribe(Observable.fromCallable(() -> {
                    // Without media info the run is treated as failed before ffmpeg starts.
                    if (info == null) {
                        return false;
                    }
                    new File(output).delete();
                    return FfmpegExecutor.execute(FfmpegCommands.extractAudio(videoPath, output, "mp3", 8000)) == 0
                            && new File(output).exists();
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(ok -> {
                    Config.enableStatisticsCallback(null);
                    mView.closeVtWheelProgressDialog();
                    if (!ok) {
                        // A failure here shows a toast rather than a code, unlike the synthesis
                        // steps.
                        mView.showToast("视频音频提取失败");
                    } else if (play() != null) {
                        play().showText(output);
                    } else if (preview() != null) {
                        preview().showText(output);
                    }
                }, throwable -> {
                    Config.enableStatisticsCallback(null);
                    mView.closeVtWheelProgressDialog();
                    mView.showToast("视频音频提取失败");
                }));
    }

    public void extractAudio(String videoPath) {
        parseVideoFile(videoPath);
    }

    // ----------------------------------------------------------------- permission

    /** Storage permission first; with it the editor goes on with the clicked view (showSubmit). */
    public void checkPermissionAndSubmit(View v) {
        TtsPlayContract.TtsPlayView view = play();
        // Only the play view can continue here; a preview view gets no result.
        if (view == null) {
            return;
        }
        // If storage permission is already held, the editor continues at once.
        if (PermissionHelper.hasStoragePermission()) {
            view.showSubmit(v);
            return;
        }
        // A stored refusal while the permission is still not granted shows the refusal toast
        // instead of asking again.
        boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_write_permission", false);
        if (isRefuse && !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getString(R.string.permission_refuse_write_and_read));
            return;
        }
        if (writePermissionDialog == null) {
            writePermissionDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper.getStoragePermissionTips());
        }
        // The request runs only when the dialog's button is clicked, and a granted result
        // continues with the same clicked view v.
        writePermissionDialog.setOnDialogClickListener(() -> addSubscribe(
                rxPermissions.requestEachCombined(PermissionHelper.STORAGE_PERMISSIONS)
                        .subscribe((Permission result) -> {
                            if (result.granted) {
                                view.showSubmit(v);
                            } else {
                                // A denial is remembered, so the next call shows the toast without
                                // the dialog unless the permission has been granted in the
                                // meantime.
                                AppConfig2.putPreference("is_refuse_write_permission", true);
                                ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getString(R.string.permission_refuse_write_and_read));
                            }
                        })));
        writePermissionDialog.showDialog();
    }
}
