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

    /** The storage browser (AllAudioFileActivity) and presenter.AudioUploadPresenter. */
    interface View2 extends BaseView {
        /** The denoised copy is in the library. */
        void onTaskFinished();

        void showProgress(String msg);

        void hideLoading();

        /** Entries of the opened directory. */
        void onFileListLoaded(List<FileInfo> items);

        /** The file is in the library. */
        void onImportSuccess();

        void closeActivity();

        void showVoiceTextOrderDetail(VoiceTextOrderDetailBean orderDetailBean, boolean textRefesh);

        /** The uploaded file's cloud id: order its transcription. */
        void onVoiceTextOrderRequested(String orderId);

        /** The file is uploaded under voiceName: add it to the cloud list. */
        void onDefaultFolderSubmit(String audioFilePath, String voiceName);

        /** The transcription order's id. */
        void onKeywordSet(String orderKeyword);

        void onStsAccountReady(GetStsAccountBean stsAccount, String audioFilePath);

        void onLibraryImportDone();

        void onFileListRefreshed();

        /** The action button of a file row. */
        void onFileActionRequested(String path);

        void onActionSelected(int position, LocalAudioFileBean audioFile);
    }
}
