/*
 * Uploads one queued audio file on the thread that calls run, waiting on each step. It gets
 * temporary storage credentials from the server, puts the file into the bucket those credentials
 * name, registers the file in the cloud list, and marks the local row as uploaded. The queue row
 * keyed by queueKey is written at the start, on each progress callback and at the end, and
 * StatusEvent and ProgressEvent report the same changes. Any exception on the way is caught, the
 * row is set to failed with progress 0, and nothing is rethrown.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.job;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import app.event.ProgressEvent;
import app.event.StatusEvent;
import app.util.AudioDurationUtils2;
import app.util.FileNameUtils;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss.Oss;
import core.AppContext;

/**
 * One entry of the cloud upload queue: STS credentials, OSS upload of the file (progress posted as
 * ProgressEvent with the queue key), then the cloud-list entry; the library row is marked uploaded.
 * Status changes are posted as StatusEvent and kept in the upload_quene table.
 */
public class UploadFileJob implements Runnable {

    /**
     * Status codes stored in the queue row and carried by StatusEvent.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_FAILED = 2;

    private final int priority;
    private final long queueKey;
    private final AudioFileBean audioFileBean;

    public UploadFileJob(int priority, long queueKey, AudioFileBean audioFileBean) {
        this.priority = priority;
        this.queueKey = queueKey;
        this.audioFileBean = audioFileBean;
    }

    @Override
    public void run() {
        // A missing file size counts as 0. The stored total is kept at least 1 by Math.max.
        long total = audioFileBean.getFileSize() == null ? 0 : audioFileBean.getFileSize();
        DBUploadQueneUtil.updateProgress(queueKey, 0, Math.max(total, 1), STATUS_RUNNING);
        EventBus.getInstance().post(new StatusEvent(STATUS_RUNNING));
        try {
            // blockingFirst blocks until the first answer arrives. An error from the request is
            // thrown and ends in the catch below.
            BaseResponse<GetStsAccountBean> sts = DataManager.getInstance().getStsAccount().blockingFirst();
            // Any status other than 1, or an answer without data, fails the job, and the server's
            // message becomes the exception message.
            if (sts.getStatus() != 1 || sts.getData() == null) {
                throw new IllegalStateException(sts.getMsg());
            }
            GetStsAccountBean bean = sts.getData();
            String path = audioFileBean.getFileLocalPath();
            // The key is file_dir joined directly to the file name with no separator added. With
            // file_dir "dir/" and file "a.mp3", the key is "dir/a.mp3".
            String key = bean.getFile_dir() + FileNameUtils.getFileName(path);
            // A new client is built for each job, with the credentials of this answer only.
            OSSClient oss = new OSSClient(AppContext.getContext().getApplicationContext(), bean.getEndpoint(),
                    Oss.getOSSCredentialProvider(bean.getAccesskey(), bean.getAccesskeysecret(), bean.getSecuritytoken()),
                    Oss.getClientConfiguration());
            PutObjectRequest put = new PutObjectRequest(bean.getBucketname(), key, path);
            put.setProgressCallback((request, current, size) -> {
                DBUploadQueneUtil.updateProgress(queueKey, current, Math.max(size, 1), STATUS_RUNNING);
                // The percent uses the size reported by the storage client, not total. With
                // current 512 and size 2048 it is 25, and a size of 0 gives 0.
                EventBus.getInstance().post(new ProgressEvent(size > 0 ? (int) (current * 100 / size) : 0, queueKey));
            });
            // Synchronous upload. A failure throws before the cloud-list call is made.
            oss.putObject(put);
            // Only the object key is stored as the cloud URL.
            audioFileBean.setFileCloudUrl(key);
            // Sends the stored duration and also a duration measured from the file, along with the
            // file's format and total as the size.
            BaseResponse<VoiceCloudAddBean> added = DataManager.getInstance().voiceCloudAdd("1", audioFileBean.getFolderName(),
                    audioFileBean.getTitle(), String.valueOf(total), String.valueOf(audioFileBean.getDuration()),
                    AudioDurationUtils2.getFileFormat(path), String.valueOf(AudioDurationUtils2.getDuration(path)),
                    key, audioFileBean.getFileSource()).blockingFirst();
            if (added.getStatus() != 1 || added.getData() == null) {
                throw new IllegalStateException(added.getMsg());
            }
            // The local row gets the server's voice_id and the key only after the cloud entry was
            // accepted.
            DBAudioFileUtils.updataUploadSussess(audioFileBean.getAudioId(), added.getData().getVoice_id(), key);
            // A finished job is stored with progress equal to its total.
            DBUploadQueneUtil.updateProgress(queueKey, total, Math.max(total, 1), STATUS_DONE);
            EventBus.getInstance().post(new ProgressEvent(100, queueKey));
            EventBus.getInstance().post(new StatusEvent(STATUS_DONE));
            EventBus.getInstance().post(new UpdataAudioFileListEvent(false));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed job goes back to progress 0 whatever was uploaded before the failure.
            DBUploadQueneUtil.updateProgress(queueKey, 0, Math.max(total, 1), STATUS_FAILED);
            EventBus.getInstance().post(new StatusEvent(STATUS_FAILED));
        }
    }
}
