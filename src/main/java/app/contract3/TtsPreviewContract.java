/*
 * Pairs TtsPreviewPresenter with TtsPreviewView through BasePresenter's type parameter. Unlike the
 * edit and play contracts, the presenter takes no View, and the view has no showSubmit or
 * order-preview callback. The view gets text, token, SSML-tag and anchor data, an error-toast
 * message, and save hints.
 */
package app.contract3;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SsmlTagBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

/**
 * 语音合成预览合约类
 */
public interface TtsPreviewContract {
    interface TtsPreviewPresenter extends BasePresenter<TtsPreviewView> {
    }

    interface TtsPreviewView extends BaseView {

        void showNotice(String message);


        void showTtsText(String text);

        void showCopyWriting(CopyWritingBean copyWriting);

        void showTokenText(String token);

        void showSsmlTags(List<SsmlTagBean> ssmlTagBeans);

        void showTextToken(TtsTokenBean textToken, int errorCode);

        void showTextContent(String textContent);

        void showVoiceName(String name);

        void showAnchor(AnchorBean anchorBean);

        void showAnchors(List<AnchorBean> anchorBeanList);

        void showSaveResult(String token);

        /**
         * Errors have their own callback here, separate from showNotice, so the two kinds of
         * message can be shown differently.
         */
        void showErrorToast(String message);

        void showText(String modernTime);

        void showPreviewText(String content);

        void showSaveHint(String text);

        void onOrderSaved();

        void hideLoading();
    }
}
