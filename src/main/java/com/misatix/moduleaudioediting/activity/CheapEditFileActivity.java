/*
 * Loads one audio file into a MediaPlayer, lets the user mark a range on a RangeView or by typing
 * times, plays inside that range, and asks the AudioEditPresenter to cut, delete part of, save or
 * export the file. The path and name come from the intent extras. Each successful delete pushes
 * the returned path onto fileHistory and reopens it, and the revoke button pops that stack. A 200
 * ms Rx interval pushes playback position to the seek bar, range view and time text, and is
 * disposed before each new one starts. initPlayerControls reads fields set in initToolbar, so
 * views and bundle data must be ready before it runs.
 */
package com.misatix.moduleaudioediting.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.config.AppConfig2;
import app.convert.AudioEditPresenter;
import app.dialog2.ConfirmDialog;
import app.dialog2.ExportDialog;
import app.dialog2.ExportDialog2;
import dialog.TimeInputDialog;
import app.util.ActivityFinishHelper;
import app.util.FileNameUtils;
import app.util.FileOpenUtils;
import app.util.ListUtils;
import app.util.StatusBarUtils;
import app.util.TimeFormatUtils;
import app.voice.DownloadContract;

import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.other.FinishActyEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.DownloadTypeMp3Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.rangeview.RangeView;

import com.blankj.utilcode.util.FileUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.cytatec.videototext.record.asr.R;

import bus.EventBus;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Receives presenter results through the DownloadContract.View2 callbacks and routes every
 * clickable view through the single onClick method.
 */
public class CheapEditFileActivity extends BaseActivity<AudioEditPresenter> implements DownloadContract.View2, View.OnClickListener {
    /**
     * Intent extra keys read in getBundleData: the path is the file that gets opened, and the name
     * becomes the title and is passed to the presenter.
     */
    public static final String KEY_FILENAME = "key_filename";
    public static final String KEY_PATH = "key_path";
    public ImageView navigationLeftIcon;
    public TextView navigationTitle;
    public TextView navigationRightText;
    public TextView infoText;
    public SeekBar playSeekBar;
    public TextView timeText;
    public RangeView rangeView;
    public TextView startTimeText;
    public ImageView playIcon;
    public TextView endTimeText;
    public LinearLayout bottomContainer;
    public LinearLayout cutContainer;
    public LinearLayout deleteContainer;
    public LinearLayout revokeContainer;
    public ImageView revokeIcon;
    public TextView revokeText;
    /**
     * Touch state used by onTimelineTouch to tell a tap from a drag. A tap must stay within 10 px
     * on both axes and lift within 500 ms of the down event.
     */
    public boolean isClickCandidate = true;
    public long touchDownTime = System.currentTimeMillis();
    public float touchDownX = 0;
    public float touchDownY = 0;
    /**
     * Re-read on every touch event, so the value taken in initPlayerControls is only a starting
     * value.
     */
    public int rangeViewWidth = 0;

    public String filePath;
    public String fileName;
    /**
     * Duration and selection bounds, all in milliseconds. A selection of 0 to durationMs means
     * nothing is selected for cut or delete.
     */
    public int durationMs = 0;
    public int selectStartMs = 0;
    public int selectEndMs = 0;
    /**
     * At most one live progress ticker; disposable() cancels it.
     */
    public Disposable playbackSubscription;

    public MediaPlayer mediaPlayer;
    public ConfirmDialog saveDialog;
    public ConfirmDialog exitDialog;
    public TimeInputDialog timeInputDialog;
    public ConfirmDialog cutConfirmDialog;
    public ConfirmDialog cutSuccessDialog;
    public ExportDialog2 pathPopup;
    /**
     * currentFilePath is the loaded file and the one every presenter operation acts on.
     * fileHistory is a stack whose first entry is the original path.
     */
    public boolean isRevocable = false;
    public String currentFilePath = "";
    public List<String> fileHistory = new ArrayList<>();
    /**
     * True while the seek bar thumb is being dragged, which turns off the playLimit stop check.
     */
    public boolean isUserSeeking = false;
    /**
     * 播放区间终点（定位拖动区间/比例后回填）
     */
    public int playLimit = 100;
    public DownloadTypeMp3Pop downloadTypePop;
    public ExportDialog exportDialog;
    /**
     * Stays -1 until an item in the export popup is chosen; each of the four popup callbacks sets
     * its own value from 1 to 4.
     */
    public int pendingExportType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.acty_cheap_edit_file;
    }

    @Override
    public void inject() {
        // The presenter created here receives every save, cut, delete and export request in this
        // class.
        mPresenter = new AudioEditPresenter();
    }

    @Override
    public void initEventAndData() {
        initPlayerControls();
    }

    @Override
    public void initToolbar() {
        // getBundleData must run before the title is set, because fileName comes from it.
        getBundleData();
        initView();
        StatusBarUtils.setStatusBarStyle(this, this.getWindow());
        navigationTitle.setText(fileName);
        // The save text is made visible here, but updateRevokeState hides it again whenever the
        // history holds only one entry.
        navigationRightText.setText("保存");
        navigationRightText.setVisibility(View.VISIBLE);
    }

    /**
     * With no extras, filePath and fileName stay null.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            filePath = bundle.getString(KEY_PATH);
            fileName = bundle.getString(KEY_FILENAME);
        }
    }

    /**
     * Binds the views. Each view given this as its click listener is dispatched by id in onClick.
     */
    public final void initView() {
        navigationLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navigationLeftIcon.setOnClickListener(this);
        navigationTitle = findViewById(R.id.tv_navigation_bar_center);
        navigationRightText = findViewById(R.id.tv_navigation_bar_right);
        navigationRightText.setOnClickListener(this);
        infoText = findViewById(R.id.tv_info);
        playSeekBar = findViewById(R.id.seekbar_playbar);
        timeText = findViewById(R.id.tv_time);
        rangeView = findViewById(R.id.rangeView);
        startTimeText = findViewById(R.id.tv_start);
        startTimeText.setOnClickListener(this);
        playIcon = findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        endTimeText = findViewById(R.id.tv_end);
        endTimeText.setOnClickListener(this);
        bottomContainer = findViewById(R.id.ll_container_bottom);
        cutContainer = findViewById(R.id.ll_container_cut);
        cutContainer.setOnClickListener(this);
        deleteContainer = findViewById(R.id.ll_container_del);
        deleteContainer.setOnClickListener(this);
        revokeContainer = findViewById(R.id.ll_container_revocation);
        revokeContainer.setOnClickListener(this);
        revokeIcon = findViewById(R.id.iv_revocation);
        revokeText = findViewById(R.id.tv_revocation);
    }

    public final void initPlayerControls() {
        // The original path becomes the bottom of the history stack. Revoke requires more than one
        // entry, so this entry is never removed.
        fileHistory.add(filePath);
        // Range and playhead are fractions from 0 to 1: the whole file is selected and the
        // playhead sits at the start.
        rangeView.setRangeValues(0.0f, 1.0f);
        rangeView.setPlayValues(0.0f);
        rangeView.setRangeValueChangeListener((leftValue, rightValue, leftPercent, rightPercent) -> onRangeChanged(leftValue, rightValue, leftPercent, rightPercent));
        rangeViewWidth = rangeView.getWidth();
        rangeView.setOnTouchListener((v, event) -> onTimelineTouch(v, event));

        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stops playback at selection boundaries. Example: selection 30000–60000 with
                // playback from 30000 gives limit 60000. When progress reaches 60000 the player
                // pauses, and updatePlayLimit then sets the limit to durationMs, because that
                // position is at or past the selection end.
                if (!isUserSeeking && progress >= playLimit) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        playIcon.setImageResource(R.mipmap.white_play);
                        updatePlayLimit(selectStartMs, selectEndMs, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isUserSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb seeks to the chosen position, and seekTo also starts
                // playback there.
                isUserSeeking = false;
                seekTo(seekBar.getProgress(), mediaPlayer);
            }
        });
        currentFilePath = filePath;
        // Opening is asynchronous; duration and selection are reset in onMediaPrepared.
        openAudioFile(currentFilePath);
    }

    private void onRangeChanged(float leftValue, float rightValue, float leftPercent, float rightPercent) {
        // The selection comes from the third and fourth listener values, each scaled by
        // durationMs. For example, 0.25 of 120000 ms gives 30000.
        selectStartMs = (int) (durationMs * leftPercent);
        selectEndMs = (int) (durationMs * rightPercent);
        // The limit is recomputed against the current position so that the next automatic stop
        // matches the new bounds.
        startTimeText.setText(TimeFormatUtils.formatWithMillis(selectStartMs));
        endTimeText.setText(TimeFormatUtils.formatWithMillis(selectEndMs));
        if (mediaPlayer != null) {
            updatePlayLimit(selectStartMs, selectEndMs, mediaPlayer.getCurrentPosition());
        }
    }

    /**
     * 短按时间轴时跳转到点击位置播放
     */
    private boolean onTimelineTouch(View view, MotionEvent event) {
        // Returns true only for a tap, which seeks there. Other events return false, so the
        // RangeView still receives them and can handle drags. Tap example: x = 270 on a 1080 px
        // view with 120000 ms gives 30000 ms.
        rangeViewWidth = rangeView.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClickCandidate = true;
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(event.getX() - touchDownX);
                float deltaY = Math.abs(event.getY() - touchDownY);
                // A move beyond 10 px on either axis turns the gesture into a drag for the rest of
                // this touch.
                if (deltaX > 10 || deltaY > 10) {
                    isClickCandidate = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isClickCandidate) {
                    long currentTime = System.currentTimeMillis();
                    // Pressing longer than 500 ms also cancels the tap, even without movement.
                    if (currentTime - touchDownTime < 500) {
                        seekTo((int) (event.getX() / rangeViewWidth * durationMs), mediaPlayer);
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * A single MediaPlayer is created once and reused for every file. The loading dialog stays up
     * until the player is prepared or the data source throws an IOException.
     */
    public final void openAudioFile(String path) {
        showLoadingDialog();
        rangeView.setRangeValues(0.0f, 1.0f);
        rangeView.setPlayValues(0.0f);
        playIcon.setImageResource(R.mipmap.white_play);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // On completion the UI returns to the start and the ticker is stopped.
        mediaPlayer.setOnCompletionListener(player -> {
            playIcon.setImageResource(R.mipmap.white_play);
            rangeView.setPlayValues(0.0f);
            timeText.setText("00:00:00");
            disposable();
        });
        try {
            // reset returns a used player to its idle state, which MediaPlayer requires before
            // setDataSource can be called again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(player -> onMediaPrepared(path, player));
        } catch (IOException exception) {
            dismissLoadingDialog();
            showToast("播放文件异常");
        }
    }

    /**
     * Reopening a file resets the selection to the whole file and the stop limit to its end. The
     * seek bar max is set in milliseconds, so its progress maps one to one onto the player
     * position.
     */
    private void onMediaPrepared(String path, MediaPlayer player) {
        dismissLoadingDialog();
        disposable();
        durationMs = player.getDuration();
        selectStartMs = 0;
        selectEndMs = durationMs;
        playLimit = durationMs;
        infoText.setText("格式：" + FileNameUtils.getExtension(path) + "  总时长：" + TimeFormatUtils.formatDuration(player.getDuration()));
        playSeekBar.setMax(player.getDuration());
        playSeekBar.setProgress(0);
        timeText.setText("00:00:00");
        startTimeText.setText("00:00:00.000");
        endTimeText.setText(TimeFormatUtils.formatWithMillis(durationMs));

        // Revoke is enabled only when an edited file sits above the original in the history.
        if (!ListUtils.isEmpty(fileHistory) && fileHistory.size() > 1) {
            updateRevokeState(true);
        } else {
            updateRevokeState(false);
        }
    }

    /**
     * Disposes any previous ticker, then ticks every 200 ms on the io scheduler. Ticks are
     * observed on the main thread, so the handlers can update views.
     */
    public final void playTimeUpdata(MediaPlayer player) {
        disposable();
        playbackSubscription = Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onPlaybackTick(player, tick), error -> onPlaybackError(error));
    }

    private void onPlaybackTick(MediaPlayer player, Long tick) throws Exception {
        // Ticks while paused change nothing. Setting the seek bar progress fires onProgressChanged
        // with fromUser false, and that is where the playLimit stop check runs.
        if (player != null && player.isPlaying()) {

            timeText.setText(TimeFormatUtils.formatTime(player.getCurrentPosition()));
            // Playhead fraction, e.g. 45000 / 120000 = 0.375.
            rangeView.setPlayValues((float) player.getCurrentPosition() / durationMs);
            playSeekBar.setProgress(player.getCurrentPosition());

        }
    }

    /**
     * Supplying an error consumer, even an empty one, keeps RxJava from raising
     * OnErrorNotImplementedException when the interval stream fails.
     */
    public static void onPlaybackError(Throwable error) throws Exception {
    }

    /**
     * 释放心跳播放
     */
    public final void disposable() {
        // Does nothing when no ticker exists or it is already disposed, so callers can invoke it
        // freely.
        if (playbackSubscription != null && !playbackSubscription.isDisposed()) {
            playbackSubscription.dispose();
        }
    }


    /**
     * Always starts playback from the requested position and restarts the ticker. The stop limit
     * is computed from the requested position, not the player's reported one. Does nothing while
     * the player is null.
     */
    public void seekTo(int positionMs, MediaPlayer player) {
        if (player != null) {
            player.seekTo(positionMs);
            player.start();
            playSeekBar.setProgress(player.getCurrentPosition());
            playTimeUpdata(player);
            playIcon.setImageResource(R.mipmap.white_pause);
            updatePlayLimit(selectStartMs, selectEndMs, positionMs);
            rangeView.setPlayValues((float) player.getCurrentPosition() / durationMs);
            timeText.setText(TimeFormatUtils.formatTime(player.getCurrentPosition()));
        }

    }

    public final void exitActivity() {
        finish();
    }

    /**
     * Assumes mediaPlayer is not null; the callers in onClick check this first.
     */
    public final void pausePlayback() {
        playIcon.setImageResource(R.mipmap.white_play);
        mediaPlayer.pause();
        disposable();

    }

    /**
     * Always restarts from selectStartMs rather than resuming where playback paused.
     */
    public final void startPlayback() {
        playIcon.setImageResource(R.mipmap.white_pause);
        mediaPlayer.seekTo(selectStartMs);
        mediaPlayer.start();
        playTimeUpdata(mediaPlayer);
    }

    /**
     * Type 1 edits the start time and any other value edits the end time. The dialog and its
     * minute and second watchers are created only once. The button listener is replaced on every
     * call, so it captures the current startTime and endTime.
     */
    public final void showTimeInputDialog(int type, int startTime, int endTime, int durationMs) {
        if (timeInputDialog == null) {
            timeInputDialog = new TimeInputDialog(mActivity);
            timeInputDialog.getMinuteEdit().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Values above 59 are replaced with "59" as they are typed.
                    if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) > 59) {
                        timeInputDialog.getMinuteEdit().setText("59");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            timeInputDialog.getSecondEdit().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) > 59) {
                        timeInputDialog.getSecondEdit().setText("59");
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        int[] timeParts;
        if (type == 1) {
            timeInputDialog.setTitleText("设置剪辑开始时间");
            timeParts = TimeFormatUtils.splitTime(startTime);
        } else {
            timeInputDialog.setTitleText("设置剪辑结束时间");
            timeParts = TimeFormatUtils.splitTime(endTime);
        }

        // The duration split into the same fields gives the dialog its upper bound.
        int[] maxTime = TimeFormatUtils.splitTime(durationMs);
        timeInputDialog.setMaxTime(maxTime);
        timeInputDialog.getHourEdit().setText(String.format(Locale.CHINA, "%02d", timeParts[0]));
        timeInputDialog.getMinuteEdit().setText(String.format(Locale.CHINA, "%02d", timeParts[1]));
        timeInputDialog.getSecondEdit().setText(String.format(Locale.CHINA, "%02d", timeParts[2]));
        timeInputDialog.getMillisecondEdit().setText(String.format(Locale.CHINA, "%03d", timeParts[3]));
        timeInputDialog.setOnDialogClickListener(new TimeInputDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                timeInputDialog.dismissDialog();

            }

            @Override
            public void rightBtn() {
                String hourStr = timeInputDialog.getHourEdit().getText().toString().trim();
                String minuteStr = timeInputDialog.getMinuteEdit().getText().toString().trim();
                String secondStr = timeInputDialog.getSecondEdit().getText().toString().trim();
                String millisecondStr = timeInputDialog.getMillisecondEdit().getText().toString().trim();
                if (TextUtils.isEmpty(hourStr)) {
                    showToast("小时不能空");
                    return;
                }
                if (TextUtils.isEmpty(minuteStr)) {
                    showToast("分钟不能空");
                    return;
                }
                if (TextUtils.isEmpty(secondStr)) {
                    showToast("秒不能空");
                    return;
                }
                if (TextUtils.isEmpty(millisecondStr)) {
                    showToast("毫秒不能空");
                    return;
                }
                // Example: 0 h, 1 min, 5 s, 250 ms gives 65250 ms.
                int newTimeMs = Integer.parseInt(hourStr) * 60 * 60 * 1000
                        + Integer.parseInt(minuteStr) * 60 * 1000
                        + Integer.parseInt(secondStr) * 1000
                        + Integer.parseInt(millisecondStr);
                // A time equal to the duration is accepted; only larger times are rejected.
                if (newTimeMs > durationMs) {
                    showToast("输入时间需小于最大值");
                    return;
                } else {
                    timeInputDialog.dismissDialog();
                    if (type == 1) {
                        // The end is kept only if the new start lies before it. Otherwise the end
                        // resets to the whole duration: a start of 90000 with an end of 60000 and
                        // a duration of 120000 gives a range of 0.75 to 1.0.
                        if (newTimeMs < endTime) {
                            rangeView.setRangeValues((float) newTimeMs / durationMs, (float) endTime / durationMs);
                            startTimeText.setText(TimeFormatUtils.formatWithMillis(newTimeMs));
                        } else {
                            rangeView.setRangeValues((float) newTimeMs / durationMs, 1.0f);
                            startTimeText.setText(TimeFormatUtils.formatWithMillis(newTimeMs));
                            endTimeText.setText(TimeFormatUtils.formatWithMillis(durationMs));
                            selectEndMs = durationMs;
                        }
                        selectStartMs = newTimeMs;
                    } else {
                        // The start is kept only if the new end lies after it; otherwise the start
                        // resets to 0.
                        if (newTimeMs > startTime) {
                            rangeView.setRangeValues((float) startTime / durationMs, (float) newTimeMs / durationMs);
                            endTimeText.setText(TimeFormatUtils.formatWithMillis(newTimeMs));
                        } else {
                            rangeView.setRangeValues(0.0f, (float) newTimeMs / durationMs);
                            endTimeText.setText(TimeFormatUtils.formatWithMillis(newTimeMs));
                            startTimeText.setText(TimeFormatUtils.formatWithMillis(0));
                            selectStartMs = 0;
                        }
                        selectEndMs = newTimeMs;
                    }
                }
            }
        });

        // Places the cursor at the end of the seconds field.
        int len = timeInputDialog.getSecondEdit().getText().length();
        timeInputDialog.getSecondEdit().setSelection(len);
        timeInputDialog.showDialog();
    }

    /**
     * Confirming sends the current file, which may already be an edited one, to saveAudioCopy;
     * onSaveSuccess handles the result.
     */
    public final void showSaveHitDialog() {
        if (saveDialog == null) {
            saveDialog = new ConfirmDialog(mActivity, "保存会生成新的音频，原音频不受影响。确认保存吗？", "取消", "确认");
            saveDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void leftBtn() {
                    saveDialog.dismissDialog();
                }

                @Override
                public void rightBtn() {
                    saveDialog.dismissDialog();
                    mPresenter.saveAudioCopy(currentFilePath, fileName);
                }
            });
        }
        saveDialog.showDialog();
    }

    /**
     * The left button finishes without saving. The right button saves and leaves the screen open.
     */
    public final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(mActivity, "您编辑的音频未保存，确定退出？", "直接退出", "保存后退出");
            exitDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void leftBtn() {
                    exitDialog.dismissDialog();
                    finish();
                }

                @Override
                public void rightBtn() {
                    exitDialog.dismissDialog();
                    mPresenter.saveAudioCopy(currentFilePath, fileName);
                }
            });
        }
        exitDialog.showDialog();
    }

    /**
     * The left button only checks storage permission. The right button posts a list refresh and a
     * switch to tab 1, then finishes the tracked activities and this one.
     */
    public final void showCutSuccessDialog() {
        if (cutSuccessDialog == null) {
            cutSuccessDialog = new ConfirmDialog(mActivity, "剪辑成功！已保存至文件库列表。", "继续剪辑", "去查看");
            cutSuccessDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void leftBtn() {
                    cutSuccessDialog.dismissDialog();
                    checkStoragePermission();

                }

                @Override
                public void rightBtn() {
                    cutSuccessDialog.dismissDialog();
                    EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
                    EventBus.getInstance().post(new TabEvent(1));
                    ActivityFinishHelper.finishActivities(CheapEditFileActivity.this);
                    finish();
                }
            });
        }
        cutSuccessDialog.showDialog();
    }

    public final void showPathDialog(Context context) {
        // The popup is rebuilt when it was created for a different context.
        if (pathPopup == null || pathPopup.getContext() != context) {
            pathPopup = new ExportDialog2(context, "文件路径:手机内存/Music/0" + getString(R.string.app_name) + "0");
        }
        pathPopup.showDialog();
    }

    /**
     * A request is made only when permission is missing and UserSession reports that it should
     * ask.
     */
    public final void checkStoragePermission() {
        if (!UserSession.isGranted() && UserSession.shouldRequest()) {
            UserSession.request();
        }
    }

    public final void showCutConfirmDialog() {
        if (cutConfirmDialog == null) {
            cutConfirmDialog = new ConfirmDialog(mActivity, "剪取会生成新的音频，原音频不受影响。确认剪取吗？", "取消", "确认");
            cutConfirmDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void leftBtn() {
                    cutConfirmDialog.dismissDialog();
                }

                @Override
                public void rightBtn() {
                    cutConfirmDialog.dismissDialog();
                    // Sends the current selection bounds in milliseconds.
                    mPresenter.cutAudio(currentFilePath, selectStartMs, selectEndMs, fileName);
                }
            });
        }
        cutConfirmDialog.showDialog();
    }

    /**
     * A position inside the selection stops at its end, and a position at or past the end runs to
     * the file end. A position before or at the start stops at the start, but only when the start
     * exceeds 100 ms; otherwise the limit is unchanged. Example: selection 20000–50000 with
     * position 10000 gives a limit of 20000.
     */
    public final void updatePlayLimit(int selectStart, int selectEnd, int currentPosition) {
        if (currentPosition <= selectStart && selectStart > 100) {
            playLimit = selectStart;
        } else if (currentPosition > selectStart && currentPosition < selectEnd) {
            playLimit = selectEnd;
        } else if (currentPosition >= selectEnd) {
            playLimit = durationMs;
        }
    }

    /**
     * Toggles the revoke icon and text together with the save button's visibility, so saving is
     * offered only after an edit.
     */
    public final void updateRevokeState(boolean isEnabled) {
        if (isEnabled) {
            isRevocable = true;
            navigationRightText.setVisibility(View.VISIBLE);
            revokeIcon.setImageResource(R.mipmap.white_cx);
            revokeText.setTextColor(getResources().getColor(R.color.text_white_ffffff));
        } else {
            isRevocable = false;
            navigationRightText.setVisibility(View.GONE);
            revokeIcon.setImageResource(R.mipmap.gray_cx);
            revokeText.setTextColor(getResources().getColor(R.color.text_gray_3D516A));
        }
    }

    /**
     * 退出方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key down event finishes the screen through exitActivity and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are dropped before any dispatch.
        if (isFastRepeatClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            exitActivity();
            return;
        }
        if (id == R.id.tv_navigation_bar_right) {
            if (FileUtils.isFileExists(currentFilePath)) {
                showSaveHitDialog();
            } else {
                showToast("操作音频文件异常");
            }
            return;
        }
        if (id == R.id.iv_play) {

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    // startPlayback restarts from the selection start instead of resuming.
                    startPlayback();
                }

            }

            return;
        }
        if (id == R.id.ll_container_cut) {
            // A selection of the whole file counts as no selection.
            if (selectStartMs == 0 && selectEndMs == durationMs) {
                showToast("请先选中需要剪辑的音频段");
                return;
            }
            if (FileUtils.isFileExists(currentFilePath)) {
                showCutConfirmDialog();
            } else {
                showToast("操作音频文件异常");
            }
            return;
        }
        if (id == R.id.ll_container_del) {
            if (selectStartMs == 0 && selectEndMs == durationMs) {
                showToast("请先选中需要删除的音频段");
                return;
            }
            if (FileUtils.isFileExists(currentFilePath)) {

                // Playback is paused before the presenter replaces the file.
                if (mediaPlayer!=null&&mediaPlayer.isPlaying()){
                    pausePlayback();
                }
                // The three conditions cannot overlap, and a selection touching both ends was
                // rejected above, so at most one call runs. Example: a duration of 120000 with
                // selection 0–30000 calls deleteAudioOutside(path, 30000, 120000).
                if (selectStartMs == 0 && selectEndMs < durationMs) {
                    mPresenter.deleteAudioOutside(currentFilePath, selectEndMs, durationMs);
                }
                if (selectStartMs > 0 && selectEndMs == durationMs) {
                    mPresenter.deleteAudioAfter(currentFilePath, selectStartMs);
                }
                if (selectStartMs > 0 && selectEndMs < durationMs) {
                    mPresenter.deleteAudioMiddle(currentFilePath, selectStartMs, selectEndMs, durationMs);
                }
            } else {
                showToast("操作音频文件异常");
            }
            return;
        }
        if (id == R.id.ll_container_revocation) {
            // Drops the newest entry and reopens the one below it: history [a, b, c] becomes [a,
            // b] and b is loaded.
            if (!ListUtils.isEmpty(fileHistory) && fileHistory.size() > 1) {
                int currentIndex = fileHistory.size() - 1;
                fileHistory.remove(currentIndex);
                currentIndex -= 1;
                String newPath = fileHistory.get(currentIndex);
                currentFilePath = newPath;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausePlayback();
                }
                openAudioFile(currentFilePath);
            } else {
                showToast("到底了~~");
            }
            return;
        }
        if (id == R.id.tv_start) {
            // tv_start opens the dialog as type 1, which edits the start; tv_end below uses type
            // 2.
            showTimeInputDialog(1, selectStartMs, selectEndMs, durationMs);
            return;
        }
        if (id == R.id.tv_end) {
            showTimeInputDialog(2, selectStartMs, selectEndMs, durationMs);
            return;
        }

    }


    @Override
    public void onExportSuccess(String path) {
        // Shows the export location popup; the returned path is not passed on.
        showPathDialog(this);
    }

    @Override
    public void onDeleteMiddleSuccess(String path) {
        // Each delete result is pushed onto the history, made current and reloaded.
        // onMediaPrepared then enables revoke because the history has more than one entry.
        fileHistory.add(path);
        currentFilePath = path;
        openAudioFile(currentFilePath);
    }

    @Override
    public void onDeleteTailSuccess(String path) {
        fileHistory.add(path);
        currentFilePath = path;
        openAudioFile(currentFilePath);
    }

    @Override
    public void onDeleteFrontSuccess(String path) {
        fileHistory.add(path);
        currentFilePath = path;
        openAudioFile(currentFilePath);
    }

    @Override
    public void onCutSuccess(String path) {
        // Posts finish events for the two named screens and a list refresh, then offers export of
        // the new file.
        EventBus.getInstance().post(new FinishActyEvent("SelecFileActivity"));
        EventBus.getInstance().post(new FinishActyEvent("AllAudioFileActivity"));
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));

        showExportTypeDialog(path, "音频导出");

    }

    @Override
    public void onSaveSuccess(String path) {
        EventBus.getInstance().post(new FinishActyEvent("SelecFileActivity"));
        EventBus.getInstance().post(new FinishActyEvent("AllAudioFileActivity"));
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));

        showExportTypeDialog(path, "音频导出");
    }

    /**
     * 释放播放器
     */
    public void releaseMediaPlayer() {
        // Stops the ticker first, stops the player if it is playing, then releases it. Setting the
        // field to null makes later null checks skip the player.
        if (mediaPlayer != null) {
            disposable();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause form the analytics pair for this screen.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class tears down.
        releaseMediaPlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
    /**
     * 展示导出方式
     */
    public void showExportTypeDialog(String filePath, String fileName) {
        // The popup is created once. The listener is replaced on every call so that it captures
        // the new filePath. The second argument becomes the popup title and is also what
        // showExportDialog passes to the presenter as the name.
        if (downloadTypePop == null) {
            downloadTypePop = new DownloadTypeMp3Pop(this);
        }
        downloadTypePop.setTitleText(fileName);
        downloadTypePop.setOnItemClickListener(new DownloadTypeMp3Pop.ExportTypeListener() {
            @Override
            public void onWxClick(View view) {
                pendingExportType = 2;
                FileOpenUtils.shareToApp(CheapEditFileActivity.this, filePath, FileOpenUtils.FIRST_APP);
            }

            @Override
            public void onMoreClick(View view) {
                pendingExportType = 4;
                FileOpenUtils.shareFile(CheapEditFileActivity.this, filePath);
            }

            @Override
            public void onQqClick(View view) {
                pendingExportType = 3;
                FileOpenUtils.shareToApp(CheapEditFileActivity.this, filePath, FileOpenUtils.SECOND_APP);
            }

            @Override
            public void onPohoClick(View view) {
                pendingExportType = 1;
                showExportDialog(filePath, fileName);

            }
        });
        downloadTypePop.showPopupWindow();
    }

    public final void showExportDialog(String filePath, String fileName) {
        // The dialog is created once, while its listener is replaced on every call. Confirming
        // exports into AppConfig2.MUSIC_DIR, and the dialog shows AppConfig2.MUSIC_DISPLAY_PATH as
        // the location.
        if (exportDialog == null) {
            exportDialog = new ExportDialog(this, getResources().getString(
                    R.string.dialog_title_export),
                    "导出位置：\n" + AppConfig2.MUSIC_DISPLAY_PATH, null, "确认");
        }
        exportDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {
            @Override
            public void leftBtn() {
                exportDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                exportDialog.dismissDialog();
                mPresenter.exportAudioFile(fileName, filePath, AppConfig2.MUSIC_DIR);
            }
        });
        exportDialog.showDialog();
    }
}
