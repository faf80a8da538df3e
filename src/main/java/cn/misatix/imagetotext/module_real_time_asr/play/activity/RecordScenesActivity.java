/*
 * Runs the recording screen: it binds to RecordScenesService, sends it start, pause, resume and
 * complete requests, and redraws its controls from the state, time and volume the service reports
 * through a RecordCallback. A database row for the recording is inserted when recording starts.
 * When the service reports the finished file, that row is completed with the file's duration,
 * length and path, or removed if the recording was discarded or is shorter than one second. The
 * recording scene is chosen from a popup or, under one package name, from a three-page ViewPager;
 * it is stored in preferences and handed to the service. Standard-scene changes posted on the
 * EventBus are reapplied from the stored JSON while the page is alive.
 */
package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import app.util.ActivityFinishHelper;
import app.util.AudioDurationUtils2;
import app.util.StatusBarUtils;
import app.util.TimeFormatUtils;
import app.util.ToastUtils2;
import app.config.AppConfig2;
import app.dialog2.ConfirmDialog;
import bus.EventBus;
import androidx.core.content.ContextCompat;
import permission.PermissionDialog;
import permission.PermissionHelper;
import com.cytatec.videototext.record.asr.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import session.UserSession;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RealTimeDetailEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.StartMyAuidoActyEvent;
import cn.misatix.imagetotext.module_real_time_asr.adapter.ViewPaperAdapter;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.RealTimeSaveHitDialog;
import cn.misatix.imagetotext.module_real_time_asr.scenes.AbstractRecordScenesFactory;
import cn.misatix.imagetotext.module_real_time_asr.scenes.RecordScenesService;
import cn.misatix.imagetotext.module_real_time_asr.scenes.presenter.RecordScenesPresenter;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.EvidenceCollectionScenes;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.IAudioRecorder;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.MeetingScenes;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.NrStandardScenes;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordCallbackHelper;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordScenes;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordScenesFactory;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordState;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.StandardScenes;
import cn.misatix.imagetotext.module_real_time_asr.scenes.ui.RecordParamsActivity;
import cn.misatix.imagetotext.module_real_time_asr.scenes.ui.RecordScenesPop;
import cn.misatix.imagetotext.module_real_time_asr.scenes.ui.RecordScenesSaveDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jaygoo.widget.wlv.WaveLineView;

import app.contract.RecordContract;

/**
 * Screen state lives in fields shared by the click handlers and the service callback:
 * mCurrentRecordState decides what the play, save and back actions do, and recordId, recordName,
 * mDeleteRecordFile and isMaxTime decide what onFinish does with the output file.
 */
public class RecordScenesActivity extends BaseActivity<RecordScenesPresenter>
        implements RecordContract.Listener{
    // 顶部布局
    private TextView mTitleTv;
    private ImageView mBackIv;
    private ImageView mSettingIv;

    // 中心布局
    private ImageView mPlayIv;
    private LottieAnimationView mPlayLav;
    private ImageView mDeleteIv;
    private ImageView mSaveRecordIv;
    private TextView mDurationTv;
    private TextView mConvertDescTv;
    private WaveLineView mAudioView;
    private LinearLayout mScenesCl;
    private TextView mModeNameTv;
    private TextView mAudioChannelTv;
    private TextView mQualityTv;
    private TextView mSamplingTv;
    private TextView mScenesDescTv;

    /**
     * Creates a scene object from its class; the popup and the pager both build their scenes
     * through it.
     */
    private AbstractRecordScenesFactory mRecordScenesFactory = new RecordScenesFactory();

    private RecordScenesSaveDialog mConfirmSaveHintDialog;
    private ConfirmDialog delDialog;
    private ConfirmDialog mExitDialog;

    /**
     * Mirrors the last state reported by onRecordStateChanged; it starts as STOPPED, so the first
     * play tap starts a new recording, and the play, save, back icon and back key handlers all
     * branch on it.
     */
    private RecordState mCurrentRecordState = RecordState.STOPPED;
    private boolean isBound = false;    // 服务绑定状态
    /**
     * Set as soon as bindService is called, before any connection arrives, so onDestroy unbinds
     * even if onServiceConnected never ran.
     */
    private boolean isBindRequested = false;

    private PermissionDialog permissionApplyHintDialog;

    /**
     * Tells onFinish to discard the output file and its database row instead of saving them; it is
     * set by the delete dialog and by cancelling the save dialog on exit, and cleared inside
     * onFinish or by onSave.
     */
    private boolean mDeleteRecordFile;
    /**
     * Set by onMaxTime and never cleared on this page, so the onFinish that follows takes the
     * branch that shows a save toast; the value is also sent in RealTimeDetailEvent.
     */
    private boolean isMaxTime = false;
    /**
     * Holds the creation time until setSaveFileInitData replaces it with the id returned by the
     * database insert; onFinish uses it to update or delete that row.
     */
    private long recordId = System.currentTimeMillis();

    private RealTimeSaveHitDialog saveHitDialog;

    /**
     * Built from a timestamp pattern when recording starts and replaced by the name typed in the
     * save dialog; onFinish writes it to the database row.
     */
    private String recordName;
    private boolean isExited;
    private ImageView mAllowIv;
    private LinearLayout li_vp;
    public List<View> pages;
    public View first;
    public View second;
    public View third;
    private ViewPager mViewPager;
    private RelativeLayout rl_a;
    private RelativeLayout rl_audio;
    public int currentPage;//当前滑到了第几个界面
    /**
     * Kept so onDestroy can dispose the EventBus subscription and stop updates to a destroyed
     * page.
     */
    private Disposable mStandScenesChangedDisposable;
    public TextView tv_kbs;
    public TextView tv_khz;
    private FrameLayout li_a;
    private ImageView mAudioView_line;
    private ImageView iv_0;
    private ImageView iv_1;
    private ImageView iv_2;
    // 连接服务
    private RecordScenesService mRecordService;
    /**
     * Receives the service bound by initService; on connection it pulls the service's current
     * scene into the views and installs the callback through which all recording progress reaches
     * this page.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 已绑定服务
            final RecordScenesService.LocalBinder binder = (RecordScenesService.LocalBinder) service;
            mRecordService = binder.getService();
            // Reads the scene the service already holds, so the labels and pager match it before
            // any selection is made here.
            showRecordScenesView(mRecordService.getCurrentRecordScenes());
            mRecordService.setRecordCallback(new IAudioRecorder.RecordCallback() {

                @Override
                public void onRecording(long time) {
                    mDurationTv.setText(TimeFormatUtils.formatDuration((int) time));
                }

                @Override
                public void onData(byte[] bytes) {
                    // Raw audio bytes are passed to RecordCallbackHelper together with this
                    // callback; nothing on this page draws them.
                    RecordCallbackHelper.dispatchData(this, bytes);
                }

                @Override
                public void onError(Exception e) {
                    LogUtils.d("录音错误：" + e.getMessage());
                }

                @Override
                public void onStart() {
                    // On start the wave container is shown and animated and the static line image
                    // is hidden; changeViewByRecordState reverses this on STOPPED.
                    li_a.clearAnimation();
                    li_a.setVisibility(View.VISIBLE);
                    mAudioView.startAnim();
                    mAudioView_line.setVisibility(View.GONE);

                }

                @Override
                public void onPause() {
                    mAudioView.onPause();

                }

                @Override
                public void onResume() {
                    mAudioView.onResume();

                }

                @Override
                public void onFinish(File outputFile, long duration) {
                    // The wave view is resumed and then released on every finish, before the
                    // branch is chosen.
                    mAudioView.onResume();
                    mAudioView.release();
                    // The delete flag is cleared first so a later recording on this page is saved
                    // by default; the file and the row inserted at start are removed and the page
                    // stays open.
                    if (mDeleteRecordFile) {
                        mDeleteRecordFile = false;
                        FileUtils.delete(outputFile);
                        DBAudioFileUtils.delFileByRecordId(recordId);
                    } else {
                        // Durations are compared against 1*1000, so a 999 result removes the
                        // output file and the row, shows the "too short" toast and returns: no
                        // events are posted and the page stays open, while a 1000 result is saved.
                        if (duration < 1*1000) {
                            FileUtils.delete(outputFile);
                            DBAudioFileUtils.delFileByRecordId(recordId);
                            showToast("录音时间太短！");
                            return;
                        }
                        // At the length limit the row is completed without the extra title write
                        // and a save toast is shown; both branches then post the list refresh,
                        // RealTimeDetailEvent with recordId and TabEvent(1), close related pages
                        // and finish.
                        if (isMaxTime) {
                            updataDBRecord(recordId,outputFile.getAbsolutePath(),recordName);
                            showToast(getString(R.string.toast_save_success));
                            EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
                            EventBus.getDefault().post(new RealTimeDetailEvent(recordId,isMaxTime));
                            EventBus.getDefault().post(new TabEvent(1));
                            ActivityFinishHelper.closeRelatedPages(RecordScenesActivity.this);
                            finish();

                        }else {
                            updataDBRecord(recordId,outputFile.getAbsolutePath(),recordName);
                            // This writes recordName to the title again, so a name chosen in the
                            // save dialog replaces the title set when the row was inserted.
                            DBAudioFileUtils.updataTitle(recordId,recordName);
                            EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
                            EventBus.getDefault().post(new RealTimeDetailEvent(recordId,isMaxTime));
                            EventBus.getDefault().post(new TabEvent(1));
                            ActivityFinishHelper.closeRelatedPages(RecordScenesActivity.this);
                            finish();

                        }

                    }
                }

                @Override
                public void onMaxTime() {
                    // Only raises the flag; the saving is done in onFinish, which reads it.
                    isMaxTime = true;
                }

                @Override
                public void onRecordVolume(int volume) {
                    // The reported volume is multiplied by four before it reaches the wave view,
                    // so a reading of 20 is drawn as 80.
                    mAudioView.setVolume(volume*4);

                }

                @Override
                public void onRecordStateChanged(RecordState state) {
                    LogUtils.d("状态改变：" + state);
                    // This is the only place mCurrentRecordState changes after creation, so the
                    // handlers always act on the last state the service reported.
                    mCurrentRecordState = state;
                    changeViewByRecordState(state);

                }
            });
            // The binding is marked only after the callback is registered. onDestroy unbinds
            // whenever initService has requested the binding.
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // On a lost connection the service reference is cleared, so the play, save and delete
            // handlers return early until a new connection arrives.
            isBound = false;
            mRecordService = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_scenes;
    }

    @Override
    public void initEventAndData() {
        // Listens for StandardScenes objects posted on the EventBus and handles them on the main
        // thread until onDestroy disposes the subscription.
        mStandScenesChangedDisposable = EventBus.getDefault()
                .observe(StandardScenes.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(standardScenes -> {
                    // Ignores the event unless the stored last scene id is 1, the value written
                    // whenever a standard scene is chosen, so standard-parameter edits do not
                    // replace another active scene.
                    if ((int) AppConfig2.getPreference("last_record_scenes_id", -1) != 1) {
                        return;
                    }
                    String scenesJson = (String) AppConfig2.getPreference("record_scenes", "");
                    if (TextUtils.isEmpty(scenesJson)) {
                        return;
                    }
                    // The service receives the scene parsed from the stored JSON, while the labels
                    // below are built from the posted object; an empty stored string stops before
                    // either.
                    RecordScenes scenes = GsonUtils.fromJson(scenesJson, StandardScenes.class);
                    if (mRecordService != null) {
                        mRecordService.setRecordScenes(scenes);
                    }
                    String quality = "";
                    // Picks the quality label from the sampling value; any value other than the
                    // five listed leaves it empty, and the label is appended after the encoding
                    // value, so encoding 128 with sampling 320 shows 128 KB/S followed by the last
                    // label.
                    switch (standardScenes.getSimplingRate()) {
                        case 48:
                            quality = "最低音质";
                            break;
                        case 96:
                            quality = "低音质";
                            break;
                        case 192:
                            quality = "中音质";
                            break;
                        case 256:
                            quality = "高音质";
                            break;
                        case 320:
                            quality = "最高音质";
                            break;
                    }
                    mQualityTv.setText(standardScenes.getEncodingBit() + " KB/S " + quality);
                    mSamplingTv.setText(standardScenes.getSimplingRate() + "KHZ");
                    // The pager labels exist only under the package name compared here, because
                    // setViewPager, which looks them up, runs only on that branch of initView.
                    if (getPackageName().equals("cn.zhixiohao.speechtotext")){
                        tv_kbs.setText(standardScenes.getEncodingBit() + " KB/S " + quality);
                        tv_khz.setText(standardScenes.getSimplingRate() + "KHZ");
                    }
                });
    }

    @Override
    public void initToolbar() {
        // initView is reached from here, so the views, the click listeners and the service binding
        // are all set up during toolbar setup.
        StatusBarUtils.setColor(this, getWindow(), R.color.color_f8f8fa, R.color.white);
        // 改变状态栏字体颜色为黑色
        changStatusDark(true);
        initView();
    }

    @Override
    public void inject() {
        // Creates the presenter only if none has been set.
        if (mPresenter == null) {
            mPresenter = new RecordScenesPresenter();
        }
    }

    private void initService() {
        // Binds with BIND_AUTO_CREATE, which creates the service if it is not running; the result
        // arrives later in connection.onServiceConnected.
        final Intent service = new Intent(this, RecordScenesService.class);
        bindService(service, connection, BIND_AUTO_CREATE);
        isBindRequested = true;

    }

    /**
     * Looks up every view, picks one of two layouts by package name, wires all click handlers and
     * binds the service last, so the views the callback touches exist before it can fire.
     */
    private void initView() {
        mTitleTv = findViewById(R.id.mTitleTv);
        mBackIv = findViewById(R.id.mBackIv);
        mSettingIv = findViewById(R.id.mSettingIv);
        mScenesCl = findViewById(R.id.mScenesCl);
        mPlayLav = findViewById(R.id.mPlayLav);
        mDeleteIv = findViewById(R.id.mDeleteIv);
        mPlayIv = findViewById(R.id.mPlayIv);
        mSaveRecordIv = findViewById(R.id.mSaveRecordIv);
        mAllowIv = findViewById(R.id.mAllowIv);
        mModeNameTv = findViewById(R.id.mModeNameTv);
        mAudioChannelTv = findViewById(R.id.mAudioChannelTv);
        mQualityTv = findViewById(R.id.mQualityTv);
        mSamplingTv = findViewById(R.id.mSamplingTv);
        mScenesDescTv = findViewById(R.id.mScenesDescTv);
        mDurationTv = findViewById(R.id.mDurationTv);
        mConvertDescTv = findViewById(R.id.mConvertDescTv);
        mAudioView = findViewById(R.id.mAudioView);
        mAudioView_line = findViewById(R.id.mAudioView_line);
        mAudioView_line.setVisibility(View.VISIBLE);
        li_a = findViewById(R.id.li_a);
         rl_a = findViewById(R.id.rl_a);
        li_vp = findViewById(R.id.li_vp);
        rl_audio = findViewById(R.id.rl_audio);
        mViewPager = findViewById(R.id.vp_guide);
        iv_0 = findViewById(R.id.iv_0);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        // Under the package name compared here the scene is picked from the swipe pager and the
        // settings icon is left as laid out; otherwise the static scene row is shown and the
        // settings icon is hidden.
        if (getPackageName().equals("cn.zhixiohao.speechtotext")){
            mAllowIv.setVisibility(View.GONE);
            rl_a.setVisibility(View.GONE);
            li_vp.setVisibility(View.VISIBLE);
            rl_audio.setVisibility(View.GONE);
            setViewPager();
        }else {
            mAllowIv.setVisibility(View.VISIBLE);
            rl_a.setVisibility(View.VISIBLE);
            li_vp.setVisibility(View.GONE);
            rl_audio.setVisibility(View.VISIBLE);
            mSettingIv.setVisibility(View.GONE);
        }

        mPlayLav.playAnimation();

        mSettingIv.setOnClickListener(view -> {
            startActivity(new Intent(mActivity, RecordParamsActivity.class));
        });

        // The popup reports the checked row id; the matching scene class is created through the
        // factory, the choice is logged with MobclickAgent, then the scene is stored, shown and
        // handed to the service.
        mScenesCl.setOnClickListener(view -> {
            new RecordScenesPop(this, (group, checkedId) -> {
                RecordScenes scenes = null;
                if (checkedId == R.id.mStandardModeCl) {
                    MobclickAgent.onEvent(RecordScenesActivity.this,"Zhtj_Recoord_BZ_Click");
                    scenes = mRecordScenesFactory.createRecordParams(StandardScenes.class);
                } else if (checkedId == R.id.mNrModeCl) {
                    MobclickAgent.onEvent(RecordScenesActivity.this,"Zhtj_Recoord_JN_Click");
                    scenes = mRecordScenesFactory.createRecordParams(NrStandardScenes.class);
                } else if (checkedId == R.id.mEvidenceCollectionModeCl) {
                    MobclickAgent.onEvent(RecordScenesActivity.this,"Zhtj_Recoord_CZ_Click");
                    scenes = mRecordScenesFactory.createRecordParams(EvidenceCollectionScenes.class);
                } else if (checkedId == R.id.mMeetingModeCl) {
                    MobclickAgent.onEvent(RecordScenesActivity.this,"Zhtj_Recoord_HY_Click");
                    scenes = mRecordScenesFactory.createRecordParams(MeetingScenes.class);
                }
                // A standard scene is saved as JSON together with id 1 so the EventBus handler can
                // rebuild it later; other scenes store only their scenesId.
                if (scenes instanceof StandardScenes) {
                    AppConfig2.putPreference("record_scenes", GsonUtils.toJson(scenes));
                    AppConfig2.putPreference("last_record_scenes_id", 1);
                } else {
                    AppConfig2.putPreference("last_record_scenes_id", scenes.scenesId());
                }
                // The labels update even when the service is not yet connected; the service gets
                // the scene only if it exists, and onServiceConnected later redraws the labels
                // from the service's own scene.
                showRecordScenesView(scenes);
                if (mRecordService != null) {
                    mRecordService.setRecordScenes(scenes);
                }
            }).showPopupWindow();
        });

        // Starts, pauses or resumes depending on mCurrentRecordState, and does nothing until the
        // service is connected.
        mPlayIv.setOnClickListener(view -> {
            if (null == mRecordService) {
                return;
            }
            if (PermissionHelper.isRecordPermissionGranted()) {
                switch (mCurrentRecordState) {
                    // A new recording shows the recording layout, is named with the pattern
                    // 录音-yyyy-MM-dd_HHmmss, and the service records to that name plus .mp3.
                    case STOPPED:
                        li_vp.setVisibility(View.GONE);
                        li_a.setVisibility(View.VISIBLE);
                        rl_audio.setVisibility(View.VISIBLE);
                        rl_a.setVisibility(View.VISIBLE);
                         recordName = "录音"+"-"+ TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd_HHmmss");
                        mRecordService.startRecord(recordName+".mp3");
                        // The row is inserted after startRecord returns and its id replaces
                        // recordId; onFinish relies on that id to complete or delete the row.
                        setSaveFileInitData(System.currentTimeMillis(),recordName);
                        break;
                    case RECORDING:
                        mRecordService.pauseRecord();
                        break;
                    case PAUSED:
                        mRecordService.resumeRecord();
                        break;
                }
            } else {
                // A stored refusal flag plus a still-missing permission ends in a toast, so the
                // permission is not requested again; the flag is written by onDenied below.
                boolean isRefuse = (boolean) AppConfig2.getPreference("is_refuse_camera_permission", false);
                if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO) && isRefuse) {
                    // 已拒绝授权
                    ToastUtils2.show(RecordScenesActivity.this, getResources().getString(R.string.permission_refuse_record));
                    return;
                }
                // The explanation dialog is created once and reused; its click listener is set
                // again on every tap.
                if (permissionApplyHintDialog == null) {
                    permissionApplyHintDialog = new PermissionDialog(RecordScenesActivity.this, PermissionHelper.recordPermissions());
                }
                // After the explanation the MICROPHONE group is requested; on grant the play
                // button is clicked again, so the same handler now takes the granted path.
                permissionApplyHintDialog.setOnDialogClickListener(() -> PermissionUtils.permission("MICROPHONE")
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                mPlayIv.performClick();
                            }

                            @Override
                            public void onDenied() {
                                ToastUtils2.show(RecordScenesActivity.this, getResources().getString(R.string.permission_refuse_record));
                                AppConfig2.putPreference("is_refuse_camera_permission", true);
                            }
                        })
                        .request());
                permissionApplyHintDialog.show();
            }
        });

        mDeleteIv.setOnClickListener(view -> {
            // 删除录音文件
            showDelDialog();
        });

        // Saving is offered only while recording or paused; in STOPPED a tap does nothing, and
        // with false, cancelling the dialog leaves the recording untouched.
        mSaveRecordIv.setOnClickListener(view -> {
            if (null == mRecordService) { return;}
            if (RecordState.RECORDING == mCurrentRecordState) {
                showSaveConfirmDialog(false);
            } else if (RecordState.PAUSED == mCurrentRecordState) {
                showSaveConfirmDialog(false);
            }
        });
        // Back during recording or pause asks whether to save before leaving; in any other state
        // the page just closes.
        mBackIv.setOnClickListener(view -> {

            if (RecordState.RECORDING == mCurrentRecordState) {
                showSaveConfirmDialog(true);
            } else if (RecordState.PAUSED == mCurrentRecordState) {
                showSaveConfirmDialog(true);
            } else {
                finish();
            }
        });
        initService();
    }
    /**
     * 更新数据
     *
     * @param recordId
     * @param filePath
     */
    private void updataDBRecord(long recordId, String filePath, String fileName) {
        // An empty path stops before any database work or event, so the row keeps the values set
        // at insert.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Duration and length are read from the finished file at filePath and written into the row
        // inserted at start.
        int duration = AudioDurationUtils2.getDuration(filePath);
        long time = FileUtils.getFileLength(filePath);
        // Fills the inserted row with the measured duration, the name, the byte length and the
        // path, then posts a list refresh and StartMyAuidoActyEvent.
        DBAudioFileUtils.complementFileInfoByRecordId(recordId, duration, fileName, time, filePath);
        EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
        EventBus.getDefault().post(new StartMyAuidoActyEvent());
    }

    /**
     * 创建数据
     *
     * @param beginTime
     */
    private void setSaveFileInitData(long beginTime,String fileName) {
        // Builds the row for a recording that has just started: title and both times from the
        // arguments, folder and user from UserSession, size 0, and the fixed status and source
        // values shown.
        AudioFileBean fileBean = new AudioFileBean();
        fileBean.setTitle(fileName);
        fileBean.setModifiedTime(beginTime);
        fileBean.setCreateTime(beginTime);
        // 文件所属的文件夹id
        fileBean.setFolderId(UserSession.getFolderId());
        // 文件夹名称
        fileBean.setFolderName(UserSession.getFolderName());
        fileBean.setShowStatus(1);
        fileBean.setFileSize(0L);
        fileBean.setUploadCloudStatus(0);
        fileBean.setUserId(UserSession.getUserId());
        fileBean.setFileSource(1);
        // The id returned by insertFile becomes recordId and is also stored in AppConfig2 under
        // tmp_record_id, next to the current record format.
        recordId = DBAudioFileUtils.insertFile(fileBean);
        AppConfig2.put("tmp_record_id", recordId);
        AppConfig2.put("tmp_record_format", UserSession.getRecordFormat());
    }

    /**
     * Redraws the controls for a state reported by the service; STOPPED restores the chosen layout
     * and resets the duration, while RECORDING and PAUSED lock the scene row and show delete and
     * save.
     */
    private void changeViewByRecordState(RecordState state) {
        switch (state) {
            case STOPPED:
                if (getPackageName().equals("cn.zhixiohao.speechtotext")){
                    mAllowIv.setVisibility(View.GONE);
                    rl_a.setVisibility(View.GONE);
                    li_vp.setVisibility(View.VISIBLE);
                    rl_audio.setVisibility(View.GONE);

                }else {
                    mAllowIv.setVisibility(View.VISIBLE);
                    rl_a.setVisibility(View.VISIBLE);
                    li_vp.setVisibility(View.GONE);
                    rl_audio.setVisibility(View.VISIBLE);

                }
                mPlayIv.setImageResource(R.mipmap.ic_record_play);
                mScenesCl.setEnabled(true);
                // The settings icon returns only when the pager is on page 0, the standard scene,
                // and only under the package name compared here; on other pages it is hidden.
                if (currentPage == 0){
                    if (getPackageName().equals("cn.zhixiohao.speechtotext")){
                        mSettingIv.setVisibility(View.VISIBLE);
                    }
                }else {
                    mSettingIv.setVisibility(View.GONE);
                }
                mDeleteIv.setVisibility(View.GONE);
                mSaveRecordIv.setVisibility(View.GONE);
                mConvertDescTv.setVisibility(View.GONE);
                mPlayLav.setVisibility(View.VISIBLE);
                mDurationTv.setText("00:00:00");
                mModeNameTv.setTextColor(RecordScenesActivity.this.getResources().getColor(R.color.black));
                mAllowIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(RecordScenesActivity.this,R.color.black)));
                mAudioView.clearAnimation();
                li_a.setVisibility(View.GONE);
                mAudioView_line.setVisibility(View.VISIBLE);
                break;
            case RECORDING:
                mScenesCl.setEnabled(false);
                mSettingIv.setVisibility(View.GONE);
                mPlayIv.setImageResource(R.mipmap.ic_record_stop);
                mDeleteIv.setVisibility(View.VISIBLE);
                mSaveRecordIv.setVisibility(View.VISIBLE);
                mConvertDescTv.setVisibility(View.GONE);
                mPlayLav.setVisibility(View.GONE);
                mModeNameTv.setTextColor(RecordScenesActivity.this.getResources().getColor(R.color.bg_gray_999999));
                mAllowIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(RecordScenesActivity.this,R.color.bg_gray_999999)));
                break;
            // Paused keeps the wave container visible but freezes the wave view, and shows the
            // start icon so the next tap resumes.
            case PAUSED:
                mPlayIv.setImageResource(R.mipmap.ic_record_start);
                mScenesCl.setEnabled(false);
                mSettingIv.setVisibility(View.GONE);
                mDeleteIv.setVisibility(View.VISIBLE);
                mSaveRecordIv.setVisibility(View.VISIBLE);
                mConvertDescTv.setVisibility(View.GONE);
                mPlayLav.setVisibility(View.GONE);
                mAudioView.clearAnimation();
                li_a.setVisibility(View.VISIBLE);
                mAudioView.onPause();
                mAudioView_line.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * 删除录音
     */
    private void showDelDialog() {
        // Without a connected service there is nothing to complete, so no dialog is shown.
        if (mRecordService == null) {
            return;
        }
        // Created once and reused; the listener is replaced on every call.
        if (delDialog == null) {
            delDialog = new ConfirmDialog(mActivity, "确认删除录音？", null, "删除");
            delDialog.setStyle(1);
        }
        delDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                delDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                delDialog.dismiss();
                //完成录音
                mDeleteRecordFile = true;
                // Completing with the delete flag set makes onFinish remove the file and the row
                // instead of saving them, and the page stays open.
                mRecordService.completeRecord();
            }
        });
        delDialog.show();
    }

    /**
     * 显示保存录音文件的对话框
     */
    private void showSaveConfirmDialog(boolean isfinsh) {
        // A new dialog is built on each call, prefilled with the current recordName.
        mConfirmSaveHintDialog = new RecordScenesSaveDialog(this,recordName);
        mConfirmSaveHintDialog.setListener(new RecordScenesSaveDialog.SubmitListener() {
            @Override
            public void onCancel() {
                // Cancelling from the back icon or back key discards the recording and leaves the
                // page at once; cancelling from the save icon, where isfinsh is false, changes
                // nothing.
                if(isfinsh){
                    mDeleteRecordFile = true;
                    mRecordService.completeRecord();
                    finish();
                }
            }

            @Override
            public void onSave(String fileName) {
                // The new name is stored before completeRecord, because onFinish passes recordName
                // to the database update.
                recordName = fileName;
                // The flag is cleared so onFinish takes the save path.
                mDeleteRecordFile = false;
                mRecordService.completeRecord();
            }

        });
        mConfirmSaveHintDialog.show();
    }

    /**
     * Shows a scene's name, channel, encoding, sampling value and description, and moves the pager
     * to the scene's page.
     */
    private void showRecordScenesView(RecordScenes scenes) {
        // Scene id 1 selects page 0, id 4 page 1 and id 3 page 2, matching the page order in
        // setViewPager; id 2 leaves the pager where it is, and any other id changes only the
        // remaining labels.
        switch (scenes.scenesId()) {
            case 1:
                mModeNameTv.setText("标准模式");
                mViewPager.setCurrentItem(0);
                break;
            case 2:
                mModeNameTv.setText("节能模式");
                break;
            case 3:
                mModeNameTv.setText("采证模式");
                mViewPager.setCurrentItem(2);
                break;
            case 4:
                mModeNameTv.setText("会议模式");
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
        // A channel value of 16 shows the first label; every other value shows the second.
        if (scenes.getChannel() == 16) {
            mAudioChannelTv.setText("单声道");
        } else {
            mAudioChannelTv.setText("双声道");
        }
        // Unlike the EventBus handler, these labels use a plain KB/S and HZ suffix with no quality
        // label.
        mQualityTv.setText(scenes.getEncodingBit() + "KB/S");
        mSamplingTv.setText(scenes.getSimplingRate() + "HZ");
        if (getPackageName().equals("cn.zhixiohao.speechtotext")){
            tv_kbs.setText(scenes.getEncodingBit() + "KB/S");
            tv_khz.setText(scenes.getSimplingRate() + "HZ");
        }
        mScenesDescTv.setText(scenes.desc());
    }


    /**
     * Disposes the EventBus subscription and unbinds once, clearing both flags so a second pass
     * does not unbind again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mStandScenesChangedDisposable) {
            mStandScenesChangedDisposable.dispose();
        }
        if (isBindRequested) {
            unbindService(connection);
            isBindRequested = false;
            isBound = false;
        }
    }

    /**
     * The hardware back key follows the same rule as the back icon: a save prompt while recording
     * or paused, otherwise finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (RecordState.RECORDING == mCurrentRecordState) {
                showSaveConfirmDialog(true);
            } else if (RecordState.PAUSED == mCurrentRecordState) {
                showSaveConfirmDialog(true);
            } else {
                finish();
            }
        }
        return false;
    }
    /**
     * 设置控件顶部外边距
     *
     * @param v         控件
     * @param topMargin 顶部外边距
     */
    public static void setTopMargin(View v, int topMargin) {
        // Replaces only the top margin and keeps left, right and bottom; the view's layout params
        // must already be MarginLayoutParams or the cast fails.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        marginParams.setMargins(marginParams.leftMargin, topMargin, marginParams.rightMargin,
                marginParams.bottomMargin);
        v.setLayoutParams(marginParams);
    }


    /**
     * Inflates the three guide pages, takes the encoding and sampling labels from the second
     * layout, and makes each page selection switch the scene.
     */
    private void setViewPager() {
        LayoutInflater inflater = getLayoutInflater();

        first = inflater.inflate(R.layout.audio_guide_view_jz, null);
        second = inflater.inflate(R.layout.audio_guide_view_mr, null);
        tv_kbs = second.findViewById(R.id.tv_kbs);
        tv_khz = second.findViewById(R.id.tv_khz);
        third = inflater.inflate(R.layout.audio_guide_view_hy, null);

        // The list order sets the positions: second is page 0, third page 1 and first page 2,
        // which setmRecordScenes and showRecordScenesView both rely on.
        pages = new ArrayList<View>();
        pages.add(second);
        pages.add(third);
        pages.add(first);
        ViewPaperAdapter adapter = new ViewPaperAdapter(pages);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                new StringBuilder().append(position).append("==");
                // Stored so changeViewByRecordState can decide whether the settings icon reappears
                // on STOPPED.
                currentPage = position;
                switch (position) {
                    case 0:
                        mSettingIv.setVisibility(View.VISIBLE);
                        setAnimation(0);
                        setmRecordScenes(0);
                        break;
                    case 1:
                        mSettingIv.setVisibility(View.GONE);
                        setAnimation(1);
                        setmRecordScenes(1);
                        break;
                    case 2:
                        mSettingIv.setVisibility(View.GONE);
                        setAnimation(2);
                        setmRecordScenes(2);
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    /**
     * Creates the scene for a pager position, 0 standard, 1 meeting and 2 evidence collection,
     * then stores, shows and applies it the same way the popup does.
     */
    private void setmRecordScenes(int position){
        RecordScenes scenes = null;
        switch (position){
            case 0:
                scenes = mRecordScenesFactory.createRecordParams(StandardScenes.class);
                break;
            case 1:
                scenes = mRecordScenesFactory.createRecordParams(MeetingScenes.class);
                break;
            case 2:
                scenes = mRecordScenesFactory.createRecordParams(EvidenceCollectionScenes.class);
                break;
        }

        if (scenes instanceof StandardScenes) {
            AppConfig2.putPreference("record_scenes", GsonUtils.toJson(scenes));
            AppConfig2.putPreference("last_record_scenes_id", 1);
        } else {
            AppConfig2.putPreference("last_record_scenes_id", scenes.scenesId());
        }
        showRecordScenesView(scenes);
        if (mRecordService != null) {
            mRecordService.setRecordScenes(scenes);
        }

    }
    //效果设置
    public void setAnimation(int position){
        // All three indicators are reset first, then the one for the position is marked; a
        // position outside 0 to 2 leaves all three unmarked.
        iv_0.setImageResource(R.mipmap.ic_guide_false);
        iv_1.setImageResource(R.mipmap.ic_guide_false);
        iv_2.setImageResource(R.mipmap.ic_guide_false);
        switch (position){
            case 0:
                iv_0.setImageResource(R.mipmap.ic_guide_true);
                break;
            case 1:
                iv_1.setImageResource(R.mipmap.ic_guide_true);
                break;
            case 2:
                iv_2.setImageResource(R.mipmap.ic_guide_true);
                break;
        }

    }

}
