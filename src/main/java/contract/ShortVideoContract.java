package contract;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LayoutInFoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PickVideoBean;

import view.BaseView;

/**
 * Contract for taking the text out of a short-video share link: the page's tips, the link read
 * by the server, the video downloaded, and its sound as an audio file ready to upload.
 */
public interface ShortVideoContract {

    interface View extends BaseView {
        void showLayoutInfo(LayoutInFoBean layoutInFo);

        /** The link was read: its video can be downloaded. */
        void onPreviewVideo(PickVideoBean pickVideoBean);

        /** The link could not be read. */
        void onParseFailed(int code, String msg);

        /** The downloaded video ("" when the download failed). */
        void showDownloadAudioTmp(String path);

        /** The audio taken out of the downloaded video. */
        void onFileSelected(String path);

        void onErrorCode(int code, String msg);
    }
}
