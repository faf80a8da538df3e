/*
 * Connects a submit screen's view to a presenter that handles Android click events. The view shows
 * notices, a URL, anchor details, ads and a voice code with its description, and receives views
 * for preview and submit.
 */
package app.contract2;

import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;

import java.util.List;

import presenter.BasePresenter;
import view.BaseView;

public interface SubmitContract {

  interface Presenter extends BasePresenter<View2> {

    void onClick(View v);
  }

  interface View2 extends BaseView {

    void showNotice(String txt);

    void showUrl(String url);

    void showAnchorInfo(AnchorBean data);

    void showAds(List<GetAdBean> data);

    void showPreview(View v);

    void showSubmit(View v);

    void showVoiceInfo(String code, String desc);
  }
}
