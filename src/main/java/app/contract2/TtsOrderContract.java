/*
 * Defines the largest presenter-view pair in this package, for a text-to-speech order screen. The
 * presenter only receives Android click events. The view exposes callbacks for order numbers, STS
 * account data, copywriting, text tokens, order details, result audio, SSML tags and anchor lists.
 * It also has callbacks for prompts, hints, dialogs, loading and empty states.
 */
package app.contract2;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SsmlTagBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTokenBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

public interface TtsOrderContract {

  interface Presenter extends BasePresenter<View2> {

    void onClick(View v);
  }

  interface View2 extends BaseView {

    void showOrderNo(String orderNo);

    void dismissHint();

    void showStsAccount(GetStsAccountBean data);

    void showPrompt(String msg);

    void dismissDialog();

    void showCopyWriting(CopyWritingBean data, String text);

    /**
     * Delivers the token data together with a separate integer count.
     */
    void showTextToken(TtsTokenBean data, int count);

    /**
     * Takes the anchor, the order bean and an order id as three separate arguments.
     */
    void showOrderDetail(
        AnchorBean anchorBean, TextToVoiceOrderBean data, String orderId);

    /**
     * Receives a URL paired with an mp3 file name.
     */
    void showResult(String url, String mp3Name);

    void showSsmlTags(List<SsmlTagBean> data);

    void showNotice(String msg);

    void showUrl(String url);

    void showAnchorInfo(AnchorBean data);

    void showAnchorList(List<AnchorBean> data);

    void showVoiceInfo(String code, String desc);

    void showHint(String msg);

    void showTitle(String title);

    void showTag(String desc);

    void showPreview(View v);

    void showSubmit(View v);

    void hideLoading();

    void showEmpty();

    /**
     * A second anchor-list callback beside showAnchorList, so the view can handle the two calls
     * differently.
     */
    void showMoreAnchors(List<AnchorBean> data);

    void showName(String name);
  }
}
