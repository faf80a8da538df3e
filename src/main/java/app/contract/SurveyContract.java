/*
 * Presenter loads survey data with no arguments; the view renders one
 * QuestionnaireInvestigationBean.
 */
package app.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.QuestionnaireInvestigationBean;

public interface SurveyContract {
    interface SurveyPresenter extends presenter.BasePresenter<SurveyView> {
        void surveyData();
    }

    interface SurveyView extends view.BaseView {
        void showSurvey(QuestionnaireInvestigationBean data);
    }
}
