package app.voice;

import presenter.BasePresenter;
import view.BaseView;

public interface ReadPermissionContract {
    interface Presenter extends BasePresenter<View> {
        void loadFileSize(String path);

    }

    interface View extends BaseView {
        void showFileSize(long size);

        /**
         * Fully qualified, since the nested View interface hides android.view.View here.
         */
        void showRegisteWriteAndReadPermissionErro(android.view.View view);

        void showRegisteWriteAndReadPermissionSuccess(android.view.View view);

    }
}
