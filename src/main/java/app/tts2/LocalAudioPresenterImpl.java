/*
 * Loads the local audio file list on a reactive stream. Observable.create runs
 * LocalAudioFileUtils.loadAll when subscribed, emits the list once and completes.
 * RxSchedulers.applySchedulers decides where that work and the callbacks run. The loading dialog
 * shown before subscribing is dismissed on success and on failure, and on failure the view
 * receives an empty list in place of a result.
 */
package app.tts2;

import android.content.Context;

import base.RxPresenter;
import app.contract3.LocalAudioContract;
import app.util.LocalAudioFileUtils;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class LocalAudioPresenterImpl extends RxPresenter<LocalAudioContract.LocalAudioView> implements LocalAudioContract.LocalAudioPresenter {


    /**
     * 本地音乐
     */
    public void loadLocalAudioFiles(Context context, boolean isLocal, List<String> paths) {
        mView.showLoadingDialog();
        addSubscribe(Observable.create(new ObservableOnSubscribe<List<LocalAudioFileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalAudioFileBean>> emitter) throws Exception {

                // If loadAll throws, RxJava's create operator catches the exception and routes it
                // to onError, so the dialog is still dismissed.
                List<LocalAudioFileBean> localAudioFileBeans = LocalAudioFileUtils.loadAll();

                emitter.onNext(localAudioFileBeans);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<List<LocalAudioFileBean>>(mView) {

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called here, unlike the anchor presenters, so
                        // ApiObserver's default error handling is skipped and the trace is printed
                        // instead.
                        LocalAudioPresenterImpl.this.mView.dismissLoadingDialog();
                        // A fresh empty list is passed, never null, so showLocalAudios can treat
                        // failure like a load that found no files.
                        LocalAudioPresenterImpl.this.mView.showLocalAudios(new ArrayList<LocalAudioFileBean>());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<LocalAudioFileBean> localAudioFiles) {
                        LocalAudioPresenterImpl.this.mView.dismissLoadingDialog();
                        LocalAudioPresenterImpl.this.mView.showLocalAudios(localAudioFiles);
                    }
                })
        );
    }
}
