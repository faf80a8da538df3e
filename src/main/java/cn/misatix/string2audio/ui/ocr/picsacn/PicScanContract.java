/*
 * Declares the contract between the picture scan screen and its presenter. The view side receives
 * detected corners, rotated images, recognized text, clipboard requests and close requests; the
 * presenter side adds nothing beyond BasePresenter.
 */
package cn.misatix.string2audio.ui.ocr.picsacn;

import android.graphics.Point;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.RotateBean;

import presenter.BasePresenter;

import view.BaseView;

public interface PicScanContract {
    interface PicScanView extends BaseView {
        /**
         * 复制解析文本结果到粘贴板
         * @param contentStr 解析出来的文本
         */
        void copyToClipboard(String contentStr);

        /**
         * 显示旋转90度后的图片
         * @param rotateBean 旋转后的图片和裁剪点的BEAN
         */
        void showRotatedImage(RotateBean rotateBean);

        /**
         * 关闭自己
         * @param activity 需要关闭的本类名称
         */
        void onFinishRequested(String activity);

        /**
         * 显示OCR结果
         * @param result 返回的结果
         */
        void onOcrResult(String result);

        // 图片分析结束
        void showCropPoints(Point[] cropPoints);
    }

    /**
     * Adds no methods, and PicScanPresenter extends RxPresenter without implementing this
     * interface.
     */
    interface PicScanPresenterContract extends BasePresenter<PicScanView> {

    }
}
