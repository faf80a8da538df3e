/*
 * Drives the home screen. On attach it builds a permission requester from the view's context and
 * subscribes to five bus events. It then serves the view's requests for the update check, the user
 * detail, the goods list and storage permissions. Every network call and bus subscription is
 * tracked through addSubscribe, and every result lands on mView. Each bus event maps to a single
 * view callback, and none of the handlers reads the event's contents.
 */
package app.presenter;

import android.Manifest;

import app.contract.GoodsContract;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth.LoginEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth.LogoutEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.AppHaveNewVersionEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataCommonListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import app.config.Analytics;

import bus.EventBus;

import base.RxPresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomePresenter extends RxPresenter<GoodsContract.GoodsView> implements GoodsContract.GoodsPresenter {

    @Override
    public void attachView(GoodsContract.GoodsView view) {
        super.attachView(view);

        // rxPermissions is only assigned here, so requestStoragePermissions must not run before attachView. It
        // is built from the view's context, so each attach replaces it.
        rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(view.getViewContext());

        // This runs after super.attachView, so mView is set before any bus event can reach the
        // handlers below.
        registerEventSubscriptions();
    }

    @Override
    public void softUpdate() {
        addSubscribe(mDataManager.softUpdate()
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<SoftUpdateBean>(null) {
                    @Override
                    public void onNext(SoftUpdateBean softUpdateBean) {
                        mView.showSoftUpdate(softUpdateBean);
                    }
                }));
    }


    @Override
    public void loadGoodsDetail() {
        addSubscribe(mDataManager.userDetail()
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<UserDetailBean>(mView) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {

                        // The user detail is stored through Analytics before the view is told. The
                        // view's only signal is showLoadingMore.
                        Analytics.setUserDetail(userDetailBean);
                        mView.showLoadingMore();
                    }
                }));
    }

    @Override
    public void goodsList(final String goods_type) {
        mView.showLoadingDialog();

        addSubscribe(mDataManager.goodsList(goods_type)
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GoodListBean>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();

                    }

                    @Override
                    public void onNext(GoodListBean goodListBean) {
                        mView.dismissLoadingDialog();
                        // Only types "1" and "3" reach the view, both through showGoodsForId with
                        // the type passed back. For example, goodsList("2") closes the dialog and
                        // then drops the result.
                        if (goods_type.equals("1")) {
                            mView.showGoodsForId(goods_type, goodListBean);
                        } else if (goods_type.equals("3")) {
                            mView.showGoodsForId(goods_type, goodListBean);
                        }

                    }
                }));
    }

    @Override
    public void requestStoragePermissions() {
        // requestEach emits one Permission per requested name, so onNext can run twice, once for
        // read and once for write. The view may therefore get two callbacks from one request.
        addSubscribe(rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.rxSchedulerHelper())
                .subscribeWith(new ApiObserver<com.tbruyelle.rxpermissions2.Permission>(mView) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error in the permission stream is reported to the view as a denial.
                        mView.onStoragePermissionDenied();
                    }


                    @Override
                    public void onNext(com.tbruyelle.rxpermissions2.Permission permission) {
                        // Three outcomes: granted leads to the granted callback, shouldShowRequestPermissionRationale
                        // to the denied callback, and neither to a toast with no view callback at all.
                        if (permission.granted) {
                            mView.onStoragePermissionGranted();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            mView.onStoragePermissionDenied();
                        } else {
                            // Permission denied permanently
                            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                        }

                    }

                }));
    }

    /**
     * Each stream is observed on the main thread because every handler touches the view. The
     * mapping is: login goes to onCommentAdded, list update to hideRefreshing, logout to
     * hideLoadingMore, user info to onError, and new version to showRetry.
     */
    public void registerEventSubscriptions() {
        addSubscribe(EventBus.getDefault().toObservable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(loginEvent -> onLoginEvent(loginEvent)));
        addSubscribe(EventBus.getDefault().toObservable(UpdataCommonListEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(updataCommonListEvent -> onCommonListUpdated(updataCommonListEvent)));
        addSubscribe(EventBus.getDefault().toObservable(LogoutEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(logoutEvent -> onLogoutEvent(logoutEvent)));
        addSubscribe(EventBus.getDefault().toObservable(UpdataUserInfoEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(updataUserInfoEvent -> onUserInfoUpdated(updataUserInfoEvent)));
        addSubscribe(EventBus.getDefault().toObservable(AppHaveNewVersionEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(appHaveNewVersionEvent -> onNewVersionAvailable(appHaveNewVersionEvent)));

    }

    /**
     * The handlers declare throws Exception so their lambdas fit the subscribe consumer, and each
     * ignores its event argument.
     */
    private void onLoginEvent(LoginEvent evt) throws Exception {
        mView.onCommentAdded();
    }

    private void onCommonListUpdated(UpdataCommonListEvent evt) throws Exception {
        mView.hideRefreshing();
    }

    private void onLogoutEvent(LogoutEvent evt) throws Exception {
        mView.hideLoadingMore();
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent evt) throws Exception {
        mView.onError();
    }

    private void onNewVersionAvailable(AppHaveNewVersionEvent evt) throws Exception {
        mView.showRetry();
    }
}
