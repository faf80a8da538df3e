/*
 * Backs the text-to-voice order screens: it lists, shows, renames and deletes orders through
 * mDataManager, downloads an order's audio into a cache file, and copies audio or other files into
 * shared storage and the media store. It also gates a submit action behind the storage permission
 * and renders a video from an input and an audio track with FFmpeg while driving a progress
 * dialog. Each asynchronous job is composed with RxSchedulers.ioToMain and registered through
 * addSubscribe, and its outcome reaches the screen only through mView. A successful rename or
 * delete reloads the list with type 2.
 */
package app.presenter2;

import app.config.Analytics;
import app.config.AppConfig2;
import app.contract2.OrderListContract;
import app.util.FfmpegCommands;
import app.util.FileNameUtils;
import app.util.FileUtils2;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import core.AppContext;
import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.LocalDisposeException;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.arthenica.mobileffmpeg.Config;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FileIOUtils;


import com.tbruyelle.rxpermissions2.Permission;

import com.arthenica.mobileffmpeg.Statistics;
import ffmpeg.FfmpegExecutor;
import com.arthenica.mobileffmpeg.MediaInformation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import base.RxPresenter;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;

import permission.PermissionDialog;
import permission.PermissionHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VoiceOrderPresenter extends RxPresenter<OrderListContract.View2> implements OrderListContract.Presenter {
    /**
     * Created on the first checkStoragePermission call that gets past the refusal check, then
     * reused; only its click listener is replaced on later calls.
     */
    public PermissionDialog storageDialog;

    public void loadOrderList(int type) {
        // Always passes 1 and 100 along with the caller's type. handleResult runs after ioToMain,
        // and failures go only to ApiObserver's own onError.
        addSubscribe(mDataManager.texttovoiceOrderListPaginate(1,100,type).compose(RxSchedulers.ioToMain()).
                compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<TextToVoiceOrderPageBean>(mView) {
            @Override
            public void onNext(TextToVoiceOrderPageBean data) {
                mView.showOrders(data.getData());
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

    public void loadOrderDetail(int id) {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.texttovoiceOrderDetail(id+"").compose(RxSchedulers.ioToMain()).
                compose(RxSchedulers.handleResult()).subscribeWith(new ApiObserver<TextToVoiceOrderBean>(mView) {
            @Override
            public void onNext(TextToVoiceOrderBean data) {
                mView.dismissLoadingDialog();
                mView.showOrder(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.dismissLoadingDialog();
            }
        }));
    }

    public void renameOrder(int id,String newInfo,String oldInfo) {
        // An id of -110 never reaches the server: the view gets the old and new names at once, an
        // analytics event records the new name, and the list is reloaded. Any other id goes
        // through texttovoiceOrderUpdate first.
        if(id==-110){
            mView.showPairInfo(oldInfo,newInfo);
            if (id == -110) {
                Analytics.onEvent("example_audio_name",newInfo);
            }
            loadOrderList(2);
        }else{
            mView.showLoadingDialog();
            // This call is not composed with handleResult, so the status is checked by hand. Only
            // a status of 1 updates the view and reloads list type 2; any other status just closes
            // the dialog.
            addSubscribe(mDataManager.texttovoiceOrderUpdate(id+"",newInfo).compose(RxSchedulers.ioToMain()).
                    subscribeWith(new ApiObserver<BaseResponse>(mView) {
                        @Override
                        public void onNext(BaseResponse data) {
                            mView.dismissLoadingDialog();
                            if(data.getStatus()==1){
                                mView.showPairInfo(oldInfo,newInfo);
                                loadOrderList(2);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.dismissLoadingDialog();
                        }
                    }));
        }

    }

    public void deleteOrder(int id,String path) {
        mView.showLoadingDialog();
        // As in renameOrder, there is no handleResult step, so success means a status of 1. On
        // success the local cached audio is removed as well as the server record.
        addSubscribe(mDataManager.texttovoiceOrderDelete(id+"").compose(RxSchedulers.ioToMain()).
                subscribeWith(new ApiObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse data) {
                        mView.dismissLoadingDialog();
                        if(data.getStatus()==1){
                            mView.showToast("删除成功");
                            //删除下载的文件
                            String savePath = PathUtils.getAudioCacheDir()+ AuthCode.hash(path) +".mp3";
                            if (FileUtils.isFileExists(savePath)) {
                                FileUtils.delete(savePath);
                            }
                            loadOrderList(2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }



    public void downloadAudio(String title, String url) {
        //显示加载框
        mView.showLoadingDialog();
        //下载
        FileDownloader.setup(AppContext.getContext());
        // Observable.create defers the download until subscription. The single emitted value is
        // the saved file path, which onNext casts to String.
        addSubscribe(Observable.create(e -> fetchAudioToFile(url,e)).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<Object>(mView){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        mView.dismissLoadingDialog();
                        mView.showToast("音频下载失败");
                    }

                    @Override
                    public void onNext(Object path) {
                        mView.showPair(title,(String) path);
                        mView.dismissLoadingDialog();

                    }
                }));
    }

    private void fetchAudioToFile(String url, ObservableEmitter<Object> emitter) throws Exception {
        List<BaseDownloadTask> list = new ArrayList<>();
        // Cache file name is the hash of the url plus ".mp3", so the same url always maps to the
        // same file. An existing file at that name is passed to FileUtils.delete before the new
        // download starts.
        String savePath = PathUtils.getAudioCacheDir()+ AuthCode.hash(url) +".mp3";
        if (FileUtils.isFileExists(savePath)) {
            FileUtils.delete(savePath);
        }
        list.add(FileDownloader.getImpl()
                .create(url)
                .setPath(savePath)
                .setTag(1));
        FileDownloadListener downloadListener = new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask item, int soFarBytes, int totalBytes) {
            }
            @Override
            public void progress(BaseDownloadTask item, int soFarBytes, int totalBytes) {

            }

            @Override
            public void paused(BaseDownloadTask item, int soFarBytes, int totalBytes) {

            }

            // Emits the task's path and then completes, so a successful download ends the
            // observable with exactly one value.
            @Override
            public void completed(BaseDownloadTask item) {
                int tag = (int) item.getTag();
                emitter.onNext(item.getPath());
                emitter.onComplete();
            }

            // The error is turned into a LocalDisposeException so downloadAudio's onError closes
            // the dialog and shows the failure toast. The onComplete after it has no effect,
            // because an RxJava create emitter ignores further signals once onError is delivered.
            @Override
            public void error(BaseDownloadTask item, Throwable e) {
                e.printStackTrace();
                emitter.onError(new LocalDisposeException("保存失败"));
                emitter.onComplete();
            }

            @Override
            public void warn(BaseDownloadTask item) {
            }
        };

        // Progress callbacks are turned off, and only completed and error act on the emitter. A
        // failed download is retried once before error fires, and start launches the list handed
        // to downloadTogether.
        FileDownloadQueueSet task = new FileDownloadQueueSet(downloadListener);
        task.disableCallbackProgressTimes();
        task.setAutoRetryTimes(1);
        task.downloadTogether(list);
        task.start();
    }



    public void downloadAudioFile(String title,String path,String savePath) {
        // saveAudioFile emits up to two values: the output path when the source exists, then true.
        // onNext acts only on the String, so a missing source ends with no view call and the
        // Boolean is dropped.
        addSubscribe(Observable.create(e -> saveAudioFile(savePath,path,title,e)).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<Object>(mView){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                        mView.showToast("下载失败");
                    }

                    @Override
                    public void onNext(Object object) {
                        if(object instanceof String) {
                            mView.showCode((String) object);
                        }
                    }
                }));
    }

    private void saveAudioFile(String savePath,String path,String title,ObservableEmitter<Object> emitter) throws Exception{
        // savePath must end with a separator: outPath is built by plain concatenation, and the
        // Android 11 branch strips the last character to form the relative path.
        FileUtils.createOrExistsDir(savePath);
        if (FileUtils.isFileExists(path)) {
            String outPath = savePath + title+".mp3";
            if (FileUtils.isFileExists(outPath)) {
                FileUtils.delete(outPath);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 获取系统的音频uri
                Uri audioUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                ContentValues audioValues = new ContentValues();
                // Example: with external storage at /storage/emulated/0 and savePath
                // /storage/emulated/0/Music/Voice/, relativePath becomes Music/Voice/ and the
                // substring below stores Music/Voice. A savePath outside external storage keeps
                // its full text minus the last character.
                String relativePath = savePath.replace(Environment.getExternalStorageDirectory() + File.separator,"");
                audioValues.put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath.substring(0,(relativePath.length()-1)));
                audioValues.put(MediaStore.Audio.Media.DISPLAY_NAME, title+".mp3");
                audioValues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");

                OutputStream os = null;
                ContentResolver resolver = AppContext.getContext().getContentResolver();
                // From Android 11 on, the bytes go into a new media-store entry rather than to
                // outPath, yet outPath is still the value emitted. The whole source is read into
                // memory at once, and the stream is closed in finally even if the write fails.
                Uri uri = resolver.insert(audioUri, audioValues);
                os = resolver.openOutputStream(uri);
                BufferedOutputStream bos = new BufferedOutputStream(os);
                try {
                    bos.write(FileIOUtils.readFile2BytesByChannel(path));
                } finally {
                    bos.close();
                }
            } else {
                // Before Android 11 the file is copied directly. A failed copy throws, so the
                // observable ends in onError with no value emitted.
                boolean isSuccess = FileUtils.copy(path,outPath);
                if (!isSuccess) {
                    throw new LocalDisposeException("保存失败");
                }
            }
            emitter.onNext(outPath);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }



    public void saveImageToAlbum(Context context, File file) {
        // The custom-message dialog is closed on both outcomes. onNext casts the emitted value to
        // boolean, which is the copy result from copyFileToPictures.
        mView.showLoadingCustomMsgDialog("正在保存文件，请稍后...");
        addSubscribe(Observable.create(e -> copyFileToPictures(file,e)).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<Object>(mView) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.dismissLoadingCustomDialog();
                mView.showToast("保存相册失败");
            }

            @Override
            public void onNext(Object result) {
                mView.dismissLoadingCustomDialog();
                mView.showSwitch((boolean) result);
            }
        }));
    }

    private void copyFileToPictures(File file,ObservableEmitter<Object> emitter) throws Exception {
        // Example of the clash rule below: if this folder already holds clip.mp4, the copy is
        // named clip plus the current millisecond count plus .mp4, so an existing file is not
        // overwritten.
        File picDir = new File(AppConfig2.DCIM_DIR);
        if (!picDir.exists()) {
            picDir.mkdirs();
            FileUtils.createOrExistsFile(picDir);
        }
        File destfile = new File(picDir, file.getName());
        if (destfile.exists()) {
            destfile = new File(picDir, FileNameUtils.getFileNameNoExtension(destfile.getName()) + System.currentTimeMillis() + "." + FileNameUtils.getFileExtension(destfile.getName()));
        }
        boolean result = FileUtils.copy(file,destfile);
        // The copy is registered as a video (isPic false) whatever its type. The boolean returned
        // by insertMediaToGallery is not checked, so only the copy result reaches the emitter.
        insertMediaToGallery(mView.getViewContext(),destfile.getPath(),false,destfile);
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * Returns false for an empty path. On Android 10 and later it also returns false for a missing
     * file or any exception from the media store. The older branch inserts without checking that
     * the file exists and returns true. Before Android 10, each insert is followed by a media
     * scanner broadcast.
     */
    public boolean insertMediaToGallery(Context context, String path, boolean isPic, File mFile) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        if (isAndroidQOrLater()) {
            if (f.exists()) {
                try {
                    if (isPic) {
                        MediaStore.Images.Media.insertImage(context.getContentResolver(),f.getAbsolutePath(), f.getName(),null);
                    } else {

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.DATA, f.getAbsolutePath());                 //**文件的真实路径
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, f.getName());                  //**视频标题
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");           //**视频类型
                        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                        values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
                        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (isPic) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis() + "");
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getAbsolutePath())));
            } else {
                // The row starts from buildVideoValues, whose millisecond date_modified and
                // date_added are then overwritten with seconds (12345678 becomes 12345). The scan
                // broadcast gets the content uri that insert returned.
                ContentResolver values = context.getContentResolver();
                File target = new File(path);
                ContentValues contentValues = buildVideoValues(target, System.currentTimeMillis());
                contentValues.put("date_modified", System.currentTimeMillis() / 1000);
                contentValues.put("date_added", System.currentTimeMillis() / 1000);
                Uri uri = values.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
        }
        return true;
    }

    /**
     * Raw column names are used. All three time columns get the same currentTimeMillis value, and
     * _size comes from File.length, which is 0 for a missing file.
     */
    public ContentValues buildVideoValues(File target, long currentTimeMillis) {
        ContentValues values = new ContentValues();
        values.put("title", target.getName());
        values.put("_display_name", target.getName());
        values.put("mime_type", "video/mp4");
        values.put("datetaken", currentTimeMillis);
        values.put("date_modified", currentTimeMillis);
        values.put("date_added", currentTimeMillis);
        values.put("_data", target.getAbsolutePath());
        values.put("_size", target.length());
        return values;
    }

    /**
     * 判断是否为 Android Q 及以上
     *
     * @return boolean
     */
    public boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public void onClick(View v) {
        // If the permission is already held, the submit action runs at once; otherwise the request
        // flow starts from checkStoragePermission with the same view.
        if(PermissionHelper.hasStoragePermission()){
            mView.showSubmit(v);
        }else {
            checkStoragePermission(v);
        }
    }

    public void checkStoragePermission(View v){
        // requestWritePermission sets this stored refusal flag after any denial. While it is set
        // and read access is missing, only a toast is shown: no dialog appears and no request is
        // made.
        boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_write_permission",false);
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isRefuse) {
            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
            return;
        }

        if(storageDialog==null){
            storageDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper.getStoragePermissionTips());
        }
        // The listener is replaced on every call so the retry captures the current view v, even
        // though the dialog itself is reused.
        storageDialog.setOnDialogClickListener(() -> retryWritePermission(v));
        storageDialog.showDialog();
    }

    private void retryWritePermission(View v) {
        requestWritePermission(v);
    }

    public final void requestWritePermission(View v) {
        // requestEach emits one Permission for the single permission asked. If granted, the submit
        // action runs. If denied with a rationale, the refusal is only recorded. If denied without
        // a rationale, a toast is shown and the refusal is recorded.
        addSubscribe(rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<Permission>(mView) {
                    @Override
                    public void onNext(Permission permissionResult) {
                        if (permissionResult.granted) {
                            mView.showSubmit(v);
                        } else if (permissionResult.shouldShowRequestPermissionRationale) {
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        } else {
                            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            AppConfig2.putPreference("is_refuse_write_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }


    @Override
    public void attachView(OrderListContract.View2 view) {
        // super.attachView comes first so mView is set before initListeners runs.
        super.attachView(view);
        initListeners();
    }

    public final void initListeners() {
    }

    public void createVideo(String outputPath,String inputPath,String audioPath) {
        // The dialog starts at 0 percent. Media information for the audio is read synchronously
        // here, before the job starts, because both the progress callback and the command builder
        // use its duration.
        mView.showWheelProgressDialog(0,"正在生成视频，请稍后...");
        MediaInformation info = FfmpegExecutor.getMediaInformation(audioPath);
        // This global FFmpeg statistics callback stays registered until onVideoGenerated or
        // onVideoGenerateError clears it.
        Config.enableStatisticsCallback(executionProgress -> showVideoProgress(info, executionProgress));
        addSubscribe(Observable.create(emitter -> generateVideo(
                outputPath,inputPath,audioPath,info,emitter)).compose(RxSchedulers.ioToMain())
                .subscribe(code -> onVideoGenerated(outputPath, code), throwable -> onVideoGenerateError(throwable)));
    }

    private void showVideoProgress(MediaInformation info,Statistics progress) {
        StringBuilder sb = new StringBuilder();
        //获取执行的时间
        sb.append(String.format("cur time: %d", progress.getTime()));
        sb.append("total time: " + info.getDuration());
        //计算当前的百分比来更新一个进度条；
        int percent = (int) (progress.getTime()/(double)info.getDuration()*100);
        // The update is posted through runOnUiThread so it reaches the view on the main thread,
        // whichever thread the callback runs on.
        mView.getViewContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.showWheelProgressDialog(percent,"正在生成视频，请稍后...");
            }
        });
    }

    public static void generateVideo(String outputPath,String inputPath,String audioPath,MediaInformation info,ObservableEmitter<Object> emitter) throws Exception {
        // Success needs both an FFmpeg return code of 0 and FileUtils2 finding the output, and is
        // emitted as 0. Every other outcome is emitted as -1, so only a thrown exception reaches
        // onVideoGenerateError.
        FileUtils.createOrExistsFile(outputPath);
        int code = FfmpegExecutor.execute(FfmpegCommands.buildVideoCommand(outputPath,inputPath,audioPath,info.getDuration()));
        if(code==0 && FileUtils2.isFileExists(outputPath)) {
            emitter.onNext(code);
            emitter.onComplete();
        }else{
            emitter.onNext(-1);
            emitter.onComplete();
        }
    }

    /**
     * A non-Integer value only closes the dialog. A -1 from generateVideo shows the failure toast
     * without calling showDesc.
     */
    private void onVideoGenerated(String output, Object code) throws Exception {
        mView.closeWheelProgressDialog();
        if(code instanceof Integer){
            // The statistics callback is cleared on every outcome; the cancel call runs only on
            // success.
            Config.enableStatisticsCallback(null);
            if((Integer) code==0){
                mView.showToast("生成视频成功");
                mView.showDesc(output);
                FfmpegExecutor.cancel();
            }else{
                mView.showToast("生成视频失败");
            }
        }
    }

    /**
     * The error path clears the statistics callback, closes the progress dialog and shows a
     * generic toast.
     */
    private void onVideoGenerateError(Throwable throwable) throws Exception {
        Config.enableStatisticsCallback(null);
        mView.closeWheelProgressDialog();
        mView.showToast("执行失败");
    }
}
