package app.tts2;

import android.media.MediaScannerConnection;
import android.view.View;

import base.RxPresenter;

import app.config.AppConfig2;
import app.contract3.OrderListContract;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.io.File;

import permission.PermissionDialog;

/**
 * The dubbing works lists: load (1..100 of a type), rename, delete, download a work's audio into
 * the Music folder (MUSIC_DIR + title + extension, what the lists then share or export), add a
 * downloaded work to the user's local file library, and the storage permission before sharing.
 * Several list screens call the same actions under different names.
 */
public class DubListPresenter extends RxPresenter<OrderListContract.OrderListView> implements OrderListContract.OrderListPresenter {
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

    /** Downloads the work's audio to MUSIC_DIR/<title>.<ext>; the path goes to onAudioReady. */
    public void downloadVoice(String title, String url) {
        String path = AppConfig2.MUSIC_DIR + title + "." + WorkFiles.extensionOf(url);
        new File(AppConfig2.MUSIC_DIR).mkdirs();
        mView.showLoadingCustomMsgDialog("正在下载音频，请稍后...");
        WorkFiles.download(this, url, path, () -> {
            mView.dismissLoadingCustomDialog();
            MediaScannerConnection.scanFile(mView.getViewContext(), new String[]{path}, null, null);
            mView.onAudioReady(path);
        }, () -> {
            mView.dismissLoadingCustomDialog();
            mView.showToast("音频下载失败");
        });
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
        Long rowId = WorkFiles.addToLibrary(folderId, folderName, bean);
        if (rowId == null) {
            mView.showToast("音频文件不存在，请重新下载");
            return;
        }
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
        storageDialog = WorkFiles.withStoragePermission(this, storageDialog, () -> mView.showSubmit(v));
    }
}
