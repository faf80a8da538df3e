/*
 * Declares a playback presenter with no methods beyond BasePresenter, and a view that receives
 * progress, a start signal and state changes.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

public interface AudioPlayContract {

    public interface AudioPlayPresenter extends BasePresenter<AudioPlayView> {

    }

    public interface AudioPlayView extends BaseView {

        void showPlayProgress(long position, long duration, long bufferedPosition);

        void showPlayStart();

        /**
         * The state is passed as a long together with an int window index.
         */
        void showPlayState(long state, int currentWindowIndex);
    }
}
