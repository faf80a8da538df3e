/*
 * MVP contract for recording events. The Presenter is typed to View2 and declares no methods of
 * its own. View2 repeats View's recording event callbacks (volume, timer, operation, clear, raw
 * data, service killed) and adds permission results and a common-list update. View instead adds
 * start, stop and record-view callbacks.
 */
package app.voice;

import presenter.BasePresenter;
import view.BaseView;

public interface RecordServiceContract {
    interface Presenter extends BasePresenter<View2> {
    }

    interface View extends BaseView {
        void showRecordServiceAccidentKillEvent();

        void showVolumeEvent(int volume);

        void showTimerEvent(int time);

        void showRecordOpEvent(int op);

        void showClearEvent();

        void showRecordDataEvent(byte[] data);

        void onRecordStopped();

        void round1();

        void onRecordStarted();

        void showRecordView(android.view.View view);
    }

    /** The recording screen served by RecordPermissionPresenter. */
    interface View2 extends BaseView {
        void showRecordServiceAccidentKillEvent();

        void showVolumeEvent(int volume);

        void showTimerEvent(int time);

        void showRecordOpEvent(int op);

        void showClearEvent();

        void showRecordDataEvent(byte[] data);

        void updateCommonList();

        void onRecordPermissionGranted();

        void onRecordPermissionError();

        /**
         * Unlike the other permission callbacks, this one carries the platform view involved.
         */
        void onWritePermissionGranted(android.view.View view);
    }
}
