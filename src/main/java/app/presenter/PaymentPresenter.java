/*
 * Presenter for the paid plan and payment screen. It loads the goods list, creates an order, then
 * checks the order's payment status. It also reads a count via addUserAppNum("3"), the user detail
 * and a random comment. attachView subscribes to WXPayEvent and LoginEvent on the event bus
 * through addSubscribe, as the network calls are. Most requests open a loading dialog and close it
 * in both onNext and onError. The non-cancelable dialog from loadSwitchPrice is closed by
 * callbackGetOrderDetail or by a timer error.
 */
package app.presenter;

import base.RxPresenter;
import bus.EventBus;
import app.config.Analytics;
import app.contract.SwitchMyContract;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetCommentRandomBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth.LoginEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.WXPayEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PaymentPresenter extends RxPresenter<SwitchMyContract.SwitchMyView> implements SwitchMyContract.SwitchMyPresenter {

    /**
     * Observable.timer emits a single value after the delay; it is ignored and only triggers
     * showLoading.
     */
    private void onTimerTick(Long sourceBeans) throws Exception {
        mView.showLoading();
    }

    /**
     * In the timer chain, this is the only place that dismisses the non-cancelable dialog.
     */
    private void onTimerError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialogOfNoCancelable();
    }

    /**
     * observeOn(mainThread) in subscribeToEvents makes this run on the UI thread, even if the
     * event was posted from another thread.
     */
    private void onWxPayEvent(WXPayEvent event) throws Exception {
        mView.hideEmptyView();
    }

    private void onLoginEvent(LoginEvent event) throws Exception {
        mView.onCommentAdded();
    }

    @Override
    public void attachView(SwitchMyContract.SwitchMyView view) {
        super.attachView(view);
        // Subscribes right after the base attach, so the event handlers can use mView.
        subscribeToEvents();
    }

    @Override
    public void loadSwitchPlans() {
        mView.showLoadingDialog();
        // The "2" argument is passed as given. handleResult unwraps the response into a
        // GoodList2Bean before onNext.
        addSubscribe(mDataManager.goodsList2("2")
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GoodList2Bean>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(GoodList2Bean sourceBeans) {
                        mView.dismissLoadingDialog();
                        mView.showGoodList2(sourceBeans);
                    }
                }));
    }

    @Override
    public void callbackGetOrderDetail(String callNo) {
        // No dialog is opened here. Both outcomes close the non-cancelable dialog, which in this
        // class is opened only by loadSwitchPrice.
        addSubscribe(mDataManager.callbackGetOrderDetail(callNo)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CallbackGetOrderDetailBean>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialogOfNoCancelable();
                    }

                    @Override
                    public void onNext(CallbackGetOrderDetailBean callbackGetOrderDetailBean) {
                        mView.dismissLoadingDialogOfNoCancelable();
                        mView.showOrderDetail(callbackGetOrderDetailBean);
                        // The order detail is shown whatever the status. Only pay_status 2 resets
                        // "is_try_switch_text" to 0 and reports success; any other value, such as
                        // 1, reports failure.
                        if (callbackGetOrderDetailBean.getPay_status() == 2) {
                            Analytics.putInt("is_try_switch_text", 0);
                            mView.showToast("支付成功");
                        } else {
                            mView.showToast("支付失败");
                        }
                    }
                }));
    }

    @Override
    public void loadSwitchPrice() {
        mView.showLoadingDialogOfNoCancelable();
        // Keeps the blocking dialog up for six seconds before notifying the view
        addSubscribe(io.reactivex.Observable
                .timer(6L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sourceBeans -> onTimerTick(sourceBeans)
                , throwable -> onTimerError(throwable)));
    }

    @Override
    public void loadCouponCount() {
        // Sends addUserAppNum with type "3". No dialog is shown and onError is not overridden, so
        // failures go only to ApiObserver's default handling with mView.
        addSubscribe(mDataManager.addUserAppNum("3")
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AddUserAppNumBean>(mView) {
                    @Override
                    public void onNext(AddUserAppNumBean sourceBeans) {
                        mView.showAddUserAppNum(sourceBeans);
                    }
                }));
    }


    @Override
    public void makeOrderOfSwitch(String goodsId, String payType) {
        mView.showLoadingDialog();
        // payType is captured by the observer and passed unchanged to showSwitchOrder with the
        // created order.
        addSubscribe(mDataManager.makeOrderOfSwitch(goodsId, payType)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<MakeOrderBean>(mView) {
                    @Override
                    public void onNext(MakeOrderBean makeOrderBeans) {
                        mView.dismissLoadingDialog();
                        mView.showSwitchOrder(makeOrderBeans, payType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Both event streams are registered through addSubscribe, like the network requests. Each
     * handler runs on the main thread.
     */
    public final void subscribeToEvents() {
        addSubscribe(EventBus.getInstance().toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sourceBeans -> onWxPayEvent(sourceBeans)));

        addSubscribe(EventBus.getInstance().toObservable(LoginEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(loginEvent -> onLoginEvent(loginEvent)));
    }

    @Override
    public void userDetail() {
        // ApiObserver gets null instead of mView here, and no dialog is shown. The detail is saved
        // through Analytics before the view is updated.
        addSubscribe(mDataManager.userDetail()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        Analytics.saveUserDetail(userDetailBean);
                        mView.showUserDetail(userDetailBean);
                    }
                }));
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
        mView.showLoadingDialog();
        // The enabled flag is captured and reaches the view in both outcomes: with the comment on
        // success, or through showNotifyState on error.
        addSubscribe(mDataManager.getCommentRandomBean()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetCommentRandomBean>(mView) {
                    @Override
                    public void onNext(GetCommentRandomBean bean) {
                        mView.dismissLoadingDialog();
                        mView.showRandomComment(bean,enabled);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                        mView.showNotifyState(enabled);
                    }
                }));
    }
}
