package app.presenter;

import app.contract.UserFeedbackContract;
import app.util.RxSchedulers;

import base.RxPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.UserFeedbackListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.util.List;

/**
 * The user's own feedback: the list of what they sent (with the replies) and sending a new one.
 * Requests show a loading dialog and dismiss it on result and on error.
 */
public class UserFeedbackPresenter extends RxPresenter<UserFeedbackContract.UserFeedbackView> implements UserFeedbackContract.UserFeedbackPresenter {

    /** Page of the list asked for next; the list screen shows the first page. */
    private int page = 1;
    /**
     * Kind of feedback chosen on a form (0 = none chosen). The server's feedback call takes only
     * the content and the contact, so the kind stays on this side.
     */
    private int feedbackType;

    @Override
    public void setFeedbackType(int selectedType) {
        this.feedbackType = selectedType;
    }

    @Override
    public void loadFeedbackList() {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.userFeedbackList(String.valueOf(page))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<UserFeedbackListBean>>(mView) {
                    @Override
                    public void onNext(List<UserFeedbackListBean> list) {
                        mView.dismissLoadingDialog();
                        mView.showFeedbackList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * description is the contact the user left (the data layer's second argument). Only status 1
     * counts as sent; the server's message is shown either way.
     */
    @Override
    public void feedBackAdd(String content, String description) {
        if (content == null || content.trim().isEmpty()) {
            mView.showToast("请输入反馈内容");
            return;
        }
        mView.showLoadingDialog();
        addSubscribe(mDataManager.feedBackAdd(content, description)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mView.dismissLoadingDialog();
                        mView.showToast(response.getMsg());
                        if (response.getStatus() == 1) {
                            mView.onFeedbackSubmitted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }
}
