/*
 * Defines the share screen. The presenter toggles sharing, creates a share URL from a speaker,
 * title, text and picture, fetches a voice share URL and downloads a temporary audio file. The
 * view receives each result: errors, the voice share URL, a cloud list, the temporary audio and
 * two forms of the created share URL.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;

import java.util.List;

public interface ShareUrlContract {

    public interface ShareUrlPresenter extends BasePresenter<ShareUrlView> {

        void setShareEnabled(boolean isShare);

        /**
         * speaker is an int while the other three inputs are Strings.
         */
        void createShareUrl(int speaker, String title, String text, String picUrl);

        void getVoiceShareUrl(String id, String voiceUrl);

        void downloadAudioTmp(String voiceUrl);
    }

    public interface ShareUrlView extends BaseView {
        void showError2(String error);

        /**
         * canShare is passed as a String, not a boolean, next to the result bean.
         */
        void showVoiceShareUrl(String canShare, GetVoiceShareUrlBean getVoiceShareUrlBean);

        void showVoiceCloudList(List<VoiceCloudListBean> voiceCloudListBeans);

        void showDownloadAudioTmp(String audioTmp);

        /**
         * showGetShareUrl takes the share URL result as a plain String, while showGetShareUrl_new
         * below takes it as an AudioShareUrlBean.
         */
        void showGetShareUrl(String result);

        void showGetShareUrl_new(AudioShareUrlBean result);
    }
}
