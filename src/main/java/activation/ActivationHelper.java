/*
 * Sends the activation report through DataManager and counts every answer in androidCySbNum. On an
 * answer with status 1 it stores the current time under KEY_ACTIVATION and starts the attribution
 * request. The attribution answer's status (as text) and message are then handed to the Callback.
 * Both requests switch threads with RxSchedulers.applySchedulers. start is the only entry point,
 * and requestAttribution runs only after a successful activation answer.
 */
package activation;

import android.content.Context;

import app.config.AppConfig2;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

/**
 * Reports this install's activation to the server once (stored under bd_activation), then asks
 * for the first-activation attribution and hands its answer to the callback.
 */
public class ActivationHelper {

    /**
     * Receives the attribution answer: type is the response status as text (a status of 1 arrives
     * as "1") and scene is the response message.
     */
    public interface Callback {
        void onResult(String type, String scene);
    }

    /**
     * Holds the activation time in milliseconds as a string; it is written only after a status-1
     * answer.
     */
    public static final String KEY_ACTIVATION = "bd_activation";

    private final Context context;

    public ActivationHelper(Context context) {
        this.context = context;
    }

    public void start(final Callback callback) {
        DataManager.getInstance().getActivation()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(null) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Count every report; only a successful one marks the install activated.
                        int num = (int) AppConfig2.getPreference(AppConfig2.androidCySbNum, 0);
                        AppConfig2.putPreference(AppConfig2.androidCySbNum, num + 1);
                        // Any other status leaves KEY_ACTIVATION unwritten and skips the
                        // attribution request.
                        if (response.getStatus() == 1) {
                            AppConfig2.putPreference(KEY_ACTIVATION, String.valueOf(System.currentTimeMillis()));
                            requestAttribution(callback);
                        }
                    }
                });
    }

    private void requestAttribution(final Callback callback) {
        DataManager.getInstance().firstActivationAttribution()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(null) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // A null callback is allowed: the attribution is still requested, but its
                        // answer is dropped.
                        if (callback != null) {
                            callback.onResult(String.valueOf(response.getStatus()), response.getMsg());
                        }
                    }
                });
    }
}
