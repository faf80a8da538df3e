package app.tts2;

import android.Manifest;
import android.media.MediaScannerConnection;
import android.view.View;

import base.RxPresenter;
import bus.EventBus;
import session.UserSession;

import app.config.AppConfig2;
import app.contract3.OrderListContract;
import app.util.AudioDurationUtils2;
import app.util.FileNameUtils;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.cytatec.videototext.record.asr.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbruyelle.rxpermissions2.Permission;

import java.io.File;

import permission.PermissionDialog;
import permission.PermissionHelper;

/**
 * The dubbing works lists: load (1..100 of a type), rename, delete, download a work's audio into
 * the Music folder (MUSIC_DIR + title + extension, what the lists then share or export), add a
 * downloaded work to the user's local file library, and the storage permission before sharing.
 * Several list screens call the same actions under different names.
 */
public class DubListPresenter extends RxPresenter<OrderListContract.OrderListView> implements OrderListContract.OrderListPresenter {
    /** File source recorded for a work added to the file library (an imported file). */
    private static final int FILE_SOURCE_IMPORT = 3;

    public PermissionDialog storageDialog;

    public void getOrderList(int type) {
        addSubscribe(mDataManager.texttovoiceOrderListPaginate(1, 100, type)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<TextToVoiceOrderPageBean>(mView) {
                    @Override
                    public void onNext(TextToVoiceOrderPageBean page) {
                        mView.showOrders(page.getData());
                    }
                }));
    }

    public void loadOrderList(int type) {
        getOrderList(type);
    }

    public void loadOrders(int type) {
        getOrderList(type);
    }

    /** On success the view reloads its list (showEmptyState). */
    public void deleteOrder(int id) {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.texttovoiceOrderDelete(id + "")
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mView.dismissLoadingDialog();
                        mView.showToast(response.getStatus() == 1 ? "删除成功" : response.getMsg());
                        if (response.getStatus() == 1) {
                            mView.showEmptyState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Renames the work on the server; then the view moves its downloaded copy (localPath, empty
     * when there is none) to the new name, and the list is reloaded.
     */
    public void renameOrder(int id, String newTitle, String localPath) {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.texttovoiceOrderUpdate(id + "", newTitle)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mView.dismissLoadingDialog();
                        if (response.getStatus() == 1) {
                            mView.showPairResult(localPath, newTitle);
                            getOrderList(2);
                        } else {
                            mView.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /** Downloads the work's audio to MUSIC_DIR/<title>.<ext>; the path goes to showError7. */
    public void downloadVoice(String title, String url) {
        String path = AppConfig2.MUSIC_DIR + title + "." + extensionOf(url);
        new File(AppConfig2.MUSIC_DIR).mkdirs();
        mView.showLoadingCustomMsgDialog("正在下载音频，请稍后...");
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingCustomDialog();
                MediaScannerConnection.scanFile(mView.getViewContext(), new String[]{path}, null, null);
                mView.showError7(path);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                e.printStackTrace();
                new File(path).delete();
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingCustomDialog();
                mView.showToast("音频下载失败");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    public void downloadAudio(String title, String url) {
        downloadVoice(title, url);
    }

    public void prepareFile(String title, String url) {
        downloadVoice(title, url);
    }

    /**
     * Adds the work's downloaded audio (bean.getFileLocalPath()) to the user's file library in the
     * given folder; the new row's id goes to showOrderId.
     */
    public void syncToFolder(long folderId, String folderName, TextToVoiceOrderBean bean) {
        String path = bean.getFileLocalPath();
        if (path == null || !new File(path).exists()) {
            mView.showToast("音频文件不存在，请重新下载");
            return;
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
        mView.showToast("已同步到文件库");
        mView.showOrderId(rowId);
    }

    public void moveToFolder(long folderId, String folderName, TextToVoiceOrderBean bean) {
        syncToFolder(folderId, folderName, bean);
    }

    public void addToFolder(long folderId, String folderName, TextToVoiceOrderBean bean) {
        syncToFolder(folderId, folderName, bean);
    }

    /** Storage permission first; with it the view carries on with the clicked view (showSubmit). */
    public void shareFile(View v) {
        if (PermissionHelper.hasStoragePermission()) {
            mView.showSubmit(v);
            return;
        }
        boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_write_permission", false);
        if (isRefuse && !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getString(R.string.permission_refuse_write_and_read));
            return;
        }
        if (storageDialog == null) {
            storageDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper.getStoragePermissionTips());
        }
        storageDialog.setOnDialogClickListener(() -> requestStoragePermission(v));
        storageDialog.showDialog();
    }

    private void requestStoragePermission(View v) {
        addSubscribe(rxPermissions.requestEachCombined(PermissionHelper.STORAGE_PERMISSIONS)
                .subscribe((Permission permission) -> {
                    if (permission.granted) {
                        mView.showSubmit(v);
                    } else {
                        AppConfig2.putPreference("is_refuse_write_permission", true);
                        ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getString(R.string.permission_refuse_write_and_read));
                    }
                }));
    }

    /** Extension of the url's file name (query left out); mp3 when it has none. */
    static String extensionOf(String url) {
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
