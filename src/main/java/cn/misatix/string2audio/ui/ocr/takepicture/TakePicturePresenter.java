/*
 * Presenter for the picture screen. It checks storage permission before the album is opened and
 * turns captured image bytes into a rotated JPEG in a temporary file. openGallery either calls
 * pickImage directly or shows a permission dialog. Tapping that dialog triggers a runtime
 * permission request that calls pickImage once both permissions are granted. processPicture runs
 * saveRotatedPicture through RxJava and reports the resulting TtsFileBean back to the view through
 * onPictureSaved.
 */
package cn.misatix.string2audio.ui.ocr.takepicture;

import android.graphics.Bitmap;

import base.RxPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.LocalDisposeException;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.blankj.utilcode.util.ImageUtils;

import permission.PermissionDialog;
import permission.PermissionHelper;
import picture.PictureTools;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import com.cytatec.videototext.record.asr.R;
import com.tbruyelle.rxpermissions2.Permission;
import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

public class TakePicturePresenter extends RxPresenter<TakePictureContract.View2> implements TakePictureContract.Presenter {

    /**
     * Created on first need and reused for later prompts.
     */
    public PermissionDialog permissionDialog;

    @Override
    public void openGallery() {
        if (PermissionHelper.hasStoragePermission()){
            mView.pickImage();
        }else {
            showPermissionDialog();
        }
    }

    /**
     * requestEachCombined emits one Permission covering both storage permissions. If granted, the
     * album opens. If denied with "don't ask again", a refusal toast is shown. If denied while a
     * rationale may still be shown, nothing happens. The empty onError does not call super, so
     * ApiObserver's default error handling is skipped.
     */
    public final void requestStoragePermission() {
        addSubscribe(rxPermissions.requestEachCombined("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<Permission>(mView) {
                    @Override
                    public void onNext(Permission permissionResult) {
                        if (permissionResult.granted) {
                            // 用户已经同意该权限
                            mView.pickImage();
                        } else if (!permissionResult.shouldShowRequestPermissionRationale) {
                            ToastUtils2.show(mView.getViewContext(),
                                    mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * The click listener is set again on every call, so the single reused dialog always retries
     * the permission request.
     */
    public void showPermissionDialog() {
        if (permissionDialog == null){
            permissionDialog = new PermissionDialog(mView.getViewContext(), PermissionHelper.getStoragePermissionMsg());
        }
        permissionDialog.setOnDialogClickListener(() -> retryPermissionRequest());
        permissionDialog.show();
    }

    private void retryPermissionRequest(){
        requestStoragePermission();
    }

    /**
     * Wraps the bytes in an Observable and flat-maps them into saveRotatedPicture, composed with
     * RxSchedulers.ioToMain. Success dismisses the loading dialog and passes the bean to the view.
     * Errors go to ApiObserver's handling first, then dismiss the dialog.
     */
    @Override
    public void processPicture(byte[] data, int rotation) {
        addSubscribe(Observable.just(data).flatMap(bytes -> saveRotatedPicture(rotation, bytes))
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<TtsFileBean>(mView) {

                    @Override
                    public void onNext(TtsFileBean ttsFileBean) {
                        mView.dismissLoadingDialog();
                        mView.onPictureSaved(ttsFileBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * 保存旋转相片
     */
    public static ObservableSource<TtsFileBean> saveRotatedPicture(int rotation,byte[] data)throws Exception{
        // Decodes the bytes and rotates the bitmap by the given degrees about the point (0, 0).
        // The result is saved as JPEG to a new temporary path. Both bitmaps are recycled only
        // after a successful save. A failed save emits a LocalDisposeException with code -10,
        // which reaches onError in processPicture.
        Bitmap normal = ImageUtils.getBitmap(data, 0);
        Bitmap rotated = ImageUtils.rotate(normal, rotation, 0, 0);
        String imgPath = PathUtils.getTempImagePath();
        boolean savePicSuccess = ImageUtils.save(rotated, imgPath, Bitmap.CompressFormat.JPEG, false);
        if(savePicSuccess){
            TtsFileBean mTtsFileBean = new TtsFileBean();
            mTtsFileBean.setSrcImgPath(imgPath);
            mTtsFileBean.setCrop4PointsJson("");
            PictureTools.recycle(normal);
            PictureTools.recycle(rotated);
            return Observable.just(mTtsFileBean);
        }else {
            return Observable.error(new LocalDisposeException("图片保存失败", -10));
        }
    }
}
