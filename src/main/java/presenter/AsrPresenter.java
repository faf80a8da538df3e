/*
 * Connects the real-time transcription view to three sources: the global EventBus, the runtime
 * permission request and the data manager's network calls. attachView subscribes to eight recorder
 * event types and forwards each payload to the matching view method on the main thread.
 * startRecord gates the record button on RECORD_AUDIO, startRecognition fetches live transcription
 * credentials for a language and type, and reportConsumeTime sends used seconds with a token.
 * Every subscription is handed to addSubscribe.
 */
package presenter;

import android.Manifest;

import com.cytatec.videototext.record.asr.R;

import base.RxPresenter;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.RecordServiceAccidentKillEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.ClearEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RecordDataEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RecordOpEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RecordRealDataEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.StartMyAuidoActyEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.TimerEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.VolumeEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import com.tbruyelle.rxpermissions2.Permission;
import contract.RealTimeAsrContract;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.config.AppConfig2;
import app.util.RxSchedulers;

/**
 * Presenter of the real-time transcription screen: record permission, the live recognizer's
 * credentials, usage reporting, and the record service's events forwarded to the view.
 */
public class AsrPresenter extends RxPresenter<RealTimeAsrContract.RealTimeAsrView>
        implements RealTimeAsrContract.Presenter {

    @Override
    public void attachView(RealTimeAsrContract.RealTimeAsrView view) {
        super.attachView(view);
        // Runs after super.attachView so the view is attached before any event can arrive.
        subscribeRecordEvents();
    }

    private void subscribeRecordEvents() {
        EventBus bus = EventBus.getInstance();
        // observeOn moves delivery to the main thread, so view methods always run there whatever
        // thread posted the event.
        addSubscribe(bus.toObservable(RecordDataEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.showRecordDataEvent(event.getData())));
        addSubscribe(bus.toObservable(RecordRealDataEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.showRecordRealDataEvent(event.getData())));
        addSubscribe(bus.toObservable(VolumeEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.showVolumeEvent(event.getVolume())));
        addSubscribe(bus.toObservable(TimerEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.showTimerEvent(event.getSeconds())));
        addSubscribe(bus.toObservable(RecordOpEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.showRecordOpEvent(event.getType())));
        addSubscribe(bus.toObservable(ClearEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.showClearEvent()));
        addSubscribe(bus.toObservable(RecordServiceAccidentKillEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.showRecordServiceAccidentKillEvent()));
        addSubscribe(bus.toObservable(StartMyAuidoActyEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.showStartMyAuidoActyEvent()));
    }

    /**
     * Asks for RECORD_AUDIO; once granted the view starts. A floating-only start without overlay
     * permission is reported first (the transcription still starts, without the floating window).
     */
    @Override
    public void startRecord(boolean isJustFloating, boolean hasOverlayPermission) {
        // Without an RxPermissions instance no request is made and the view gets no callback.
        if (rxPermissions == null) {
            return;
        }
        // requestEach emits one Permission per requested permission, here exactly one.
        addSubscribe(rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .compose(RxSchedulers.<Permission>ioToMain())
                .subscribeWith(new ApiObserver<Permission>(mView) {
                    @Override
                    public void onNext(Permission permission) {
                        if (AsrPresenter.this.mView == null) {
                            return;
                        }
                        if (permission.granted) {
                            // The overlay notice comes before showBtnRecord, and recording still
                            // starts without the overlay.
                            if (isJustFloating && !hasOverlayPermission) {
                                AsrPresenter.this.mView.showFlotingPersion();
                            }
                            AsrPresenter.this.mView.showBtnRecord();
                        } else {
                            // A denial is stored under this preference key and shown as a toast;
                            // the view is not started.
                            AppConfig2.putPreference("is_refuse_camera_permission", true);
                            AsrPresenter.this.mView.showToast(AsrPresenter.this.mView.getViewContext().getString(R.string.permission_refuse_record));
                        }
                    }
                }));
    }

    @Override
    public void startRecognition(String langCode, int type) {
        addSubscribe(mDataManager.getYtLiveTranscribeProof(langCode, type)
                .compose(RxSchedulers.<BaseResponse<YtInfoBean>>applySchedulers())
                .compose(RxSchedulers.<YtInfoBean>handleResult())
                .subscribeWith(new ApiObserver<YtInfoBean>(null) {
                    @Override
                    public void onNext(YtInfoBean ytInfoBean) {
                        if (AsrPresenter.this.mView != null) {
                            AsrPresenter.this.mView.showYtInfo(ytInfoBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AsrPresenter.this.mView != null) {
                            // Only ServerException carries a server code; any other error is
                            // reported with -1.
                            int code = e instanceof ServerException ? ((ServerException) e).getCode() : -1;
                            AsrPresenter.this.mView.showYtInfoError(code, e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void reportConsumeTime(int seconds, String token) {
        // Zero or negative durations are not sent.
        if (seconds <= 0) {
            return;
        }
        addSubscribe(mDataManager.reportConsumeTime(seconds, token)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(null) {
                    // The response is ignored; only ApiObserver's own onError handles failures.
                    @Override
                    public void onNext(BaseResponse response) {
                    }
                }));
    }
}
