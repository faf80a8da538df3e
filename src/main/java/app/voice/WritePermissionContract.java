/*
 * MVP contract for the share-into-app import screen, typed to View2. The Presenter requests read
 * and write access for a tapped platform view and copies a file into the library. View2 reports
 * the permission outcome for that view and the imported row's id.
 */
package app.voice;

import presenter.BasePresenter;
import view.BaseView;

public interface WritePermissionContract {
    interface Presenter extends BasePresenter<View2> {
        void requestWriteAndReadPermission(android.view.View view);

        /** Copies the file into the library. */
        void importFile(String srcPath);
    }

    interface View extends BaseView {
        void showFileSize(long size);

        void showRegisteWriteAndReadPermissionErro(android.view.View view);

        void showRegisteWriteAndReadPermissionSuccess(android.view.View view);

    }

    /** The share-into-app import screen. */
    interface View2 extends BaseView {
        void showRegisteWriteAndReadPermissionErro(android.view.View view);

        void showRegisteWriteAndReadPermissionSuccess(android.view.View view);

        /** The imported row's id. */
        void onImportComplete(long id);

        /**
         * Null maps to -1 before the primitive callback, so null is never unboxed; an id of 7L
         * arrives as 7.
         */
        default void showImportedFile(Long id) {
            onImportComplete(id == null ? -1 : id);
        }
    }
}
