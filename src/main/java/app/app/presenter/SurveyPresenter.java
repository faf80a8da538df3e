/*
 * Fetches the survey data and hands it to the view while a loading dialog is shown. The dialog
 * opens before the request. It is closed in onNext before showSurvey, and in onError after the
 * base observer's handling, so either outcome closes it.
 */
package app.presenter;

import app.util.RxSchedulers;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.QuestionnaireInvestigationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import base.RxPresenter;
import app.contract.SurveyContract;

public class SurveyPresenter extends RxPresenter<SurveyContract.SurveyView> implements SurveyContract.SurveyPresenter {

    @Override
    public void surveyData() {
        mView.showLoadingDialog();

        addSubscribe(mDataManager.surveyData()
                .compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<QuestionnaireInvestigationBean>(mView) {

                    @Override
                    public void onNext(QuestionnaireInvestigationBean questionnaireInvestigationBean) {
                        // Closing the dialog before showSurvey means the survey is drawn with no
                        // dialog over it.
                        mView.dismissLoadingDialog();

                        mView.showSurvey(questionnaireInvestigationBean);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();

                    }
                }));
    }
}
