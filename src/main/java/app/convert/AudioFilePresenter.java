/*
 * Backs a screen of recordings and folders. It turns a pending temporary recording into a stored
 * file, copies audio into per-folder directories, checks and queues uploads, uploads one file with
 * progress and then registers it to get a share link, and drives the permission, delete and rename
 * dialogs. Most work runs as Rx streams added with addSubscribe, and results go to mView after the
 * main-thread transform. attachView must run first: it sets mView and subscribes event-bus
 * streams, each of which forwards one event type to a view method. A single upload runs
 * uploadFile, then startOssUpload and uploadToOss, then handleUploadResult, then addToCloud.
 */
package app.convert;

import app.util.AudioDurationUtils2;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.FileUtils2;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.config.AppConfig2;
import app.analytics.ErrorMessages;

import app.dialog2.ConfirmDialog;
import app.dialog2.InputDialog;

import core.AppContext;
import com.cytatec.videototext.record.asr.R;

import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.CommomEmitterBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.UploadQueneBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.audiofile.CurPlayPosEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.audiofile.FIleEditEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.AddNewFolderEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.BottomPlaybarEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.FolderSwitchEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.FolderUpdateEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.PlayerServiceAccidentKillEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import cn.daltaro.zldkj.voice2textbaselibrary.job.UploadFileJob;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.FileUtils;
import com.xw.repo.XEditText;

import base.RxPresenter;

import ffmpeg.FfmpegExecutor;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import app.config.Analytics;

import app.voice.PlayQueueContract;

import permission.PermissionDialog;
import permission.PermissionHelper;

import app.event.ActionEvent;
import app.event.ProgressEvent;
import app.event.StatusEvent;

import bus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AudioFilePresenter extends RxPresenter<PlayQueueContract.View2> implements PlayQueueContract.Presenter {
    /**
     * Created on the first showPermissionDialog call and reused after that. Its listener is
     * replaced on every show, so it always captures the view passed in the latest call.
     */
    public PermissionDialog permissionDialog;
    /**
     * Created lazily and kept. The button listener is set again on each showWritePermissionDialog
     * call so the right button requests permission for the current view.
     */
    public ConfirmDialog storagePermissionDialog;
    /**
     * Built once with the context of the first showDeleteFolderDialog call. Later calls reuse it
     * with that context and only swap the listener, which captures the folder to delete.
     */
    public ConfirmDialog folderDeleteDialog;
    /**
     * Reused across showRenameDialog calls, so its input field keeps state between uses; the text
     * is reset on each show.
     */
    public InputDialog renameDialog;
    /**
     * Kept so the next showRenameDialog can detach it before adding a new watcher. Without that,
     * watchers would pile up on the reused input and each would run on every keystroke.
     */
    private TextWatcher renameWatcher;

    /**
     * Needs fileCloudUrl to be set, as handleUploadResult does before calling. The metadata goes
     * to the server, updateServerFileId stores the returned id, and fetchShareUrl then runs for
     * that id. On the main thread the progress wheel closes and the share result shows under the
     * file's title. On error, ApiObserver handles it first and then the wheel closes.
     */
    public void addToCloud(final AudioFileBean audioFileBean) {
        String format = AudioDurationUtils2.getFileFormat(audioFileBean.getFileLocalPath());

        // The request carries both the stored duration and a duration read again from the local
        // file, plus the object key stored as the cloud URL.
        addSubscribe(mDataManager.voiceCloudAdd("1", audioFileBean.getFolderName(), audioFileBean.getTitle(), String.valueOf(audioFileBean.getFileSize()),
                String.valueOf(audioFileBean.getDuration()),format,
                String.valueOf(AudioDurationUtils2.getDuration(audioFileBean.getFileLocalPath())), audioFileBean.getFileCloudUrl(), audioFileBean.getFileSource())
                .compose(RxSchedulers.transformWithIo())
                .map(voiceCloudAddBean -> updateServerFileId(audioFileBean, voiceCloudAddBean))
                .flatMap(voiceId -> fetchShareUrl(voiceId))
                .compose(RxSchedulers.transformWithMain())
                .subscribeWith(new ApiObserver<GetVoiceShareUrlBean>(mView) {
                    @Override
                    public void onNext(GetVoiceShareUrlBean getVoiceShareUrlBean) {
                        mView.closeWheelProgressDialog();
                        mView.showShareResult(audioFileBean.getTitle(), getVoiceShareUrlBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.closeWheelProgressDialog();
                    }
                }));
    }

    /**
     * Runs inside map, so a throw here errors the whole chain and no share link is fetched. It
     * updates the in-memory bean and the database row, marks upload status 1, and returns the id
     * for the next request.
     */
    private static String updateServerFileId(AudioFileBean audioFileBean, VoiceCloudAddBean voiceCloudAddBean) throws Exception {
        audioFileBean.setServerFileId(voiceCloudAddBean.getVoice_id());
        DBAudioFileUtils.updataUploadSussess(audioFileBean.getAudioId(), voiceCloudAddBean.getVoice_id(), audioFileBean.getFileCloudUrl());
        audioFileBean.setUploadCloudStatus(1);
        String voiceId = voiceCloudAddBean.getVoice_id();
        // Posted before the share link is requested, so the list refreshes even if that later
        // request fails.
        EventBus.getInstance().post(new UpdataAudioFileListEvent(false));
        return voiceId;
    }

    /**
     * Runs through processPendingRecord and acts only when the stored id is above zero and a
     * format is set; the default of -1000 means nothing is pending. An .mp3 already exists, so
     * only its database row is completed. A .wav recording is kept as .pcm chunks in the temp dir,
     * which are joined into one .pcm and converted by ffmpeg with the stored sample rate (default
     * 16000) and channel count (default 1). Unless a step throws, it ends by emitting 1 whether or
     * not anything was converted.
     */
    private void convertTempRecord(ObservableEmitter emitter) throws Exception {
        String tempRecordFormat = (String) AppConfig2.get("tmp_record_format", "");
        long tempRecordId = (long) AppConfig2.get("tmp_record_id", -1000L);
        if (tempRecordId > 0 && !TextUtils.isEmpty(tempRecordFormat)) {
            if (tempRecordFormat.equals(".mp3")) {
                String tempMp3Path = (String) AppConfig2.get("tmp_record_path", "");
                updateRecordInfo(tempMp3Path);
                AppConfig2.clearTempRecord();
            } else if (tempRecordFormat.equals(".wav")) {
                List<String> files = listPcmFiles(PathUtils.getTempRecordDir());
                if (files != null && files.size() > 0) {
                    // The merge follows this lexicographic sort of full paths, so chunks are
                    // joined in the order their names sort.
                    Collections.sort(files);
                    // Built from the current time in milliseconds, so a time of 12345 gives the
                    // temp dir followed by ".12345.pcm".
                    String mergedPcmPath = PathUtils.getTempRecordDir()
                            + "."
                            + System.currentTimeMillis() + ".pcm";
                    // The final file goes to the record directory, named with a timestamp and the
                    // .wav extension.
                    String saveWavName = PathUtils.getRecordDir() + ToastUtils2.getTimeStamp() + ".wav";
                    File mergedPcmFile = new File(mergedPcmPath);
                    boolean merged = FileUtils2.mergePcmFiles(mergedPcmFile, files);
                    // If there are no .pcm files or the merge or conversion fails, the
                    // temp-record preferences are not cleared, so the next processPendingRecord
                    // call tries again.
                    if (merged) {
                        int sampleRate = (int) AppConfig2.get("tmp_record_samplerate", 16000);
                        int channels = (int) AppConfig2.get("tmp_record_channels", 1);
                        // The return code is checked below; only 0 counts as success.
                        int rc = FfmpegExecutor.execute(FfmpegCommands.pcmToWav(mergedPcmPath, saveWavName, sampleRate, channels));
                        // The merged file sits among the chunks, so it goes before a retry
                        // lists them again.
                        FileUtils.delete(mergedPcmFile);
                        if (rc == 0) {
                            //删除缓存文件夹并更新数据
                            updateRecordInfo(saveWavName);
                            // Runs only after the database row points at the new .wav, so the
                            // chunks are never removed while the record still lacks a file.
                            FileUtils.deleteAllInDir(PathUtils.getTempRecordDir());
                            AppConfig2.clearTempRecord();
                        }
                    }

                }

            }

        }
        // The value is ignored by onConvertSuccess; only completion matters.
        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * Returns null when the directory cannot be listed or has no entries. Otherwise it returns a
     * list, which may be empty, of the regular files directly inside it whose path ends in ".pcm".
     * Subdirectories are not searched.
     */
    public List<String> listPcmFiles(String path) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            List<String> filePaths = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isFile()) {
                    String s = file.getPath();
                    // The last four characters are compared case-sensitively, so "a.pcm" matches
                    // but "a.PCM" does not.
                    if (s.substring(s.length() - 4).equals(".pcm")) {
                        filePaths.add(file.getPath());
                    }
                }
            }
            return filePaths;
        }
        return null;

    }

    /**
     * Reads tmp_record_id again, so it has to run before AppConfig2.clearTempRecord, and both
     * callers keep that order. It is called with .wav paths as well as .mp3 ones. An IOException
     * leaves the database row and the list untouched.
     */
    public final void updateRecordInfo(String mp3Path) {
        String fileName = FileNameUtils.getFileName(mp3Path);
        // Used only to read the duration; the finally block releases it whether prepare succeeded
        // or threw.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mp3Path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            // The duration in milliseconds is divided with integer division, so 61500 ms is stored
            // as 61 seconds.
            int duration = mediaPlayer.getDuration() / 1000;
            long tmpRecordId = (long) AppConfig2.get("tmp_record_id", -1000L);
            // Fills in the database row found by the pending record id with duration, file name,
            // byte length and path.
            DBAudioFileUtils.complementFileInfoByRecordId(tmpRecordId, duration, fileName, FileUtils.getFileLength(mp3Path),mp3Path);
            EventBus.getInstance().post(new UpdataAudioFileListEvent(false));
        } catch (IOException e) {
            // Rethrown unchecked, so inside convertTempRecord it ends the stream in onConvertError
            // and skips clearTempRecord, leaving the pending record for the next attempt.
            throw new IllegalStateException(e);
        } finally {
            mediaPlayer.release();
        }
    }

    /**
     * The emitted value is not needed; the list refresh comes from the event posted in
     * updateRecordInfo.
     */
    private static void onConvertSuccess(Object o) throws Exception {
    }

    /**
     * Having an error consumer keeps RxJava from treating a conversion failure as an unhandled
     * error; the failure is dropped here.
     */
    private static void onConvertError(Throwable throwable) throws Exception {
        //转换错误
    }


    @Override
    public void processPendingRecord() {
        // Runs the conversion through the compute transform; the subscription is tracked so it is
        // disposed with the presenter.
        addSubscribe(Observable.create(this::convertTempRecord).compose(RxSchedulers.transformWithCompute()).subscribe(AudioFilePresenter::onConvertSuccess, AudioFilePresenter::onConvertError));
    }

    /**
     * Copies one file to MUSIC_DIR/<folder name>/<title><extension>. It emits an Integer code when
     * the source is gone or the copy fails. On success it emits 1 when index is 0 and the new path
     * for any other index. handleCopyResult tells these apart by type.
     */
    private static void copyFileToFolder(AudioFileBean audioFileBean, int index, ObservableEmitter emitter) throws Exception {
        String baseDir = AppConfig2.MUSIC_DIR + audioFileBean.getFolderName() + "/";
        // The folder directory is created even when the source turns out to be missing.
        FileUtils.createOrExistsDir(baseDir);
        if (!FileUtils2.isFileExists(audioFileBean.getFileLocalPath())) {
            //音频已经不存在
            emitter.onNext(-888008);
            emitter.onComplete();
            return;
        }
        // The extension after the last dot, so "/data/rec.wav" gives ".wav".
        String format = "." + FileNameUtils.getExtension(audioFileBean.getFileLocalPath());
        String newPath = baseDir + audioFileBean.getTitle() + format;
        boolean copied = FileUtils.copy(audioFileBean.getFileLocalPath(), newPath);
        if (!copied) {
            //复制错误，稍后再试
            emitter.onNext(-888005);
            emitter.onComplete();
            return;
        }
        // index is the type passed to exportFile.
        if (index == 0) {
            //导出
            emitter.onNext(1);
        } else {
            emitter.onNext(newPath);
        }
        emitter.onComplete();
    }

    /**
     * Every outcome dismisses the loading dialog first. Integer 1 and any String both clear the
     * pending upload and notify the view, with null or the copied path. Any other Integer is shown
     * as an error toast for that code.
     */
    private void handleCopyResult(Object data) throws Exception {
        mView.dismissLoadingDialog();
        if (data instanceof Integer) {
            int code = (int) data;
            if (code == 1) {
                UserSession.clearPendingUpload();
                mView.onCopyFinished(null);
            }else{
                ErrorMessages.showErrorToast(code);
            }

        } else if (data instanceof String) {
            UserSession.clearPendingUpload();
            mView.onCopyFinished((String) data);
        }
    }

    /**
     * Reached when copyFileToFolder throws; this is the only path that ends without
     * handleCopyResult.
     */
    private void handleCopyError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
    }

    /**
     * Copies each file into its folder directory, skipping missing sources and ignoring the result
     * of each copy. Unless an exception is thrown it emits true, even for an empty list or when
     * every copy failed.
     */
    private static void copyFilesToFolders(List<AudioFileBean> audioFileBeans, ObservableEmitter emitter) throws Exception {
        for (int i = 0; i < audioFileBeans.size(); i++) {
            AudioFileBean audioFileBean = audioFileBeans.get(i);
            String baseDir = AppConfig2.MUSIC_DIR + audioFileBean.getFolderName() + "/";
            FileUtils.createOrExistsDir(baseDir);
            if (FileUtils2.isFileExists(audioFileBean.getFileLocalPath())) {
                String format = "." + FileNameUtils.getExtension(audioFileBean.getFileLocalPath());
                String newPath = baseDir + audioFileBean.getTitle() + format;
                FileUtils.copy(audioFileBean.getFileLocalPath(), newPath);
            }


        }
        emitter.onNext(true);
        emitter.onComplete();

    }


    /**
     * Runs checks in a fixed order and emits one CommomEmitterBean at the first failure: a file
     * already in the upload queue, then a missing local file, then nothing left to upload, then
     * too little cloud space. Status 1 means every check passed.
     */
    private static void validateUploadFiles(List<AudioFileBean> audioFileBeans, ObservableEmitter emitter) throws Exception {
        for (int i = 0; i < audioFileBeans.size(); i++) {
            if (DBUploadQueneUtil.checkRepetitionSubmit(audioFileBeans.get(i).getAudioId())) {
                emitter.onNext(new CommomEmitterBean(audioFileBeans.get(i).getTitle() + " 音频已在传输列表中，无需重复提交", -1, null));
                emitter.onComplete();
                return;
            }
        }

        for (int i = 0; i < audioFileBeans.size(); i++) {
            if (!FileUtils2.isFileExists(audioFileBeans.get(i).getFileLocalPath())) {
                emitter.onNext(new CommomEmitterBean(audioFileBeans.get(i).getTitle() + " 的音频丢失", -1, null));
                emitter.onComplete();
                return;
            }
        }

        // A total of zero or less means every selected file was already uploaded.
        long unuploadedSize = UserSession.getUnuploadedSize(audioFileBeans);
        if (unuploadedSize <= 0) {
            emitter.onNext(new CommomEmitterBean("选中音频都已上传，无需重复提交", -1, null));
            emitter.onComplete();
            return;
        }

        // With 100 bytes of space left, 150 unuploaded bytes fail here for a VIP user with status
        // -1; exactly 100 passes.
        if (UserSession.isVip() && unuploadedSize > UserSession.getCloudRemainSpace()) {
            //超出云端额度
            emitter.onNext(new CommomEmitterBean("云端存储空间不足", -1, null));
            emitter.onComplete();
            return;
        }
        // Same size test as above, but a non-VIP user gets status -2 and a resource string, which
        // checkAndStartUpload shows as a VIP hint instead of a toast.
        if (!UserSession.isVip() && unuploadedSize > UserSession.getCloudRemainSpace()) {
            //超出云端额度
            emitter.onNext(new CommomEmitterBean(AppContext.getContext().getResources().getString(R.string.dialog_content_vip_hit2), -2, null));
            emitter.onComplete();
            return;
        }

        //满足上传要求
        emitter.onNext(new CommomEmitterBean("成功", 1, null));
        emitter.onComplete();

    }

    @Override
    public void exportAudioFiles(List<AudioFileBean> audioFileBeans) {
        // The loading dialog closes in onNext or onError; ApiObserver gets a fallback message for
        // failures.
        mView.showLoadingDialog();
        addSubscribe(Observable.<Boolean>create(emitter -> copyFilesToFolders(audioFileBeans, emitter))
                .compose(RxSchedulers.transformWithMain())
                .subscribeWith(new ApiObserver<Boolean>(mView, "执行失败") {
                    @Override
                    public void onNext(Boolean result) {
                        mView.dismissLoadingDialog();
                        // Folders refresh after every run, even when some copies were skipped.
                        mView.refreshFolders();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));

    }


    @Override
    public void attachView(PlayQueueContract.View2 playQueueView) {
        // super.attachView runs first so mView is set before any forwarded event can arrive.
        super.attachView(playQueueView);
        // Called on each attach; calling subscribeEvents again without disposing would deliver
        // every event to the view twice.
        subscribeEvents();

    }


    @Override
    public void checkAndStartUpload(List<AudioFileBean> audioFileBeans) {
        // The non-cancelable dialog blocks the user while the queue and size checks run.
        mView.showLoadingDialogOfNoCancelable();
        addSubscribe(Observable.<CommomEmitterBean>create(emitter -> validateUploadFiles(audioFileBeans, emitter))
                .compose(RxSchedulers.transformWithMain())
                .subscribeWith(new ApiObserver<CommomEmitterBean>(mView, "执行失败") {
                    @Override
                    public void onNext(CommomEmitterBean result) {
                        mView.dismissLoadingDialogOfNoCancelable();
                        // Status 1 starts the upload with the same list, -1 shows a toast and -2
                        // shows a VIP hint. Any other status only closes the dialog.
                        if (result.getStatus() == 1) {
                            mView.startUpload(audioFileBeans);
                        } else if(result.getStatus() == -1){
                            mView.showToast(result.getMsg());
                        }else if(result.getStatus() == -2){
                            mView.showVipHint(result.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialogOfNoCancelable();
                    }
                }));

    }

    @Override
    public void exportFile(int type, AudioFileBean audioFileBean) {
        // type becomes the index in copyFileToFolder: 0 reports plain success, and any other value
        // hands the copied path to the view.
        mView.showLoadingDialog();
        addSubscribe(Observable.create(emitter -> copyFileToFolder(audioFileBean, type, emitter))
                .compose(RxSchedulers.transformWithMain()).subscribe(this::handleCopyResult, this::handleCopyError));

    }

    private void onPlayerServiceKilled(PlayerServiceAccidentKillEvent event) throws Exception{
        // A playback service killed unexpectedly is handled by stopping playback in the view.
        mView.stopPlayback();
    }

    private void onBottomPlaybarEvent(BottomPlaybarEvent event)throws Exception {
        mView.updateBottomBar(event.getType());
    }

    private void onAddNewFolderEvent(AddNewFolderEvent addNewFolderEvent)throws Exception {
        mView.refreshFolderList();
    }

    private void onAudioFileListUpdated(UpdataAudioFileListEvent updataAudioFileListEvent) throws Exception{
        // The flag in the event tells the view whether folders should refresh along with the file
        // list; updateServerFileId and updateRecordInfo post it with false.
        mView.refreshAudioList(updataAudioFileListEvent.isRefreshFolder());
    }

    private void onFolderSwitched(FolderSwitchEvent folderSwitchEvent)throws Exception {
        mView.switchFolder(folderSwitchEvent.getFolderId(), folderSwitchEvent.getFolderName());
    }

    private void onFolderUpdated(FolderUpdateEvent folderUpdateEvent)throws Exception {
        // The type comes from the delete and rename dialogs below, which choose it by whether the
        // folder was the current one, the save folder, both or neither.
        mView.updateFolder(folderUpdateEvent.getType());
    }

    private void onCurrentPlayPosChanged(CurPlayPosEvent curPlayPosEvent)throws Exception {
        mView.setPlayPosition(curPlayPosEvent.getPos());
    }

    private void onProgressEvent(ProgressEvent progressEvent)throws Exception {
        // Progress is passed with its task id so the view can match it to one transfer.
        mView.showProgress(progressEvent.getProgress(),progressEvent.getTaskId());
    }

    private void onActionEvent(ActionEvent actionEvent)throws Exception {
        mView.handleAction(actionEvent.getAction());
    }

    private void onStatusEvent(StatusEvent statusEvent)throws Exception {
        mView.handleStatus(statusEvent.getStatus());
    }

    /**
     * Every stream switches to the main thread before calling the view and is added to the
     * presenter's subscriptions so it is disposed with them.
     */
    public void subscribeEvents() {
        addSubscribe(EventBus.getInstance().observe(PlayerServiceAccidentKillEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPlayerServiceKilled));
        addSubscribe(EventBus.getInstance().observe(BottomPlaybarEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onBottomPlaybarEvent));
        addSubscribe(EventBus.getInstance().observe(AddNewFolderEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onAddNewFolderEvent));
        addSubscribe(EventBus.getInstance().observe(UpdataAudioFileListEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onAudioFileListUpdated));
        addSubscribe(EventBus.getInstance().observe(FolderSwitchEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFolderSwitched));
        addSubscribe(EventBus.getInstance().observe(FolderUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFolderUpdated));
        addSubscribe(EventBus.getInstance().observe(CurPlayPosEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCurrentPlayPosChanged));
        addSubscribe(EventBus.getInstance().observe(ProgressEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onProgressEvent));
        addSubscribe(EventBus.getInstance().observe(ActionEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onActionEvent));
        addSubscribe(EventBus.getInstance().observe(StatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onStatusEvent));
        // Edit-mode changes toggle the view's edit state directly, without a named handler.
        addSubscribe(EventBus.getInstance().observe(FIleEditEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(fIleEditEvent -> mView.setEditMode(fIleEditEvent.isEdit())));
    }



    /**
     * With permission already granted the view gets a positive result at once; otherwise the
     * explanation dialog is shown first.
     */
    public void onShareClicked(View v) {
        if (PermissionHelper.isGranted()) {
            mView.showPermissionResult(v, true);
        } else {
            showPermissionDialog(v);
        }
    }

    private void onPermissionConfirmed(View v) {
        requestWritePermission(v);
    }

    public final void showPermissionDialog(final View v) {
        boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_write_permission",
                false);
        // Once the user has refused and permission is still missing, only a toast is shown and the
        // dialog never opens. Nothing in this class clears that stored flag.
        if (!rxPermissions.isGranted((Manifest.permission.WRITE_EXTERNAL_STORAGE))
                && isRefuse) {
            ToastUtils2.showToast(mView.getViewContext(), mView.getViewContext().getResources()
                    .getString(R.string.permission_refuse_write_and_read));
            return;
        }

        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper
                    .getPermissionContent());
        }


        // Replaced on each call so confirming requests permission for the current view, not the
        // one from the first call.
        permissionDialog.setOnDialogClickListener(() -> {
            onPermissionConfirmed(v);
        });

        permissionDialog.showDialog();
    }

    public final void requestWritePermission(final View v) {
        // Each result covers the combined request and has three outcomes. Granted tells the view.
        // Denied with the rationale still available sets the refusal flag without a message.
        // Denied with "don't ask again" also toasts. Both denials make later showPermissionDialog
        // calls show only a toast.
        addSubscribe(rxPermissions.requestEachCombined((Manifest.permission.WRITE_EXTERNAL_STORAGE)).
                compose(RxSchedulers.transformWithMain())
                .subscribeWith(new ApiObserver<com.tbruyelle.rxpermissions2.Permission>(null) {
                    @Override
                    public void onNext(com.tbruyelle.rxpermissions2.Permission result) {
                        if (result.granted) {
                            //权限申请成功
                            mView.showPermissionResult(v, true);
                        } else if (result.shouldShowRequestPermissionRationale) {
                            //权限申请被拒绝
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        } else {
                            //权限被拒绝并且禁止询问
                            ToastUtils2.showToast(mView.getViewContext(),
                                    mView.getViewContext().getResources()
                                            .getString(R.string.permission_refuse_write_and_read));
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    public void showWritePermissionDialog(View v) {
        if (storagePermissionDialog == null) {
            storagePermissionDialog = new ConfirmDialog(mView.getViewContext(),
                    mView.getViewContext().getString(R.string.permission_write_and_read)
                    , "取消", "好的");
        }

        // The left button only dismisses; the right one dismisses and then starts the same request
        // as requestWritePermission.
        storagePermissionDialog.setOnDialogClickListener(new ConfirmDialog
                .ButtonClickListener() {
            @Override
            public void leftBtn() {
                storagePermissionDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                storagePermissionDialog.dismissDialog();
                requestWritePermission(v);
            }
        });
        storagePermissionDialog.showDialog();

    }

    /**
     * Used by addToCloud's flatMap to turn the new server id into a share-link request.
     */
    private ObservableSource<GetVoiceShareUrlBean> fetchShareUrl(String voiceId) throws Exception {
        return mDataManager.getVoiceShareUrl(voiceId)
                .compose(RxSchedulers.transformWithIo());

    }

    @Override
    public void addToUploadQueue(AudioFileBean audioFileBean) {
        // The queue row starts with progress 0 of 1 and status -1. It is inserted first because
        // the job needs the returned key.
        UploadQueneBean bean = new UploadQueneBean();
        bean.setRecordId(audioFileBean.getAudioId());
        bean.setCreateTime(System.currentTimeMillis());
        bean.setTitle(audioFileBean.getTitle());
        bean.setFileSize(audioFileBean.getFileSize());
        bean.setCurProgress(0L);
        bean.setTotalProgress(1L);
        bean.setStatus(-1);
        bean.setUserId(UserSession.getUserId());
        long key = DBUploadQueneUtil.insert(bean);
        // The job gets 1 as its first argument; addListToUploadQueue numbers its jobs from 1 in
        // list order.
        AppContext.getJobQueue().enqueue(new UploadFileJob(1, key, audioFileBean));
        mView.showToast(AppContext.getContext().getResources().getString(R.string.toast_add_translist_up));
    }

    /**
     * 删除对话框
     */
    public void showDeleteFolderDialog(Context context, AudioFileBean folder) {
        // The right button is styled with color option 1 and labelled as the delete action.
        if (folderDeleteDialog == null) {
            folderDeleteDialog = new ConfirmDialog(context, "确认删除文件夹？",
                    null, "删除");
            folderDeleteDialog.setRightButtonColor(1);
        }
        folderDeleteDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                folderDeleteDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                folderDeleteDialog.dismissDialog();
                // The row is deleted before the event is posted. The event type depends on which
                // stored folder ids match: both current and save folder give 3, current only 1,
                // save only 2, neither 0.
                DBFolderUtils.deleteFolderByFolderId(folder.getFolderId());
                if(UserSession.getCurrentFolderId() == folder.getFolderId()
                        && UserSession.getSaveFolderId() == folder.getFolderId()){
                    EventBus.getInstance().post(new FolderUpdateEvent(3));
                }else if (UserSession.getCurrentFolderId() == folder.getFolderId()) {
                    EventBus.getInstance().post(new FolderUpdateEvent(1));
                } else if (UserSession.getSaveFolderId() == folder.getFolderId()) {
                    EventBus.getInstance().post(new FolderUpdateEvent(2));
                } else {
                    EventBus.getInstance().post(new FolderUpdateEvent(0));
                }

            }
        });
        folderDeleteDialog.showDialog();
    }

    /**
     * 重命名对话框
     */
    public void showRenameDialog(BaseActivity activity, List<AudioFileBean> audioFileBeans, AudioFileBean folder) {

        // The title comes from the activity passed on the first call; later calls reuse the
        // dialog.
        if (renameDialog == null) {
            renameDialog = new InputDialog(activity, activity.getResources().getString(R.string
                    .dialog_title_rename), null, null);
        }

        final XEditText editText = renameDialog.getInput();
        editText.setHint(activity.getString(R.string.edit_hit_def));
        // The input is prefilled with the folder's current name on every show.
        editText.setText(folder.getFolderName());

        if (renameWatcher != null) {
            editText.removeTextChangedListener(renameWatcher);
        }
        renameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // When the text contains a comma, the last character is dropped and the cursor
                // moves to the new end, so typing "ab," leaves "ab" with the cursor after b.
                if (charSequence.toString().contains(",")) {
                    editText.setText(charSequence.toString().substring(0, charSequence.length() - 1));
                    editText.setSelection(charSequence.length() - 1);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        editText.addTextChangedListener(renameWatcher);

        renameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void leftBtn() {
                renameDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                // Trimmed first, so a name of only spaces counts as empty and is rejected.
                String newName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    activity.showToast(activity.getString(R.string.toast_edit_empty));
                } else {
                    // A length of 30 is allowed and 31 is rejected.
                    if (newName.length() > 30) {
                        activity.showToast("最大长度不超过30个字符");
                    } else {
                        // Treats the list as folders and rejects the name when another entry with
                        // a different, non-null folder id already has it. Entries with a null id
                        // on either side are skipped, and keeping the folder's own name passes.
                        for (int i = 0; i < audioFileBeans.size(); i++) {
                            if (audioFileBeans.get(i).getFolderId() != null
                                    && folder.getFolderId() != null
                                    && !audioFileBeans.get(i).getFolderId()
                                    .equals(folder.getFolderId()) && audioFileBeans.get(i).getFolderName().equals(newName)) {
                                activity.showToast(activity.getString(R.string
                                        .toast_filename_repetition));
                                return;
                            }
                        }
                        renameDialog.dismissDialog();
                        // The database is updated before the stored names change and the event is
                        // posted: 6 when the folder is both current and save folder, 4 current
                        // only, 5 save only, 0 neither.
                        DBFolderUtils.updataFolderNameByFolderId(newName, folder.getFolderId());
                        if (UserSession.getCurrentFolderId() == folder.getFolderId()
                                && UserSession.getSaveFolderId() == folder.getFolderId()) {
                            Analytics.putString("save_folder_name", newName);
                            Analytics.putString("cur_folder_name", newName);
                            EventBus.getInstance().post(new FolderUpdateEvent(6));
                        } else if (UserSession.getCurrentFolderId() == folder.getFolderId()) {
                            Analytics.putString("cur_folder_name", newName);
                            EventBus.getInstance().post(new FolderUpdateEvent(4));
                        } else if (UserSession.getSaveFolderId() == folder.getFolderId()) {

                            Analytics.putString("save_folder_name", newName);
                            EventBus.getInstance().post(new FolderUpdateEvent(5));
                        } else {
                            EventBus.getInstance().post(new FolderUpdateEvent(0));
                        }
                        activity.showToast(activity.getString(R.string.toast_updata));
                    }
                }
            }

        });
        renameDialog.showDialog();

    }

    @Override
    public void getVoiceShareUrl(String voiceId, String name) {
        // The loading dialog closes in both onNext and onError, and the result is shown under the
        // caller's name.
        mView.showLoadingDialog();
        addSubscribe(mDataManager.getVoiceShareUrl(voiceId)
                .compose(RxSchedulers.transformWithMain())
                .compose(RxSchedulers.transformWithIo())
                .subscribeWith(new ApiObserver<GetVoiceShareUrlBean>(mView) {
                    @Override
                    public void onNext(GetVoiceShareUrlBean o) {
                        mView.dismissLoadingDialog();
                        mView.showShareResult(name, o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));

    }

    @Override
    public void addListToUploadQueue(List<AudioFileBean> list) {
        // Each item gets its own queue row and job, numbered 1, 2, 3 in list order. An empty list
        // only shows the toast.
        for (int i = 0; i < list.size(); i++) {
            AudioFileBean audioFileBean = list.get(i);
            UploadQueneBean bean = new UploadQueneBean();
            bean.setRecordId(audioFileBean.getAudioId());
            bean.setCreateTime(System.currentTimeMillis());
            bean.setTitle(audioFileBean.getTitle());
            bean.setFileSize(audioFileBean.getFileSize());
            bean.setCurProgress(0L);
            bean.setTotalProgress(1L);
            bean.setStatus(-1);
            bean.setUserId(UserSession.getUserId());
            long key = DBUploadQueneUtil.insert(bean);
            AppContext.getJobQueue().enqueue(new UploadFileJob(i + 1, key, audioFileBean));
        }
        mView.showToast("已加入传输列表");


    }

    @Override
    public void uploadFile(final AudioFileBean audioFileBean) {
        // The wheel starts at 0 and stays open through the upload. It closes when addToCloud
        // finishes, when an error occurs, or when an unexpected value arrives.
        mView.showWheelProgressDialog(0, "正在上传...");
        addSubscribe(mDataManager.getStsAccount()
                .compose(RxSchedulers.transformWithMain())
                .compose(RxSchedulers.transformWithIo())
                .subscribeWith(new ApiObserver<GetStsAccountBean>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.closeWheelProgressDialog();
                    }

                    @Override
                    public void onNext(GetStsAccountBean getStsAccountBean) {
                        // The temporary credentials from this response are all uploadToOss needs
                        // to build its storage client.
                        startOssUpload(getStsAccountBean,audioFileBean);
                    }
                }));

    }

    public void startOssUpload(GetStsAccountBean getStsAccountBean, AudioFileBean audioFileBean) {
        // uploadToOss emits Double progress values and then the object key; handleUploadResult
        // routes each one by its type.
        addSubscribe(Observable.create(emitter -> uploadToOss(audioFileBean, getStsAccountBean,emitter))
                .compose(RxSchedulers.transformWithMain())
                .subscribe(o -> handleUploadResult(audioFileBean, o), this::handleUploadError));
    }



    private void handleUploadResult(AudioFileBean audioFileBean, Object o) throws Exception {
        // A String is the object key; it is stored as the cloud URL before addToCloud, which sends
        // that URL to the server.
        if (o instanceof String) {
            String path = (String) o;
            audioFileBean.setFileCloudUrl(path);
            addToCloud(audioFileBean);
        } else if (o instanceof Double) {
            double progress = (double) o;
            // The fraction is truncated, so 0.456 becomes 45 percent.
            int percent = (int) (progress * 100);
            mView.showWheelProgressDialog(percent, "正在上传...");
        }else{
            // Any other type closes the wheel and shows the error toast for code -999999.
            mView.closeWheelProgressDialog();
            ErrorMessages.showErrorToast(-999999);

        }

    }

    /**
     * Reached when credentials are fine but building the client or putting the object throws; the
     * wheel closes and a failure toast shows.
     */
    private void handleUploadError(Throwable throwable) throws Exception {
        mView.closeWheelProgressDialog();
        mView.showToast("执行失败");
    }

    private void uploadToOss(AudioFileBean audioFileBean, GetStsAccountBean getStsAccountBean, ObservableEmitter emitter) throws Exception {
        String fileName = FileNameUtils.getFileName(audioFileBean.getFileLocalPath());
        // The key is the account's file directory plus the local file name, so "audio/" and
        // "/x/rec.mp3" give "audio/rec.mp3".
        String objectKey = getStsAccountBean.getFile_dir() + fileName;

        // A new client is built for every upload from the temporary key, secret and token.
        OSSClient oss = new OSSClient(AppContext.getContext().getApplicationContext(),
                getStsAccountBean.getEndpoint(), Oss.getOSSCredentialProvider(getStsAccountBean.getAccesskey()
                        , getStsAccountBean.getAccesskeysecret(),
                        getStsAccountBean.getSecuritytoken()), Oss.getClientConfiguration());
        PutObjectRequest put = new PutObjectRequest(getStsAccountBean.getBucketname(), objectKey,
                audioFileBean.getFileLocalPath());
        put.setProgressCallback((request, currentSize, totalSize) -> {
            //上传进度监听  0~1
            onOssUploadProgress(emitter,request,currentSize,totalSize);
        });
        // Blocks until the upload ends and throws on failure, so the key below is emitted only
        // after a completed upload, after all progress values.
        oss.putObject(put);
        emitter.onNext(objectKey);
        emitter.onComplete();



    }

    private void onOssUploadProgress(ObservableEmitter emitter, PutObjectRequest request, long currentSize, long totalSize) {
        // The sizes are divided as doubles, so 512 of 2048 gives 0.25. A total of 0 gives NaN for
        // 0 bytes sent, which becomes 0 percent when cast to int.
        emitter.onNext((double) currentSize / totalSize);
    }

}
