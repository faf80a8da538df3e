/*
 * Presenter for the help screen, with two requests: a help search and a feedback submission.
 * searchHelp fetches help entries for a key and channel type and hands the list to the view.
 * feedBackAdd sends the feedback and reports the server's message. Both open a loading dialog
 * first and close it on success or error. attachView runs onViewAttached right after the base
 * class has attached the view.
 */
package app.presenter;

import base.RxPresenter;
import app.contract.HelpContract;
import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.HelpListPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import java.util.List;

public class FeedbackPresenter extends RxPresenter<HelpContract.HelpView> implements HelpContract.HelpPresenter {

    @Override
    public void attachView(HelpContract.HelpView view) {
        super.attachView(view);
        onViewAttached();
    }

    /**
     * The body is empty and final, so attaching a view adds no work beyond the base attachView.
     */
    public final void onViewAttached() {
    }

    @Override
    public void searchHelp(String key, String channel_type) {
        mView.showLoadingDialog();
        // handleResult unwraps the response, so onNext receives the bare list. feedBackAdd skips
        // this step and checks the status on the raw BaseResponse itself.
        addSubscribe(mDataManager.getHelpListPage(key, channel_type)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<HelpListPageBean>>(mView) {
                    @Override
                    public void onNext(List<HelpListPageBean> sourceBeans) {
                        mView.dismissLoadingDialog();
                        mView.showHelpList(sourceBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));

    }

    @Override
    public void feedBackAdd(String content, String contact) {
        mView.showLoadingDialog();
        // The data layer takes the contact before the content
        addSubscribe(mDataManager.feedBackAdd(contact, content)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse feedbackResponse) {
                        mView.dismissLoadingDialog();
                        // Only status 1 counts as success and triggers onFeedbackSubmitted. Any
                        // other status, such as 0, shows the server message only.
                        if(feedbackResponse.getStatus()==1){
                            mView.showToast(feedbackResponse.getMsg());
                            mView.onFeedbackSubmitted();
                        }else {
                            mView.showToast(feedbackResponse.getMsg());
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
