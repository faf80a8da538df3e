/*
 * Presenter submits feedback content with a description, loads past feedback and sets a selected
 * feedback type; the view confirms submission and lists UserFeedbackListBean entries.
 */
package app.contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.UserFeedbackListBean;

import java.util.List;

public interface UserFeedbackContract {
    interface UserFeedbackPresenter extends presenter.BasePresenter<UserFeedbackView> {
        void feedBackAdd(String content, String description);

        void loadFeedbackList();

        void setFeedbackType(int selectedType);
    }

    interface UserFeedbackView extends view.BaseView {
        void onFeedbackSubmitted();
        void showFeedbackList(List<UserFeedbackListBean> list);

    }
}
