/*
 * MVP contract for a recording screen: startRecord begins recording, and View receives volume,
 * timer, operation, raw audio data, clear and service-killed events.
 */
package app.voice;

import androidx.fragment.app.FragmentActivity;

import presenter.BasePresenter;
import view.BaseView;

public interface RecordContract {

    interface Presenter extends BasePresenter<View> {
        void startRecord();
    }

    interface View extends BaseView {
        void showVolumeEvent(int volume);

        void showTimerEvent(int time);

        void showRecordOpEvent(int op);

        void showStartMyAuidoActyEvent();

        void showClearEvent();

        void showBtnRecord();

        void showRecordDataEvent(byte[] data);

        void showRecordServiceAccidentKillEvent();

        /**
         * Narrows the return type of BaseView's getViewContext to FragmentActivity, so callers get
         * one without a cast.
         */
        @Override
        FragmentActivity getViewContext();
    }
}
