/*
 * Drives a screen that turns a picked media file into text: it gates the submit and camera actions
 * behind storage and camera permissions, loads ads and anchor details for the view, and converts
 * the chosen file to an MP3 with ffmpeg while streaming progress into a wheel dialog. The
 * conversion runs in an Observable whose single emitter carries three kinds of value: Double
 * progress ratios, an Integer -1 on failure and the String output path on success.
 * handleConvertResult tells these apart by type. Permission refusals are remembered in
 * preferences, so later taps can show a toast instead of the dialog. attachView subscribes to the
 * event bus for recognition results and file-to-text status, so events only reach the view after
 * it has been attached.
 */
package app.presenter2;

import app.analytics.ErrorMessages;
import base.RxPresenter;
import com.cytatec.videototext.record.asr.R;
import app.config.AppConfig2;
import app.contract2.SubmitContract;
import permission.PermissionDialog;
import permission.PermissionHelper;
import bus.EventBus;
import com.arthenica.mobileffmpeg.Statistics;
import ffmpeg.FfmpegExecutor;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.tbruyelle.rxpermissions2.Permission;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.PathUtils;
import app.util.FfmpegCommands;
import app.util.FileNameParts;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import android.Manifest;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.FileToTextEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextResultAddEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.arthenica.mobileffmpeg.Config;
import com.blankj.utilcode.util.FileUtils;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class FileToTextPresenter extends RxPresenter<SubmitContract.View2>
        implements SubmitContract.Presenter {

    /**
     * Created on the first storage prompt and reused afterwards; only its click listener is
     * replaced each time it is shown.
     */
    public PermissionDialog writeDialog; // 权限对话框
    /**
     * Created on the first camera prompt and reused afterwards, the same way as writeDialog.
     */
    public PermissionDialog cameraDialog; // 权限对话框

    /**
     * 加载广告
     */
    public void loadAd() {
        // Each ad list goes straight to showAds; the request is added to the presenter's
        // subscriptions like every other request here.
        addSubscribe(mDataManager.getAd("5")
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.<List<GetAdBean>>handleResult())
                .subscribeWith(new ApiObserver<List<GetAdBean>>(null) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(List<GetAdBean> response) {
                        mView.showAds(response);
                    }
                })
        );
    }

    @Override
    public void onClick(View v) {
        // With storage access already granted the submit flow opens at once; otherwise
        // showWritePermissionDialog decides between a toast and the explanation dialog.
        if (PermissionHelper.hasStoragePermission()) {
            mView.showSubmit(v);
        } else {
            showWritePermissionDialog(v);
        }
    }

    private void retryWritePermission(View v) {
        requestWritePermission(v);
    }

    public final void requestWritePermission(View v) {
        // requestEachCombined folds the requested permission into one Permission value, so onNext
        // runs once for this request.
        addSubscribe(rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.<Permission>ioToMain())
                .subscribeWith(new ApiObserver<Permission>(mView) {

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                    }

                    @Override
                    public void onNext(Permission permission) {
                        // There are three outcomes: granted opens submit; denied while a rationale
                        // may still be shown only records the refusal; denied without rationale
                        // also shows the refusal toast. Both denial paths set the flag that makes
                        // showWritePermissionDialog skip the dialog later.
                        if (permission.granted) {
                            mView.showSubmit(v);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        } else {
                            ToastUtils2.show(mView.getViewContext(),
                                    mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        }
                    }
                })
        );
    }

    public void showWritePermissionDialog(View v) {
        boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_write_permission", false);
        // 仅构建调试信息，不输出
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        // The dialog is skipped only when a refusal was recorded and read access is still missing;
        // once read access is granted, the flag alone no longer blocks the dialog.
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isRefuse) {
            ToastUtils2.show(mView.getViewContext(),
                    mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
            return;
        }
        if (writeDialog == null) {
            writeDialog = new PermissionDialog(mView.getViewContext(),
                    PermissionHelper.getStoragePermissionTip());
        }
        // The listener is set on every call, not only at creation, so a retry acts on the View
        // from the latest click rather than on the one that first built the dialog.
        writeDialog.setOnDialogClickListener(() -> retryWritePermission(v));
        writeDialog.show();
    }

    @Override
    public void attachView(SubmitContract.View2 view) {
        super.attachView(view);
        // Events are subscribed after super.attachView, so mView is already set when any event
        // handler calls it.
        subscribeEvents();
    }

    public void loadAnchorDetail(int anchorId) {
        addSubscribe(mDataManager.getAnchorDetail(anchorId)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.<AnchorBean>handleResult())
                .subscribeWith(new ApiObserver<AnchorBean>(mView) {
                    @Override
                    public void onNext(AnchorBean response) {
                        mView.showAnchorInfo(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                })
        );
    }

    // 执行文件转文字
    public void startFileToText(String filePath) {
        // The dialog opens at 0 before the work is subscribed, so it is visible before the first
        // progress value arrives.
        mView.showVtWheelProgressDialog(0, "音频处理中...", "");
        // Exceptions thrown by convertToMp3 inside Observable.create end the stream and go to
        // handleConvertError, not handleConvertResult.
        addSubscribe(
                Observable.create((ObservableOnSubscribe<Object>) emitter -> convertToMp3(filePath, emitter))
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(this::handleConvertResult, this::handleConvertError)
        );
    }


    private static void convertToMp3(String path, Emitter emitter) throws Exception {
        // The output name is a fixed prefix plus a file-name-safe form of the source name, so
        // converting the same source twice targets the same path. The old file is deleted so that
        // ffmpeg writes a fresh one.
        String name = "视频转文字-" + FileNameParts.toFileNamePart(FileNameParts.fileNameOf(path));
        String audioPath = PathUtils.getOutputDir() + name + ".mp3";
        if (FileUtils.isFileExists(audioPath)) {
            FileUtils.delete(audioPath);
        }

        MediaInformation mediaInfo = FfmpegExecutor.getMediaInfo(path);
        // Without media information there is no duration to compute progress from, so the run
        // stops and emits the -1 code.
        if (mediaInfo == null) {
            emitter.onNext(-1);
            emitter.onComplete();
            return;
        }

        // 设置ffmpeg进度回调，进度更新通过rx发射到订阅者线程
        Config.resetStatistics();
        // The callback is registered for this run only, so that its progress reaches this emitter.
        String command = FfmpegCommands.buildAudioCommand(path, audioPath, "mp3", 8000);
        // The call waits for ffmpeg to finish; while it runs, each statistics callback is turned
        // into a progress ratio on the same emitter.
        int rc = FfmpegExecutor.execute(command, progress -> reportProgress(mediaInfo, emitter, progress));
        // Any non-zero return code is reported as the same -1 that missing media information
        // produces, so the view gets one error code for both failures.
        if (rc != 0) {
            emitter.onNext(-1);
            emitter.onComplete();
            return;
        }
        emitter.onNext(audioPath);
        emitter.onComplete();
    }

    /**
     * The ratio is elapsed time over total duration. For example, a time of 30000 against a
     * duration of 60000 gives 0.5, which handleConvertResult shows as 50 percent.
     */
    private static void reportProgress(MediaInformation mediaInfo, Emitter emitter, Statistics executionProgress) {
        // 计算进度
        double progress = (double) executionProgress.getTime() / mediaInfo.getDuration();
        emitter.onNext(progress);
    }

    private void handleConvertResult(Object object) throws Exception {
        // The type decides the meaning: String is the finished MP3 path, Integer is an error code
        // (the literal -1 is boxed to Integer), and Double is a progress ratio. Any other type is
        // ignored.
        if (object instanceof String) {
            mView.closeVtWheelProgressDialog();
            mView.showUrl((String) object);
        } else if (object instanceof Integer) {
            mView.closeVtWheelProgressDialog();
            ErrorMessages.showErrorToast((Integer) object);
        } else if (object instanceof Double) {
            // The ratio is scaled and truncated, so 0.426 becomes 42.6 and then 42. The same
            // dialog call is repeated with the new percentage instead of using a separate update
            // method.
            Double progress = (double) object;
            double percent = progress * 100;
            mView.showVtWheelProgressDialog((int) percent, "音频处理中...", "");
        }
    }

    private void handleConvertError(Throwable throwable) throws Exception {
        // Any exception from the conversion closes the dialog and shows a generic failure toast;
        // the cause is not passed to the view.
        mView.closeVtWheelProgressDialog();
        mView.showToast("执行失败");
    }


    public void onCameraClick(View v) {
        // This follows the same gate as onClick: with camera access the preview opens, otherwise
        // showCameraPermissionDialog decides what to show.
        if (PermissionHelper.hasCameraPermission()) {
            mView.showPreview(v);
        } else {
            showCameraPermissionDialog(v);
        }
    }

    private void retryCameraPermission(View v) {
        requestCameraPermission(v);
    }

    public final void requestCameraPermission(View v) {
        // requestEach emits one Permission for each requested permission; with only CAMERA
        // requested, there is a single result.
        addSubscribe(rxPermissions.requestEach(Manifest.permission.CAMERA)
                .compose(RxSchedulers.<Permission>ioToMain())
                .subscribeWith(new ApiObserver<Permission>(mView) {

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        // These are the same three outcomes as the storage request, recorded under
                        // a separate camera refusal flag.
                        if (permission.granted) {
                            mView.showPreview(v);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            AppConfig2.putPreference("is_refuse_camera_permission", true);
                        } else {
                            ToastUtils2.show(mView.getViewContext(),
                                    mView.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                            AppConfig2.putPreference("is_refuse_camera_permission", true);
                        }
                    }
                })
        );
    }

    public void showCameraPermissionDialog(View v) {
        boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_camera_permission", false);
        // This checks the very permission being requested, so the dialog stays hidden only while
        // camera access is missing and a refusal is recorded.
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA) && isRefuse) {
            ToastUtils2.show(mView.getViewContext(),
                    mView.getViewContext().getResources().getString(R.string.permission_refuse_camera));
            return;
        }
        if (cameraDialog == null) {
            cameraDialog = new PermissionDialog(mView.getViewContext(),
                    PermissionHelper.getCameraPermissionTip());
        }
        // The listener is replaced on each show so the retry uses the latest View.
        cameraDialog.setOnDialogClickListener(() -> retryCameraPermission(v));
        cameraDialog.show();
    }

    public final void subscribeEvents() {
        // Both event streams are moved to the main thread before their handlers touch the view.
        addSubscribe(EventBus.getDefault().toObservable(TextResultAddEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTextResultAdded)
        );
        addSubscribe(EventBus.getDefault().toObservable(FileToTextEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFileToTextEvent)
        );
    }

    // 增加识别结果
    private void onTextResultAdded(TextResultAddEvent event) throws Exception {
        // Each recognition result added elsewhere is shown as a notice with its content.
        mView.showNotice(event.getContent());
    }

    private void onFileToTextEvent(FileToTextEvent event) throws Exception {
        // The message and type of each file-to-text event are passed together to showVoiceInfo.
        mView.showVoiceInfo(event.getMsg(), event.getType());
    }
}
