/*
 * Requests storage permissions and imports a chosen audio file by copying it into the directory
 * from PathUtils.getAudioDir and saving a database record that points at the copy.
 * requestWriteAndReadPermission reads the one combined permission result and calls the view's
 * success or error method, or dismisses the loading dialog and shows a refusal toast. importFile
 * runs the copy and insert inside an Observable behind a loading dialog, keeps the new record id
 * in an AtomicReference and hands it to the view once the stream emits. A failed copy or any
 * thrown exception ends in a generic failure toast.
 */
package app.convert;

import app.util.RxSchedulers;
import app.util.PathUtils;
import app.util.FileNameUtils;
import app.util.FileUtils2;
import app.util.AudioDurationUtils2;
import app.util.ToastUtils2;

import android.Manifest;
import android.view.View;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import base.RxPresenter;

import session.UserSession;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicReference;

import app.voice.ReadPermissionContract;

public class ImportLocalAudioFilePresenter extends RxPresenter<ReadPermissionContract.View2> implements ReadPermissionContract.Presenter {


    /**
     * The view argument is handed back unchanged to the callback that runs.
     */
    public void requestWriteAndReadPermission(View view) {
        // requestEachCombined yields a single Permission covering both storage permissions, so
        // onNext runs once per request.
        addSubscribe(rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<Permission>(mView) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // super.onError runs first; then the view is told the same way as for a denial
                // that needs a rationale.
                mView.showRegisteWriteAndReadPermissionErro(view);
            }

            @Override
            public void onNext(Permission permissionResult) {
                // shouldShowRequestPermissionRationale is only checked when granted is false. If both are false, the loading dialog is
                // dismissed and a toast is shown instead of the error callback.
                if (permissionResult.granted){
                    mView.showRegisteWriteAndReadPermissionSuccess(view);
                }else if (permissionResult.shouldShowRequestPermissionRationale){
                    mView.showRegisteWriteAndReadPermissionErro(view);
                }else{
                    mView.dismissLoadingDialog();
                    ToastUtils2.show(mView.getViewContext(),mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                }
            }
        }));
    }

    @Override
    public void importFile(final String srcPath) {
        // Lets the success callback read the id produced inside the emitter lambda; it is null
        // unless the insert ran.
        final AtomicReference<Long> audioFileId = new AtomicReference<>();
        mView.showLoadingDialog();
        addSubscribe(Observable.create(emitter -> {
            String fullName=  ToastUtils2.getUniqueId();
            String fileFormat= FileNameUtils.getFileExtension(srcPath);
            // Builds the copy's path from a dot, the encoded unique id, a dot and the source
            // extension, so the copy keeps the source format under a new name.
            String targetPath =PathUtils.getAudioDir()+"."+ AuthCode.encode(fullName)+"."+fileFormat;
            boolean result=  com.blankj.utilcode.util.FileUtils.copy(srcPath,targetPath);
            if (result){
                // Duration, size and title are taken from srcPath, while the stored file name and
                // local path refer to the copy.
                int fileDuration= AudioDurationUtils2.getDuration(srcPath);
                AudioFileBean bean=new AudioFileBean();
                bean.setUserId(UserSession.getUserId());
                bean.setCreateTime(System.currentTimeMillis());
                bean.setModifiedTime(System.currentTimeMillis());
                bean.setTitle(FileNameUtils.getFileNameNoExtension(FileNameUtils.getFileName(srcPath)));
                bean.setFileSize(FileUtils2.getFileSize(srcPath));
                bean.setDuration(fileDuration);
                bean.setFolderName(UserSession.getFolderName());
                bean.setFolderId(UserSession.getFolderId());
                bean.setUploadCloudStatus(0);
                bean.setShowStatus(1);
                bean.setFileName(FileNameUtils.getFileName(targetPath));
                bean.setFileLocalPath(targetPath);
                // Stores fileSource 3 for files imported through this presenter.
                bean.setFileSource(3);
                audioFileId.set(DBAudioFileUtils.insertFile(bean));
            }else{
                // The early return keeps onNext and onComplete from running after the stream has
                // already ended with an error.
                emitter.onError(new Exception("copy failed"));
                return;
            }
            // Reached only when the copy succeeded and the record was inserted; the value 1 is
            // ignored downstream.
            emitter.onNext(1);
            emitter.onComplete();
        }).compose(RxSchedulers.applySchedulers()).subscribe(o -> {
            mView.dismissLoadingDialog();
            mView.showToast("导入成功");
            // The id was stored before onNext, so it is already set when this runs.
            mView.showImportedFile(audioFileId.get());
        },throwable -> {
            mView.dismissLoadingDialog();
            // Covers both a failed copy and exceptions from the duration lookup or insert, since
            // Observable.create routes thrown exceptions to onError.
            mView.showToast("执行失败");
        }));
    }


}
