package app.voice;

import presenter.BasePresenter;
import view.BaseView;

public interface WritePermissionContract {
    interface Presenter extends BasePresenter<View> {
        void loadFileSize(String path);

    }

    interface View extends BaseView {
        void showFileSize(long size);

        /**
         * Fully qualified because the nested View interface hides android.view.View inside this
         * contract.
         */
        void showRegisteWriteAndReadPermissionErro(android.view.View view);

        void showRegisteWriteAndReadPermissionSuccess(android.view.View view);

    }
}
