package app.voice;

import presenter.BasePresenter;
import view.BaseView;

/**
 * Splitting an audio file in two (SplitAudioActivity, AudioCutPresenter).
 */
public interface SplitContract {

    interface Presenter extends BasePresenter<View2> {
        /** Cuts [start, end] ms of path into a new library file named title. */
        void cutAudio(String path, int start, int end, String title);
    }

    /** What the presenter calls. */
    interface View2 extends BaseView {
        void showCutSuccess();
    }

    /** What the screen implements: one part of the split is written. */
    interface View extends View2 {
        void onSplitStepDone();

        @Override
        default void showCutSuccess() {
            onSplitStepDone();
        }
    }
}
