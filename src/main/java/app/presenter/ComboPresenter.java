/*
 * Sells speech-to-text duration: it loads the plans and the purchase history, places an order, and
 * confirms the payment with the server once the pay app returns. The paid path runs in a fixed
 * order. makeOrderOfSwitch hands the view an order, then loadSwitchPrice waits and calls
 * showLoading. The view's lookup through callbackGetOrderDetail then closes the blocking dialog
 * the wait opened. Bus subscriptions made on attach feed the WeChat pay result and user-info
 * changes back to the view. Every request is tracked with addSubscribe.
 */
package app.presenter;

import app.config.Analytics;
import app.contract.SwitchOrderContract;
import app.util.RxSchedulers;

import base.RxPresenter;
import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PurchaseHistoryBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.PaySuccessEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.WXPayEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter of the speech-to-text duration purchase page (SwitchTextComboFragment). Bodies as
 * PaymentPresenter: goods type "2" from goodsList2, orders through makeOrderOfSwitch, and paid
 * only when the server's order detail says pay_status 2.
 * The fragment calls loadGoodList/loadPurchaseHistory/onPaySuccess; they are the contract's
 * loadSwitchPlans, the purchase history request and loadSwitchPrice (the delayed re-check).
 */
public class ComboPresenter extends RxPresenter<SwitchOrderContract.SwitchOrderView> implements SwitchOrderContract.SwitchOrderPresenter {

    /**
     * Events are subscribed only after super.attachView has set the view, because every handler
     * calls mView. Each attach adds a new pair of subscriptions.
     */
    @Override
    public void attachView(SwitchOrderContract.SwitchOrderView view) {
        super.attachView(view);
        subscribeToEvents();
    }

    public void loadGoodList() {
        loadSwitchPlans();
    }

    /**
     * The fragment calls this once the pay app returns. It starts the delayed re-check and reads
     * no result itself.
     */
    public void onPaySuccess() {
        loadSwitchPrice();
    }

    @Override
    public void loadSwitchPlans() {
        // The dialog is closed in both onNext and onError, so a failed plan load never leaves it
        // open.
        mView.showLoadingDialog();
        addSubscribe(mDataManager.goodsList2("2")
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GoodList2Bean>(mView) {
                    @Override
                    public void onNext(GoodList2Bean bean) {
                        mView.dismissLoadingDialog();
                        mView.showGoodList2(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * The observer is built with null instead of the view, and no dialog is shown, so history
     * loads quietly. On failure the view gets null rather than an empty list, and must treat null
     * as no history.
     */
    public void loadPurchaseHistory() {
        addSubscribe(mDataManager.getPurchaseHistoryBean()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<PurchaseHistoryBean>>(null) {
                    @Override
                    public void onNext(List<PurchaseHistoryBean> list) {
                        mView.showPurchaseHistory(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showPurchaseHistory(null);
                    }
                }));
    }

    /**
     * The pay app has handed back: wait 6 seconds with the blocking dialog up, then ask the view
     * to look the order up (showLoading); the lookup closes the dialog.
     */
    @Override
    public void loadSwitchPrice() {
        mView.showLoadingDialogOfNoCancelable();
        // Observable.timer emits once on RxJava's computation scheduler, so the tick is moved to
        // the main thread before it touches the view. On the normal path the non-cancelable dialog
        // stays open here; only a timer error closes it.
        addSubscribe(Observable.timer(6L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> mView.showLoading(), throwable -> mView.dismissLoadingDialogOfNoCancelable()));
    }

    @Override
    public void makeOrderOfSwitch(String goodsId, final String payType) {
        mView.showLoadingDialog();
        // payType is captured by the observer and handed back with the order, so the view learns
        // which channel the order was made for without keeping that itself.
        addSubscribe(mDataManager.makeOrderOfSwitch(goodsId, payType)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<MakeOrderBean>(mView) {
                    @Override
                    public void onNext(MakeOrderBean bean) {
                        mView.dismissLoadingDialog();
                        mView.showSwitchOrder(bean, payType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Only pay_status 2 is paid: then the trial flag is cleared and the view gets the detail
     * (it reloads the user). Any other status is reported as a failed payment.
     */
    @Override
    public void callbackGetOrderDetail(String orderSn) {
        addSubscribe(mDataManager.callbackGetOrderDetail(orderSn)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CallbackGetOrderDetailBean>(mView) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        // This closes the non-cancelable dialog that loadSwitchPrice opened. It
                        // closes before the status is read, on both outcomes.
                        mView.dismissLoadingDialogOfNoCancelable();
                        // On success the trial flag is reset first, then PaySuccessEvent reaches
                        // other subscribers, then the toast and the detail go to the view. With
                        // any other status, for example 1, only the failure toast is shown and the
                        // view never gets the detail.
                        if (bean.getPay_status() == 2) {
                            Analytics.putInt("is_try_switch_text", 0);
                            EventBus.getDefault().post(new PaySuccessEvent());
                            mView.showToast("支付成功");
                            mView.showOrderDetail(bean);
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
        // The observer is built with null and has no onError, so a failure gets only ApiObserver's
        // default handling. The detail is stored through Analytics before the view sees it, so
        // anything that reads the stored user after showUserDetail gets the new values.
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

    public final void subscribeToEvents() {
        // Bus events may be posted from any thread, so both streams switch to the main thread. A
        // WeChat pay result goes to showPageState as its back result, and a user-info update calls
        // the view's onError.
        addSubscribe(EventBus.getDefault().toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.showPageState(event.getBackResult())));
        addSubscribe(EventBus.getDefault().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mView.onError()));
    }
}
