/*
 * Backs the paid-membership screen. It lists goods of type "1" as purchase options, creates an
 * order for a chosen item and pay way, checks an order's payment state by id, refreshes the user
 * detail, and runs a six-second timer. On attach it subscribes to payment-result and user-info bus
 * events and forwards them to the view on the main thread. loadPayChannels and makeOrderOfVip use
 * the cancelable dialog. loadVipProducts opens the non-cancelable one, which
 * callbackGetOrderDetail and the timer's error path close.
 */
package app.presenter;

import app.util.RxSchedulers;

import android.app.Activity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.WXPayEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import app.config.Analytics;

import bus.EventBus;

import java.util.concurrent.TimeUnit;

import base.RxPresenter;
import app.contract.VipPayContract;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class OrderPayPresenter extends RxPresenter<VipPayContract.VipPayView> implements VipPayContract.VipPayPresenter {

    @Override
    public void attachView(VipPayContract.VipPayView view) {
        super.attachView(view);
        // super.attachView runs first, so mView is set before a bus event can reach onWxPayEvent
        // or onUserInfoUpdated.
        registerEventSubscriptions();
    }

    @Override
    public void startPay(Activity activity, String payChannel) {
    }

    @Override
    public void callbackGetOrderDetail(String orderId) {
        addSubscribe(mDataManager.callbackGetOrderDetail(orderId)
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CallbackGetOrderDetailBean>(mView) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean callbackGetOrderDetailBean) {

                        // This method only closes the non-cancelable dialog; opening it is done
                        // elsewhere, in loadVipProducts.
                        mView.dismissLoadingDialogOfNoCancelable();
                        mView.showOrderDetail(callbackGetOrderDetailBean);
                        // A pay status of 2 gives the first toast and any other value gives the
                        // second. The order detail is shown either way, before the toast.
                        if (callbackGetOrderDetailBean.getPay_status() == 2) {
                            mView.showToast("支付成功");
                        } else {
                            mView.showToast("支付失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialogOfNoCancelable();

                    }
                }));
    }


    @Override
    public void userDetail() {
        addSubscribe(mDataManager.userDetail()

                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {

                        Analytics.setUserDetail(userDetailBean);

                        mView.showUserDetail(userDetailBean);
                    }
                }));

    }

    @Override
    public void loadVipProducts() {
        mView.showLoadingDialogOfNoCancelable();

        // Notifies the view after a fixed 6 second delay
        addSubscribe(io.reactivex.Observable.timer(6, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onTimerTick(aLong), throwable -> onTimerError(throwable)));

    }

    @Override
    public void loadPayChannels() {
        mView.showLoadingDialog();

        // The goods type is fixed at "1", unlike the goods-list presenters, which take it as an
        // argument.
        addSubscribe(mDataManager.goodsList("1")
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
                        mView.showGoodList(goodListBean);
                    }
                }));

    }

    @Override
    public void makeOrderOfVip(String goods_id, final String pay_way) {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.makeOrderOfVip(goods_id, pay_way)
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<MakeOrderBean>(mView) {

                    @Override
                    public void onNext(MakeOrderBean makeOrderBean) {

                        mView.dismissLoadingDialog();
                        // pay_way is passed back with the order, so the view knows which channel
                        // the order was made for.
                        mView.showMakeOrder(makeOrderBean, pay_way);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));

    }

    private void onTimerTick(Long evt) throws Exception {
        mView.showLoading();
    }

    private void onTimerError(Throwable e) throws Exception {
        mView.dismissLoadingDialogOfNoCancelable();
    }

    private void onWxPayEvent(WXPayEvent evt) throws Exception {
        // Only the event's back result reaches the view.
        mView.showPageState(evt.getBackResult());
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent evt) throws Exception {
        mView.onError();
    }

    public final void registerEventSubscriptions() {
        addSubscribe(EventBus.getDefault().toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wxPayEvent -> onWxPayEvent(wxPayEvent)));

        addSubscribe(EventBus.getDefault().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updataUserInfoEvent -> onUserInfoUpdated(updataUserInfoEvent)));
    }
}
