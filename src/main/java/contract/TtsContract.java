package contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * Contract for reading a transcript aloud (and translating it first).
 */
public interface TtsContract {

    interface TtsPresenter extends BasePresenter<TtsView> {
    }

    interface TtsView extends BaseView {
        void showSupportLang(List<SupportLanguageBean> languages);

        /** The synthesis token; null when it could not be had. */
        void onTtsTokenLoaded(TtsTokenBean token);

        void onRequestFailed();

        void onTtsAudioReady(String audioPath);

        /** The engine's failure text ("0" when there is none). */
        void onTtsFailed(String reason);

        void showTransResult(String text);

        void onTranslateFailed();

        void showLoadingMessage(String message);
    }
}
