/*
 * Does the scan screen's background work and reports to PicScanView: corner detection, a 90-degree
 * rotation of both the shown and the stored image, and cropping followed by cloud text
 * recognition. Three jobs wrap a static worker in Observable.create, compose the shared
 * schedulers, and subscribe an ApiObserver that closes a loading dialog around the view callback.
 * cropAndRecognize chains into recognizeText with the saved crop path. Each worker chooses
 * SmartCropper or OcrEngine from ToastUtils2.useSmartCropper(), so detection and cropping follow
 * the same flag. Once a view is attached, it also listens on EventBus for finish events.
 */
package cn.misatix.string2audio.ui.ocr.picsacn;

import android.graphics.Bitmap;
import android.graphics.Point;

import base.RxPresenter;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.GeneralScanBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.RotateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.other.FinishActyEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.HttpHelperImpl;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.ServerException;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.CropImageView;

import com.blankj.utilcode.util.ImageUtils;

import crop.CornerRotation;
import crop.OcrEngine;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import image.TtsImageUtils;

import java.io.File;

import me.pqpo.smartcropperlib.SmartCropper;

import app.util.PathUtils;
import app.util.RxSchedulers;
import app.util.ToastUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PicScanPresenter extends RxPresenter<PicScanContract.PicScanView> {
    @Override
    public void attachView(PicScanContract.PicScanView view) {
        super.attachView(view);
        // Subscribed after super.attachView so that onFinishActyEvent can reach mView, and added
        // through addSubscribe so it joins the presenter's other subscriptions.
        subscribeFinishEvents();
    }

    public void requestAutoDetect(final Bitmap cropBitmap){
        mView.showLoadingDialog();
        // detectCorners emits one point array, which ends in showCropPoints; an exception it
        // throws is turned into onError by Observable.create.
        addSubscribe(Observable.<Point[]>create(e->detectCorners(cropBitmap,e))
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver< Point[]>(mView) {
                    @Override
                    public void onNext(Point[] points) {
                        mView.dismissLoadingDialog();
                        mView.showCropPoints(points);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiObserver's own error handling runs first, then the dialog is closed.
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * OCR识别
     * 可复用方法
     * @param filePath 识别文件的存放的路径
     */
    public void recognizeText(String filePath)
    {
        // Matches the dialog kind cropAndRecognize already opened; this method closes it in both
        // onNext and onError.
        mView.showLoadingDialogOfNoCancelable();
        // Reading and Base64-encoding the file happen here, before subscription, so the schedulers
        // composed below do not move this work.
        String base64String = HttpHelperImpl.fileToBase64(com.blankj.utilcode.util.FileUtils.getFileByPath(filePath));
        addSubscribe(mDataManager.ocrGeneralBasic(base64String, "CHN_ENG")
                .compose(RxSchedulers.ioMain())
                .compose(RxSchedulers.handleTokenResponse())
                .subscribeWith(new ApiObserver<GeneralScanBean>(mView) {
                    @Override
                    public void onNext(GeneralScanBean normalOCRBean) {
                        mView.dismissLoadingDialogOfNoCancelable();
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each recognized line is followed by a newline: words ab and cd give
                        // "ab\ncd\n", and an empty list gives an empty string.
                        for (int i = 0; i < normalOCRBean.getWords_result().size(); i++) {
                            stringBuilder.append(normalOCRBean.getWords_result().get(i).getWords());
                            stringBuilder.append("\n");
                        }
                        mView.onOcrResult(stringBuilder.toString());
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.dismissLoadingDialogOfNoCancelable();
                        new StringBuilder().append("onError: ").append(t.getMessage());
                        t.printStackTrace();
                        mView.showToast("制作失败：" + t.getMessage());
                    }
                }));
    }


    /**
     * Runs inside Observable.create, so an exception from either engine reaches onError. The
     * engine is chosen by the same flag cropAndSave checks.
     */
    public static void detectCorners(Bitmap cropBitmap, ObservableEmitter<Point[]> emitter) throws Exception{
        Point[] cropPoints;
        if (ToastUtils2.useSmartCropper()){
            cropPoints = SmartCropper.scan(cropBitmap);
        }else {
            cropPoints = OcrEngine.getInstance().scan(TtsImageUtils.toScanImage(cropBitmap));
        }
        emitter.onNext(cropPoints);
        emitter.onComplete();
    }

    public void rotateImage(CropImageView cropImageView, String imagePath){
        mView.showLoadingDialog();
        addSubscribe(Observable.<RotateBean>create(e -> prepareRotation(cropImageView ,imagePath,e))
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<RotateBean>(mView) {
                    @Override
                    public void onNext(RotateBean rotateBean) {
                        mView.dismissLoadingDialog();
                        // 显示旋转后的图片
                        mView.showRotatedImage(rotateBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.dismissLoadingDialog();
                        t.printStackTrace();
                    }
                }));
    }

    /**
     * Rotates two images: the view bitmap for display, and the original reloaded from imagePath
     * and saved back. Because the file is overwritten each time, repeated rotations accumulate.
     */
    public static void prepareRotation(CropImageView cropImageView, String imagePath, ObservableEmitter<RotateBean> emitter) throws Exception{
        // The view bitmap supplies the display copy and the coordinate space for the points. The
        // stored original is read fresh from disk, so earlier saved rotations carry into this one.
        Bitmap bitmap = cropImageView.getBitmap();
        // 图片显示部分
        Bitmap rotatedViewBitmap = TtsImageUtils.rotate(90, bitmap);

        // 本地保存部分，重新读取原图片旋转保存
        Bitmap originalBitmap = TtsImageUtils.loadBitmap(imagePath);
        Bitmap rotatedOriginalBitmap = TtsImageUtils.rotate(90,  originalBitmap);

        // 裁剪点数据更新
        Point[] cropPoints = cropImageView.getCropPoints();
        // Flattens the four corners into x,y pairs: corners (10,20),(90,20),(90,80),(10,80) become
        // [10,20,90,20,90,80,10,80]. A view returning fewer than four points throws, which ends in
        // onError.
        int[] points = new int[8];
        for (int i = 0; i < 4; i++) {
            points[2 * i] = cropPoints[i].x;
            points[2 * i + 1] = cropPoints[i].y;
        }
        // Points are rotated within the pre-rotation view bitmap's width and height at scale 1.0,
        // which places them on rotatedViewBitmap.
        Point[] newCropPoints = CornerRotation.rotatePoints(90,1.0F,points,bitmap.getWidth(),bitmap.getHeight());
        // 替换本地图片
        com.blankj.utilcode.util.FileUtils.delete(imagePath);
        ImageUtils.save(rotatedOriginalBitmap, imagePath, Bitmap.CompressFormat.JPEG);

        // 返回旋转后的图片和裁剪点
        RotateBean rotateBean = new RotateBean();
        rotateBean.setOpBitmap( rotatedViewBitmap);
        rotateBean.setCropPoints(newCropPoints);
        emitter.onNext(rotateBean);
        emitter.onComplete();
    }

    public final void subscribeFinishEvents() {
        // Events are observed on the Android main thread, where the view callback may finish the
        // activity.
        addSubscribe(EventBus.getInstance().toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFinishActyEvent));
    }

    public void cropAndRecognize(int from, Bitmap bitmap,Point[] cropPoints) {
        mView.showLoadingDialogOfNoCancelable();
        // The non-cancelable dialog stays open through recognizeText; only a cropping error closes
        // it here.
        addSubscribe(Observable.<String>create(e->cropAndSave(bitmap,cropPoints,e))
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<String>(mView) {
                    @Override
                    public void onNext(String curPathStr) {
                        recognizeText(curPathStr);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    public static void cropAndSave(Bitmap bitmap, Point[] cropPoints, ObservableEmitter<String> emitter) throws Exception {
        String curPathStr = PathUtils.newCropImagePath();
        if (ToastUtils2.useSmartCropper()){
            Bitmap btm = SmartCropper.crop(bitmap, cropPoints);
            ImageUtils.save(btm, new File(curPathStr),Bitmap.CompressFormat.JPEG,true);
        }else {
            OcrEngine.getInstance().crop(TtsImageUtils.toScanImage(bitmap), cropPoints, curPathStr);
        }

        //宽高判断
        Bitmap savedBitmap = ImageUtils.getBitmap(curPathStr);
        if (savedBitmap != null) {
            int imageWidth = savedBitmap.getWidth();
            int imageHeight = savedBitmap.getHeight();
            int max = Math.max(imageHeight, imageWidth);
            int min = Math.min(imageHeight, imageWidth);
            // With max and min as the longer and shorter side, a crop fails if max is above 4900,
            // min is below 20, or max/min is above 3.9. A 4000x1000 crop passes the first two
            // checks, but its ratio of 4.0 fails; 3900x1000 gives exactly 3.9 and passes.
            if (max > 4900) {
                TtsImageUtils.recycle(savedBitmap);
                emitter.onError(new ServerException("请上传正常的图片（图片最大边必须小于5000像素）"));
                emitter.onComplete();
                return;
            }
            if (min < 20) {
                TtsImageUtils.recycle(savedBitmap);
                emitter.onError(new ServerException("请上传正常的图片（图片最小边必须大于20像素）"));
                emitter.onComplete();
                return;
            }
            // Multiplying by 1.0 forces double division. Otherwise 3999/1000 would truncate to 3.
            double ratio = 1.0 * max / min;
            if (ratio > 3.9) {
                TtsImageUtils.recycle(savedBitmap);
                emitter.onError(new ServerException("请上传正常的图片（裁剪后长宽比例必须小于4）"));
                emitter.onComplete();
                return;
            }
        }
        // Frees the decoded check bitmap before emitting, so only the path travels on.
        TtsImageUtils.recycle(savedBitmap);
        emitter.onNext(curPathStr);
        emitter.onComplete();
    }

    private void onFinishActyEvent(FinishActyEvent finishActyEvent) throws Exception{
        // Hands the event's activity name to the view, which decides whether it is the one to
        // close.
        mView.onFinishRequested(finishActyEvent.getActyStr());
    }
}
