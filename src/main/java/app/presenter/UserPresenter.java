/*
 * Presenter for the account screen: it loads the user's count, coupons, config and detail, and a
 * random comment. attachView subscribes to LoginEvent and UpdataUserInfoEvent on the event bus.
 * userDetail saves the fetched detail and then posts UpdataUserInfoEvent. This presenter's own
 * subscription therefore receives that event and calls showNoData, along with any other listeners.
 * Only setNotifyEnabled opens a loading dialog.
 */
package app.presenter;

import base.RxPresenter;
import bus.EventBus;
import app.config.Analytics;
import app.contract.MyContract;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetCommentRandomBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.UserConfBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth.LoginEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserPresenter extends RxPresenter<MyContract.MyView> implements MyContract.MyPresenter{

    /**
     * Runs on the main thread because of observeOn in subscribeToEvents. The event's contents are
     * not read.
     */
    private void onLoginEvent(LoginEvent event) throws Exception {
        mView.showLoadingDone();
    }

    /**
     * Also reached after this presenter's own userDetail succeeds, since that method posts this
     * event type.
     */
    private void onUserInfoUpdated(UpdataUserInfoEvent event) throws Exception {
        mView.showNoData();
    }


    @Override
    public void attachView(MyContract.MyView view) {
        super.attachView(view);
        subscribeToEvents();
    }


    @Override
    public void addUserAppNum(String type) {
        // The type string is sent unchanged. onError is not overridden, so failures get only
        // ApiObserver's default handling.
        addSubscribe(mDataManager.addUserAppNum(type)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<AddUserAppNumBean>(mView) {
                    @Override
                    public void onNext(AddUserAppNumBean sourceBeans) {
                        mView.showAddUserAppNum(sourceBeans);
                    }
                }));
    }

    public final void subscribeToEvents() {
        // Both subscriptions are tracked through addSubscribe and run their handlers on the main
        // thread.
        addSubscribe(EventBus.getInstance().toObservable(LoginEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(loginEvent -> onLoginEvent(loginEvent)));

        addSubscribe(EventBus.getInstance().toObservable(UpdataUserInfoEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(updataUserInfoEvent -> onUserInfoUpdated(updataUserInfoEvent)));
    }

    @Override
    public void couponList() {
        addSubscribe(mDataManager.couponList()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<CouponListBean>>(mView) {
                    // handleResult has already unwrapped the list, which goes to the view as is.
                    @Override
                    public void onNext(List<CouponListBean> listBeans) {
                        mView.showCouponList(listBeans);
                    }
                }));
    }

    @Override
    public void getUserConf() {
        addSubscribe(mDataManager.getUserConf()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<UserConfBean>(mView) {
                    @Override
                    public void onNext(UserConfBean userConfBean) {
                        mView.showUserConf(userConfBean);
                    }
                }));
    }


    @Override
    public void userDetail() {
        // ApiObserver gets null instead of mView. The view is not called directly; it is updated
        // through the posted event.
        addSubscribe(mDataManager.userDetail()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean sourceBeans) {
                        // Saving comes before the post, so the stored detail is already updated
                        // when the event is emitted.
                        Analytics.saveUserDetail(sourceBeans);
                        // Let every listener refresh the user info it shows
                        EventBus.getInstance().post(new UpdataUserInfoEvent());
                    }
                }));
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
        mView.showLoadingDialog();
        // The enabled flag is captured for both outcomes. On success the view gets the comment and
        // the flag; on failure it gets only the flag, through showNotifyState.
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
