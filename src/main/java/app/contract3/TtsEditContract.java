/*
 * Pairs TtsEditPresenter with TtsEditView through BasePresenter's type parameter. The presenter
 * also receives an Android View through bindSubmitView, and the view can get the same type back
 * through showSubmit. The view exposes text, token, SSML-tag and anchor callbacks, an order
 * preview, and save and submit outcomes. Loading ends only through hideLoading.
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
 * 语音合成编辑合约类
 */
public interface TtsEditContract {
    interface TtsEditPresenter extends BasePresenter<TtsEditView> {
        /**
         * The presenter declares this beyond BasePresenter, so any implementation must accept the
         * View before it can hand it to showSubmit.
         */
        void bindSubmitView(View duizhaoflag);
    }

    interface TtsEditView extends BaseView {

        void showNotice(String message);


        void showTtsText(String text);

        void showCopyWriting(CopyWritingBean copyWriting);

        void showTokenText(String token);

        void showSsmlTags(List<SsmlTagBean> ssmlTagBeans);

        /**
         * The int code comes with the token bean, so the view can branch on the code instead of
         * inspecting the bean.
         */
        void showTextToken(TtsTokenBean textToken, int errorCode);

        void showTextContent(String textContent);

        void showVoiceName(String name);

        void showAnchor(AnchorBean anchorBean);

        void showAnchors(List<AnchorBean> anchorBeanList);

        void showSaveResult(String token);

        void showSubmit(View duizhaoflag);

        /**
         * The signature is identical to OrderPreviewView.showOrderPreview, so one call site can
         * feed either view.
         */
        void showOrderPreview(AnchorBean anchorBean, TextToVoiceOrderBean textToVoiceOrderBean, String title);

        void showPreviewText(String content);

        void showSubmitError(String text);

        /**
         * Called when the order update succeeds; hideLoading below ends the loading state.
         */
        void onOrderSaved();

        void hideLoading();
    }
}
