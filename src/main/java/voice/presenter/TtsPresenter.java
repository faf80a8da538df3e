/*
 * Backs a text-to-speech screen: it loads the supported languages, a TTS token and translations
 * through mDataManager, reports usage, and synthesises audio by POSTing a JSON request over
 * HttpURLConnection and writing the response body to a file. Each operation is an Observable
 * scheduled by RxSchedulers.applySchedulers and registered with addSubscribe, and results come
 * back through TtsView callbacks. During synthesis, requestTtsAudio and its observer share an
 * AtomicReference: the worker writes a failure code and description into it, and the observer
 * reads that value when reporting a failure.
 */
package voice.presenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.http.ServerUrl;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.TransResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import base.RxPresenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.io.File;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import contract.TtsContract;

public class TtsPresenter extends RxPresenter<TtsContract.TtsView> implements TtsContract.TtsPresenter {

    /**
     * This method blocks on network and file I/O. It emits true once the file at outPath is larger
     * than 1024 bytes; otherwise it parses the file as JSON, stores code+desc in ref and emits
     * false. I/O and JSON exceptions propagate to the observer's onError.
     */
    private void requestTtsAudio(String content, String speaker,
                                 String appkey, long timestamp,
                                 String signature,
                                 float speed,
                                 float volume,
                                 float pitch,
                                 String outPath,
                                 AtomicReference<String> ref,
                                 ObservableEmitter<Boolean> emitter) throws Exception {
        JSONObject params = new JSONObject();
        params.put("text", content);
        // The speaker value comes from textToSpeech's sourceLanguageCode argument.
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

        URL url = new URL(ServerUrl.apply("https://open.mobvoi.com/api/tts/v1"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is 30 seconds and the read timeout is 60 seconds.
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(60 * 1000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        connection.setRequestProperty("Accept", "*/*");
        try {
            connection.connect();

            OutputStreamWriter streamWriter = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            try {
                streamWriter.write(params.toString());
                streamWriter.flush();
            } finally {
                // Closing the writer ends the request body before getInputStream below reads the
                // response.
                streamWriter.close();
            }

            // HttpURLConnection.getInputStream throws an IOException for HTTP error statuses (400
            // and up), so those responses go to onError with ref still "0" and never reach the
            // size check.
            FileIOUtils.writeFileFromIS(new File(outPath), connection.getInputStream());
        } finally {
            // Disconnecting in finally releases the connection even when writing or reading
            // throws.
            connection.disconnect();
        }

        // A response of 1 KB or less is an error JSON rather than audio
        if (FileUtils.getFileLength(outPath) > 1024) {
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            // Example: a 90-byte body holding code and desc sets ref to the two strings joined
            // with nothing between them. optString returns "" for a missing key, and a body that
            // isn't JSON throws, which leaves ref at "0".
            JSONObject json = new JSONObject(FileIOUtils.readFile2String(outPath));
            String desc = json.optString("desc");
            ref.set(json.optString("code") + desc);
            emitter.onNext(false);
            emitter.onComplete();
        }
    }

    public void loadSupportLanguages() {
        // The loading dialog is dismissed on both the success path and the error path.
        mView.showLoadingDialog();
        addSubscribe(mDataManager.getSupportLanguage()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<SupportLanguageBean>>(mView) {
                    @Override
                    public void onNext(List<SupportLanguageBean> languageBeans) {
                        mView.dismissLoadingDialog();
                        mView.showSupportLang(languageBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                })
        );
    }

    public void loadTtsToken() {
        mView.showLoadingMessage("正在准备朗读，请稍后...");
        addSubscribe(mDataManager.getTexttoVoiceToken(Integer.valueOf("2"))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<TtsTokenBean>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        // Only the expired-login message text leads to a toast and the logout
                        // view. super.onError is not called here, so ApiObserver's default error
                        // handling is skipped for every failure. Other errors pass null to
                        // onTtsTokenLoaded, so the view must accept a null token.
                        if (e.getMessage() != null && e.getMessage().contains("登录已过期")) {
                            mView.showToast(e.getMessage());
                            mView.showLogoutView();
                        } else {
                            mView.onRequestFailed();
                            mView.onTtsTokenLoaded(null);
                        }
                    }

                    @Override
                    public void onNext(TtsTokenBean ttsTokenBean) {
                        mView.onTtsTokenLoaded(ttsTokenBean);
                    }
                }));
    }

    public void reportTokenDetail(int tokenNum, String orderNo) {
        // The result is ignored and there is no handleResult step, so the raw BaseResponse arrives
        // unwrapped and only errors are logged.
        addSubscribe(mDataManager.recordTokenDetail(tokenNum, orderNo)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(null) {

                    @Override
                    public void onNext(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                }));
    }

    public void reportTextLength(int length) {
        // Like reportTokenDetail, this ignores the response, but a failure is reported to the view
        // through onRequestFailed.
        addSubscribe(mDataManager.reportTexttovoice(length)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onRequestFailed();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {

                    }
                }));
    }

    public void translateText(String content, String targetLang) {
        mView.showLoadingDialog();
        // handleResult unwraps the response to a TransResultBean, and only its result text reaches
        // the view.
        addSubscribe(mDataManager.translateText(content, targetLang)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<TransResultBean>(mView) {
                    @Override
                    public void onNext(TransResultBean translateBean) {
                        mView.dismissLoadingDialog();
                        mView.showTransResult(translateBean.getResult_text());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                        mView.onTranslateFailed();
                    }
                })
        );
    }

    public void textToSpeech(BaseActivity activity, String outPath,
                             String content, String token,
                             String signature, long timestamp, String sourceLanguageCode,
                             float speed, float volume, float pitch
    ) {
        mView.showLoadingMessage("正在准备朗读，请稍后...");
        // ref starts at "0", so a failure before any error body is parsed (a network error or an
        // HTTP error status) reports "0" to onTtsFailed. The AtomicReference makes the value
        // written on the worker thread visible to the observer.
        AtomicReference<String> ref = new AtomicReference<>("0");
        // The argument order matters: token fills the appkey parameter and sourceLanguageCode
        // fills speaker.
        addSubscribe(Observable.<Boolean>create(emitter -> requestTtsAudio(content, sourceLanguageCode, token, timestamp, signature, speed, volume, pitch, outPath, ref, emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<Boolean>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        mView.onTtsFailed(ref.get());
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // false comes only from the branch for a response of 1024 bytes or less,
                        // after ref holds the server's code and description.
                        if (result) {
                            mView.onTtsAudioReady(outPath);
                        } else {
                            mView.onTtsFailed(ref.get());
                        }
                    }
                }));
    }
}
