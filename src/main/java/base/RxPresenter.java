/*
 * Keeps the attached view, the shared DataManager, an RxPermissions built on the view's activity,
 * and the disposables added while attached. attachView must run before mView or rxPermissions are
 * read; addSubscribe creates the container lazily; detachView nulls the view and then clears every
 * collected disposable.
 */
package base;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import presenter.BasePresenter;
import view.BaseView;

/**
 * Base class of the presenters: holds the attached view, the shared DataManager and the
 * subscriptions made while the view is attached; detaching disposes them all.
 */
public class RxPresenter<V extends BaseView> implements BasePresenter<V> {

    public V mView;
    public DataManager mDataManager = DataManager.getInstance();
    public RxPermissions rxPermissions;
    protected CompositeDisposable mCompositeDisposable;

    public void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            // clear rather than dispose keeps the container usable, so subscriptions added after a
            // later attachView are still collected.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void attachView(V view) {
        this.mView = view;
        if (view != null) {
            FragmentActivity activity = view.getViewContext();
            if (activity != null) {
                // With a null view or activity, rxPermissions is left as it was, null on first
                // attach.
                rxPermissions = new RxPermissions(activity);
            }
        }
    }

    @Override
    public void detachView() {
        this.mView = null;
        unSubscribe();
    }
}
