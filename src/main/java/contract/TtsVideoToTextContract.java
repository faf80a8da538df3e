package contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LayoutInFoBean;

import view.BaseView;

/**
 * Contract of the video-to-text screen that hosts the local-video and short-video pages.
 */
public interface TtsVideoToTextContract {

    interface View extends BaseView {
        void showLayoutInfo(LayoutInFoBean layoutInFo);

        void onErrorCode(int code, String msg);
    }
}
