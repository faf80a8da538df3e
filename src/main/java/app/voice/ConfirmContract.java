package app.voice;

import presenter.BasePresenter;
import view.BaseView;

public interface ConfirmContract {
    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {
        void onConfirm();

        void onCancel();

        /**
         * Fully qualified, since the nested View interface hides android.view.View.
         */
        void showSubmit(android.view.View view);
    }
}
