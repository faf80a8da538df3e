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

    /** The library list of the audio tools (SelectFileLibraryActivity, LibraryFilePresenter). */
    interface View2 extends BaseView {
        /** Storage access is settled: carry out the tapped action. */
        void showSubmit(android.view.View view);

        void onImportComplete();

        /** The denoised copy is in the library. */
        void onFileConverted();

        /** Android 11+: all-files access is missing. */
        void showStorageManagerPermissionDialog(android.view.View view);
    }
}
