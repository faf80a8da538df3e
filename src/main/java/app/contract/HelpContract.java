/*
 * Presenter searches help entries by type and search key and submits feedback; the view shows a
 * list of HelpListPageBean and has a feedback callback.
 */
package app.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.HelpListPageBean;

import java.util.List;

public interface HelpContract {
    interface HelpPresenter extends presenter.BasePresenter<HelpView> {
        void searchHelp(String type,String searchKey);
        void feedBackAdd(String content, String contact);
    }

    interface HelpView extends view.BaseView {
        void showHelpList(List<HelpListPageBean> list);

        void onFeedbackSubmitted();
    }
}
