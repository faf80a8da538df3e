/*
 * Turns a pasted short-video link into extracted text through a chain of asynchronous steps, each
 * started from the success callback of the one before. The server resolves the link to a preview
 * URL, which is downloaded and converted to mp3 with ffmpeg. The mp3's length is checked against a
 * configured limit, and temporary storage credentials are fetched. After a VIP check the file is
 * uploaded to OSS, registered as a cloud voice file and turned into a transcription order. The
 * order is then polled every 2 seconds until it finishes, and its joined sentences go to
 * ResultCallback. prepareUpload stores the file's metadata in fields that the registration step
 * reads later, and the last order id is kept for polling.
 */
package cn.misatix.string2audio.ui.pop;

import app.util.ActivityFinishHelper;
import app.util.AppInfoUtils;
import app.util.AudioDurationUtils2;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.TimeFormatUtils;
import app.util.ToastUtils;
import app.util.ToastUtils2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.ErrorMessages;
import core.AppContext;
import app.config.Analytics;
import app.config.AppConfig2;
import app.dialog2.ConfirmDialog;
import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LayoutInFoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PickVideoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.LocalDisposeException;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.ShortVideoErrorPop;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.mobileffmpeg.Config;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.arthenica.mobileffmpeg.Statistics;
import ffmpeg.FfmpegExecutor;
import com.arthenica.mobileffmpeg.MediaInformation;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import razerdp.basepopup.BasePopupWindow;

import com.cytatec.videototext.record.asr.R;

import popup.PlayPop;

import bus.EventBus;

/**
 * @Description 短视频提取文字
 */
public class ShortVideoPop extends BasePopupWindow implements View.OnClickListener {
    /**
     * The Context passed to the constructor, cast once; every toast, wheel-progress dialog, login
     * jump and Glide load goes through it.
     */
    public BaseActivity activity;
    public EditText inputEditText;
    public TextView submitText;
    public ShortVideoErrorPop errorPop;
    /**
     * Second-page layout picture URL set by showLayout and handed to the error popup by
     * showErrorPop, so it stays null until the layout request has succeeded.
     */
    public String layoutPictureUrl;
    /**
     * One loading popup shared by the credentials, upload, registration and polling steps;
     * showLoading creates it on first use and later steps only change its text.
     */
    public PlayPop loadingDialog;
    /**
     * duration, fileSize, fileHash and fileAttribute are all filled by prepareUpload from the
     * converted mp3 and read back by showUploadFileSuccess after the upload, so they always
     * describe the last file prepared.
     */
    public int duration;
    public String printLabel = "打印";
    public long fileSize;
    /**
     * Id of the order being polled; the delayed re-poll in handleOrderDetail reads this field
     * rather than its own parameter.
     */
    public String voiceTextOrderId;
    public String fileHash;
    public String fileAttribute;
    /**
     * Passed by showVoiceCloudAdd as the language argument of the order step.
     */
    public String language = "cn";
    public String fileName;
    public ImageView backgroundImage;
    public ConfirmDialog loadingHelper;
    /**
     * Invoked at most once per finished order, with the joined text, just before the popup
     * dismisses itself.
     */
    public ResultCallback resultCallback;

    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * The context must be a BaseActivity, otherwise the cast throws ClassCastException.
     * SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing when the keyboard opens over the
     * bottom-anchored popup.
     */
    public ShortVideoPop(Context context) {
        super(context);
        this.activity = (BaseActivity) context;
        setPopupGravity(Gravity.BOTTOM);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Inflates pop_import_video_url and wires its views before the popup library displays the
     * content.
     */
    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_import_video_url);
        initView(view);
        return view;
    }

    public final void initView(View view) {
        inputEditText = view.findViewById(R.id.et_msg);
        backgroundImage = view.findViewById(R.id.im_bg);
        submitText = view.findViewById(R.id.tv_submit);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.ll_del).setOnClickListener(this);
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);

        // Starts the layout request as soon as the views exist; its result later fills
        // backgroundImage and layoutPictureUrl.
        loadLayout("1");

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only dims the submit label to 0.6 alpha while the input is empty; the label stays
            // clickable, and onClick returns early on empty text instead.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    submitText.setAlpha(0.6f);
                } else {
                    submitText.setAlpha(1f);
                }
            }
        });
    }

    /**
     * Submit when logged out shows a toast and opens login, leaving the input untouched. When
     * logged in, empty text does nothing and any other text starts the pipeline. Paste replaces
     * the whole input with the clipboard text rather than appending it.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_close) {
            dismiss();
        } else if (vid == R.id.ll_del) {
            inputEditText.setText("");
        } else if (vid == R.id.tv_copy) {
            String result = AppInfoUtils.getClipboardText(getContext());
            inputEditText.setText(result);
        } else if (vid == R.id.tv_submit) {
            if (UserSession.isLogin()) {
                if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                    return;
                }
                submitVideoUrl(inputEditText.getText().toString());
            } else {
                activity.showToast(activity.getString(com.cytatec.videototext.record.asr.R.string.toast_login));
                ActivityFinishHelper.toLogin(activity);
            }
        }
    }

    /**
     * 提取视频文字
     *
     * @param url
     */
    public void submitVideoUrl(String url) {
        // Opens the wheel dialog at 0 and asks the server to resolve the link. On success the
        // dialog is left open for the download that onPickVideoSuccess starts.
        activity.showVtWheelProgressDialog(0, "视频处理中...", "视频越大，等待时间可能越长");
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(DataManager.getInstance().pickVideo(url)
                .compose(RxSchedulers.ioMain()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<PickVideoBean>(null) {
                    @Override
                    public void onNext(PickVideoBean pickVideoBean) {
                        onPickVideoSuccess(pickVideoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        e.printStackTrace();
                        activity.closeVtWheelProgressDialog();
                        // Only a ServerException carries a code. Any other error fails the cast,
                        // the ClassCastException is caught and printed, and no error popup
                        // appears; the user sees only the progress dialog closing.
                        try {
                            onPickVideoError(((ServerException) e).getCode(), e.getMessage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * The code and message are ignored, so every pick failure reported by the server shows the
     * same popup.
     */
    public void onPickVideoError(int code, String msg) {
        showErrorPop();
    }

    public void onPickVideoSuccess(PickVideoBean pickVideoBean) {
        // Login is checked again when the result arrives; a logged-out user gets the dialog closed
        // and the login screen, and nothing is downloaded.
        if (!UserSession.isLogin()) {
            activity.closeVtWheelProgressDialog();
            ActivityFinishHelper.toLogin(activity);
            return;
        }
        // A null bean or an empty preview URL closes the progress dialog and shows the error popup.
        if (pickVideoBean != null && !TextUtils.isEmpty(pickVideoBean.getVideo_preview_url())) {
            // The current time in milliseconds names the download, so a value of 12345 becomes the
            // file 12345.mp3 in the audio directory.
            String filename = "" + System.currentTimeMillis();
            downloadVideoPreview(pickVideoBean.getVideo_preview_url(), filename);
        } else {
            activity.closeVtWheelProgressDialog();
            showErrorPop();
        }
    }

    /**
     * Reuses one ShortVideoErrorPop and refreshes its picture on every show, so a layout that
     * loads later is still picked up.
     */
    public final void showErrorPop() {
        if (errorPop == null) {
            errorPop = new ShortVideoErrorPop(activity);
        }
        errorPop.setUi(layoutPictureUrl);
        errorPop.showPopupWindow();
    }

    /**
     * The preview is saved in the audio directory with an .mp3 suffix whatever its content. A file
     * already at that path is deleted first so the download starts from nothing. The emitter
     * receives the saved path and then completes, or receives an error.
     */
    private void downloadAudioFile(String filename, String url, ObservableEmitter<Object> emitter) throws Exception {
        List<BaseDownloadTask> downloadItems = new ArrayList<>();
        String destinationFilePath = PathUtils.getAudioDir() + filename + ".mp3";
        if (FileUtils.isFileExists(destinationFilePath)) { // 是否需要删除重复的数据
            FileUtils.delete(destinationFilePath);
        }
        FileDownloader.getImpl()
                .create(url)
                .setPath(destinationFilePath)
                .setTag(1)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void connected(BaseDownloadTask downloadItem, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void started(BaseDownloadTask downloadItem) {
                    }

                    @Override
                    public void completed(BaseDownloadTask downloadItem) {
                        int tag = (int) downloadItem.getTag();
                        new StringBuilder().append("tag:").append(tag);
                        String filePath = downloadItem.getPath();
                        // The path emitted is the one set above, which downloadVideoPreview passes
                        // on to processVideoPath.
                        emitter.onNext(downloadItem.getPath());
                        emitter.onComplete();
                    }

                    @Override
                    public void error(BaseDownloadTask downloadItem, Throwable e) {
                        e.printStackTrace();
                        // Once onError has been delivered, the emitter ignores this onComplete, so
                        // the subscriber sees only the error.
                        emitter.onError(new LocalDisposeException("保存失败"));
                        emitter.onComplete();
                    }

                    @Override
                    public void warn(BaseDownloadTask downloadItem) {
                    }

                    @Override
                    public void progress(BaseDownloadTask downloadItem, int soFarBytes, int totalBytes) {
                        new StringBuilder().append("tag3:").append(soFarBytes).append("==").append(totalBytes);
                        // An unknown or zero total skips the update rather than dividing by zero.
                        // The 100L keeps the product in long: 30,000,000 of 60,000,000 bytes gives
                        // 3,000,000,000 / 60,000,000 = 50, where int arithmetic would overflow.
                        if (totalBytes > 0) {
                            activity.showVtWheelProgressDialog((int) (soFarBytes * 100L / totalBytes), "视频处理中...", "视频越大，等待时间可能越长");
                        }
                    }

                    @Override
                    public void pending(BaseDownloadTask downloadItem, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void paused(BaseDownloadTask downloadItem, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void retry(BaseDownloadTask downloadItem, Throwable throwable, int retryingTimes, int soFarBytes) {
                    }
                }).start();
    }


    /**
     * An empty path shows the error popup; any other path goes to conversion.
     */
    public void processVideoPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            // 转换音频
            convertVideoFile(path);
        } else {
            showErrorPop();
        }
    }

    public void convertVideoFile(String path) {
        // Reopens the wheel at 0 for conversion. The observable emits Double fractions while
        // ffmpeg runs, then either the output path as a String or -1 as an Integer;
        // onConvertResult dispatches on the type, and exceptions thrown in convertVideoToAudio
        // reach onConvertError.
        activity.showVtWheelProgressDialog(0, "音频处理中...", "");
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(Observable.create(e -> {
                    convertVideoToAudio(path, e);
                }).compose(RxSchedulers.ioMain())
                .subscribe(o -> onConvertResult(o), throwable -> onConvertError(throwable)));
    }

    /**
     * The output name is a fixed prefix plus the input's base name, so the downloaded 12345.mp3
     * becomes "视频转文字-12345.mp3" in the same directory. Because of the prefix it never overwrites
     * its own input.
     */
    public static void convertVideoToAudio(String path, ObservableEmitter<Object> e) throws Exception {
        String fileName = "视频转文字-" + FileNameUtils.getFileNameNoExtension(FileNameUtils.getFileName(path));
        String destinationFilePath = PathUtils.getAudioDir() + fileName + ".mp3";
        if (FileUtils.isFileExists(destinationFilePath)) {
            FileUtils.delete(destinationFilePath);
        }

        int bitrate = 8000;
        MediaInformation infos = FfmpegExecutor.getMediaInfo(path);
        // Without media information the duration needed for progress is unknown, so -1 is emitted
        // and ffmpeg is not run.
        if (infos == null) {
            e.onNext(-1);
            e.onComplete();
            return;
        }
        // Clears statistics left by an earlier ffmpeg run, so the progress callbacks below start
        // from this conversion.
        Config.resetStatistics();
        String command = FfmpegCommands.buildConvertCommand(path, destinationFilePath, "mp3", bitrate);
        // execute blocks until ffmpeg exits and calls the progress lambda along the way; any
        // non-zero exit code is reported as -1 instead of a path.
        int convertCode = FfmpegExecutor.execute(command, p -> emitConvertProgress(infos, e, p));
        if (convertCode != 0) {
            e.onNext(-1);
            e.onComplete();
            return;
        }
        e.onNext(destinationFilePath);
        e.onComplete();
    }

    /**
     * Progress is the processed time divided by the total duration: 30,000 of 60,000 gives 0.5,
     * which onConvertResult shows as 50. Because the division is in double, a zero duration does
     * not throw.
     */
    public static void emitConvertProgress(MediaInformation infos, ObservableEmitter<Object> e, Statistics p) {
        long totalTime = infos.getDuration();
        e.onNext((double) p.getTime() / totalTime);
    }

    private void onConvertError(Throwable throwable) throws Exception {
        activity.closeVtWheelProgressDialog();
        activity.showToast("执行失败");
    }

    /**
     * A String result ends conversion and starts the upload preparation. Integer -1 shows a mapped
     * error toast and then the raw number. A Double fraction such as 0.425 is truncated to 42 for
     * the wheel.
     */
    private void onConvertResult(Object result) throws Exception {
        if (result instanceof String) {
            activity.closeVtWheelProgressDialog();
            prepareUpload((String) result);
        } else if (result instanceof Integer) {
            activity.closeVtWheelProgressDialog();
            ErrorMessages.showErrorToast((int) result);
            activity.showToast("" + result);
        } else if (result instanceof Double) {
            int p = (int) (((double) result) * 100d);
            activity.showVtWheelProgressDialog(p, "音频处理中...", "");
        }
    }

    /**
     * Fills the shared metadata fields before the length check, so they are set even when the file
     * is rejected. With the default limit of 600, a duration of 601 is rejected and 600 passes.
     */
    public final void prepareUpload(String destinationFilePath) {
        fileSize = new File(destinationFilePath).length();
        fileHash = FileNameUtils.getFileExtension(destinationFilePath);
        fileName = FileNameUtils.getFileNameNoExtension(new File(destinationFilePath).getName());
        fileAttribute = String.valueOf(AudioDurationUtils2.getFileAttribute(destinationFilePath));
        duration = AudioDurationUtils2.getDuration(destinationFilePath);
        // 视频上传检查，长度超限
        int maxDuration = (int) AppConfig2.get("import_media_max_time", 600);
        if (duration > maxDuration) {
            showDurationExceeded(destinationFilePath);
        } else {
            getStsAccount(destinationFilePath);
        }
    }

    public void getStsAccount(String destinationFilePath) {
        // This loading popup survives onNext, which closes only the activity's own dialog.
        // unloadFile's showLoading then just rewrites its text, so the popup stays up until upload
        // finishes or a VIP check fails.
        showLoading("正在上传视频\n请稍后...");
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(DataManager.getInstance().getStsAccount()
                .compose(RxSchedulers.ioMain()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(null) {
                    @Override
                    public void onNext(GetStsAccountBean getStsAccountBean) {
                        activity.dismissLoadingDialog();
                        showGetStsAccount(getStsAccountBean, destinationFilePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingDialog(ShortVideoPop.this);
                    }
                }));
    }

    /**
     * Static bridge that lets the anonymous observers close the shared loading popup on error.
     */
    private static void hideLoadingDialog(ShortVideoPop shortVideoPop) {
        shortVideoPop.dismissLoading();
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The VIP check happens only after credentials are fetched. A non-VIP user gets the popup
     * closed, a mapped error toast and JumpActyUtil.startComboActivity with "4" and "2", and no
     * upload takes place.
     */
    public void showGetStsAccount(GetStsAccountBean getStsAccountBean, String destinationFilePath) {
        if (!UserSession.isVip()) {
            dismissLoading();
            ErrorMessages.showErrorToast(-888001);
            JumpActyUtil.startComboActivity(activity, "4", "2");
            return;
        }
        unloadFile(getStsAccountBean, destinationFilePath);
    }

    /**
     * Runs uploadToOss on the io scheduler and delivers its Double progress values and final
     * String object key to onUploadResult on the main thread; thrown errors go to onUploadError.
     */
    public void unloadFile(GetStsAccountBean getStsAccountBean, String destinationFilePath) {
        showLoading("正在上传视频\n请稍后...");
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(Observable.create(e -> uploadToOss(destinationFilePath, getStsAccountBean, e)).compose(RxSchedulers.ioMain()).subscribe(o -> onUploadResult(destinationFilePath, o), throwable -> onUploadError(throwable)));
    }

    /**
     * The object key is the bucket directory from the credentials plus a random name and the
     * original extension. A directory "audio/", random name "abc" and extension "mp3" give
     * "audio/abc.mp3". That key, not a full URL, is emitted on success.
     */
    public static void uploadToOss(String destinationFilePath, GetStsAccountBean getStsAccountBean, ObservableEmitter<Object> e) throws Exception {
        String fileSuffix = FileNameUtils.getFileExtension(destinationFilePath);
        String fileNewName = ToastUtils2.randomName();
        String fileEndName = fileNewName + "." + fileSuffix;
        String fileName = getStsAccountBean.getFile_dir() + fileEndName;
        OSSClient ossClient = new OSSClient(AppContext.getContext(), getStsAccountBean.getEndpoint(),
                Oss.getOSSCredentialProvider(getStsAccountBean.getAccesskey(), getStsAccountBean.getAccesskeysecret(), getStsAccountBean.getSecuritytoken()), Oss.getClientConfiguration());
        PutObjectRequest putObject = new PutObjectRequest(getStsAccountBean.getBucketname(), fileName, destinationFilePath);
        putObject.setProgressCallback((request, currentSize, totalSize) -> {
            emitUploadProgress(e, request, currentSize, totalSize);
        });
        // putObject blocks until the upload completes; an exception it throws escapes
        // Observable.create and reaches the subscriber's error handler.
        ossClient.putObject(putObject);
        e.onNext(fileName);
        e.onComplete();
    }

    /**
     * Clamps bad values before dividing: a negative current size counts as 0, and a total below 1
     * is replaced by 100. So 512 of 1024 gives 0.5, and 50 with a total of 0 gives 0.5 as well.
     */
    public static void emitUploadProgress(ObservableEmitter<Object> e, PutObjectRequest request, long currentSize, long totalSize) {
        if (currentSize < 0) {
            currentSize = 0;
        }
        if (totalSize < 1) {
            totalSize = 100;
        }
        e.onNext((double) currentSize / (double) totalSize);
    }

    private void onUploadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        dismissLoading();
        ToastUtils.show("执行失败:" + throwable.getMessage());
    }

    /**
     * A String is the uploaded object key and moves on to registration. Double progress values
     * leave the popup as it is. Any other value shows the error mapped for -999999.
     */
    private void onUploadResult(String destinationFilePath, Object result) throws Exception {
        if (result instanceof String) {
            dismissLoading();
            showUploadFileSuccess(destinationFilePath, (String) result);
        } else if (result instanceof Double) {
            double per = (double) result;
        } else {
            ErrorMessages.showErrorToast(-999999);
        }
    }

    /**
     * Registers the upload under catalog id "2" with a fixed title and upload type 4. It passes
     * the name without extension, the size and duration from prepareUpload, fileHash (filled from
     * the extension), fileAttribute, and the object key in the download-URL slot.
     */
    public void showUploadFileSuccess(String destinationFilePath, String fileName) {
        AudioDurationUtils2.loadInfo(destinationFilePath);
        voiceCloudAdd("2", "默认文件夹",
                FileNameUtils.getFileNameNoExtension(FileNameUtils.getFileName(destinationFilePath)), "" + fileSize, "" + duration, fileHash, fileAttribute, fileName, 4);
    }

    public void voiceCloudAdd(String fromCatalogId, String asrRequestFileTitle,
                               String asrRequestFileName, String asrRequestFileSize,
                               String asrRequestFileDuration, String asrRequestFileHash,
                               String asrRequestFileAttribute, String asr_request_file_download_url, int uploadtype) {
        // On success only the returned voice_id is carried forward into the order step; on failure
        // the loading popup is closed and the chain stops.
        showLoading("正在提取文字\n马上就好...");
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(DataManager.getInstance().voiceCloudAdd(fromCatalogId, asrRequestFileTitle, asrRequestFileName, asrRequestFileSize, asrRequestFileDuration, asrRequestFileHash, asrRequestFileAttribute, asr_request_file_download_url, uploadtype)
                .compose(RxSchedulers.ioMain()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceCloudAddBean>(null) {
                    @Override
                    public void onNext(VoiceCloudAddBean voiceCloudAddBean) {
                        showVoiceCloudAdd(voiceCloudAddBean.getVoice_id());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingDialog(ShortVideoPop.this);
                    }
                }));
    }

    public void showVoiceCloudAdd(String voice_id) {
        voiceTextOrderAdd(voice_id, language);
    }

    /**
     * The order response is flat-mapped into a user-detail request, so the subscriber only
     * receives UserDetailBean. The order id travels beside the stream in orderIdHolder, which
     * starts as "" and is set before the second request is made. The request itself sends voice_id
     * and 2.
     */
    public void voiceTextOrderAdd(String voice_id, String or_language) {
        showLoading("正在提取文字\n马上就好...");
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        AtomicReference<String> orderIdHolder = new AtomicReference<>("");
        // handleResult sits before flatMap, so only successful order responses reach
        // fetchUserDetailAfterOrder; ioMain is applied after it, so both requests run off the main
        // thread.
        mCompositeDisposable.add(DataManager.getInstance().voiceTextOrderAdd(voice_id, 2)
                .compose(RxSchedulers.handleResult()).flatMap(orderAddBean -> fetchUserDetailAfterOrder(orderIdHolder, orderAddBean))
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // Saves the refreshed user detail and posts UpdataUserInfoEvent before
                        // polling begins with the id captured from the order response.
                        activity.dismissLoadingDialog();
                        Analytics.saveUserDetail(userDetailBean);
                        EventBus.getInstance().post(new UpdataUserInfoEvent());
                        showVoiceTextOrderAdd(orderIdHolder.get());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingDialog(ShortVideoPop.this);
                        activity.showToast(e.getMessage());
                    }
                }));
    }

    public void showVoiceTextOrderAdd(String orderId) {
        voiceTextOrderId = orderId;
        pollOrderDetail(voiceTextOrderId, "", false);
    }

    /**
     * Runs inside flatMap: the id is stored first, so it is already set when the downstream onNext
     * reads it after the user detail arrives.
     */
    public static ObservableSource<UserDetailBean> fetchUserDetailAfterOrder(AtomicReference<String> orderIdHolder, VoiceTextOrderAddBean voiceTextOrderAddBean) throws Exception {
        orderIdHolder.set(voiceTextOrderAddBean.getVoice_text_order_id());
        return DataManager.getInstance().userDetail().compose(RxSchedulers.handleResult());
    }

    public void pollOrderDetail(String voicetextorder_id, String voice_id, boolean tag) {
        new StringBuilder().append("voicetextorder_id:").append(voicetextorder_id);
        // Both calls in this class pass an empty voice_id and tag false, so the activity dialog is
        // left alone here and handleOrderDetail alone decides when the loading popup closes. Each
        // poll refreshes the popup text.
        showLoading("正在提取文字\n马上就好...");
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(DataManager.getInstance().voiceTextOrderDetail(voice_id, voicetextorder_id)
                .compose(RxSchedulers.ioMain()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<VoiceTextOrderDetailBean>(null) {
                    @Override
                    public void onNext(VoiceTextOrderDetailBean voiceTextOrderDetailBean) {
                        if (tag) {
                            activity.dismissLoadingDialog();
                        }
                        applyOrderDetail(ShortVideoPop.this, voiceTextOrderDetailBean, tag);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingDialog(ShortVideoPop.this);
                    }
                }));
    }

    private static void applyOrderDetail(ShortVideoPop shortVideoPop, VoiceTextOrderDetailBean voiceTextOrderDetailBean, boolean tag) {
        shortVideoPop.handleOrderDetail(voiceTextOrderDetailBean, tag);
    }

    /**
     * Status 4 finishes the order and status 5 fails it; any other status schedules another poll
     * after 2000 ms through the input view's handler on the main thread. The loop ends only at 4,
     * at 5 or on a request error, since the error path posts nothing further.
     */
    public final void handleOrderDetail(VoiceTextOrderDetailBean voiceTextOrderDetailBean, boolean tag) {
        if (voiceTextOrderDetailBean.getStatus() == 4) {
            //STATUS:订单状态 4 转写完成 ，5 转写失败
            dismissLoading();
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
            }.getType();

            // The detail field is a JSON array parsed into OrderRealTimeTextBean items; an empty
            // or missing string parses to null, which joinSentences handles.
            List<OrderRealTimeTextBean> list = gson.fromJson(voiceTextOrderDetailBean.getThird_voicetext_content_detail(), listType);
            String json = gson.toJson(list);
            String content = joinSentences(list);

            // 回调结果
            if (resultCallback != null) {
                resultCallback.onResult(content);
            }

            dismiss();
        } else if (voiceTextOrderDetailBean.getStatus() == 5) {
            dismissLoading();
            activity.showToast("提取文字失败");
        } else {
            inputEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pollOrderDetail(voiceTextOrderId, "", false);
                }
            }, 2000);
        }
    }

    /**
     * 拼接句子
     *
     * @param list
     * @return
     */
    public final String joinSentences(List<OrderRealTimeTextBean> list) {
        // A finished order whose detail is empty or missing parses to null and joins to "".
        if (list == null) {
            return "";
        }
        // Appends each item's sentences in list order with no separator, so "Hello." and "World."
        // join to "Hello.World.".
        StringBuilder stringBuilder = new StringBuilder();
        for (OrderRealTimeTextBean bean : list) {
            stringBuilder.append(bean.getSentences());
        }
        return stringBuilder.toString();
    }

    /**
     * Fetches layout pictures for the given language type. As in submitVideoUrl, only a
     * ServerException reaches onLayoutError; other errors are printed and shown nowhere.
     */
    public void loadLayout(String languageType) {
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(DataManager.getInstance().getLayout(languageType)
                .compose(RxSchedulers.ioMain()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<LayoutInFoBean>(null) {
                    @Override
                    public void onNext(LayoutInFoBean layoutInFoBean) {
                        applyLayoutInfo(ShortVideoPop.this, layoutInFoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        try {
                            onLayoutError(((ServerException) e).getCode(), e.getMessage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Shows the server's message as a toast; the code is ignored.
     */
    public void onLayoutError(int code, String msg) {
        activity.showToast(msg);
    }

    private static void applyLayoutInfo(ShortVideoPop shortVideoPop, LayoutInFoBean layoutInFoBean) {
        shortVideoPop.showLayout(layoutInFoBean);
    }

    /**
     * Checks every level for null before reading it. The first page's picture is loaded into the
     * background image at once, while the second page's URL is only stored for the error popup.
     */
    public final void showLayout(LayoutInFoBean layoutInFoBean) {
        if (layoutInFoBean != null) {
            if (layoutInFoBean.getPage_1() != null && layoutInFoBean.getPage_1().getNote_txt() != null) {
                if (!TextUtils.isEmpty(layoutInFoBean.getPage_1().getNote_txt().getTitle())) {

                }
            }
            if (layoutInFoBean.getPage_1() != null && layoutInFoBean.getPage_1().getLayout_picture() != null) {
                Glide.
                        with(activity).load(layoutInFoBean.getPage_1().getLayout_picture().getUrl()).
                        into(backgroundImage);
            }
            if (layoutInFoBean.getPage_2() != null && layoutInFoBean.getPage_2().getLayout_picture() != null) {
                layoutPictureUrl = layoutInFoBean.getPage_2().getLayout_picture().getUrl();
            }
        }
    }

    public final void showDurationExceeded(String destinationFilePath) {
        // 视频上传检查，长度超限
        int maxDuration = (int) AppConfig2.get("import_media_max_time", 600);
        activity.showToast("导入失败，导入视频时长不能超过" + TimeFormatUtils.formatTime(maxDuration * 1000, 5));
    }

    /**
     * Repeated calls reuse one popup: it is created once, its message is always replaced, and show
     * is called only when it is not already visible.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new PlayPop(getContext());
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Replaces any earlier callback; it is read only when an order reaches status 4, so setting it
     * any time before then takes effect.
     */
    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public void downloadVideoPreview(String path, String fileName) {
        // FileDownloader is set up with the application context before downloadAudioFile creates
        // its task. On success the wheel is closed and processVideoPath runs; convertVideoFile
        // then reopens it at 0. A download error closes the wheel and shows a toast instead.
        FileDownloader.setup(AppContext.getContext());
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(Observable.create(e -> {
                    downloadAudioFile(fileName, path, e);
                }).compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<Object>(null) {
                    @Override
                    public void onNext(Object result) {
                        activity.closeVtWheelProgressDialog();
                        processVideoPath((String) result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        activity.closeVtWheelProgressDialog();
                        activity.showToast("图片预览失败");
                    }
                }));
    }

    /**
     * 保存本地记录
     */
    public AudioFileBean saveLocalAudioFile (String filePath, int fileSource) {
        // Builds a record from the file on disk with the current user and folder, show status 1
        // and the given source. Creation and modification times come from two separate clock
        // reads, and title and file name are the same full name. The record is inserted into the
        // database, UpdataAudioFileListEvent(true) is posted, and the record is returned.
        AudioFileBean audioFileBean = new AudioFileBean();
        // 用户id
        audioFileBean.setUserId(UserSession.getUserId());
        // 文件创建时间
        audioFileBean.setCreateTime(System.currentTimeMillis());
        // 修改时间
        audioFileBean.setModifiedTime(System.currentTimeMillis());
        // 文件标题
        audioFileBean.setTitle(FileNameUtils.getFileName(filePath));
        // 文件大小
        audioFileBean.setFileSize(FileUtils.getFileLength(filePath));
        // 文件时长
        audioFileBean.setDuration(AudioDurationUtils2.getDuration(filePath));
        // 文件名
        audioFileBean.setFileName(FileNameUtils.getFileName(filePath));
        // 文件本地路径
        audioFileBean.setFileLocalPath(filePath);
        // 文件夹名字
        audioFileBean.setFolderName(UserSession.getFolderName());
        // 文件夹id
        audioFileBean.setFolderId(UserSession.getFolderId());

        // 显示状态
        audioFileBean.setShowStatus(1);
        // 文件来源
        audioFileBean.setFileSource(fileSource);
        DBAudioFileUtils.insertFile(audioFileBean);
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        return audioFileBean;
    }

}
