package app.voice;

import presenter.BasePresenter;
import view.BaseView;

public interface SubmitContract {
    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {
        void onSubmitSuccess();
        /**
         * Fully qualified, since the nested View interface hides android.view.View.
         */
        void showSubmit(android.view.View view);
    }

    /** The library list that picks files to splice (SelectFileAddActivity, AddFilePresenter). */
    interface View2 extends BaseView {
        /** Storage access is settled: carry out the tapped action. */
        void showSubmit(android.view.View view);

        /** The spliced file is in the library. */
        void onImportComplete();

        /** Android 11+: all-files access is missing. */
        void showStorageManagerPermissionDialog(android.view.View view);
    }
}
