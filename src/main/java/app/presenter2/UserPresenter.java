/*
 * Connects a goods-list view to two server calls and three event-bus events. onLoadMore fetches
 * the goods list and hands it to showGoods. onRefresh fetches the user detail, stores it through
 * Analytics.saveUserDetail and then ends the load-more indicator. attachView sets the view and
 * then subscribes to login, logout and user-info events, each mapped to one view call on the main
 * thread. Every subscription goes through addSubscribe, so RxPresenter holds all of them.
 */
package app.presenter2;

import app.config.Analytics;
import app.contract2.GoodsListContract;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth.LoginEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth.LogoutEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import base.RxPresenter;

import bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserPresenter extends RxPresenter<GoodsListContract.View2> implements GoodsListContract.Presenter {

    @Override
    public void onLoadMore() {
        // The filter string "4,5" is passed as-is. handleResult runs after ioToMain, and failures
        // are printed before ApiObserver handles them.
        addSubscribe(mDataManager.goodsList("4,5").compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GoodListBean>(mView) {


                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed and passed to super.onError for the view's error
                        // callback.
                        e.printStackTrace();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(GoodListBean data) {
                        mView.showGoods(data);
                    }
                }));
    }

    @Override
    public void onRefresh() {
        addSubscribe(mDataManager.userDetail().compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<UserDetailBean>(mView) {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserDetailBean data) {
                        // The detail is not shown to the user; it is saved through Analytics
                        // before finishLoadMore closes the indicator.
                        Analytics.saveUserDetail(data);
                        mView.finishLoadMore();
                    }
                }));
    }

    @Override
    public void attachView(GoodsListContract.View2 view) {
        // super.attachView runs first so that mView is set before any event handler can fire.
        super.attachView(view);
        subscribeEvents();
    }

    /**
     * Each call adds three more subscriptions, so calling this again besides attachView would
     * deliver every event to its handler once per call.
     */
    public final void subscribeEvents() {
        addSubscribe(EventBus.getInstance().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginEvent));
        addSubscribe(EventBus.getInstance().toObservable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLogoutEvent));
        addSubscribe(EventBus.getInstance().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onUserInfoUpdated(event)));
    }

    private void onLoginEvent(LoginEvent event) throws Exception {
        mView.showNoMore();
    }

    private void onLogoutEvent(LogoutEvent event) throws Exception {
        mView.finishRefresh();
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent event) throws Exception {
        mView.finishLoadMore();
    }
}
