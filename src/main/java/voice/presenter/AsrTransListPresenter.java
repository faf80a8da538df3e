/*
 * Loads the ASR transcription records that DBAsrTransUtils.getListByUser returns for the fixed key
 * "2", sorts them newest-first by the modified time inside each record's embedded audio-file JSON,
 * and hands them to the attached view. The query runs inside an Observable that is scheduled by
 * RxSchedulers.applySchedulers and registered through addSubscribe. Attaching a view also
 * subscribes to UpdateAsrTransListEvent on the event bus, and each such event triggers a fresh
 * load.
 */
package voice.presenter;

import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AsrTransBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAsrTransUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.asrtrans.UpdateAsrTransListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.google.gson.Gson;

import base.RxPresenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import contract.AsrTransContract;

import bus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AsrTransListPresenter extends RxPresenter<AsrTransContract.AsrTransView> implements AsrTransContract.AsrTransPresenter {

    // Orders the newest modified audio file first
    public static int compareByModifiedTime(AsrTransBean audio1, AsrTransBean audio2) {
        // Both records' JSON is parsed again on every comparison, so sorting n records costs
        // roughly 2·n·log n Gson parses; a null parse result throws at the comparison below, and
        // queryAsrTransList catches that.
        AudioFileBean audioFileBean1 = new Gson().fromJson(audio1.getAudioFileJson(), AudioFileBean.class);
        AudioFileBean audioFileBean2 = new Gson().fromJson(audio2.getAudioFileJson(), AudioFileBean.class);
        // Example: modified times 200 and 100 return -1, so the record modified at 200 sorts ahead
        // of the one at 100.
        if (audioFileBean1.getModifiedTime() > audioFileBean2.getModifiedTime())
            return -1;
        else if (audioFileBean1.getModifiedTime() == audioFileBean2.getModifiedTime())
            return 0;
        else
            return 1;
    }

    private void queryAsrTransList(ObservableEmitter<List<AsrTransBean>> emitter) throws Exception {
        // The database read happens on the thread that applySchedulers in loadAsrTransList assigns
        // to the subscription, not on the caller's thread.
        List<AsrTransBean> audioFileBean = DBAsrTransUtils.getListByUser("2");
        try {
            Collections.sort(audioFileBean, (audio1, audio2) -> compareByModifiedTime(audio1, audio2));
        }catch (Exception e){
            // sorting failed; the list is emitted unsorted
        }
        // Exactly one list is emitted and then the stream completes, so the observer's onNext runs
        // once per load.
        emitter.onNext(audioFileBean);
        emitter.onComplete();
    }

    @Override
    public void attachView(AsrTransContract.AsrTransView view) {
        super.attachView(view);

        // Every attachView call registers one event-bus subscription through addSubscribe.
        subscribeToUpdates();
    }

    public void loadAsrTransList() {
        // If the query throws, the error path still passes an empty list to the view, so the view
        // receives showAsrTransList on both success and failure.
        addSubscribe(Observable.<List<AsrTransBean>>create(emitter -> queryAsrTransList(emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<List<AsrTransBean>>(null) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();

                        mView.showAsrTransList(new ArrayList<>());
                    }

                    @Override
                    public void onNext(List<AsrTransBean> audioFileBean) {
                        mView.showAsrTransList(audioFileBean);
                    }
                }));
    }

    public void subscribeToUpdates() {
        // Events are delivered on the main thread; the reload they trigger is then rescheduled by
        // applySchedulers.
        addSubscribe(EventBus.getDefault().toObservable(UpdateAsrTransListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAsrTransListUpdated));
    }

    private void onAsrTransListUpdated(UpdateAsrTransListEvent speechRecognitionListEvent) throws Exception {
        loadAsrTransList();
    }
}
