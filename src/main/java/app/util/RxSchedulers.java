package app.util;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.baidu.BaiduBaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Compose helpers for the Rx chains: which thread the work and the result run on, and the
 * unwrapping of the server's answers (status 1 = success, anything else is an error carrying
 * the server's message).
 */
public class RxSchedulers {

    /** Work on the io pool, result on the main thread. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> transformWithMain() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }

    /** A server answer unwrapped as in {@link #handleResult()}, with the request made on the io pool. */
    public static <T> ObservableTransformer<BaseResponse<T>, T> transformWithIo() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).compose(RxSchedulers.<T>handleResult());
    }

    public static <T> ObservableTransformer<T, T> transformWithCompute() {
        return upstream -> upstream.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Work and result both off the main thread (callers that only store data). */
    public static <T> ObservableTransformer<T, T> applyBackgroundSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public static <T> FlowableTransformer<T, T> applyFlowableSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** BaseResponse<T> -> T: status 1 with data passes the data on, anything else fails. */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> {
            if (response.getStatus() == 1 && response.getData() != null) {
                return Observable.just(response.getData());
            }
            return Observable.error(new ServerException(response.getMsg(), response.getStatus()));
        });
    }

    /** Baidu answers: the payload when there is one, else an error. */
    public static <T> ObservableTransformer<BaiduBaseResponse<T>, T> handleTokenResponse() {
        return upstream -> upstream.flatMap(response -> {
            if (response.getData() != null) {
                return Observable.just(response.getData());
            }
            return Observable.error(new ServerException("no data", -1));
        });
    }
}
