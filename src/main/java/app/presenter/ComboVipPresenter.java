package app.presenter;

import app.config.Analytics;
import app.contract.VipOrderContract;
import app.util.RxSchedulers;

import base.RxPresenter;
import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetSignDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PurchaseHistoryBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataFragmentEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.PaySuccessEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.WXPayEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter of the VIP purchase page (DiamondVipComboFragment). Goods, coupons and purchase
 * history come from the server; an order is placed with makeOrderOfVip and its result is only
 * ever taken from the server's order (pay_status 2) or sign (sign_status 1 and pay_status 2)
 * detail. Attaching subscribes to the WeChat pay result, user-info refreshes and the coupon type
 * the buy page asks to preselect.
 * The fragment calls requestGoodList/requestPurchaseHistory/checkPayResult; they are the
 * contract's loadPayChannels, the purchase history request and loadVipProducts.
 */
public class ComboVipPresenter extends RxPresenter<VipOrderContract.VipOrderView> implements VipOrderContract.VipOrderPresenter {

    /** Goods types of the VIP page: 4 one-off packages, 5 auto-renew (signing). */
    public static final String VIP_GOODS_TYPES = "4,5";

    @Override
    public void attachView(VipOrderContract.VipOrderView view) {
        super.attachView(view);
        registerEventSubscriptions();
    }

    public void requestGoodList() {
        loadPayChannels();
    }

    public void checkPayResult() {
        loadVipProducts();
    }

    /**
     * Waits 6 seconds (the pay app hands back before the server has its notice), then asks the
     * view to look the order up again (showLoading). The blocking dialog closes with the lookup.
     */
    @Override
    public void loadVipProducts() {
        mView.showLoadingDialogOfNoCancelable();
        addSubscribe(Observable.timer(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTimerTick(aLong), throwable -> onTimerError(throwable)));
    }

    @Override
    public void loadPayChannels() {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.goodsList(VIP_GOODS_TYPES)
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GoodListBean>(mView) {
                    @Override
                    public void onNext(GoodListBean goodListBean) {
                        mView.dismissLoadingDialog();
                        mView.showGoodList(goodListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    public void requestPurchaseHistory() {
        addSubscribe(mDataManager.getPurchaseHistoryBean()
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<PurchaseHistoryBean>>(null) {
                    @Override
                    public void onNext(List<PurchaseHistoryBean> list) {
                        mView.showPurchaseHistory(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // No history (or not logged in): the marquee row is hidden.
                        mView.showPurchaseHistory(null);
                    }
                }));
    }

    @Override
    public void couponList() {
        addSubscribe(mDataManager.couponList()
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<CouponListBean>>(null) {
                    @Override
                    public void onNext(List<CouponListBean> list) {
                        mView.showCouponList(list);
                    }
                }));
    }

    /**
     * couponId may be empty (no coupon chosen); the order is then placed without one.
     */
    @Override
    public void makeOrderOfVip(String goodsId, final String payChannel, String couponId) {
        mView.showLoadingDialog();
        Observable<BaseResponse<MakeOrderBean>> order = couponId == null || couponId.isEmpty()
                ? mDataManager.makeOrderOfVip(goodsId, payChannel)
                : mDataManager.makeOrderOfVip(goodsId, payChannel, couponId);
        addSubscribe(order
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<MakeOrderBean>(mView) {
                    @Override
                    public void onNext(MakeOrderBean makeOrderBean) {
                        mView.dismissLoadingDialog();
                        mView.showMakeOrder(makeOrderBean, payChannel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * The order detail always reaches the view; only pay_status 2 counts as paid, and then the
     * user detail is stored and the bus told before the view.
     */
    @Override
    public void callbackGetOrderDetail(String orderSn) {
        addSubscribe(mDataManager.callbackGetOrderDetail(orderSn)
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CallbackGetOrderDetailBean>(mView) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        mView.dismissLoadingDialogOfNoCancelable();
                        if (bean.getPay_status() == 2) {
                            EventBus.getDefault().post(new PaySuccessEvent());
                            mView.showToast("支付成功");
                        } else {
                            mView.showToast("支付失败");
                        }
                        mView.showOrderDetail(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    /**
     * Auto-renew (Alipay signing): paid only when signed (sign_status 1) and charged
     * (pay_status 2).
     */
    @Override
    public void callbackGetSignDetail(String signSn) {
        addSubscribe(mDataManager.callbackGetSignDetail(signSn)
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CallbackGetSignDetailBean>(mView) {
                    @Override
                    public void onNext(CallbackGetSignDetailBean bean) {
                        mView.dismissLoadingDialogOfNoCancelable();
                        if (bean.getSign_status() == 1 && bean.getPay_status() == 2) {
                            EventBus.getDefault().post(new PaySuccessEvent());
                            mView.showToast("支付成功");
                        } else if (bean.getSign_status() != 1) {
                            mView.showToast("签约失败");
                        } else {
                            mView.showToast("支付失败");
                        }
                        mView.showSignDetail(bean);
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
                        Analytics.saveUserDetail(userDetailBean);
                        mView.showUserDetail(userDetailBean);
                    }
                }));
    }

    /** Sends the page's behaviour trace; the contract gives the view no answer for it. */
    @Override
    public void reportUserBehaviorTrace(String tradeNo) {
        addSubscribe(mDataManager.reportUserBehaviorTrace(tradeNo)
                .compose(RxSchedulers.rxSchedulerHelper())
                .subscribeWith(new ApiObserver<BaseResponse>(null) {
                    @Override
                    public void onNext(BaseResponse response) {
                    }
                }));
    }

    private void onTimerTick(Long tick) {
        mView.showLoading();
    }

    private void onTimerError(Throwable e) {
        mView.dismissLoadingDialogOfNoCancelable();
    }

    private void onWxPayEvent(WXPayEvent event) {
        mView.showPageState(event.getBackResult());
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent event) {
        mView.onError();
    }

    /** The buy page asks to preselect a coupon type (its value is the coupon type). */
    private void onCouponTypeSelected(UpdataFragmentEvent event) {
        try {
            mView.showPayStatus(Integer.parseInt(event.getType()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public final void registerEventSubscriptions() {
        addSubscribe(EventBus.getDefault().toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onWxPayEvent(event)));
        addSubscribe(EventBus.getDefault().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onUserInfoUpdated(event)));
        addSubscribe(EventBus.getDefault().toObservable(UpdataFragmentEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onCouponTypeSelected(event)));
    }
}
