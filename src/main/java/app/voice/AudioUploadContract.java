package app.voice;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;

import app.filemanager.FileInfo;
import presenter.BasePresenter;
import view.BaseView;

import java.io.File;
import java.util.List;

/**
 * The Presenter exposes only uploadFile. Every result, including progress of the upload, comes
 * back through these View callbacks.
 */
public interface AudioUploadContract {
   interface View extends BaseView {
         void showText(String text);

         void onFinish();

         void showVoiceTextOrderDetail(VoiceTextOrderDetailBean voiceTextOrderDetailBean, boolean isAudioFile);

         void showMessage(String message);

         void onUploadSuccess();

         void showFilePath(String path);

         /**
          * Success and failure arrive as separate callbacks, so a View must implement both to
          * learn the outcome.
          */
         void onUploadFailed();

         void showResult(String result);

         void showStsAccount(GetStsAccountBean getStsAccountBean, String text);

         void showTitleAndContent(String title, String content);

         void showFileList(List<FileInfo> files);

         void onFileListEmpty();

         void showLoading();

         void hideLoading();

          void showLocalAudioFile(int position, LocalAudioFileBean localAudioFileBean);
    }

    interface Presenter extends BasePresenter<View> {
          void uploadFile(File file);

    }
}
