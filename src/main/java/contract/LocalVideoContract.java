package contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LayoutInFoBean;

import view.BaseView;

/**
 * Contract for taking the text out of a local video: the page's tips, and the video's sound as an
 * audio file ready to upload.
 */
public interface LocalVideoContract {

    interface View extends BaseView {
        void showLayoutInfo(LayoutInFoBean layoutInFo);

        void onErrorCode(int code, String msg);

        /** The audio taken out of the picked video. */
        void onFileSelected(String path);
    }
}
