package contract;

import presenter.BasePresenter;
import view.BaseView;

/**
 * Contract for the local audio tools: reverse, accompaniment extraction and format conversion
 * (each saves a new file into the library).
 */
public interface AudioConvertContract {

    interface Presenter extends BasePresenter<View> {
        void convertFormat(String toFormat, String sourceFilePath, String targetFilePath);

        void extractAudio(String fileName, String sourceFilePath, String targetFilePath);

        void reverseAudio(String fileName, String sourceFilePath, String targetFilePath);
    }

    interface View extends BaseView {
        void refreshReverseList();

        void refreshExtractList();

        void refreshConvertList();

        void updateFileList(boolean refreshFolder);

        void showEditText(String text);

        void hideEditText();
    }
}
