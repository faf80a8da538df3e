/*
 * MVP contract for importing local audio and uploading it. The Presenter loads or scans local
 * audio files, and View receives scan, upload and conversion lifecycle calls, progress, loading
 * state, a storage account and the resulting order detail. View2 is a second callback set covering
 * file discovery, permission denial, upload progress and order creation. The Presenter here is
 * bound to View, not View2.
 */
package app.voice;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;

import presenter.BasePresenter;
import view.BaseView;

import java.io.File;
import java.util.List;

public interface LocalUploadContract {
    interface Presenter extends BasePresenter<View> {
        void loadLocalAudioFiles();

        void scanLocalAudioFiles();
    }

    interface View extends BaseView {
        void onScanStarted();

        void showLocalAudioFiles(List<LocalAudioFileBean> list);

        void onListEmpty();

        void showLoading();

        void showStsAccount(GetStsAccountBean getStsAccountBean, String str);

        void onScanFinished();

        void onUploadStarted();

        void showFile(File file);

        void showTitleAndContent(String title, String content);

        void showFileSize(long size);

        void hideLoading();

        /**
         * Pairs a progress number with text shown alongside it, unlike showProgress, which carries
         * only the number.
         */
        void showProgressText(int progress, String text);

        void showResult(String result);

        void showFilePath(String path);

        void onUploadSuccess();

        void showProgress(int progress);

        void onUploadFailed();

        void showMessage(String message);

        void onConvertStarted();

        void onConvertFinished();

        void showVoiceTextOrderDetail(VoiceTextOrderDetailBean voiceTextOrderDetailBean, boolean isAudioFile);
    }

    /** The older import list (SelecFileActivity), served by app.convert.SelecFilePresenter. */
    interface View2 extends BaseView {
        void onClose();

        void onGoToMain();

        void loadLocalFiles();

        void onFileFound(File file);

        void onLoadEmpty();

        void onFilesLoaded(List<LocalAudioFileBean> files);

        void onPermissionDenied();

        /**
         * Progress arrives here as a long, while onProgressUpdate takes an int percent; the two
         * are separate callbacks.
         */
        void onProgressChanged(long progress);

        void onUploadStart();

        void onUploadSuccess(String path);

        void onUploadCancel();

        /**
         * Carries a numeric error code with its message, unlike onUploadFailed, which has only a
         * message.
         */
        void onRequestError(int code, String message);

        void onUploadFinish();

        void onProgressUpdate(int percent);

        void onOrderSubmitted();

        void onOrderCreated(String orderId);

        /**
         * Reports the uploaded object's key together with its URL.
         */
        void onFileUploaded(String objectKey, String url);

        /**
         * Delivers the storage account bean together with the path of the file it applies to.
         */
        void onStsAccountLoaded(GetStsAccountBean bean, String path);

        void onUploadFailed(String message);

        void onTaskFinished();

        void showVoiceTextOrderDetail(VoiceTextOrderDetailBean bean, boolean flag);
    }
}
