/*
 * Presents the main audio list screen. It listens for bus events and turns each one into a view
 * update or a background job, and every job is an Rx stream registered through addSubscribe. The
 * jobs are: finishing a recording from persisted temp settings, ffmpeg format conversion, export
 * to a shared folder, import, deletion, batch sync of edited metadata, downloads, and zipping and
 * uploading log files with temporary storage credentials. Long jobs emit a mix of progress
 * Doubles, Integer result codes and String results, and each handler tells them apart with
 * instanceof. Database rows go through DBAudioFileUtils, and list changes are announced with
 * UpdataAudioFileListEvent.
 */
package app.convert;

import app.util.RxSchedulers;
import app.util.PathUtils;
import app.util.LocalTextFileScanner;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.FileUtils2;
import app.util.AppStatus;
import app.util.ListUtils;
import app.util.AudioDurationUtils2;
import app.util.ToastUtils2;
import app.util.DateUtils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.CommonListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.ConfigDemandBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetMarketingResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.BatchUpdataParameter;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.ReportErrorLogBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.adevent.ShowAdEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.audiofile.FIleEditEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth.LoginEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.AudioSwitchFormatEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.ConfigDemandEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.DeleteAudioEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.DeleteAudioListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.ExportAudioEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.ImportAudioListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.PlayStopEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.ReBindPlayerServiceEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.StatusBarIconEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabNewEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabShowOrHiddenEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.LocalDisposeException;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.mobileffmpeg.Config;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import base.RxPresenter;

import ffmpeg.FfmpegExecutor;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.Statistics;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import app.config.AppConfig2;
import app.config.Analytics;

import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.voice.MainContract;

import bus.EventBus;

import core.AppContext;
import com.cytatec.videototext.record.asr.R;
import app.analytics.ErrorMessages;
import permission.PermissionDialog;
import permission.PermissionHelper;
import session.UserSession;
import com.tbruyelle.rxpermissions2.Permission;
import app.download.DownloadStatus;
import app.download.RxDownload;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Binds to MainContract.View2 through the RxPresenter base, and every handler here reaches the
 * screen through mView. Except for the two temporary CompositeDisposable holders in the upload
 * path, each stream is handed to addSubscribe.
 */
public class AudioListPresenter extends RxPresenter<MainContract.View2> implements MainContract.Presenter {

    @Override
    public void onAttachContext(Context context) {

    }

    @Override
    public void checkTempRecord() {
        // Finishes a recording whose details were saved in AppConfig2 under the tmp_record_* keys.
        // The work runs on background schedulers, and the Boolean result is ignored by the empty
        // onNext.
        addSubscribe(
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        // The default of -1000 for the id means nothing was persisted. The
                        // recordId > 0 test then skips both branches, and the stream emits true
                        // without touching files or settings.
                        String type = (String) AppConfig2.get("tmp_record_format", "");
                        long recordId = (long) AppConfig2.get("tmp_record_id", -1000L);

                        if (recordId > 0 && !TextUtils.isEmpty(type)) {
                            if (type.equals(".mp3")) {
                                String path = (String) AppConfig2.get("tmp_record_path", "");
                                // The duration must be measured before AppConfig2.clear(), because
                                // measureAudioDuration reads tmp_record_id again to find the
                                // database row it completes.
                                measureAudioDuration(path);
                                //清除缓存
                                AppConfig2.clear();
                            } else if (type.equals(".wav")) {
                                //合并文件
                                List<String> pcm = listPcmFiles(PathUtils.getPcmFragmentDir());
                                // When there are no fragments, this returns false and nothing is
                                // cleared. The persisted keys stay in place, so a later call
                                // reaches this branch again.
                                if (ListUtils.isEmpty(pcm)) {
                                    emitter.onNext(false);
                                    emitter.onComplete();
                                    return;
                                }
                                //排序
                                Collections.sort(pcm);
                                //合并文件
                                String mergedPcmPath = PathUtils.getPcmTempDir() + System.currentTimeMillis() + ".pcm";
                                // The wav file goes into the audio save directory, under a name
                                // built from the encoded unique id.
                                String wavPath = PathUtils.getAudioSaveDir() + AuthCode.encode(ToastUtils2.getUniqueId()) + ".wav";
                                // If the merge fails, the method stops before any conversion. The
                                // fragment directory and the settings are left as they were.
                                boolean merged = FileUtils2.mergeFiles(new File(mergedPcmPath), pcm);
                                if (!merged) {
                                    emitter.onNext(false);
                                    emitter.onComplete();
                                    return;
                                }

                                //转格式
                                int samplerateInPcm = (int) AppConfig2.get("tmp_record_samplerate", 16000);
                                int channelsInPcm = (int) AppConfig2.get("tmp_record_channels", 1);
                                String cmd = FfmpegCommands.pcmToWav(mergedPcmPath, wavPath, samplerateInPcm, channelsInPcm);
                                // The ffmpeg return code is non-zero on failure. On that path the
                                // fragments and settings are kept, as in the earlier early exits.
                                int rc = FfmpegExecutor.execute(cmd);
                                if (rc != 0) {
                                    emitter.onNext(false);
                                    emitter.onComplete();
                                    return;
                                }

                                //计算时长
                                measureAudioDuration(wavPath);

                                //清除碎片
                                FileUtils.deleteAllInDir(PathUtils.getPcmFragmentDir());

                                //清除缓存
                                AppConfig2.clear();
                            }
                        }

                        // True is reached both when there was nothing to finish and when either
                        // branch completed.
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }).compose(RxSchedulers.applyBackgroundSchedulers()).subscribeWith(new ApiObserver<Boolean>(null) {

                    @Override
                    public void onNext(Boolean b) {

                    }
                })
        );
    }

    /**
     * 读取录音文件的时长，并补充这些时长
     */
    public final void measureAudioDuration(String path) {
        // Fills in the file info on the database row for tmp_record_id, using the duration in
        // whole seconds. For example, getDuration() of 65400 ms gives 65 by integer division.
        String fileName = FileNameUtils.getFileName(path);
        int duration = 0;
        MediaPlayer player = new MediaPlayer();
        // If setDataSource or prepare throws IOException, the row is not complemented and the
        // exception is swallowed. Either way, the finally block releases the player.
        try {
            player.reset();
            player.setDataSource(path);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            duration = player.getDuration() / 1000;

            DBAudioFileUtils.complementFileInfoByRecordId((Long) AppConfig2.get("tmp_record_id", -1000L), duration, fileName, FileUtils.getFileLength(path), path);

        } catch (IOException e) {

        } finally {
            player.release();
        }
    }

    /**
     * Waits 5000 ms and then calls getCommonList on the main thread, once.
     */
    public void scheduleCommonListRefresh() {
        addSubscribe(
                Observable.timer(5000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> getCommonList()));
    }

    @Override
    public void attachView(MainContract.View2 view) {
        // The bus subscriptions are added only after the base attach, because their handlers call
        // mView.
        super.attachView(view);

        subscribeEvents();
    }

    /**
     * 获取文件夹下所有的录音文件
     */
    public List<String> listPcmFiles(String path) {
        // Returns null when the directory is missing or empty, and an empty list when it holds
        // files but none end in ".pcm". Directories are skipped, and the caller checks the result
        // with ListUtils.isEmpty.
        List<String> pcmPaths = null;
        File baseFile = new File(path);
        File[] files = baseFile.listFiles();
        if (files != null && files.length > 0) {
            pcmPaths = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isFile()) {
                    // The last four characters of the full path are compared case-sensitively, so
                    // "a.PCM" is not picked up.
                    String suffix = file.getPath().substring(file.getPath().length() - 4);
                    if (suffix.equals(".pcm")) {
                        pcmPaths.add(file.getPath());
                    }
                }
            }
        }
        return pcmPaths;
    }


    /**
     * Each bus event type is routed to one private handler on the main thread. TabEvent has two
     * subscriptions (switchTab, then selectTab) and so does LoginEvent (marketing fetch, then view
     * refresh), so one post triggers both handlers in subscription order.
     */
    public final void subscribeEvents() {
        addSubscribe(
                EventBus.getInstance().toFlowable(StatusBarIconEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onStatusBarIcon(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(TabEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onTabChanged(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(LoginEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onLoginMarketing(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(UpdataUserInfoEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onUserInfoUpdated(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(ExportAudioEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onExportAudio(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(DeleteAudioEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onDeleteAudio(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(DeleteAudioListEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onDeleteAudioList(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(ImportAudioListEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onImportAudioList(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(AudioSwitchFormatEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onAudioSwitchFormat(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(ReBindPlayerServiceEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onReBindPlayerService(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(TabEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onTabChangedAgain(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(TabNewEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onTabNew(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(TabShowOrHiddenEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onTabShowOrHidden(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(LoginEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onLoginRefresh(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(FIleEditEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onFileEdit(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(PlayStopEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onPlayStop(event)));

        addSubscribe(
                EventBus.getInstance().toFlowable(ShowAdEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onShowAd(event)));


        addSubscribe(
                EventBus.getInstance().toFlowable(ConfigDemandEvent.class) //需求配置获取成功
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> onConfigDemand(event)));


    }

    @Override
    public void softUpdate() {
        // Fetches update info and hands it to the view. There is no onError override here, so
        // failures go to ApiObserver's default handling.
        addSubscribe(
                mDataManager.softUpdate()
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new ApiObserver<SoftUpdateBean>(null) {

                            @Override
                            public void onNext(SoftUpdateBean bean) {
                                mView.showSoftUpdate(bean);
                            }

                        })
        );
    }

    @Override
    public void refreshUserInfo() {
        //判断是否登录
        if (!UserSession.isLogin()) {
            return;
        }
        addSubscribe(
                mDataManager.userDetail()
                        .compose(RxSchedulers.applyBackgroundSchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new ApiObserver<UserDetailBean>(null) {

                            @Override
                            public void onNext(UserDetailBean bean) {

                                // Saves the user detail and then posts UpdataUserInfoEvent. This
                                // presenter subscribes to that event itself and forwards it to
                                // mView.refreshUserInfo on the main thread.
                                Analytics.saveUserDetail(bean);
                                EventBus.getInstance().post(new UpdataUserInfoEvent());
                            }

                        })
        );
    }

    @Override
    public void couponList() {
        addSubscribe(
                mDataManager.couponList()
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new ApiObserver<List<CouponListBean>>(mView) {

                            @Override
                            public void onNext(List<CouponListBean> list) {
                                mView.showCouponList(list);
                            }
                        })
        );
    }

    @Override
    public void getMarketingResult() {
        // Called from the LoginEvent subscription, so it runs after each login. It stores the
        // result's is_praise value under "try_five_start".
        addSubscribe(
                mDataManager.getMarketingResult()
                        .compose(RxSchedulers.applyBackgroundSchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new ApiObserver<GetMarketingResultBean>(null) {

                            @Override
                            public void onNext(GetMarketingResultBean bean) {
                                Analytics.put("try_five_start", bean.getIs_praise());
                            }
                        })
        );
    }

    @Override
    public void checkFirstActivation() {
        // Unlike the other requests, there is no handleResult step, so onNext gets the raw
        // BaseResponse and passes only its status to the view.
        addSubscribe(
                mDataManager.firstActivationAttribution()
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new ApiObserver<BaseResponse>(mView) {

                            @Override
                            public void onNext(BaseResponse response) {
                                mView.onFirstActivation(response.getStatus());
                            }
                        })
        );
    }

    @Override
    public void getCommonList() {
        // The list is saved on background schedulers. scheduleCommonListRefresh calls this after
        // its 5 s delay.
        addSubscribe(
                mDataManager.getCommonList()
                        .compose(RxSchedulers.applyBackgroundSchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new ApiObserver<List<CommonListBean>>(null) {

                            @Override
                            public void onNext(List<CommonListBean> list) {
                                AppConfig2.saveCommonList(list);
                            }
                        })
        );
    }

    @Override
    public void getConfigDemandList(String updateTime) {
        // The demand configuration is saved only when a non-null bean arrives. onError prints the
        // stack trace after the base handling.
        addSubscribe(
                mDataManager.getConfigDemandList(updateTime)
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new ApiObserver<ConfigDemandBean>(null) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(ConfigDemandBean bean) {


                                Gson gson = new Gson();
                                String toJson = gson.toJson(bean);

                                if (bean != null) {
                                    AppConfig2.saveConfigDemand(bean);
                                }

                            }
                        })
        );
    }

    private void onTabNew(TabNewEvent event) throws Exception {
        mView.showNewTab(event.getTab());
    }

    private void onTabShowOrHidden(TabShowOrHiddenEvent event) throws Exception {
        mView.setTabHidden(event.isHidden());
    }

    private void onLoginRefresh(LoginEvent event) throws Exception {
        mView.onLoginChanged();
    }

    private void onFileEdit(FIleEditEvent event) throws Exception {
        mView.setEditMode(event.isEdit());
    }

    private void onPlayStop(PlayStopEvent event) throws Exception {
        mView.stopPlay();
    }

    private void onShowAd(ShowAdEvent event) throws Exception {
        mView.showAd(event.getAdLocation());
    }

    private void onConfigDemand(ConfigDemandEvent event) throws Exception {
        mView.onConfigDemandUpdated();
    }

    private void onLoginMarketing(LoginEvent event) throws Exception {
        getMarketingResult();
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent event) throws Exception {
        mView.refreshUserInfo();
    }

    private void onExportAudio(ExportAudioEvent event) throws Exception {
        exportAudio(event.getContext(), event.getType(), event.getPath(), event.getTitle(), event.getExportFolderPath());
    }

    private void onDeleteAudio(DeleteAudioEvent event) throws Exception {
        deleteAudio(event.getAudioFileBean());
    }

    private void onDeleteAudioList(DeleteAudioListEvent event) throws Exception {
        deleteAudioList(event.getAudioFileBean());
    }

    private void onImportAudioList(ImportAudioListEvent event) throws Exception {
        importLocalAudio(event.getAudioFileBean(), event.getSource());
    }

    /**
     * Only events with fromType 0 start a conversion here, and other values are ignored by this
     * presenter.
     */
    private void onAudioSwitchFormat(AudioSwitchFormatEvent event) throws Exception {
        new StringBuilder().append("event.getFromType():").append(event.getFromType());
        if (event.getFromType() == 0) {
            convertAudio(event.getSrcPath(), event.getOutPath(), event.getTitle());
        }
    }

    private void onReBindPlayerService(ReBindPlayerServiceEvent event) throws Exception {
        mView.rebindPlayerService();
    }

    private void onTabChangedAgain(TabEvent event) throws Exception {
        mView.selectTab(event.getTab());
    }

    private void onStatusBarIcon(StatusBarIconEvent event) throws Exception {
        mView.setStatusBarIconWhite(event.isWhite());
    }

    private void onTabChanged(TabEvent event) throws Exception {
        mView.switchTab(event.getTab());
    }

    /**
     * When the permissions are already granted, the submit view is shown at once. Otherwise the
     * flow goes through the permission dialog and the request.
     */
    public void onSubmitClick(View view) {

        if (PermissionHelper.hasPermissions()) {
            mView.showSubmit(view);
        } else {
            checkPermissionAndShow(view);
        }
    }

    /**
     * Created lazily on the first permission check and then reused by later calls.
     */
    public PermissionDialog submitDialog;

    public void checkPermissionAndShow(View view) {
        // This flag is set by requestWritePermission on any denial. While write access is still
        // missing, a set flag skips the dialog and only shows the refusal toast.
        boolean isRefuse = (boolean) AppConfig2.get("is_refuse_write_permission", false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && isRefuse) {
            ToastUtils2.showToast(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
            return;
        }
        //检查权限
        if (submitDialog == null) {
            submitDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper.getPermissionTips());
        }
        // The listener is set again on every call, so the confirm button acts on the view passed
        // most recently rather than the one from when the dialog was built.
        submitDialog.setOnDialogClickListener(() -> onSubmitConfirmed(view));
        submitDialog.showDialog();
    }

    private void onSubmitConfirmed(View view) {
        requestWritePermission(view);
    }

    /**
     * Reads each result of the write-permission request. A grant shows the submit view. Both
     * denial outcomes set is_refuse_write_permission, but only the denial without a rationale also
     * shows a toast.
     */
    public final void requestWritePermission(final View view) {
        addSubscribe(
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new ApiObserver<Permission>(mView) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(Permission permission) {
                                if (permission.granted) {
                                    mView.showSubmit(view);//申请成功
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    AppConfig2.put("is_refuse_write_permission", true);
                                } else {
                                    ToastUtils2.showToast(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                                    AppConfig2.put("is_refuse_write_permission", true);
                                }
                            }
                        })
        );
    }

    /**
     * Shows the progress dialog at 0 before the job starts. convertAudioFormat then emits Doubles
     * for progress and one Integer for the result, and both go to onConvertResult.
     */
    public void convertAudio(final String from, final String to, final String title) {
        mView.showWheelProgressDialog(0, "正在转格式...");
        addSubscribe(
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        convertAudioFormat(from, to, title, emitter);
                    }
                }).compose(RxSchedulers.applySchedulers())
                        .subscribe(result -> onConvertResult(result), throwable -> onConvertError(throwable))
        );
    }

    private void convertAudioFormat(final String from, final String to, final String title, ObservableEmitter<Object> emitter) throws Exception {
        // Media info is read before conversion, because its duration is the denominator of every
        // progress value from emitConvertProgress.
        MediaInformation mediaInfo = FfmpegExecutor.getMediaInfo(from);

        // Clears the statistics left by an earlier ffmpeg execution before this one starts
        // reporting progress.
        Config.resetStatistics();

        String cmd = FfmpegCommands.convertFormat(from, to);
        int rc = FfmpegExecutor.execute(cmd, executionProgress -> emitConvertProgress(mediaInfo, emitter, executionProgress));
        // Each failure emits its own negative code: -1 for an ffmpeg error, -888008 when no output
        // file exists, and -999999 when the database insert returns an id of 0 or less.
        // onConvertResult treats only 1 as success.
        if (rc != 0) {
            emitter.onNext(-1);
            emitter.onComplete();
            return;
        }

        if (!FileUtils.isFileExists(to)) {
            emitter.onNext(-888008);
            emitter.onComplete();
            return;
        }

        long id = insertConvertedFile(title, to);
        if (id > 0) {
            emitter.onNext(1);
            emitter.onComplete();
        } else {
            emitter.onNext(-999999);
            emitter.onComplete();
        }
    }

    /**
     * Returns the id from DBAudioFileUtils.insertFile, and the caller counts an id above 0 as
     * success. The title gets the "转格式-" prefix, so converting "会议" stores "转格式-会议".
     */
    public final long insertConvertedFile(String title, String fileLocalPath) {
        AudioFileBean audioFileBean = new AudioFileBean();
        audioFileBean.setUserId(UserSession.getUserId());//创建人
        audioFileBean.setCreateTime(System.currentTimeMillis());//创建时间
        audioFileBean.setModifiedTime(System.currentTimeMillis());//修改时间
        audioFileBean.setTitle("转格式-" + title);//标题
        audioFileBean.setFileSize(FileUtils.getFileLength(fileLocalPath));//文件大小
        audioFileBean.setDuration(AudioDurationUtils2.getDuration(fileLocalPath));//录音时长
        audioFileBean.setUploadCloudStatus(0);//未上传云端
        audioFileBean.setFileName(FileNameUtils.getFileName(fileLocalPath));//文件名
        audioFileBean.setFileLocalPath(fileLocalPath);//本地文件路径
        audioFileBean.setFolderId(UserSession.getFolderId());//文件夹编号
        audioFileBean.setFolderName(UserSession.getFolderName());//文件夹名
        audioFileBean.setShowStatus(1);//显示状态：显示
        return DBAudioFileUtils.insertFile(audioFileBean);
    }

    private void onConvertResult(Object result) throws Exception {
        // Integers are final result codes and close the dialog. Doubles are progress ratios and
        // keep it open.
        if (result instanceof Integer) {
            mView.closeWheelProgressDialog();
            int state = (int) result;
            if (state == 1) {
                mView.showToast("转换成功");
                mView.refreshAudioList();
                // On success the list is refreshed and ad location 4 is shown. The bus event is
                // posted for other subscribers of UpdataAudioFileListEvent.
                mView.showAd(4);
                //通知刷新
                EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
            } else {
                mView.showToast("转格式失败");
            }
        } else if (result instanceof Double) {
            double progress = (double) result;
            // The ratio is truncated to a whole percent, so 0.456 shows as 45.
            int percent = (int) (progress * 100);
            mView.showWheelProgressDialog(percent, "正在转格式...");
        }
    }

    private void onConvertError(Throwable throwable) throws Exception {
        mView.closeWheelProgressDialog();
        mView.showToast("执行失败");
    }

    /**
     * Divides the elapsed processing time by the input's duration. For example, a time of 30000
     * against a duration of 60000 emits 0.5, which onConvertResult shows as 50%.
     */
    public static void emitConvertProgress(MediaInformation mediaInfo, ObservableEmitter<Object> emitter, Statistics executionProgress) {
        double progress = (double) executionProgress.getTime() / mediaInfo.getDuration();
        emitter.onNext(progress);
    }

    public void downloadFile(final Context context, String url) {
        new StringBuilder().append("下载url：").append(url);

        // The local file name is taken from the URL, and any existing file with that name in
        // DOWNLOAD_DIR is deleted first.
        final String fileName = FileNameUtils.getFileName(url);
        String filePath = AppConfig2.DOWNLOAD_DIR + fileName;
        if (FileUtils.isFileExists(filePath)) {
            FileUtils.delete(filePath);
        }
        mView.showToast("正在下载...");
        addSubscribe(
                RxDownload.download(url)
                        .compose(RxSchedulers.applyFlowableSchedulers())
                        .subscribe(downloadStatus -> onDownloadComplete(fileName, context, downloadStatus),
                                throwable -> onDownloadError(throwable))
        );
    }

    private void onDownloadComplete(String fileName, Context context, DownloadStatus downloadStatus) throws Exception {
        // Called for every status update. It acts only once the downloaded size equals the total
        // size, and only files with the "apk" extension are then opened as an installer.
        if (downloadStatus.getDownloadSize() == downloadStatus.getTotalSize()) {
            mView.showToast("下载完成");
            String extension = FileNameUtils.getExtension(fileName);
            if (extension.equals("apk")) {
                openApk(context, fileName);
            }
        }
    }

    private void onDownloadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        mView.showToast("下载失败");
    }


    /**
     * Requests upload credentials with the argument "3" and, on success, passes them and the file
     * path to uploadWithStsAccount. The disposable is kept only in a local holder.
     */
    public void getStsAccount(final String path) {
        CompositeDisposable disposables = new CompositeDisposable();
        // 获取oss上传凭证
        disposables.add(
                DataManager.getInstance().getStsAccount("3")
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribeWith(new ApiObserver<GetStsAccountBean>(null) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(GetStsAccountBean bean) {
                                AudioListPresenter.this.uploadWithStsAccount(bean, path);
                            }
                        })
        );
    }

    public void openApk(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String filePath = AppConfig2.DOWNLOAD_DIR;
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File apkFile = new File(filePath + fileName);
            uri = FileProvider.getUriForFile(context, AppContext.getContext().getPackageName() + ".fileprovider", apkFile);
            // setFlags replaces any flags already on the intent, and the read grant is added after
            // it so the grant is kept.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.parse("file://" + filePath + fileName);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Runs uploadToOss on the stream schedulers. Progress Doubles and the final object key String
     * both go to onUploadResult.
     */
    public void uploadWithStsAccount(GetStsAccountBean bean, final String path) {
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        uploadToOss(path, bean, emitter);
                    }
                }).compose(RxSchedulers.applySchedulers())
                        .subscribe(o -> onUploadResult(path, o), throwable -> onUploadError(throwable))
        );

    }

    public static void uploadToOss(String path, GetStsAccountBean bean, ObservableEmitter<Object> emitter) throws Exception {
        String extension = FileNameUtils.getExtension(path);
        // The object key is the credential's file_dir followed by a fresh unique id and the source
        // extension. For example, file_dir "logs/" and a .zip source give "logs/<id>.zip".
        String ossFileName = ToastUtils2.getUniqueId() + "." + extension;
        String objectKey = bean.getFile_dir() + ossFileName;
        OSSClient client = new OSSClient(AppContext.getContext(),
                bean.getEndpoint(), Oss.getOSSCredentialProvider(bean.getAccesskey(),
                bean.getAccesskeysecret(), bean.getSecuritytoken()),
                Oss.getClientConfiguration());
        PutObjectRequest put = new PutObjectRequest(bean.getBucketname(),
                objectKey, path);
        put.setProgressCallback((request, currentSize, totalSize) -> publishUploadProgress(emitter, request, currentSize, totalSize));
        // putObject blocks until the upload finishes. So the key is emitted only after a completed
        // upload, and an exception ends the stream through onUploadError instead.
        client.putObject(put);

        emitter.onNext(objectKey);
        emitter.onComplete();
    }

    /**
     * Clamps the raw sizes before dividing. A negative current size counts as 0, and a total below
     * 1 is replaced with 100. For example, 512 of 2048 emits 0.25, and 50 with a total of 0 emits
     * 0.5.
     */
    public static void publishUploadProgress(ObservableEmitter<Object> emitter, PutObjectRequest request, long currentSize, long totalSize) {
        long currentUpSize = currentSize < 0 ? 0 : currentSize;
        long totalThisSize = totalSize < 1 ? 100 : totalSize;
        double progress = (double) currentUpSize / totalThisSize;
        emitter.onNext(progress);
    }

    public static void onUploadResult(String path, Object o) throws Exception {
        // A String result means the upload finished, and the whole LOG_DIR is then cleared. A
        // Double is only turned into a whole percent.
        if (o instanceof String) {
            String objectKey = (String) o;
            new StringBuilder().append("上传成功：").append(path).append("==").append(objectKey);
            DateUtils.clearDir(AppConfig2.LOG_DIR);
        } else if (o instanceof Double) {
            double percent = ((Double) o) * 100;
            int tmpPercent = (int) percent;
            new StringBuilder().append("上传进度：").append(tmpPercent);
        }
    }

    public static void onUploadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }


    /**
     * Scans the given directories for text log files. It deletes those older than three days, and
     * then, if auto-reporting is on, zips LOG_DIR and starts the credential and upload chain.
     */
    public void uploadErrorLogs(final Context context, final boolean recursive, final List<String> dirs) {
        addSubscribe(
                Observable.create(new ObservableOnSubscribe<List<LocalTextFileBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<LocalTextFileBean>> emitter) throws Exception {
                        emitter.onNext(LocalTextFileScanner.scan(context, recursive, dirs));
                        emitter.onComplete();
                    }
                }).compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new ApiObserver<List<LocalTextFileBean>>(mView) {

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(List<LocalTextFileBean> localTextFileBeans) {
                                // An empty scan result, or no "report" settings saved in
                                // AppConfig2, ends here without deleting or uploading anything.
                                String json = new Gson().toJson(localTextFileBeans);
                                if (localTextFileBeans != null && localTextFileBeans.size() > 0) {
                                    String pJson = (String) AppConfig2.get("report", "");
                                    if (!TextUtils.isEmpty(pJson)) {
                                        try {
                                            //从缓存中，获取上报的条件设置
                                            Gson gson = new Gson();
                                            ReportErrorLogBean reportErrorLogBean = gson.fromJson(pJson, new TypeToken<ReportErrorLogBean>() {
                                            }.getType());

                                            //超过3天的日志文件进行删除
                                            long expandTime = System.currentTimeMillis() - 259200000L;
                                            for (int i = 0; i < localTextFileBeans.size(); i++) {
                                                LocalTextFileBean localTextFileBean = localTextFileBeans.get(i);
                                                long editTime = localTextFileBean.getEdit_time();
                                                if (editTime < expandTime) {
                                                    File subFile = new File(localTextFileBean.getPath());
                                                    if (subFile.exists()) {
                                                        //直接删掉
                                                        subFile.delete();
                                                    }
                                                    //删除列表
                                                    localTextFileBeans.remove(i);
                                                    // Steps the index back after removal, so the element
                                                    // that moved into slot i is checked too instead of
                                                    // being skipped.
                                                    i--;
                                                }
                                            }

                                            //如果当前的自动上报按钮，是关闭状态，则放弃上传
                                            if (reportErrorLogBean.getLog_report().getReport_auto().getOnoff().equals("on")) {
                                                //存在日志文件
                                                boolean isCrsRun = false;
                                                if (localTextFileBeans.size() > 0) {
                                                    for (LocalTextFileBean logFile : localTextFileBeans) {
                                                        String name = logFile.getName();
                                                        // A single remaining file whose name starts with
                                                        // "CRS_" is enough to zip and upload the directory
                                                        // once. The loop then stops, and the count rule is
                                                        // skipped.
                                                        if (name.startsWith("CRS_")) {
                                                            String zipPath = DateUtils.zipDir(new File(AppConfig2.LOG_DIR));
                                                            if (!TextUtils.isEmpty(zipPath)) {
                                                                getStsAccount(zipPath);
                                                            }
                                                            isCrsRun = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!isCrsRun) {
                                                        // With no "CRS_" file, the upload needs at least
                                                        // maxErrorCount files left after pruning. For
                                                        // example, a limit of 5 with 4 files left uploads
                                                        // nothing.
                                                        if ((localTextFileBeans.size() >= reportErrorLogBean.getLog_report().getReport_auto().getMaxErrorCount())) {
                                                            String zipPath = DateUtils.zipDir(new File(AppConfig2.LOG_DIR));
                                                            if (!TextUtils.isEmpty(zipPath)) {
                                                                getStsAccount(zipPath);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }

                        })
        );
    }


    /**
     * Sends metadata for the rows that DBAudioFileUtils.queryUpdataStatus1ByUserId returns, all on
     * background schedulers. An empty query result returns before any request is made.
     */
    public void syncUnuploadedAudio() {
        final List<AudioFileBean> localFileList = DBAudioFileUtils.queryUpdataStatus1ByUserId();
        if (ListUtils.isEmpty(localFileList)) {
            return;
        }
        addSubscribe(
                Observable.just(localFileList)
                        .map(audioFileBeans -> buildBatchUpdateParams(audioFileBeans))
                        .flatMap(params -> submitVoiceCloudEdit(params))
                        .map(response -> checkBatchUpdateResponse(localFileList, response))
                        .compose(RxSchedulers.applyBackgroundSchedulers())
                        .subscribeWith(new ApiObserver<Boolean>(null) {

                            @Override
                            public void onNext(Boolean b) {

                            }
                        })
        );
    }

    /**
     * Only rows with a non-empty server file id become parameters, carrying that id, the folder
     * name and the title. If none qualify, a LocalDisposeException stops the stream before any
     * network call.
     */
    public static Object buildBatchUpdateParams(List<AudioFileBean> audioFileBeans) throws Exception {
        List<BatchUpdataParameter> params = new ArrayList<BatchUpdataParameter>();
        for (int i = 0; i < audioFileBeans.size(); i++) {
            AudioFileBean audioFileBean = audioFileBeans.get(i);
            if (!TextUtils.isEmpty(audioFileBean.getServerFileId())) {
                params.add(new BatchUpdataParameter(audioFileBean.getServerFileId(), audioFileBean.getFolderName(), audioFileBean.getTitle()));
            }
        }
        if (ListUtils.isEmpty(params)) {
            throw new LocalDisposeException("无同步数据", -999);
        }
        return params;
    }

    private ObservableSource<BaseResponse> submitVoiceCloudEdit(Object params) throws Exception {
        return mDataManager.voiceCloudEditBatch(GsonUtils.toJson(params));
    }

    /**
     * Any status other than 1 leaves the rows unchanged. On status 1, the whole list passed in
     * from syncUnuploadedAudio is reset through batchUpdataOfUpdataStatus0.
     */
    public static Boolean checkBatchUpdateResponse(List<AudioFileBean> audioFileBeans, BaseResponse response) throws Exception {
        if (response.getStatus() != 1) {
            return false;
        }
        //重置所有为0
        DBAudioFileUtils.batchUpdataOfUpdataStatus0(audioFileBeans);
        return true;
    }

    /**
     * Shows the loading dialog and runs deleteAudioFile off the main thread. onDeleteSuccess then
     * removes the item from the view.
     */
    public final void deleteAudio(AudioFileBean audioFileBean) {
        mView.showLoadingDialog();
        addSubscribe(
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        AudioListPresenter.deleteAudioFile(audioFileBean, emitter);
                    }
                }).compose(RxSchedulers.applySchedulers())
                        .subscribe(o -> onDeleteSuccess(audioFileBean, o), throwable -> onDeleteError(throwable))
        );
    }

    /**
     * Removes the database row by audio id, then emits 1.
     */
    public static void deleteAudioFile(AudioFileBean audioFileBean, ObservableEmitter<Object> emitter) throws Exception {
        String fileLocalPath = audioFileBean.getFileLocalPath();
        DBAudioFileUtils.deleteByAudioId(audioFileBean.getAudioId());
        if (!FileUtils.isFileExists(fileLocalPath)) {
            emitter.onNext(1);
            emitter.onComplete();
        }

        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * Removes the item from the visible list directly, and also posts the list event for other
     * subscribers.
     */
    private void onDeleteSuccess(AudioFileBean audioFileBean, Object o) throws Exception {
        mView.dismissLoadingDialog();
        mView.removeAudio(audioFileBean);
        mView.showToast("删除成功");
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
    }

    /**
     * Runs one stream for the whole batch. The view is not told which items were removed, only
     * that the list should refresh through the bus event.
     */
    public final void deleteAudioList(List<AudioFileBean> audioFileBeanList) {
        mView.showLoadingDialog();
        addSubscribe(
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        AudioListPresenter.deleteAudioFiles(audioFileBeanList, emitter);
                    }
                }).compose(RxSchedulers.applySchedulers())
                        .subscribe(o -> onDeleteAllSuccess(o), throwable -> onDeleteAllError(throwable))
        );
    }

    /**
     * Deletes each row by audio id, in list order, and emits 1 once after the loop. An exception
     * partway through leaves the earlier rows deleted and goes to onDeleteAllError.
     */
    public static void deleteAudioFiles(List<AudioFileBean> audioFileBeanList, ObservableEmitter<Object> emitter) throws Exception {
        for (int i = 0; i < audioFileBeanList.size(); i++) {
            AudioFileBean audioFileBean = audioFileBeanList.get(i);
            String fileLocalPath = audioFileBean.getFileLocalPath();
            DBAudioFileUtils.deleteByAudioId(audioFileBeanList.get(i).getAudioId());
        }

        emitter.onNext(1);
        emitter.onComplete();
    }

    private void onDeleteAllSuccess(Object o) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("删除成功");
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
    }

    private void onDeleteAllError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
    }

    /**
     * 导出文件
     */
    public final void exportAudio(final Context context, final int type, final String path, final String title, final String exportPath) {
        // Copies the file into exportPath on the stream schedulers. onExportResult then gets
        // either an Integer error code or the exported file's path as a String.
        mView.showLoadingDialog();
        addSubscribe(
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        AudioListPresenter.this.exportFile(exportPath, path, title, emitter);
                    }
                }).compose(RxSchedulers.applySchedulers())
                        .subscribe(o -> onExportResult(context, type, o), throwable -> onExportError(throwable))
        );
    }

    /**
     * Precondition: exportPath ends with a path separator, because the target path is built by
     * plain concatenation and the relative-path step drops its last character.
     */
    private void exportFile(String exportPath, String path, String title, ObservableEmitter<Object> emitter) throws Exception {
        //创建导出文件夹
        FileUtils.createOrExistsDir(exportPath);

        //检测原文件是否已删除
        if (!FileUtils.isFileExists(path)) {
            // When the source file is missing, the method emits -888008 without copying.
            // onExportResult hands that code to ErrorMessages.show.
            emitter.onNext(-888008);
            emitter.onComplete();
            return;
        }
        //复制文件到指定目录下

        String suffixName = "." + FileNameUtils.getExtension(path);
        // The timestamp makes each export name unique. For example, title "memo", source "a.mp3"
        // and time 123 give "memo_123.mp3".
        String fileTargetName = title + "_" + System.currentTimeMillis() + suffixName;
        String filePath = exportPath + fileTargetName;

        if (FileUtils.isFileExists(filePath)) {
            FileUtils.delete(filePath);
        }

        boolean isCopySuc = false;
        new StringBuilder().append("FileUtils.isFileExists(path):").append(FileUtils.isFileExists(path));
        // In the AppStatus.isAndroidQ branch, the file is written through MediaStore instead of a
        // direct file copy. Success is then checked by whether the expected path exists after the
        // write.
        if (AppStatus.isAndroidQ()) {
            Uri saveUri = MediaStore.Audio.Media.getContentUri("external");
            ContentValues values = new ContentValues();
            // Turns the absolute export path into a MediaStore relative path. The external storage
            // root and separator are stripped, then the trailing character is dropped, so
            // "<root>/Music/Out/" becomes "Music/Out".
            String tempSavePath = exportPath.replace(Environment.getExternalStorageDirectory() + File.separator, "");
            String relativePath = tempSavePath.substring(0, tempSavePath.length() - 1);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileTargetName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, AudioListPresenter.getMimeType(filePath));
            ContentResolver contentResolver = mView.getViewContext().getContentResolver();
            Uri insertUri = contentResolver.insert(saveUri, values);
            OutputStream os = contentResolver.openOutputStream(insertUri);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            try {
                // Reads the whole source into memory and writes it in one call. The stream is
                // closed in finally, even when the write fails.
                bos.write(FileIOUtils.readFile2BytesByChannel(path));
            } finally {
                bos.close();
            }
            isCopySuc = FileUtils.isFileExists(filePath);
            new StringBuilder().append("isCopySuc:").append(isCopySuc);
        } else {
            isCopySuc = FileUtils.copy(path, filePath);
        }

        if (!isCopySuc) {
            // A failed copy is reported as -888005. Otherwise the emitted String is the absolute
            // target path.
            emitter.onNext(-888005);
            emitter.onComplete();
            return;
        }

        emitter.onNext(filePath);
        emitter.onComplete();
    }

    /**
     * The extension is looked up with MimeTypeMap, so an unknown or missing extension gives null.
     * That null is then put as the MIME type.
     */
    public static String getMimeType(String url) {
        String mType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            mType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        new StringBuilder().append("mType:").append(mType);
        return mType;
    }

    private void onExportResult(Context context, int type, Object o) throws Exception {
        mView.dismissLoadingDialog();
        if (o instanceof Integer) {
            // Integer results are export error codes, shown through ErrorMessages. A String is the
            // exported path and is passed to the view along with the original type and context.
            int code = (int) o;
            ErrorMessages.show(code);
        } else if (o instanceof String) {
            mView.onExportSuccess(context, type, (String) o);
        }
    }

    private void onExportError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
        throwable.printStackTrace();
    }

    /**
     * 导入本地音频
     */
    public final void importLocalAudio(final List<LocalAudioFileBean> audioFileBeanList, final int source) {
        mView.showLoadingDialog();
        addSubscribe(
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        AudioListPresenter.this.importLocalFiles(audioFileBeanList, source, emitter);
                    }
                }).compose(RxSchedulers.applySchedulers())
                        .subscribe(o -> onImportSuccess(o), throwable -> onImportError(throwable))
        );
    }

    private void importLocalFiles(List<LocalAudioFileBean> audioFileBeanList, int source, ObservableEmitter<Object> emitter) throws Exception {
        for (int i = 0; i < audioFileBeanList.size(); i++) {
            String path = "";
            // A bean with a path uses that path as given. Otherwise its URI is turned into a File
            // with UriUtils.uri2File.
            if (!TextUtils.isEmpty(audioFileBeanList.get(i).getPath())) {
                path = audioFileBeanList.get(i).getPath();
            } else {
                File file = UriUtils.uri2File(audioFileBeanList.get(i).getUri());
                path = file.getPath();
            }
            insertAudioFile(path, source);
        }

        // Emits 1 only after every file is inserted. An exception on any item ends the job in
        // onImportError, and rows inserted before it remain.
        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * Both the title and the file name come from the path's file name. Folder, user and source are
     * recorded, and the list event is posted once per file, in addition to the event from
     * onImportSuccess.
     */
    public void insertAudioFile(String path, int source) {
        AudioFileBean audioFileBean = new AudioFileBean();
        audioFileBean.setUserId(UserSession.getUserId());//创建人
        audioFileBean.setCreateTime(System.currentTimeMillis());//创建时间
        audioFileBean.setModifiedTime(System.currentTimeMillis());//修改时间
        audioFileBean.setTitle(FileNameUtils.getFileName(path));//标题
        audioFileBean.setFileSize(FileUtils.getFileLength(path));//文件大小
        audioFileBean.setDuration(AudioDurationUtils2.getDuration(path));
        audioFileBean.setFileName(FileNameUtils.getFileName(path));//文件名
        audioFileBean.setFileLocalPath(path);//本地文件路径
        audioFileBean.setFolderName(UserSession.getFolderName());//文件夹名
        audioFileBean.setFolderId(UserSession.getFolderId());
        audioFileBean.setShowStatus(1);//显示状态：显示
        audioFileBean.setFileSource(source);
        long id = DBAudioFileUtils.insertFile(audioFileBean);
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
    }

    private void onImportSuccess(Object o) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("导入成功");
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
    }

    private void onImportError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
    }
}
