/*
 * Pairs TtsPlayPresenter with TtsPlayView through BasePresenter's type parameter. It mirrors
 * TtsEditContract's presenter-side bindSubmitView and the showSubmit callback. The view adds time
 * text, save and pair hints, and a copy-writing callback that also carries a token string.
 */
package app.contract3;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SsmlTagBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 语音合成播放合约类
 */
public interface TtsPlayContract {
    interface TtsPlayPresenter extends BasePresenter<TtsPlayView> {
        void bindSubmitView(View duizhaoflag);
    }

    interface TtsPlayView extends BaseView {

        void showNotice(String message);


        void showTtsText(String text);

        /**
         * Unlike TtsEditView.showCopyWriting, this carries an extra String, so code shared between
         * the edit and play views must supply it.
         */
        void showCopyWritingWithTitle(CopyWritingBean copyWriting, String token);

        void showTokenText(String token);

        void showSsmlTags(List<SsmlTagBean> ssmlTagBeans);

        void showTextToken(TtsTokenBean textToken, int errorCode);

        void showTextContent(String textContent);

        void showVoiceName(String name);

        void showAnchor(AnchorBean anchorBean);

        void showAnchors(List<AnchorBean> anchorBeanList);

        void showSaveResult(String token);

        void showSubmit(View duizhaoflag);

        void showOrderPreview(AnchorBean anchorBean, TextToVoiceOrderBean textToVoiceOrderBean, String title);

        void showPreviewText(String content);

        void showText(String modernTime);

        /**
         * Kept apart from hideLoading, so a save result and the end of loading are two distinct
         * calls.
         */
        void onOrderSaved();

        void hideLoading();

        void showSaveHint(String text);

        /**
         * Takes two strings in the order tabTag and then today; passing them reversed still
         * compiles.
         */
        void showPairHint(String tabTag, String today);
    }
}
