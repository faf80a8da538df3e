/*
 * Sends text to a speech synthesis HTTP service and saves the response as an audio file.
 * sendTtsRequest builds the JSON body, posts it, writes the body to the given path and reports the
 * result through an Rx emitter. startDubbing wraps that call in an Observable and runs it on the
 * schedulers from RxSchedulers. On success it posts a DubCreateEvent carrying the path.
 */
package app.tts;

import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.ServerUrl;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.DubCreateEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.blankj.utilcode.util.FileIOUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.io.File;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TtsHttpClient {
    public static final String TTS_URL = "https://open.mobvoi.com/api/tts/v1";


    /**
     * Posts the synthesis request as JSON and writes the response body to filePath whatever it
     * holds. The outcome goes to emitter as a single true followed by completion, or as an error.
     */
    public static void sendTtsRequest(String text, String speaker,String appKey,long timestamp,String signature,float speed,float volume,float pitch,String filePath,ObservableEmitter<Boolean> emitter) throws Exception {
        JSONObject request = new JSONObject();
        request.put("text",text);
        request.put("speaker",speaker);
        request.put("audio_type","mp3");
        request.put("symbol_sil","semi_250,exclamation_300,question_250,comma_200,stop_300,pause_150,colon_200");
        request.put("gen_srt",false);
        request.put("appkey",appKey);
        request.put("timestamp",timestamp);
        request.put("signature",signature);
        request.put("speed",speed);
        request.put("volume",volume);
        request.put("pitch",pitch);
        // Connect timeout is 30 s and read timeout is 60 s. Anything thrown here or below leaves
        // the method as an exception, which Observable.create passes to onError.
        HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(ServerUrl.apply(TTS_URL)).openConnection();
        httpURLConnection.setConnectTimeout( 30 * 1000);
        httpURLConnection.setReadTimeout( 60 * 1000);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        httpURLConnection.setRequestProperty("Accept", "*/*");
        try {
        httpURLConnection.connect();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8");
        outputStreamWriter.write(request.toString());
        outputStreamWriter.flush();
        outputStreamWriter.close();

        // getInputStream throws on an HTTP error status, so the file is written only for
        // successful responses.
        FileIOUtils.writeFileFromIS(new File(filePath), httpURLConnection.getInputStream());
        // 文件过小且内容为 JSON 时视为服务端返回的错误信息
        if(com.blankj.utilcode.util.FileUtils.getFileLength(filePath)>1024 * 1024){
            emitter.onNext(true);
            emitter.onComplete();
        }else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(FileIOUtils.readFile2String(filePath));
            } catch (org.json.JSONException notJson) {
                // A small body that is not JSON is taken as audio too.
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            // desc is empty when the JSON has no such field; the file at filePath is left in
            // place.
            String desc = jsonObject.optString("desc");
            emitter.onError(new ServerException(desc));
        }
        } finally {
            // Runs on every path, including after an emitted error or a thrown exception.
            httpURLConnection.disconnect();
        }

    }

    public static void startDubbing(BaseActivity baseActivity, String path, String content, String appKey, String signature, long timestamp, String speaker,float speed,float vol,float pitch) {

        io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        // Nothing runs until subscribeWith below; an exception thrown in the lambda reaches
        // onError.
        Observable<Boolean> dubObservable = Observable.create(emitter -> {
            sendTtsRequest(content,speaker,appKey,timestamp,signature,speed,vol,pitch,path,emitter);
        });
        disposables.add(dubObservable.compose(RxSchedulers.applySchedulers())
        .subscribeWith(new ApiObserver<Boolean>(null) {

            @Override
            public void onNext(Boolean result) {
                // sendTtsRequest only ever emits true, so each success posts exactly one event.
                if(result){
                    EventBus.getInstance().post(new DubCreateEvent(path));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        }));
    }
}
