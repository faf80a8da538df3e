/*
 * Pairs feedBackAdd(content, contact) on the presenter with the onFeedbackSubmitted callback on
 * the view.
 */
package app.contract;

public interface FeedbackContract {
    interface FeedbackPresenter extends presenter.BasePresenter<FeedbackView> {
        void feedBackAdd(String content, String contact);
    }

    interface FeedbackView extends view.BaseView {
        void onFeedbackSubmitted();
    }
}
