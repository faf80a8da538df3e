package presenter;

import android.text.TextUtils;

import base.RxPresenter;
import bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.contract3.BgmusicContract;
import app.tts2.WorkFiles;
import app.util.PathUtils;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.BgmusicBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.other.FinishActyEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.io.File;
import java.util.List;

/**
 * Background music screen: the music categories, the tracks of a category, and the chosen track
 * fetched to a local file (kept in the audio cache under a name made from its url, so a track is
 * downloaded once). The local path goes to the view through onBgmusicReady.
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
        String path = PathUtils.getAudioCacheDir() + AuthCode.encode(url) + "." + WorkFiles.extensionOf(url);
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            mView.onBgmusicReady(path);
            return;
        }
        mView.showLoadingCustomMsgDialog("正在下载背景音乐...");
        WorkFiles.download(this, url, path, () -> {
            mView.dismissLoadingCustomDialog();
            mView.onBgmusicReady(path);
        }, () -> {
            mView.dismissLoadingCustomDialog();
            mView.showToast("背景音乐下载失败，请重试");
        });
    }
}
