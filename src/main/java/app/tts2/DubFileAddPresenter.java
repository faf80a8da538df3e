package app.tts2;

import android.Manifest;
import android.view.View;

import base.RxPresenter;

import app.config.AppConfig2;
import app.contract3.TextToVoiceOrderContract;
import app.util.FfmpegCommands;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.TimeFormatUtils2;
import app.util.ToastUtils2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.cytatec.videototext.record.asr.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tbruyelle.rxpermissions2.Permission;

import ffmpeg.FfmpegExecutor;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionDialog;
import permission.PermissionHelper;

/**
 * Splicing works: the works list, the audio of each picked work fetched into the cache
 * (PathUtils.getMusicDirPath() + hash of its url + ".mp3", where the screen looks for it), and the
 * picked works joined one after the other into one mp3 with ffmpeg.
 */
public class DubFileAddPresenter extends RxPresenter<TextToVoiceOrderContract.TextToVoiceOrderView> implements TextToVoiceOrderContract.TextToVoiceOrderPresenter {
    public PermissionDialog storageDialog;

    public void loadOrders(int type) {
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

    /** Each finished download is reported with its path (showError4); the screen counts them. */
    public void downloadVoice(String title, String url) {
        String path = PathUtils.getMusicDirPath() + AuthCode.hash(url) + ".mp3";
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
                mView.showError4(path);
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
                mView.showToast("《" + title + "》音频下载失败");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    /** Joins the works' local audio in list order; the result's path and name go to showResult. */
    public void createMontage(List<TextToVoiceOrderBean> orders) {
        List<String> inputs = new ArrayList<>();
        for (TextToVoiceOrderBean order : orders) {
            inputs.add(order.getFileLocalPath());
        }
        String name = "作品拼接" + TimeFormatUtils2.formatTime(System.currentTimeMillis());
        String output = PathUtils.getMergeDir() + name + ".mp3";
        mView.showLoadingCustomMsgDialogOfNoCancelable("正在拼接音频，请稍后...");
        addSubscribe(Observable.fromCallable(() -> {
                    new File(output).delete();
                    int rc = FfmpegExecutor.execute(FfmpegCommands.concat(inputs, output));
                    return rc == 0 && new File(output).exists();
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(ok -> {
                    mView.dismissLoadingCustomMsgDialogOfNoCancelable();
                    if (ok) {
                        mView.showResult(output, name);
                    } else {
                        mView.showToast("音频拼接失败");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    mView.dismissLoadingCustomMsgDialogOfNoCancelable();
                    mView.showToast("音频拼接失败");
                }));
    }

    /** Storage permission first; with it the screen goes on with the clicked view (showSubmit). */
    public void onAddMontageClick(View v) {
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
        storageDialog.setOnDialogClickListener(() -> addSubscribe(rxPermissions.requestEachCombined(PermissionHelper.STORAGE_PERMISSIONS)
                .subscribe((Permission permission) -> {
                    if (permission.granted) {
                        mView.showSubmit(v);
                    } else {
                        AppConfig2.putPreference("is_refuse_write_permission", true);
                        ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getString(R.string.permission_refuse_write_and_read));
                    }
                })));
        storageDialog.showDialog();
    }
}
