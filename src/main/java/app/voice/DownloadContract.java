package app.voice;

import presenter.BasePresenter;
import view.BaseView;

/**
 * Each request method takes the same leading String and differs only in which values follow it.
 */
public interface DownloadContract {
    /** The audio editor's operations (AudioEditPresenter); times in ms. */
    interface Presenter extends BasePresenter<View2> {
        void cutAudio(String path, int start, int end, String title);

        /** Keeps [0, endTime]. */
        void deleteAudioAfter(String path, int endTime);

        /** Removes [begin1, begin2] of a file sentEnd ms long. */
        void deleteAudioMiddle(String path, int begin1, int begin2, int sentEnd);

        /** Keeps [startTime, endTime]. */
        void deleteAudioOutside(String path, int startTime, int endTime);

        void saveAudioCopy(String path, String title);

        void exportAudioFile(String title, String audioPath, String exportPath);
    }

    /**
     * The editor screens (EditFileActivity, CheapEditFileActivity). The presenter's show*Result
     * calls reach the screens' callbacks through the default methods.
     */
    interface View2 extends BaseView {
        void onCutSuccess(String path);

        void onSaveSuccess(String path);

        void onExportSuccess(String path);

        /** Any deletion done (the screen that has no per-kind callback). */
        default void onAudioDeleted(String path) {
        }

        default void onDeleteTailSuccess(String path) {
            onAudioDeleted(path);
        }

        default void onDeleteMiddleSuccess(String path) {
            onAudioDeleted(path);
        }

        default void onDeleteFrontSuccess(String path) {
            onAudioDeleted(path);
        }

        default void onAudioEdited(String path) {
        }

        default void onAudioConverted(String path) {
        }

        default void onExportFail() {
        }

        default void showCutResult(String path) {
            onCutSuccess(path);
        }

        default void showDeleteAfterResult(String path) {
            onDeleteTailSuccess(path);
        }

        default void showDeleteMiddleResult(String path) {
            onDeleteMiddleSuccess(path);
        }

        default void showDeleteOutsideResult(String path) {
            onDeleteFrontSuccess(path);
        }

        default void showSaveResult(String path) {
            onSaveSuccess(path);
        }

        default void showExportResult(String path) {
            onExportSuccess(path);
        }
    }

    interface View extends BaseView {
        void showResult(String result);

        void showError(String error);

        void showMessage(String message);

        void showText(String text);

        void showTip(String tip);

        void showStatus(String status);

    }
}
