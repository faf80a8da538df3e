package contract;

import java.io.File;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import view.BaseView;

/**
 * Import of external audio (SelectFileNewActivity) and its presenter convert.SelectFilePresenter.
 */
public interface ImportView {

    interface Callback extends BaseView {

        /** STS credentials for uploading the file at path. */
        void onStsAccountReady(GetStsAccountBean data, String path);

        void onUploadProgress(int progress, String message);

        /** The imported file's library row. */
        void openRecord(long recordId);

        void showVoiceTextOrderDetail(VoiceTextOrderDetailBean detailBean, boolean showOrderStatus);

        /** The file at path is stored under remotePath. */
        void onUploadSuccess(String path, String remotePath);

        void onExitImport();

        void onBackPressedRequested();

        void onRescanRequested();

        /** The local scan has delivered every file. */
        void onScanFinished();

        void onParseProgress(String message);

        void onParseCancelled();

        /** A step failed: offer leaving or retrying. */
        void onExitRequested();

        void onCancelImport();

        void onImportComplete();

        void onSyncStart();

        void onSyncEnd();

        void onSyncProgress(int progressCount);

        void onSyncResult(List<LocalAudioFileBean> list);

        void onSyncError();

        /** The transcription order's id. */
        void onTaskIdReceived(String taskId);

        /** A file received over Wi-Fi. */
        void onFileSelected(File file);

        /** The uploaded file's cloud id, to order its transcription. */
        void addVoiceTextOrder(String url);

        /** One file found by the local scan. */
        void onAudioFileFound(LocalAudioFileBean fileBean);
    }
}
