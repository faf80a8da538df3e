/*
 * Checks whether a signing or an order has been paid, and when it has, refreshes the user detail
 * and broadcasts the payment before showing the status. updateSignStatus and queryOrderStatus each
 * fetch a detail by order id. A paid result is passed to paySuccessForSign or paySuccessForOrder,
 * which fetch the user detail, store it through Analytics, post user-info and pay-success events,
 * and then show the status. The mode decides whether a non-cancelable dialog runs, and it is
 * handed back to the view unchanged. On every path that starts at either query method, the dialog
 * opened for modes 1 to 3 is closed once, in whichever callback ends the chain.
 */
package app.presenter;

import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetSignDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.PaySuccessEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import app.config.Analytics;

import bus.EventBus;

import app.contract.SignContract;

import base.RxPresenter;

public class SignOrderPresenter extends RxPresenter<SignContract.SignView> implements SignContract.SignPresenter {
    // Modes 1 to 3 show a non-cancelable loading dialog while querying
    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;

    @Override
    public void updateSignStatus(final String order_id, final int mode) {
        // Any mode outside 1 to 3, such as MODE_NONE or a negative value, runs the query with no
        // dialog. The same test guards every dismiss below, so no dialog is closed that was not
        // opened.
        if (mode == MODE_FIRST || mode == MODE_SECOND || mode == MODE_THIRD) {
            mView.showLoadingDialogOfNoCancelable();
        }


        addSubscribe(mDataManager.callbackGetSignDetail(order_id)
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CallbackGetSignDetailBean>(mView) {

                    @Override
                    public void onNext(CallbackGetSignDetailBean callbackGetSignDetailBean) {


                        // Both conditions must hold. For example, sign status 1 with pay status 1
                        // takes the else branch and shows the status directly, with no user
                        // refresh.
                        if (callbackGetSignDetailBean.getSign_status() == 1 && callbackGetSignDetailBean.getPay_status() == 2) {

                            // The dialog stays open here; paySuccessForSign closes it when its
                            // user detail call ends.
                            paySuccessForSign(callbackGetSignDetailBean, mode);
                        } else {
                            if (mode == MODE_FIRST || mode == MODE_SECOND || mode == MODE_THIRD) {
                                mView.dismissLoadingDialogOfNoCancelable();
                            }
                            mView.showSignStatus(callbackGetSignDetailBean, mode);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mode == MODE_FIRST || mode == MODE_SECOND || mode == MODE_THIRD) {
                            mView.dismissLoadingDialogOfNoCancelable();
                        }


                    }
                }));

    }

    @Override
    public void queryOrderStatus(final String order_id, final int mode) {
        if (mode == MODE_FIRST || mode == MODE_SECOND || mode == MODE_THIRD) {
            mView.showLoadingDialogOfNoCancelable();
        }

        addSubscribe(mDataManager.callbackGetOrderDetail(order_id)
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CallbackGetOrderDetailBean>(mView) {

                    @Override
                    public void onNext(CallbackGetOrderDetailBean callbackGetOrderDetailBean) {


                        // Only pay status 2 counts as paid; unlike the sign path, no sign status
                        // is checked.
                        if (callbackGetOrderDetailBean.getPay_status() == 2) {


                            // The dialog stays open until paySuccessForOrder finishes its own
                            // request.
                            paySuccessForOrder(callbackGetOrderDetailBean, mode);

                        } else {
                            if (mode == MODE_FIRST || mode == MODE_SECOND || mode == MODE_THIRD) {
                                mView.dismissLoadingDialogOfNoCancelable();
                            }

                            mView.showOrderStatus(callbackGetOrderDetailBean, mode);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mode == MODE_FIRST || mode == MODE_SECOND || mode == MODE_THIRD) {
                            mView.dismissLoadingDialogOfNoCancelable();
                        }


                    }
                }));

    }


    /**
     * Reached from queryOrderStatus once an order is paid. The caller's mode must be passed in,
     * because the dismiss test here closes a dialog that only the caller opened.
     */
    public void paySuccessForOrder(final CallbackGetOrderDetailBean callbackGetOrderDetailBean, final int mode) {

        addSubscribe(mDataManager.userDetail().
                compose(RxSchedulers.rxSchedulerHelper()).
                compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        Analytics.setUserDetail(userDetailBean);

                        // Both events are posted only on success; the onError path below posts
                        // neither.
                        EventBus.getDefault().post(new UpdataUserInfoEvent());
                        EventBus.getDefault().post(new PaySuccessEvent());
                        if (mode == MODE_FIRST || mode == MODE_SECOND || mode == MODE_THIRD) {
                            mView.dismissLoadingDialogOfNoCancelable();
                        }
                        mView.showOrderStatus(callbackGetOrderDetailBean, mode);

                    }

                    // A failed user detail request closes the dialog and still shows the order
                    // status, and super.onError is not called.
                    @Override
                    public void onError(Throwable e) {
                        if (mode == MODE_FIRST || mode == MODE_SECOND || mode == MODE_THIRD) {
                            mView.dismissLoadingDialogOfNoCancelable();
                        }
                        mView.showOrderStatus(callbackGetOrderDetailBean, mode);

                    }

                }));

    }

    /**
     * Matches paySuccessForOrder for signings and is reached from updateSignStatus when a signing
     * is both signed and paid. It ends by showing the sign detail instead of the order detail.
     */
    public void paySuccessForSign(final CallbackGetSignDetailBean callbackGetSignDetailBean, final int mode) {

        addSubscribe(mDataManager.userDetail()
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        Analytics.setUserDetail(userDetailBean);
                        // The user-info event comes before the pay-success event, the same order
                        // as on the order path.
                        EventBus.getDefault().post(new UpdataUserInfoEvent());
                        EventBus.getDefault().post(new PaySuccessEvent());
                        if (mode == MODE_FIRST || mode == MODE_SECOND || mode == MODE_THIRD) {
                            mView.dismissLoadingDialogOfNoCancelable();
                        }
                        mView.showSignStatus(callbackGetSignDetailBean, mode);

                    }

                    // As on the order path, a failure here still shows the sign status to the
                    // view.
                    @Override
                    public void onError(Throwable e) {
                        if (mode == MODE_FIRST || mode == MODE_SECOND || mode == MODE_THIRD) {
                            mView.dismissLoadingDialogOfNoCancelable();
                        }
                        mView.showSignStatus(callbackGetSignDetailBean, mode);

                    }

                }));
    }
}
