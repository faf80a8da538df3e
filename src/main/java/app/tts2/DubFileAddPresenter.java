package app.tts2;

import android.view.View;

import base.RxPresenter;

import app.contract3.TextToVoiceOrderContract;
import app.util.FfmpegCommands;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.TimeFormatUtils2;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import ffmpeg.FfmpegExecutor;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionDialog;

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

    /** Each finished download is reported with its path (onAudioDownloaded); the screen counts them. */
    public void downloadVoice(String title, String url) {
        String path = PathUtils.getMusicDirPath() + AuthCode.hash(url) + ".mp3";
        mView.showLoadingCustomMsgDialog("正在下载音频，请稍后...");
        WorkFiles.download(this, url, path, () -> {
            mView.dismissLoadingCustomDialog();
            mView.onAudioDownloaded(path);
        }, () -> {
            mView.dismissLoadingCustomDialog();
            mView.showToast("《" + title + "》音频下载失败");
        });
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
        storageDialog = WorkFiles.withStoragePermission(this, storageDialog, () -> mView.showSubmit(v));
    }
}
