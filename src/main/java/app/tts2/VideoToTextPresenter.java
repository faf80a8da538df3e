/*
 * Drives the video-to-text screen. It loads anchors, creation categories, creations and ads for
 * the template view, handles the camera permission flow, and turns a chosen video into an mp3 with
 * FFmpeg. attachView subscribes to TextToVoiceAddEvent so that added content becomes the view's
 * title. The permission flow runs checkCameraPermission, then showPermissionDialog, then
 * requestCameraPermission from the dialog's click, and the last two share a stored refusal flag.
 * startVideoToText does its FFmpeg work inside an Observable and reports progress, failure and the
 * output path as differently typed items, which the subscriber tells apart by type.
 */
package app.tts2;

import android.Manifest;

import base.RxPresenter;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextToVoiceAddEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.arthenica.mobileffmpeg.Config;
import com.blankj.utilcode.util.FileUtils;

import com.cytatec.videototext.record.asr.R;

import app.config.AppConfig2;

import app.contract3.TemplateContract;

import app.analytics.ErrorMessages;

import ffmpeg.FfmpegExecutor;
import com.arthenica.mobileffmpeg.MediaInformation;

import io.reactivex.Observable;

import java.util.List;

import permission.PermissionDialog;
import permission.PermissionHelper;

import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VideoToTextPresenter extends RxPresenter<TemplateContract.TemplateView> implements TemplateContract.TemplatePresenter {

    @Override
    public void attachView(TemplateContract.TemplateView mvpView) {
        super.attachView(mvpView);
        subscribeToAddEvents();
    }

    public void loadAnchors() {
        mView.showLoadingDialog();
        // This is the same anchor request as HomePresenter.loadAnchors, but it is bracketed by a
        // loading dialog that both onNext and onError close.
        addSubscribe(mDataManager.getAnchorList("1", "")
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<AnchorBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<AnchorBean> anchorBeans) {
                        mView.dismissLoadingDialog();
                        mView.showAnchors(anchorBeans);
                    }
                }));
    }

    public void loadDubTypes() {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.getCreationCateList()
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<DubTypeBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<DubTypeBean> dubTypeBeans) {
                        mView.dismissLoadingDialog();
                        mView.showDubTypes(dubTypeBeans);
                    }
                }));
    }

    public void loadAds() {
        addSubscribe(mDataManager.getAd("5")
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<GetAdBean>>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<GetAdBean> getAdBeans) {
                        mView.showAds(getAdBeans);
                    }
                }));
    }

    public void loadCreations(String title) {
        mView.showLoadingDialog();
        // title is passed through as the filter in the same five-argument call that
        // DubTypePresenter uses.
        addSubscribe(mDataManager.getCreationList(1, 100, title, "","")
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CreationPageBean>(mView) {
                    @Override
                    public void onNext(CreationPageBean creationBeans) {
                        mView.dismissLoadingDialog();
                        mView.showCreations(creationBeans.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    public void checkCameraPermission() {
        // When the permission is already held, the view goes straight to its empty state.
        // Otherwise showPermissionDialog decides between a toast and a permission request.
        if (PermissionHelper.hasCameraPermission()) {
            mView.showEmptyState();
        } else {
            showPermissionDialog();
        }
    }

    public final void requestCameraPermission () {
        // requestEach emits one Permission per requested permission, here only CAMERA, once the
        // system prompt is answered.
        addSubscribe(rxPermissions.requestEach(Manifest.permission.CAMERA)
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<com.tbruyelle.rxpermissions2.Permission>(mView) {
                    @Override
                    public void onNext(com.tbruyelle.rxpermissions2.Permission result) {
                        if (result.granted) {
                            mView.showEmptyState();
                        } else if (result.shouldShowRequestPermissionRationale) {
                            AppConfig2.putPreference("is_refuse_camera_permission", true);
                        } else {
                            ToastUtils.show(mView.getViewContext(),
                                    mView.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                            AppConfig2.putPreference("is_refuse_camera_permission", true);
                        }
                    }

                    // Errors are swallowed here because this override skips super, so
                    // ApiObserver's own error handling does not run for this request.
                    @Override
                    public void onError(Throwable e) {

                    }
                }));

    }

    /**
     * 订阅添加事件
     */
    public final void subscribeToAddEvents() {
        // Events are observed on the main thread because onTextToVoiceAdded updates the view.
        addSubscribe(EventBus.getDefault()
                .toObservable(TextToVoiceAddEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTextToVoiceAdded));
    }

    /**
     * 添加事件处理
     */
    private void onTextToVoiceAdded(TextToVoiceAddEvent event) throws Exception {
        mView.showTitle(event.getContent());
    }


    /**
     * The dialog is created on the first call that needs it and reused by later
     * showPermissionDialog calls.
     */
    public PermissionDialog permissionDialog;

    public void showPermissionDialog() {
        // The key must match the one written in requestCameraPermission. When
        // rxPermissions.isGranted(CAMERA) is false and a refusal is stored, only a toast appears and no
        // dialog opens.
        boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_camera_permission", false);
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA) && isRefuse) {
            ToastUtils.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_camera));
            return;
        }

        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper.getCameraPermissionTips());
        }
        // The listener is set on every call, so a reused dialog always leads to
        // requestCameraPermission.
        permissionDialog.setOnDialogClickListener(() -> {
            requestCameraPermission();
        });
        permissionDialog.showDialog();
    }

    public void startVideoToText(String videoPath) {
        mView.showWheelProgressDialog(0, "正在对视频初始化,请稍后...");
        // emits a Double for progress, an Integer (-1) on failure and the mp3 path on success
        Observable<Object> observable = Observable.create(emitter -> {
            // The output name joins a fixed prefix with the video's name without its extension, so
            // repeated runs on the same video target the same mp3. That file is deleted first so
            // FFmpeg writes it fresh.
            String pathName = "视频转文字" + "-" + FileNameUtils.removeExtension(FileNameUtils.getFileName(videoPath));
            String audioMp3 = PathUtils.getAudioDir() + pathName + ".mp3";
            if (FileUtils.isFileExists(audioMp3)) {
                FileUtils.delete(audioMp3);
            }
            // Media info is read first because its duration is the divisor for progress. If it
            // cannot be read, -1 is emitted and no conversion runs.
            MediaInformation multimedia = FfmpegExecutor.getMediaInfo(videoPath);
            if (multimedia == null) {
                emitter.onNext(-1);
                emitter.onComplete();
                return;
            }
            // Statistics are reset so the progress callback does not start from values left by an
            // earlier FFmpeg run.
            Config.resetStatistics();
            String mp3Commands = FfmpegCommands.convertAudio(videoPath, audioMp3, "mp3", 8000);
            int resultCode = FfmpegExecutor.execute(mp3Commands, it -> {
                // Progress is time divided by total duration. For example, time 30000 with
                // duration 60000 gives 0.5, which is shown as 50 percent below.
                double ratio = (double) it.getTime() / multimedia.getDuration();
                emitter.onNext(ratio);
            });
            // A non-zero FFmpeg return code counts as failure and emits the same -1 as missing
            // media info, so the subscriber cannot tell the two apart.
            if (resultCode != 0) {
                emitter.onNext(-1);
                emitter.onComplete();
                return;
            }

            emitter.onNext(audioMp3);
            emitter.onComplete();
        });
        addSubscribe(observable.compose(RxSchedulers.ioMain())
                .subscribe(o -> {
                    // The types never overlap: the path is a String, -1 autoboxes to Integer and
                    // the ratio to Double, so exactly one branch matches each item.
                    if (o instanceof String) {
                        mView.closeWheelProgressDialog();
                        mView.showText(((String) o));
                    } else if (o instanceof Integer) {
                        mView.closeWheelProgressDialog();
                        // Both the error helper's toast and a plain toast of the code itself,
                        // "-1", are shown.
                        ErrorMessages.showErrorToast((int) o);
                        mView.showToast(o + "");
                    } else if (o instanceof Double) {
                        // The cast truncates, so a ratio of 0.999 shows 99, and the dialog reaches
                        // 100 only at a ratio of 1.0 or more.
                        double ratio = ((double) o * 100);
                        int percent = (int) ratio;
                        mView.showWheelProgressDialog(percent, "正在对视频初始化,请稍后...");
                    }
                }, e -> {
                    // Exceptions thrown inside the create block end up here, which closes the
                    // dialog and shows a generic failure toast.
                    mView.closeWheelProgressDialog();
                    mView.showToast("执行失败");
                }));
    }

}
