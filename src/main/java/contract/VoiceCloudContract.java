/*
 * Pairs a voice cloud presenter, which lists, shares, deletes and creates cloud voices, with a
 * view that shows the list, a share URL, a per-item result and a count.
 */
package contract;

import presenter.BasePresenter;
import view.BaseView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;

import java.util.List;

public interface VoiceCloudContract {

    public interface VoiceCloudPresenter extends BasePresenter<VoiceCloudView> {

        void loadVoiceCloudList();

        void getVoiceShareUrl(String voiceId, String audioPath);

        /**
         * The same audioId and index pair returns in showVoiceCloudResult, so the view can tell
         * which row the result belongs to.
         */
        void deleteVoiceCloud(String audioId, int index);

        /**
         * audioSize is passed as a String, while speaker and version are ints.
         */
        void createVoiceCloud(int speaker, String audioName, String audioPath, String audioSize, int version);
    }

    public interface VoiceCloudView extends BaseView {

        void showVoiceCloudList(List<VoiceCloudBean> voiceCloudBeans);

        void showVoiceShareUrl(String voiceId, GetVoiceShareUrlBean getVoiceShareUrlBean);

        void showVoiceCloudResult(String audioId, int index);

        /**
         * The count is a separate int callback, not derived from the list passed to
         * showVoiceCloudList.
         */
        void showVoiceCloudCount(int audioCloudCount);
    }
}
