/*
 * Declares the view and presenter contract for the picture screen: the presenter gates gallery
 * access and saves captured bytes, and the view receives the picker request, saved file,
 * cancellation and errors.
 */
package cn.misatix.string2audio.ui.ocr.takepicture;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsFileBean;

import presenter.BasePresenter;
import view.BaseView;

public interface TakePictureContract {

    interface View2 extends BaseView {
        void pickImage();
        void onPictureSaved(TtsFileBean fileBean);
        void onPictureCancelled();
        void showErrorMessage(String message);
    }

    interface Presenter extends BasePresenter<View2> {
        void openGallery();
        void processPicture(byte[] data, int rotation);
    }
}
