package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.text.TextUtils;

import io.reactivex.observers.ResourceObserver;

import view.BaseView;

/**
 * Observer of a server call. Subclasses handle onNext; a failure is shown on the attached view
 * (the message given to the constructor, else the error's own message). With no view the
 * failure is only logged.
 */
public abstract class ApiObserver<T> extends ResourceObserver<T> {

    protected BaseView mView;
    private String mErrorMsg;

    public ApiObserver(BaseView view) {
        this.mView = view;
    }

    public ApiObserver(BaseView view, String errorMsg) {
        this.mView = view;
        this.mErrorMsg = errorMsg;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (mView == null) {
            return;
        }
        if (!TextUtils.isEmpty(mErrorMsg)) {
            mView.showErrorMsg(mErrorMsg);
        } else if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            mView.showErrorMsg(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
