/*
 * Declares a presenter with no methods, and a view that gets timer state, progress and an end
 * signal.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

public interface AudioTimeContract {


    public interface AudioTimePresenter extends BasePresenter<AudioTimeView> {

    }

    public interface AudioTimeView extends BaseView {

        /**
         * Takes the same long state and int window index as AudioPlayView.showPlayState.
         */
        void showTimeState(long state, int currentWindowIndex);

        void showTimeProgress(long position, long duration, long bufferedPosition);

        void showTimeEnd();
    }


}
