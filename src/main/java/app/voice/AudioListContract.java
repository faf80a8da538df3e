/*
 * MVP contract for an audio list screen. The Presenter loads audio files on request. The View
 * receives file and voice text order lists, counts, share URLs, per-item and timed text, plus
 * load-finished, empty and state signals.
 */
package app.voice;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

import presenter.BasePresenter;
import view.BaseView;

import java.util.List;

public interface AudioListContract {
    interface Presenter extends BasePresenter<View> {

        void loadAudioFiles(boolean refresh);

    }

    interface View extends BaseView {
        void onLoadFinished();

        void onListEmpty();

        void showState(boolean enabled);

        /**
         * Carries a time value together with two separate flags for the view to apply.
         */
        void showTimeState(long time, boolean first, boolean second);

        void showVoiceTextOrderList(List<VoiceTextOrderListBean> list);

        void showCount(int count);

        void refresh();

        void showAudioFile(AudioFileBean audioFileBean);

        void showAudioFileList(List<AudioFileBean> list);

        void showAudioShareUrl(AudioShareUrlBean goodUserVoiceShareBean);

        void showVoiceShareUrl(String str, GetVoiceShareUrlBean getVoiceShareUrlBean);

        void showSaveFile(Boolean bool);

        void showItemText(int position, String text);

        void showTimeText(long time, String text);

        /**
         * Takes a platform android.view.View; the qualified name is needed because the nested
         * interface named View shadows it here.
         */
        void showSubmit(android.view.View view);

    }
}
