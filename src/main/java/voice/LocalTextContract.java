package voice;

import android.content.Context;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;
import presenter.BasePresenter;
import view.BaseView;

/**
 * Import of text files (SelectTextActivity, app.convert.LocalTextFilePresenter).
 */
public interface LocalTextContract {

    interface Presenter extends BasePresenter<View2> {
        /** The phone's text files. */
        void loadTextFiles();

        /** The text files in the given folders. */
        void loadLocalTextFiles(Context context, boolean recursive, List<String> textFileList);

        void requestStoragePermission();
    }

    /** What the presenter calls. */
    interface View2 extends BaseView {
        void showTextFiles(List<LocalTextFileBean> list);

        void showPermissionError();

        /** Storage access is granted: load the list. */
        void showLocalFiles();
    }

    /** What the screen implements; the presenter's calls reach it through the defaults. */
    interface View extends View2 {
        void onFileListLoaded(List<LocalTextFileBean> list);

        void onDataEmpty();

        void onRetry();

        void showPermissionDialog();

        @Override
        default void showTextFiles(List<LocalTextFileBean> list) {
            onFileListLoaded(list);
            if (list == null || list.isEmpty()) {
                onDataEmpty();
            }
        }

        @Override
        default void showPermissionError() {
            showPermissionDialog();
        }

        @Override
        default void showLocalFiles() {
            onRetry();
        }
    }
}
