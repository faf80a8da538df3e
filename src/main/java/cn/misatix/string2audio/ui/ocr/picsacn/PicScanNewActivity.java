/*
 * Lets the user mark a four-corner region on a photo, optionally rotate it, and send the region
 * for text recognition. The image path arrives in the intent extras. PicScanPresenter runs corner
 * detection, rotation and crop plus recognition, and reports back through the PicScanView
 * callbacks below. Two bitmaps are kept: bitmap tracks the file on disk and is what gets cropped,
 * while cropBitmap is what CropImageView shows. Once recognition returns, the text is routed
 * according to the from extra and the screen closes.
 */
package cn.misatix.string2audio.ui.ocr.picsacn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.RotateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextResultAddEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.CropImageView;
import cn.misatix.string2audio.ui.activity.TextToVoiceActivity;

import app.dialog2.ConfirmDialog;

import image.TtsImageUtils;

import com.cytatec.videototext.record.asr.R;

import session.UserSession;

import app.util.ActivityFinishHelper;
import app.util.StatusBarUtils;
import app.util.ToastUtils2;

/**
 * - 描述：图片智能扫描
 */
public class PicScanNewActivity extends BaseActivity<PicScanPresenter> implements
        PicScanContract.PicScanView, View.OnClickListener {
    public ImageView backIcon,ttsIcon;
    public CropImageView cropImageView;
    public LinearLayout rotateContainer, ttsContainer, submitContainer;
    public TextView ttsText;

    // 传递过来的参数
    public static final String KEY_FROM = "key_from";
    public static final String KEY_PATH_DATA = "key_path_data";
    /**
     * Read from KEY_FROM; Bundle.getInt yields 0 when the extra is absent, so a missing value
     * behaves like 0 in onOcrResult.
     */
    public int from = 0;
    public String imagePath;


    // 是否自动识别
    public boolean isAutoDetect = true;

    /**
     * bitmap follows the file at imagePath and is reloaded from it after each rotation. cropBitmap
     * holds the rotated copy shown in the crop view. Both start as the same object in
     * getBundleData.
     */
    public Bitmap bitmap;// 页面出传进来的可能会旋转的
    public Bitmap cropBitmap;// 专门用来给智能扫描切图的

    /**
     * Four empty slots until toggleAutoScan(false) replaces the array with the view's points;
     * submission reads the view directly rather than this field.
     */
    public Point[] cropPoints = new Point[4];

    public ConfirmDialog confirmDialog;

    public String resultText = "";

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new PicScanPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_scan;
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        getBundleData();
        initView();
    }

    @Override
    public void initEventAndData() {
        cropImageView.setImageBitmap(bitmap);
        // When the intent carried no extras, or loading the file yields null, cropBitmap is null
        // and setup stops after the toast.
        if (cropBitmap==null){
            showToast("获取待处理图片出错");
            return;
        }else {
            // Without the smart cropper, detection starts at once on bitmap and its corners arrive
            // later through showCropPoints. With it, the view gets an empty point array and auto
            // mode is switched off, so the user starts from the view's own points.
            if (!ToastUtils2.useSmartCropper()) {
                // 自动识别裁剪
                mPresenter.requestAutoDetect(bitmap);
                cropImageView.setImageToCrop(cropBitmap);
            } else {
                showCropPoints(new Point[0]);
                toggleAutoScan(false);
            }

        }
        if (UserSession.isVip()){
            rotateContainer.setVisibility(View.GONE);
        }else {
            rotateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both bitmap fields refer to the same object until the first rotation replaces them
     * separately.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            from = bundle.getInt(KEY_FROM);
            imagePath = bundle.getString(KEY_PATH_DATA);
            bitmap = TtsImageUtils.loadBitmap(imagePath);
            cropBitmap = bitmap;
        }
    }

    public final void initView() {
        backIcon = findViewById(R.id.iv_navigation_bar_left);
        cropImageView = findViewById(R.id.iv_crop);
        rotateContainer = findViewById(R.id.ll_container_left90);
        ttsContainer = findViewById(R.id.ll_container_ts);
        ttsIcon = findViewById(R.id.iv_ts);
        ttsText = findViewById(R.id.tv_ts);
        submitContainer = findViewById(R.id.ll_container_submit);
        backIcon.setOnClickListener(this);
        rotateContainer.setOnClickListener(this);
        ttsContainer.setOnClickListener(this);
        submitContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastRepeatClick rejects are dropped before any button is handled.
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.iv_navigation_bar_left) {// 返回按钮
            finish();
        } else if (v.getId() == R.id.ll_container_left90) {// 旋转按钮
            mPresenter.rotateImage(cropImageView, imagePath);
        } else if (v.getId() == R.id.ll_container_ts) {// 自动切换按钮
            toggleAutoScan(isAutoDetect ? false : true);
        } else if (v.getId() == R.id.ll_container_submit) {// 提交按钮
            showConfirmDialog();
        }
    }

    // 自动识别开关，true开启自动识别，false关闭
    public final void toggleAutoScan(boolean isAuto) {
        if (isAuto) {
            isAutoDetect = true;
            // 结果由showCropPoints返回
            mPresenter.requestAutoDetect(cropImageView.getBitmap());
        } else {
            isAutoDetect = false;
            cropImageView.setAutoScanEnable(false);
            // 重新设置待裁剪图片
            cropImageView.setImageToCrop(cropBitmap);
            ttsText.setText("自动");
            ttsIcon.setImageResource(R.mipmap.p_icon_auto);

            cropPoints = cropImageView.getCropPoints();
            cropImageView.setCropPoints(cropPoints);
        }

    }

    // 图片识别裁剪结束
    @Override
    public void showCropPoints(Point[] cropPoints) {
        // Resets the image to crop before applying the points and relabels the toggle.
        // initEventAndData also calls this with an empty array.
        cropImageView.setImageToCrop(cropBitmap);
        ttsText.setText("全选");
        ttsIcon.setImageResource(R.mipmap.p_ic_op_nots);
        cropImageView.setCropPoints(cropPoints);
    }

    // 提交扫描的结果
    public final void showConfirmDialog() {
        // The dialog is built once and reused, but the listener is set again on every show,
        // replacing the previous one.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mActivity, "确认裁剪并识别当前照片吗？", "取消", "确认");
        }
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                confirmDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                confirmDialog.dismiss();
                // Crops bitmap, the file-backed image, with the view's points; a rotation turns
                // both images by the same 90 degrees, so they keep the same orientation.
                mPresenter.cropAndRecognize(from, bitmap, cropImageView.getCropPoints());
            }
        });
        confirmDialog.show();
    }

    // 扫描结果复制到粘贴板
    @Override
    public void copyToClipboard(String ocrResultStr) {
        // Empty text leaves the clipboard untouched; both branches show the same tip.
        if (TextUtils.isEmpty(ocrResultStr)) {
            ToastUtils2.showCopyTip(mActivity);
        } else {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("", ocrResultStr);
            cm.setPrimaryClip(mClipData);
            ToastUtils2.showCopyTip(mActivity);
        }
    }

    // 显示旋转后的图片
    @Override
    public void showRotatedImage(RotateBean rotateBean) {
        // 更新最新的裁剪图片
        cropBitmap = rotateBean.getOpBitmap();
        // The rotated display copy becomes the image to crop, so later toggles and detections
        // start from it.
        cropImageView.setImageBitmap(cropBitmap);
        // prepareRotation overwrote the file at imagePath with the rotated image, so reloading
        // keeps bitmap equal to the file.
        bitmap = TtsImageUtils.loadBitmap(imagePath);
        // 更新裁剪点数据
        cropImageView.setCropPoints(rotateBean.getCropPoints());
    }

    // 关闭当前类
    @Override
    public void onFinishRequested(String activity) {
        // FinishActyEvent is broadcast, so only events naming this class's simple name close this
        // screen.
        if (activity.equals(PicScanNewActivity.class.getSimpleName())) {
            finish();
        }
    }

    // 识别完成回调
    @Override
    public void onOcrResult(String ocrResultStr) {
        // from picks the destination. 1 posts the text as an added result. 0 either posts an
        // anchor event and finishes the activity stack, or opens TextToVoiceActivity with the
        // text, depending on the app's package name. Any other value only closes this screen.
        if (from == 1) {
            new StringBuilder().append("ocrresult:11111==").append(ocrResultStr);
            EventBus.getInstance().post(new TextResultAddEvent(ocrResultStr));
        } else if (from == 0) {
            if (this.getPackageName().equals("cn.zhixiohao.speechtotext")) {
                EventBus.getInstance().post(new AnchorBeanEvent(null, null, ocrResultStr));
                ActivityFinishHelper.finishActivities(this);
                finish();
            } else {
                startActivity(TextToVoiceActivity.class,
                        TextToVoiceActivity.buildBundle(0, null, ocrResultStr));
            }
        }
        // Runs for every from value, so this screen always closes after a result, even when the
        // branch above already called finish().
        finish();

    }
}
