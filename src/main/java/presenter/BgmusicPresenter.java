package presenter;

import android.text.TextUtils;

import base.RxPresenter;
import bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.contract3.BgmusicContract;
import app.util.PathUtils;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.BgmusicBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.other.FinishActyEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

/**
 * Background music screen: the music categories, the tracks of a category, and the chosen track
 * fetched to a local file (kept in the audio cache under a name made from its url, so a track is
 * downloaded once). The local path goes to the view through showWarning.
 */
public class BgmusicPresenter extends RxPresenter<BgmusicContract.BgmusicView> implements BgmusicContract.BgmusicPresenter {

    /** A track picked on the local music screen closes this one too (FinishActyEvent -> showMessage). */
    @Override
    public void attachView(BgmusicContract.BgmusicView view) {
        super.attachView(view);
        addSubscribe(EventBus.getInstance().toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.showMessage(event.getActyStr())));
    }

    public void loadDubTypes() {
        addSubscribe(mDataManager.getBgmusicCateList()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<DubTypeBean>>(mView) {
                    @Override
                    public void onNext(List<DubTypeBean> dubTypeBeans) {
                        mView.showDubTypes(dubTypeBeans);
                    }
                }));
    }

    public void loadBgmusics(String type) {
        addSubscribe(mDataManager.getBgmusicList(type)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<BgmusicBean>>(mView) {
                    @Override
                    public void onNext(List<BgmusicBean> bgmusicBeans) {
                        mView.showBgmusics(bgmusicBeans);
                    }
                }));
    }

    public void selectBgmusic(BgmusicBean bgmusicBean) {
        String url = bgmusicBean.getAudio_url();
        if (TextUtils.isEmpty(url)) {
            mView.showToast("音乐地址无效");
            return;
        }
        String path = PathUtils.getAudioCacheDir() + AuthCode.encode(url) + "." + extensionOf(url);
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            mView.showWarning(path);
            return;
        }
        mView.showLoadingCustomMsgDialog("正在下载背景音乐...");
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
                mView.showWarning(task.getPath());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                new File(path).delete();
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingCustomDialog();
                mView.showToast("背景音乐下载失败，请重试");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                // The same file is already being fetched; its own listener reports the end.
            }
        }).start();
    }

    /** Extension of the url's file name (query left out); mp3 when it has none. */
    private static String extensionOf(String url) {
        String name = url;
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
