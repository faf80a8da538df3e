/*
 * Runs a portrait camera screen that captures one photo, or takes one image from the album, and
 * hands it on to the scan screen. A shutter tap calls CameraView.takePicture. The CameraListener
 * passes the JPEG bytes and rotation to TakePicturePresenter.processPicture. The presenter saves a
 * rotated copy and calls back onPictureSaved, which opens PicScanNewActivity for some takeForm
 * values. The gallery path goes through the presenter's storage-permission check, then pickImage,
 * openAlbum and onAlbumResult, and ends in the same processPicture call. Camera and sensor
 * listeners are opened in onResume and released in onPause, and the camera is destroyed in
 * onDestroy.
 */
package cn.misatix.string2audio.ui.ocr.takepicture;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsFileBean;
import cn.misatix.string2audio.ui.ocr.picsacn.PicScanNewActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.shehuan.niv.NiceImageView;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;

import picture.PictureTools;
import com.otaliastudios.cameraview.CameraListener;
import com.cytatec.videototext.record.asr.R;
import app.util.ListUtils;
import app.util.StatusBarUtils;

public class PicTakePictureActivity extends BaseActivity<TakePicturePresenter> implements TakePictureContract.View2, SensorEventListener, View.OnClickListener {

    /**
     * Values for takeForm; FORM_THREE shows the front/back switch button, and only FORM_NONE,
     * FORM_ONE and FORM_TWO lead on to the scan screen in saveAndOpenScan.
     */
    public final static int FORM_NONE = 0;
    public final static int FORM_ONE = 1;
    public final static int FORM_TWO = 2;
    public final static int FORM_THREE = 3;
    public final static int FORM_FOUR = 4;

    /**
     * Intent extra keys read by getBundleData.
     */
    public final static String KEY_ID = "key_id";
    public final static String KEY_TITLE = "key_title";
    public final static String KEY_DATA = "key_data";
    public final static String KEY_TAKE_FORM = "key_take_form";
    public final static String KEY_PIC_LINE_NUMS = "key_pic_line_nums";

    /**
     * Filled from the launching intent in getBundleData; it decides button visibility in
     * setupCamera and the next screen in saveAndOpenScan.
     */
    public int takeForm = FORM_NONE;
    public String title;
    public int dataId = 0;
    public Object dataObject;

    public RelativeLayout topTitleLayout;
    public ImageView flashImage;
    public TextView titleView;
    public FrameLayout container;
    public CameraView cameraView;
    public ViewPager viewPager;
    public RelativeLayout takeContainer;
    public ImageView takePhotoButton;
    public ImageView settingsButton;
    public LinearLayout galleryLayout;
    public ImageView galleryButton;
    public TextView galleryText;
    public LinearLayout cameraLayout;
    public ImageView cameraButton;
    public TextView cameraText;
    public TextView okText;
    public FrameLayout picContainer;
    public NiceImageView picImage;
    public TextView picNumText;

    /**
     * Defaults that initView replaces with a 3:4 size fitted to the screen before applying it to
     * the camera view.
     */
    public int pictureHeight = 1440;
    public int pictureWidth = 1080;

    public int cameraMode = 1;
    /**
     * 1 draws a 3x3 grid in setupCamera, and any other value turns the grid off.
     */
    public int gridMode = 0;
    /**
     * Reset to 0 whenever the camera facing is switched.
     */
    public int flashState = 0;
    /**
     * Column count for the album picker, taken from KEY_PIC_LINE_NUMS with 3 as the default.
     */
    public int lineNums = 3;

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    /**
     * Latest raw sensor readings, replaced by copies in onSensorChanged and combined into
     * rotationMatrix and orientation.
     */
    public float[] accelValues = new float[3];
    public float[] magnetValues = new float[3];
    public float[] rotationMatrix = new float[9];
    public float[] orientation = new float[3];

    /**
     * Absolute path of the last saved picture, set in saveAndOpenScan even when no next screen is
     * opened.
     */
    public String imagePath;

    public boolean enabled = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_take_photo;
    }

    /**
     * Creates the presenter lazily, so a presenter that is already set is kept.
     */
    @Override
    public void inject() {
        if (mPresenter == null){
            mPresenter = new TakePicturePresenter();
        }
    }

    /**
     * Relies on initView having already bound picImage and cameraView; with a null view this would
     * throw before the camera is configured.
     */
    @Override
    public void initEventAndData() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Clips the thumbnail to a rectangle with 3 dp rounded corners; the outline is recomputed
        // from the view's current width and height.
        picImage.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // 设置圆角
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        SizeUtils.dp2px(3.0F));
            }
        });
        // 应用到控件
        picImage.setClipToOutline(true);

        setupCamera();
    }

    /**
     * Reads the extras before building views, so takeForm and lineNums are set before setupCamera
     * and openAlbum use them.
     */
    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarColors(mActivity,getWindow(), R.color.black, R.color.bg_app);
        getBundleData();
        initView();
    }

    /**
     * With no extras every field keeps its declared default. When extras exist but KEY_ID is
     * missing, dataId becomes -1 rather than its initial 0.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null){
            return;
        }
        takeForm = bundle.getInt(KEY_TAKE_FORM,FORM_NONE);
        title = bundle.getString(KEY_TITLE,"");
        dataId = bundle.getInt(KEY_ID,-1);
        dataObject = bundle.getSerializable(KEY_DATA);
        lineNums = bundle.getInt(KEY_PIC_LINE_NUMS, 3);
    }

    /**
     * Binds the views and click listeners, then sizes the camera preview to 3:4. The camera
     * preview starts at the real screen width, and 480 px are subtracted from the real screen
     * height. If that reduced height cannot fit width × 1.333, the width is shrunk to fit. For
     * example, on 1080×1800 the reduced height is 1320, below 1439.6, so the width becomes 990 and
     * the height becomes 1320; on 1080×2340 the width stays 1080 and the height becomes 1440.
     */
    public final void initView() {
        topTitleLayout = findViewById(R.id.rl_top_title);
        flashImage = findViewById(R.id.iv_flash1);
        flashImage.setVisibility(View.INVISIBLE);
        titleView = findViewById(R.id.tv_title);
        container = findViewById(R.id.fl_container);
        cameraView = findViewById(R.id.cameraView);
        viewPager = findViewById(R.id.view_pager);
        takeContainer = findViewById(R.id.ll_container_take);
        takePhotoButton = findViewById(R.id.iv_btn_take_photo);
        settingsButton = findViewById(R.id.iv_btn_set);
        galleryLayout = findViewById(R.id.ll_gallery);
        galleryButton = findViewById(R.id.iv_btn_gallery);
        galleryText = findViewById(R.id.tv_gallery);
        cameraLayout = findViewById(R.id.ll_carmera);
        cameraButton = findViewById(R.id.iv_btn_camera);
        cameraText = findViewById(R.id.tv_camera);
        okText = findViewById(R.id.tv_ok);
        picContainer = findViewById(R.id.fl_container_pic);
        picImage = findViewById(R.id.iv_pic);
        picNumText = findViewById(R.id.tv_pic_num);
        flashImage.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);

        WindowManager wm = (WindowManager) mActivity.getSystemService(WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
            int width = dm.widthPixels;
            double h = dm.heightPixels - 480;
            if (h < width * 1.333) {
                width = (int)(h / 1.333);
            }
            pictureWidth = width;
            pictureHeight = (int)(width * 1.3333334f);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cameraView.getLayoutParams();
        layoutParams.width = pictureWidth;
        layoutParams.height = pictureHeight;
        cameraView.setLayoutParams(layoutParams);
    }

    /**
     * Sets up photo-only capture with no audio, pinch to zoom and tap to focus, and binds the
     * camera to this activity's lifecycle. The preview is not rotated with the device.
     */
    public final void setupCamera() {
        // Mode
        cameraView.setMode(Mode.PICTURE);
        // Audio
        cameraView.setAudio(Audio.OFF);
        cameraView.setLifecycleOwner(this);
        // 今回は、横向きにならない。
        cameraView.setUseDeviceOrientation(false);
        // Gestures.
        cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);

        // Only FORM_THREE offers switching between front and back cameras.
        if (takeForm == FORM_THREE) {
            cameraLayout.setVisibility(View.VISIBLE);
        } else {
            cameraLayout.setVisibility(View.GONE);
        }

        if(gridMode == 1){
            cameraView.setGrid(Grid.DRAW_3X3);
        }else{
            cameraView.setGrid(Grid.OFF);
        }

        // Listeners.
        cameraView.addCameraListener(new CameraListener() {

            // Entry point for shutter captures: the raw bytes and the library-reported rotation go
            // to the presenter, which saves them off the UI path.
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                // Use the raw rotation information.
                byte[] data = result.getData();
                mPresenter.processPicture(data, result.getRotation());
            }
        });
    }

    /**
     * Album callback; only the first selected file is used, matching selectCount(1). It is decoded
     * to a bitmap, re-encoded to bytes and sent to processPicture with its EXIF rotation. An empty
     * or null list shows an error toast instead.
     */
    private void onAlbumResult(ArrayList<AlbumFile> album){
        if (!ListUtils.isEmpty(album)) {
            AlbumFile albumFile = album.get(0);
            PictureTools.readExifRotation(albumFile.getPath());
            Bitmap bitmap = PictureTools.decodeBitmap(albumFile.getPath());
            byte[] data = PictureTools.bitmapToBytes(bitmap);
            mPresenter.processPicture(data,PictureTools.readExifRotation(albumFile.getPath()));
        }else {
            showToast("图片异常");
        }
    }

    public static void onAlbumCancel(String source) {
    }

    /**
     * Opens the album picker limited to one image, with an in-picker camera option, laid out in
     * lineNums columns; results go to onAlbumResult.
     */
    public final void openAlbum(){
        Album.image(this)
                .multipleChoice()
                .selectCount(1)
                .camera(true)
                .columnCount(lineNums)
                .onResult(this::onAlbumResult)
                .onCancel(PicTakePictureActivity::onAlbumCancel)
                .start();
    }

    /**
     * Rapid repeated taps are dropped by isFastRepeatClick before any action runs.
     */
    @Override
    public void onClick(View v) {
        if(isFastRepeatClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_flash1) {
            onFlashClick(v);
        } else if (id == R.id.iv_btn_take_photo) {
            // The loading dialog stays up until onPictureSaved or the presenter's error path
            // dismisses it.
            showLoadingCustomMsgDialog("拍照中...");
            cameraView.takePicture();
        } else if (id == R.id.ll_gallery) {
            // The presenter checks storage permission first and only then calls back pickImage.
            mPresenter.openGallery();
        } else if (id == R.id.ll_carmera) {
            // Toggles between front and back cameras and forces the flash off, resetting
            // flashState to match.
            if (cameraView.getFacing() == Facing.BACK) {
                cameraView.setFacing(Facing.FRONT);
            } else {
                cameraView.setFacing(Facing.BACK);
            }
            cameraView.setFlash(Flash.OFF);
            flashState = 0;
        } else if (id == R.id.iv_navigation_bar_left) {
            finish();
        }
    }

    public final void onFlashClick(View v) {
    }

    public final void resetState() {
    }

    /**
     * Wraps the saved file in a TtsFileBean with an empty crop-point JSON and records its path.
     * For FORM_NONE, FORM_ONE or FORM_TWO it opens PicScanNewActivity with the form and path, then
     * finishes this screen. For any other form it stays on this screen.
     */
    public final void saveAndOpenScan(File f){
        TtsFileBean fileBean = new TtsFileBean();
        fileBean.setSrcImgPath(f.getAbsolutePath());
        fileBean.setCrop4PointsJson("");
        imagePath = f.getAbsolutePath();
        //3获得了图片了以后，打开扫描的页面
        Bundle bundle = new Bundle();
        switch (takeForm) {
            case FORM_NONE:
            case FORM_ONE:
            case FORM_TWO:
                bundle.putInt("key_from", takeForm);
                bundle.putString("key_path_data", fileBean.getSrcImgPath());
                startActivity(PicScanNewActivity.class, bundle);
                finish();
                break;
        }
    }

    /**
     * Success callback from the presenter; the file path in the bean is the rotated JPEG written
     * by saveRotatedPicture.
     */
    @Override
    public void onPictureSaved(TtsFileBean tts) {
        dismissLoadingCustomDialog();
        saveAndOpenScan(new File(tts.getSrcImgPath()));
    }

    @Override
    public void onPictureCancelled() {
    }

    @Override
    public void showErrorMessage(String error) {
    }

    @Override
    public void pickImage() {
        openAlbum();
    }

    @Override
    public void onDestroy() {
        cameraView.destroy();
        super.onDestroy();
    }

    /**
     * Sensor listeners are removed and the camera closed here; onResume reverses both, so the two
     * must stay paired.
     */
    @Override
    public void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
        cameraView.close();
    }

    /**
     * Reopens the camera and registers the accelerometer and magnetometer at normal rate each time
     * the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        cameraView.open();
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Keeps the newest reading of each sensor type and rebuilds the orientation from both. The
     * values are cloned because the array in a SensorEvent may be reused by the framework.
     * Orientation gives azimuth, pitch and roll in radians.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                accelValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magnetValues = event.values.clone();
                break;
        }

        SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magnetValues);
        SensorManager.getOrientation(rotationMatrix, orientation);

        // 方位角、俯仰角、横滚角（弧度）
        float azimuth = orientation[0];
        float pitch = orientation[1];
        float roll = orientation[2];
    }

    @Override
    public void onStop() {
        // Unregisters again on stop; removing a listener that is already removed is harmless.
        sensorManager.unregisterListener(this);
        super.onStop();
    }

}
