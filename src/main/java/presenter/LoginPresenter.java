/*
 * Sends login, SMS-code and audit-account requests for the login view, and loads the user detail
 * after a login. Each request shows the loading dialog first and dismisses it in both onNext and
 * onError, except loadUserInfo, which shows none. The two login variants differ only in the
 * data-manager call and share requestLogin, which reads the raw BaseResponse status itself.
 * loadUserInfo is the last step: it stores the detail, posts the login and user-info events and
 * then calls the view's onLoginCancelled.
 */
package presenter;

import app.config.Analytics;
import app.util.RxSchedulers;

import base.RxPresenter;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.LoginAuditModelBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.LoginBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth.LoginEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import contract.LoginContract;

import io.reactivex.Observable;

/**
 * Login for LoginActivity and LoginFragment: the login requests, the SMS code, the audit-mode
 * account check, and loading the user detail once a login succeeded.
 */
public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void login(String type, String name, String gender, String icon, String province, String city,
                      String openid, String unionid, String phone, String code, String invitation) {
        // All eleven arguments go straight to the data manager; requestLogin owns the dialog and
        // the response handling.
        requestLogin(mDataManager.login(type, name, gender, icon, province, city, openid, unionid, phone, code, invitation));
    }

    @Override
    public void login_one(String type, String name, String gender, String icon, String province, String city,
                          String openid, String unionid, String phone, String token, String code, String invitation) {
        // Same as login, with a token argument before the code.
        requestLogin(mDataManager.login_one(type, name, gender, icon, province, city, openid, unionid, phone, token, code, invitation));
    }

    private void requestLogin(Observable<BaseResponse<LoginBean>> request) {
        mView.showLoadingDialog();
        addSubscribe(request
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse<LoginBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<LoginBean> response) {
                        onLoginResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                        // A transport error is also reported as a login failure, with the
                        // exception message as the reason.
                        mView.onLoginFailed(e.getMessage());
                    }
                }));
    }

    /**
     * Status 1 is a login; anything else is shown and reported as a failure.
     */
    private void onLoginResponse(BaseResponse<LoginBean> response) {
        mView.dismissLoadingDialog();
        if (response.getStatus() == 1) {
            mView.onLoginSuccess();
        } else {
            mView.showToast(response.getMsg());
            mView.onLoginFailed(response.getMsg());
            // Comes after the toast and the failure callback; the numeric status travels as text,
            // so status 3 becomes "3".
            mView.deleteAuthorizations(String.valueOf(response.getStatus()));
        }
    }

    @Override
    public void sendVerificationCode(int type, String phone) {
        // Both names lead to sendSmsCode.
        sendSmsCode(type, phone);
    }

    @Override
    public void sendSmsCode(int type, String phone) {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.getVerifyCode(type, phone)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mView.dismissLoadingDialog();
                        // The server message is shown whatever the status, and only status 1
                        // starts the resend countdown.
                        mView.showToast(response.getMsg());
                        if (response.getStatus() == 1) {
                            mView.onCountdownStart();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * An accepted audit account hands its phone number to the view, which logs in with it.
     */
    @Override
    public void loginAuditModel(String userName, String pwd) {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.loginAuditModel(userName, pwd)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse<LoginAuditModelBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<LoginAuditModelBean> response) {
                        mView.dismissLoadingDialog();
                        if (response.getStatus() == 1) {
                            // On status 1 the view gets the user name back through onLoginError;
                            // any other status only shows the server message.
                            mView.onLoginError(userName);
                        } else {
                            mView.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void afterLogin() {
        // After a successful login, the next step is loading the user detail.
        loadUserInfo();
    }

    /**
     * Stores the user detail, tells the app about the login and closes the login screen.
     */
    @Override
    public void loadUserInfo() {
        addSubscribe(mDataManager.userDetail()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<UserDetailBean>(mView) {
                    @Override
                    public void onNext(UserDetailBean detail) {
                        // The detail is stored before either event is posted, and the view is told
                        // last.
                        Analytics.saveUserDetail(detail);
                        EventBus.getDefault().post(new LoginEvent());
                        EventBus.getDefault().post(new UpdataUserInfoEvent());
                        mView.onLoginCancelled();
                    }
                }));
    }
}
