package app.tts2;

import android.Manifest;

import base.RxPresenter;
import bus.EventBus;
import session.UserSession;

import app.config.AppConfig2;
import app.util.AudioDurationUtils2;
import app.util.FileNameUtils;
import app.util.ToastUtils2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;

import com.cytatec.videototext.record.asr.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbruyelle.rxpermissions2.Permission;

import java.io.File;

import permission.PermissionDialog;
import permission.PermissionHelper;

/**
 * What the dubbing works screens' presenters do alike with a work's audio: fetch it, add it to
 * the user's file library, and ask for the storage permission first. The background music
 * screen fetches its tracks the same way.
 */
public final class WorkFiles {
    /** File source recorded for a work added to the file library (an imported file). */
    private static final int FILE_SOURCE_IMPORT = 3;

    private WorkFiles() {
    }

    /**
     * Downloads url to path; onDone when it is there, onFailed after the partial file is deleted.
     * Neither runs once the presenter's view is gone.
     */
    public static void download(RxPresenter<?> presenter, String url, String path, Runnable onDone, Runnable onFailed) {
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (presenter.mView == null) {
                    return;
                }
                onDone.run();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                e.printStackTrace();
                new File(path).delete();
                if (presenter.mView == null) {
                    return;
                }
                onFailed.run();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    /**
     * Adds the work's downloaded audio (bean.getFileLocalPath()) to the user's file library in the
     * given folder: the new row's id, or null when the file is not there.
     */
    static Long addToLibrary(long folderId, String folderName, TextToVoiceOrderBean bean) {
        String path = bean.getFileLocalPath();
        if (path == null || !new File(path).exists()) {
            return null;
        }
        AudioFileBean fileBean = new AudioFileBean();
        fileBean.setUserId(UserSession.getUserId());
        fileBean.setFolderId(folderId);
        fileBean.setFolderName(folderName);
        fileBean.setCreateTime(System.currentTimeMillis());
        fileBean.setModifiedTime(System.currentTimeMillis());
        fileBean.setTitle(bean.getTitle());
        fileBean.setFileSize(new File(path).length());
        fileBean.setDuration(AudioDurationUtils2.getDuration(path));
        fileBean.setUploadCloudStatus(0);
        fileBean.setFileName(FileNameUtils.getFileName(path));
        fileBean.setFileLocalPath(path);
        fileBean.setUpdataStatus(0);
        fileBean.setContentText("");
        fileBean.setFileCloudUrl("");
        fileBean.setShowStatus(1);
        fileBean.setSwitchTextStatus(0);
        fileBean.setFileSource(FILE_SOURCE_IMPORT);
        long rowId = DBAudioFileUtils.insertFile(fileBean);
        EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
        return rowId;
    }

    /**
     * Storage permission first (asked for through dialog, made when null; returned for the
     * presenter to keep); with it, then runs.
     */
    static PermissionDialog withStoragePermission(RxPresenter<?> presenter, PermissionDialog dialog, Runnable then) {
        if (PermissionHelper.hasStoragePermission()) {
            then.run();
            return dialog;
        }
        boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_write_permission", false);
        if (isRefuse && !presenter.rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastUtils2.show(presenter.mView.getViewContext(), presenter.mView.getViewContext().getString(R.string.permission_refuse_write_and_read));
            return dialog;
        }
        if (dialog == null) {
            dialog = new PermissionDialog(presenter.mView.getViewContext(), PermissionHelper.getStoragePermissionTips());
        }
        dialog.setOnDialogClickListener(() -> presenter.addSubscribe(presenter.rxPermissions.requestEachCombined(PermissionHelper.STORAGE_PERMISSIONS)
                .subscribe((Permission permission) -> {
                    if (permission.granted) {
                        then.run();
                    } else {
                        AppConfig2.putPreference("is_refuse_write_permission", true);
                        ToastUtils2.show(presenter.mView.getViewContext(), presenter.mView.getViewContext().getString(R.string.permission_refuse_write_and_read));
                    }
                })));
        dialog.showDialog();
        return dialog;
    }

    /** Extension of the url's file name (query left out); mp3 when it has none. */
    public static String extensionOf(String url) {
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "mp3";
        }
        return name.substring(dot + 1).toLowerCase();
    }
}
