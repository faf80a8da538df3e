package contract;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;
import presenter.BasePresenter;
import view.BaseView;

/**
 * Real-time transcription: the screen (RealTimeAsrActivity) and its presenter (AsrPresenter).
 */
public interface RealTimeAsrContract {

    interface RealTimeAsrView extends BaseView {

        /** Recording may start (permission held): start transcription and the recorder. */
        void showBtnRecord();

        /** The floating window was asked for without overlay permission. */
        void showFlotingPersion();

        void showClearEvent();

        void showRecodeTransTime();

        /** Recorder bytes for the waveform. */
        void showRecordDataEvent(byte[] data);

        /** 1 start, 2 pause, 3 resume, 4 stop, 5 cancel, 6 saved. */
        void showRecordOpEvent(int op);

        /** Recorder PCM for the recognizer. */
        void showRecordRealDataEvent(byte[] data);

        void showRecordServiceAccidentKillEvent();

        void showStartMyAuidoActyEvent();

        void showTimerEvent(int seconds);

        void showVolumeEvent(int volume);

        void showTextToken(TtsTokenBean ttsTokenBean, int second);

        /** Credentials of the live recognizer. */
        void showYtInfo(YtInfoBean ytInfoBean);

        void showYtInfoError(int errorCode, String errorMsg);

        void showNodeDetail(NodeDetail nodeDetail);

        void showSupportLang(List<SupportLanguageBean> languages);
    }

    interface Presenter extends BasePresenter<RealTimeAsrView> {

        /** Checks the record permission, then lets the view start. */
        void startRecord(boolean isJustFloating, boolean hasOverlayPermission);

        /** Fetches the live recognizer's credentials; type 1 = yt, 2 = hs. */
        void startRecognition(String langCode, int type);

        /** Reports the transcribed seconds of the session. */
        void reportConsumeTime(int seconds, String token);
    }
}
