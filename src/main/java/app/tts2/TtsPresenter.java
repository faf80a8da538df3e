/*
 * Drives a text-to-speech editing screen by running server calls, FFmpeg audio jobs, an HTTP
 * synthesis request and an OSS upload off the main thread, then passing each result or error back
 * to the attached view. Every subscription is registered through addSubscribe. attachView must run
 * first: it stores the view and subscribes to the EventBus selection events, and those handlers
 * call mView. Uploads chain getStsAccount, startOssUpload, uploadToOss and onTtsResult, with
 * progress and the final object key sharing one emitter. Submitting is gated by a
 * storage-permission flow that stores refusals under "is_refuse_write_permission".
 */
package app.tts2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.http.ServerUrl;
import app.util.AudioDurationUtils2;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.FileUtils2;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import android.view.View;

import app.analytics.ErrorMessages;
import app.config.AppConfig2;
import app.contract3.TtsEditContract;

import core.AppContext;
import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.BgmusicSelectEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.CopywritingSelctEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.SsmlTagSelctEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import base.RxPresenter;

import com.tbruyelle.rxpermissions2.Permission;

import ffmpeg.FfmpegExecutor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

import permission.PermissionDialog;
import permission.PermissionHelper;

import bus.EventBus;

public class TtsPresenter extends RxPresenter<TtsEditContract.TtsEditView>
        implements TtsEditContract.TtsEditPresenter {


    /**
     * Created lazily by showPermissionDialog on its first call and reused afterwards, so one
     * dialog instance serves every later permission prompt.
     */
    public PermissionDialog permissionDialog;

    @Override
    public void attachView(TtsEditContract.TtsEditView mvpView) {
        // The parent call comes first so that mView is set before any event subscription can
        // deliver to a handler that uses it.
        super.attachView(mvpView);
        // Each call adds a fresh set of four event subscriptions, so events reach the view only
        // once per attach.
        subscribeEvents();
    }


    /**
     * Builds the FFmpeg arguments as one comma-joined string and splits it on commas, so no path
     * may contain a comma. For a.mp3, b.mp3 and out.mp3 the arguments become -i a.mp3 -i b.mp3
     * -filter_complex [0:0][1:0]concat=n=2:v=0:a=1[out] -map [out] out.mp3.
     */
    public void startConcat(List<String> fileList, String outPath) {
        // 1.拼接文件为1个
        addSubscribe(Observable.create(emitter -> {
            try {
                StringBuilder cmd = new StringBuilder();
                for (int i = 0; i < fileList.size(); i++) {
                    cmd.append("-i,").append(fileList.get(i) + ",");
                }
                cmd.append("-filter_complex,").append("[0:0][1:0]concat=n=")
                        .append(fileList.size()).append(":v=0:a=1[out],").append("-map,")
                        .append("[out],").append(outPath);
                // Success needs both exit code 0 and an existing output file. Any other outcome
                // emits the string "-1" instead of an error, so onConcatResult can tell a failed
                // join from a thrown exception.
                int outCode = FfmpegExecutor.execute(cmd.toString().split(","));
                if (outCode == 0 && FileUtils2.isFileExists(outPath)) {
                    emitter.onNext(outPath);
                    emitter.onComplete();
                } else {
                    emitter.onNext("-1");
                    emitter.onComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
                // Thrown exceptions reach onConcatError, which shows only a generic toast.
                emitter.onError(e);
            }
        }).compose(RxSchedulers.ioMain()).subscribe(
                obj -> onConcatResult(obj),  // 处理 onNext 事件
                throwable -> onConcatError(throwable)  // 处理 onError 事件
        ));
    }

    /**
     * A "-1" result shows the failure toast, and any other string, which is the output path, is
     * handed to showSubmitError. Non-string values are ignored.
     */
    private void onConcatResult(Object obj) throws Exception {
        if (obj instanceof String) {
            String result = (String) obj;
            if(result.equals("-1")){
                mView.showToast("拼接失败");
            }else {
                mView.showSubmitError(result);
            }
        }
    }

    private void onConcatError(Throwable throwable) throws Exception {
        mView.showToast("执行失败");
    }




    /**
     * 加载主播详情
     */
    public void loadAnchorDetail(int id) {
        // handleResult unwraps the server response before onNext, and failures fall through to
        // ApiObserver's default error handling.
        addSubscribe(mDataManager.getAnchorDetail(id)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AnchorBean>(mView) {
                    @Override
                    public void onNext(AnchorBean model) {
                        mView.showAnchor(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    /**
     * Page and search text are passed to the server unchanged, and the whole list goes to the view
     * in one call.
     */
    public void loadAnchorList(int page, String search) {
        addSubscribe(mDataManager.getAnchorList(page, search)
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<AnchorBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<AnchorBean> model) {
                        mView.showAnchors(model);
                    }
                }));

    }

    /**
     * 获取语音合成token
     */
    public void loadTtsToken(final int from) {
        // 显示悬浮加载动画
        mView.showVoiceName("语音合成中，\n请等待···");
        // The token type is always 2. The caller's from value is only echoed back to
        // showTextToken, so the view can tell which flow asked for it.
        addSubscribe(mDataManager.getTexttoVoiceToken(Integer.valueOf("2"))
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<TtsTokenBean>(mView) {
                    @Override
                    public void onNext(TtsTokenBean model) {

                        mView.showTextToken(model, from);
                    }

                    // This overrides the default handling without calling super. An expired-login
                    // message, matched by substring, logs the user out. Any other failure hides
                    // loading and calls showTextToken with a null token, so the view must accept
                    // null.
                    @Override
                    public void onError(Throwable e) {
                        // 判断是否突然掉登录
                        if (e.getMessage() != null && e.getMessage().contains("登录已过期")) {
                            mView.showToast(e.getMessage());
                            mView.showLogoutView();
                        } else {
                            mView.hideLoading();
                            mView.showTextToken(null, from);
                        }
                    }
                }));

    }

    /**
     * One emitter carries Double progress fractions followed by the String object key. onTtsResult
     * separates them by type.
     */
    public void startOssUpload( final GetStsAccountBean stsAccount, String outPath) {
        addSubscribe(Observable.create(emitter -> {
            uploadToOss(outPath, stsAccount,emitter);
        }).compose(RxSchedulers.ioMain()).subscribe(
                obj -> onTtsResult(obj),  // 处理 onNext 事件
                throwable -> onTtsError(throwable)  // 处理 onError 事件
        ));
    }


    private void uploadToOss(String outPath, GetStsAccountBean stsAccount, ObservableEmitter<Object> emitter) throws Exception {
        String fileName = FileNameUtils.getFileName(outPath);
        // The directory and file name are joined with no separator, so a file_dir of "tts/" and a
        // file of "a.mp3" give the key "tts/a.mp3".
        String ossFilePath = stsAccount.getFile_dir() + fileName;
        // 配置endpoint
        String endpoint = stsAccount.getEndpoint();
        // A new client is built for each upload from the temporary STS key, secret and security
        // token returned by the server.
        OSSClient oss = new OSSClient(AppContext.getInstance().getApplicationContext(), endpoint, Oss.getOSSCredentialProvider
                (stsAccount.getAccesskey(), stsAccount.getAccesskeysecret(), stsAccount.getSecuritytoken()), Oss.getClientConfiguration());

        // 创建上传对象Request类
        PutObjectRequest put = new PutObjectRequest(stsAccount.getBucketname(), ossFilePath, outPath);
        // The progress callback emits on the same emitter as the result, so progress values arrive
        // before the object key.
        put.setProgressCallback((request, currentSize, totalSize) -> {
            onUploadProgress(emitter, request, currentSize, totalSize);
        });

        // putObject blocks until the upload ends, which is why it runs inside Observable.create on
        // the IO scheduler. An exception thrown here becomes onError and ends in onTtsError.
        oss.putObject(put);
        oss.putObject(put);
        // The key is emitted only after the upload calls return, and it is the value onTtsResult
        // passes to showTtsText.
        emitter.onNext(ossFilePath);
        emitter.onComplete();
    }

    public final void requestWritePermission(View submitButton) {
        // requestEach emits one Permission result for each requested permission, and here only
        // write storage is requested.
        addSubscribe(rxPermissions.requestEach(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.<Permission>ioMain())
                .subscribeWith(new ApiObserver<Permission>(mView) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Permission model) {
                        // Granted shows the submit view. A denial that can still show a rationale
                        // only sets the refusal flag. A permanent denial also shows a toast.
                        // showPermissionDialog later reads that flag.
                        if (model.granted) {
                            mView.showSubmit(submitButton);
                        } else if (model.shouldShowRequestPermissionRationale) {
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        } else {
                            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        }
                    }
                }));
    }


    public void reportTtsUsage(final int ttsLength) {
        // handleResult is not applied, so onNext receives the raw BaseResponse and ignores it.
        // Only errors affect the UI, by hiding loading.
        addSubscribe(mDataManager.reportTexttovoice(ttsLength)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse model) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                    }
                }));

    }


    /**
     * Each selection event is moved onto the main thread before its handler forwards the payload
     * to one view method.
     */
    public final void subscribeEvents() {

        addSubscribe(EventBus.getDefault().ofType(AnchorBeanEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onAnchorSelected(event)));
        // 背景音乐选中
        addSubscribe(EventBus.getDefault().ofType(BgmusicSelectEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onBgmusicSelected(event)));

        addSubscribe(EventBus.getDefault().ofType(SsmlTagSelctEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onSsmlTagSelected(event)));


        // 文案选中
        addSubscribe(EventBus.getDefault().ofType(CopywritingSelctEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onCopywritingSelected(event)));
    }

    /**
     * The selected anchor, its order bean and the message travel together into one preview call.
     */
    private void onAnchorSelected(AnchorBeanEvent event) throws Exception {
        // 主播选中
        mView.showOrderPreview(event.getBean(), event.getTextToVoiceOrderBean(), event.getMsg());
    }

    private void onBgmusicSelected(BgmusicSelectEvent event) throws Exception {
        // The selected background-music path is passed to showSaveResult.
        mView.showSaveResult(event.getPath());
    }

    private void onSsmlTagSelected(SsmlTagSelctEvent event) throws Exception {
        mView.showSsmlTags(event.getList());
    }


    private void onCopywritingSelected(CopywritingSelctEvent event) throws Exception {
        mView.showCopyWriting(event.getData());
    }

    @Override
    public void bindSubmitView(View view) {
        // With permissions already held, submit is shown at once. Otherwise the dialog flow
        // decides, and it may only toast and return.
        if (PermissionHelper.hasPermissions()) {
            mView.showSubmit(view);
        } else {
            showPermissionDialog(view);
        }
    }

    /**
     * 拼接背景音乐
     */
    public void startMixBackground(String path, String selectbgMusic, String resultAudioString, float mProgress) {
        // 显示悬浮加载动画
        mView.showVoiceName("语音合成中，\n请等待···");
        // The steps run in order. The main audio is converted to mp3 when needed, copies of that
        // mp3 are joined until the audio is at least as long as selectbgMusic, and the result is
        // mixed with the music into path. The emitted 0 means success and -1 means failure.
        addSubscribe(Observable.create(emitter -> {
            String mp3Path = resultAudioString;
            // 生成输出文件
            FileUtils.createOrExistsFile(path);

            // 获取背景音乐时长
            int audioDuration1 = AudioDurationUtils2.getDuration(resultAudioString);
            // 获取主音频时长
            int audioDuration2 = AudioDurationUtils2.getDuration(selectbgMusic);

            File file = new File(resultAudioString);

            // 1.先转化为mp3
            if (!FileNameUtils.getFileType(resultAudioString).equals("mp3")) {
                // The converted file goes to the cache directory under the same base name with an
                // .mp3 extension. Its exit code is not checked.
                mp3Path = mView.getViewContext().getCacheDir() + File.separator + FileNameUtils.getNameWithoutExtension(file.getName()) + ".mp3";
                int resultCode = FfmpegExecutor.execute(FfmpegCommands.convertToMp3(resultAudioString, mp3Path));
            }
            int next = 0;
            String outFilePath = mp3Path;
            // 2.重复拼接背景音乐，直到不短于主音频
            for (int i = audioDuration1; i < audioDuration2; ) {
                next++;
                // Each pass writes a numbered cache file that keeps the original extension, so
                // voice.wav yields voice1.wav, then voice2.wav. Each pass appends one more copy of
                // mp3Path to the previous output.
                String outputFile = mView.getViewContext().getCacheDir() + File.separator + FileNameUtils.getNameWithoutExtension(file.getName()) + next + "." + FileNameUtils.getExtension(resultAudioString);
                FileUtils.createOrExistsFile(outputFile);
                // 拼接背景音乐
                int code = FfmpegExecutor.execute(FfmpegCommands.concatAudio(outFilePath, mp3Path, outputFile));
                i += audioDuration1;
                outFilePath = outputFile;

            }
            // A missing joined file emits -1, which onMergeResult reports as a merge failure.
            if (!FileUtils.isFileExists(outFilePath)) {
                emitter.onNext(-1);
                emitter.onComplete();
            }
            String outputFile2 = mView.getViewContext().getCacheDir() + File.separator + FileNameUtils.getNameWithoutExtension(file.getName()) + next + "_tmp_merge." + FileNameUtils.getExtension(resultAudioString);
            FileUtils.createOrExistsFile(outputFile2);
            // The float progress is truncated to an int volume, so 45.7 becomes 45.
            int vol = (int) mProgress;

            // 3.合并主音频与背景音乐
            int resultCode2 = FfmpegExecutor.execute(FfmpegCommands.mixAudio(selectbgMusic, outFilePath, path, vol));
            // As in startConcat, success requires both exit code 0 and an existing output file at
            // path.
            if (resultCode2 == 0 && FileUtils2.isFileExists(path)) {
                emitter.onNext(0);
                emitter.onComplete();
            } else {
                emitter.onNext(-1);
                emitter.onComplete();
            }

        }).compose(RxSchedulers.ioMain()).subscribe(
                obj -> onMergeResult(path, obj),  // 处理 onNext 事件
                throwable -> onMergeError(throwable)  // 处理 onError 事件
        ));
    }

    private void onMergeResult(String path, Object obj) throws Exception {

        // The progress dialog closes before the result is checked, so it closes on both success
        // and failure.
        mView.closeWheelProgressDialog();
        if (obj instanceof Integer) {
            if (((Integer) obj) == 0) {
                mView.showPreviewText(path);
            } else {
                mView.showTextContent("1005 ffmpeg 合并音频失败");
            }
        }
    }

    private void onMergeError(Throwable throwable) throws Exception {
        mView.closeWheelProgressDialog();
        mView.showToast("执行失败");
    }

    /**
     * A String is the uploaded object key and goes to showTtsText. A Double is an upload-progress
     * fraction and is ignored without closing the dialog. Any other value closes the dialog and
     * shows a generic error toast.
     */
    private void onTtsResult(Object obj) throws Exception {

        if (obj instanceof String) {
            String result = (String) obj;
            mView.closeWheelProgressDialog();
            mView.showTtsText(result);
        } else if (obj instanceof Double) {
            // 上传进度，不作处理
        } else {
            mView.closeWheelProgressDialog();
            ErrorMessages.showErrorToast(-999999);
        }
    }

    private void onTtsError(Throwable e) throws Exception {

        String message = e.getMessage();
        // Every upload error shows the same generic toast.
        mView.showToast("执行失败");
    }




    /**
     * 合成语音
     */
    public void synthesizeSpeech(BaseActivity baseActivity, String songName, String content, String API_KEY, String API_SECRET, long timestampMillis, String textToVoiceVoiceType, float speed, float vol, float pitch) {

        mView.showVoiceName("语音合成中，\n请等待···");
        // Holds the error text written on the worker thread and read in the observer. It starts as
        // "0", which is what is shown if an exception happens before a server error is parsed.
        AtomicReference<String> desc = new AtomicReference<>("0");
        addSubscribe(Observable.<Boolean>create(emitter -> {
            // 构建JSON对象
            JSONObject jsonRequest = new JSONObject();
            // The text, speaker, speed, volume and pitch come from the caller. The mp3 format,
            // punctuation pauses, no subtitles and ignore_limit are fixed. The signature field
            // receives the API_SECRET argument exactly as it is passed in.
            jsonRequest.put("text", content);
            jsonRequest.put("speaker", textToVoiceVoiceType);
            jsonRequest.put("audio_type", "mp3");
            jsonRequest.put("symbol_sil", "semi_250,exclamation_300,question_250,comma_200,stop_300,pause_150,colon_200");
            jsonRequest.put("gen_srt", false);
            jsonRequest.put("appkey", API_KEY);
            jsonRequest.put("timestamp", timestampMillis);
            jsonRequest.put("signature", API_SECRET);

            jsonRequest.put("speed", speed);
            jsonRequest.put("volume", vol);
            jsonRequest.put("pitch", pitch);
            // 开启不限制长度
            jsonRequest.put("ignore_limit", true);


            // 发送POST请求
            URL url = new URL(ServerUrl.apply("https://open.mobvoi.com/api/tts/v1"));
            String requestBody = jsonRequest.toString();
            // Allows up to 30 seconds to connect and 60 seconds to read the response.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept","*/*");
            // The finally block disconnects even when writing or reading fails. The exception
            // still propagates to onError.
            try {
                conn.connect();
                OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                try {
                    out.write(requestBody);
                    out.flush();
                } finally {
                    out.close();
                }

                // The response body is written to songName whatever its content type, so both
                // audio and a JSON error body end up in that file.
                FileIOUtils.writeFileFromIS(new File(songName), conn.getInputStream());
            } finally {
                conn.disconnect();
            }

            // A file larger than 1024 bytes counts as audio. Anything smaller is parsed as JSON,
            // so a code of 7 with desc "bad" becomes "7  bad", with two spaces. If errorMessage is
            // missing, getJSONObject throws and onError shows "0".
            if (FileUtils.getFileLength(songName) > 1024) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                // 返回的不是音频，解析错误信息
                String json = FileIOUtils.readFile2String(songName);
                JSONObject jsonObject = new JSONObject(json);
                JSONObject errorMessage = jsonObject.getJSONObject("errorMessage");
                String errorDesc = errorMessage.optString("desc");
                int code = errorMessage.optInt("code");
                desc.set(code + "  " + errorDesc);
                emitter.onNext(false);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.ioMain()).
                subscribeWith(new ApiObserver<Boolean>(null) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            mView.showNotice(songName);
                        } else {
                            mView.showTextContent(desc.get());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // Shows whatever desc holds at failure time, which is "0" unless the error
                        // happened after a server message was parsed.
                        mView.showTextContent(desc.get());
                    }
                }));

    }


    public void getStsAccount(String selectbgMusic) {
        mView.showVoiceName("语音合成中，\n请等待···");
        // STS credentials are requested with type "5". On success they start the OSS upload of the
        // given file, which ends in onTtsResult.
        addSubscribe(mDataManager.getStsAccount("5").
                compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                        mView.showTextContent("1000 获取oss失败");
                    }

                    @Override
                    public void onNext(GetStsAccountBean model) {
                        startOssUpload(model, selectbgMusic);
                    }
                }));
    }


    /**
     * 添加主播声音订单
     */
    public void createTtsOrder(String songName, String content, String id, String anchorMoodId, int ttsType, String pqid) {
        mView.showVoiceName("语音合成中，\n请等待···");

        // The order is added with a fixed 1 in place of a caller value. handleResult is not
        // applied, so onNext checks the status itself.
        addSubscribe(mDataManager.texttovoiceOrderAdd(songName, content, id, anchorMoodId, 1, ttsType, pqid)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<BaseResponse<TextToVoiceOrderBean>>(mView) {
                    // An expired-login message, matched by substring, logs the user out. Any other
                    // error hides loading and shows the order-creation error text.
                    @Override
                    public void onError(Throwable e) {
                        // 判断是否突然掉登录
                        if (e.getMessage() != null && e.getMessage().contains("登录已过期")) {
                            mView.showToast(e.getMessage());
                            mView.showLogoutView();
                        } else {
                            mView.hideLoading();
                            mView.showTextContent("1000 创建订单失败");
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<TextToVoiceOrderBean> baseResponse) {
                        // Status 1 passes the new order id as a string. Other statuses react only
                        // to an expired-login message, so nothing else reaches the view in that
                        // case.
                        if (baseResponse.getStatus() == 1) {
                            mView.showTokenText(baseResponse.getData().getId() + "");
                        } else {
                            if (baseResponse.getMsg().contains("登录已过期")) {
                                mView.showLogoutView();
                            }
                        }
                    }
                }));
    }


    private void onUploadProgress(ObservableEmitter<Object> emitter, PutObjectRequest request, long currentSize, long totalSize) {
        // Converts the byte counts to a Double fraction, so 512 of 2048 emits 0.25. With totalSize
        // 0, double division yields NaN or Infinity instead of throwing.
        emitter.onNext(((double) currentSize) / totalSize);
    }

    public void showPermissionDialog(View submitButton) {
        // The stored refusal flag blocks the dialog only when read storage is not granted. In that
        // case a toast is shown and the method returns before creating or showing the dialog.
        boolean isRefuse = (Boolean) AppConfig2.getPreference("is_refuse_write_permission", false);
        if (rxPermissions.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
        } else {
            if (isRefuse) {
                ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                return;
            }
        }


        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper.getRequiredPermissions());
        }
        // The listener is replaced on every call, so a click always acts on the button passed in
        // most recently.
        permissionDialog.setOnDialogClickListener(() -> onPermissionGranted(submitButton));
        permissionDialog.show();
    }

    private void onPermissionGranted(View submitButton) {

        // A dialog click leads to the runtime write request, which shows the submit view only if
        // it is granted.
        requestWritePermission(submitButton);

    }

    /**
     * 更新订单
     */
    public void updateTtsOrder(String songName, String content, String extra1, String selectId, String extra2, String extra3, String extra4, String extra5, String extra6, String extra7, String extra8) {
        mView.showVoiceName("语音合成中，\n请等待···");
        // The extra values are forwarded in order, with a fixed "1" inserted before extra8.
        addSubscribe(mDataManager.texttovoiceOrderUpdate(songName, content, extra1, selectId, extra2, extra3, extra4, extra5, extra6, extra7, "1", extra8)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                        mView.showTextContent("1000 更新订单失败");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Loading is hidden whatever the status. onOrderSaved runs only on
                        // status 1.
                        mView.hideLoading();
                        if(baseResponse.getStatus()==1){
                            mView.onOrderSaved();
                        }
                    }
                }));

    }

}
