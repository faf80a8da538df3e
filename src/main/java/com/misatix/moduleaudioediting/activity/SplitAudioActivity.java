/*
 * Lets the user pick a cut point in an audio file by playing it and dragging a seek bar, then has
 * the presenter write the two halves as new files. Intent extras supply the path, name and size. A
 * MediaPlayer is prepared asynchronously and then sets the seek bar's range to the duration in
 * milliseconds. A 500 ms Rx ticker copies the playback position into the labels and the bar. The
 * split runs in two steps: confirming the dialog cuts from 0 to the bar position, and
 * onSplitStepDone then cuts the rest, posts finish and list-refresh events and closes the screen.
 */
package com.misatix.moduleaudioediting.activity;

import app.convert.AudioCutPresenter;

import app.util.StatusBarUtils;
import app.util.TimeFormatUtils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

import app.dialog2.ConfirmDialog;

import app.voice.SplitContract;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.other.FinishActyEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;

import com.misatix.importfile.wifi.utils.FileUtils;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import bus.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplitAudioActivity extends BaseActivity<AudioCutPresenter> implements SplitContract.View, View.OnClickListener {
    /**
     * Intent extra keys that a caller must use when starting this screen; getBundleData reads
     * them.
     */
    public static final String KEY_PATH = "key_path";
    public static final String KEY_FILENAME = "key_filename";
    public static final String KEY_FILE_SIZE = "FileSize";

    public TextView titleText;
    public TextView rightText;
    public TextView infoText;
    public TextView startText;
    public ImageView playButton;
    public TextView endText;
    public SeekBar seekBar;
    public TextView audioOneText;
    public TextView audioTwoText;
    public RelativeLayout bottomLayout;
    public MediaPlayer mediaPlayer;
    /**
     * Becomes true only when preparation completes; until then, play taps show a wait message
     * instead of starting.
     */
    public boolean prepared = false;
    public ConfirmDialog confirmDialog;

    public String sourcePath;
    public String fileName;
    public Long fileSize;
    /**
     * 1 while the first cut runs and 2 during the second; onSplitStepDone branches on it.
     */
    public int splitStep;
    public Disposable timeSubscription;

    /**
     * Assumes a constant size per millisecond. For example, a size of 10,000,000 over 100,000 ms
     * with a 25,000 ms segment gives 10,000,000 / 100,000 × 25,000 = 2,500,000. The duration is
     * valid only once the player is prepared.
     */
    public final int calculateSplitSize(long splitDuration) {
        return (int) ((((float) fileSize) / mediaPlayer.getDuration()) * splitDuration);
    }

    /**
     * After the first cut, this starts the cut from the split point to the end, named with the
     * second-segment prefix. After the second, it closes two list screens through events, asks for
     * the file list to refresh and finishes.
     */
    @Override
    public void onSplitStepDone() {
        if (splitStep == 1) {
            // 执行第二段分割
            splitStep++;
            mPresenter.cutAudio(sourcePath, seekBar.getProgress(), mediaPlayer.getDuration(), "第二段" + fileName);
        } else {
            // 所有分割完成
            EventBus.getInstance().post(new FinishActyEvent("SelecFileActivity"));
            EventBus.getInstance().post(new FinishActyEvent("AllAudioFileActivity"));
            EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_split;
    }

    @Override
    public void inject() {
        mPresenter = new AudioCutPresenter();
    }

    /**
     * Besides the status bar, this binds the views and reads the extras, so initEventAndData,
     * which uses fileName and sourcePath, relies on it having run first.
     */
    @Override
    public void initToolbar() {
        StatusBarUtils.initStatusBar(this, getWindow());
        initView();
        getBundleData();
    }

    /**
     * The dialog and its listener are built once and reused. Confirming sets splitStep to 1 and
     * cuts from 0 to the current bar position.
     */
    public final void showSplitDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mActivity, "分割会生成新的音频，原音频不受影响。确认分割吗？", "取消", "确认");
            confirmDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void leftBtn() {
                    confirmDialog.dismiss();
                }

                @Override
                public void rightBtn() {
                    confirmDialog.dismiss();
                    splitStep = 1; // 标记第一次分割
                    mPresenter.cutAudio(sourcePath, 0, seekBar.getProgress(), "第一段" + fileName);
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * Preparation is asynchronous, so everything that depends on the duration is filled in only
     * inside the prepared listener.
     */
    public final void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        seekBar.setProgress(0);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 播放歌曲的类型
        mediaPlayer.setOnCompletionListener(mp -> resetPlayButton(mp));

        // 设置播放的文件，通过文件所在的路径
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(sourcePath);
            mediaPlayer.prepareAsync(); // 让mediaplayer进行准备
            mediaPlayer.setOnPreparedListener(mp -> {
                new StringBuilder().append(mp.getCurrentPosition()).append("");
                // Skips the update if the player was released or the views are not bound when
                // preparation completes.
                if (mediaPlayer != null && endText != null) {
                    String s = "格式：" + FileUtils.getFileExtension(sourcePath) + "  总时长：" + TimeFormatUtils.formatTime(mp.getDuration());
                    infoText.setText(s);
                    endText.setText(TimeFormatUtils.formatTime(mp.getDuration()));
                    // At position 0 the first segment is empty and the second is the whole file.
                    audioOneText.setText("第1段音频大小：" + "0M");
                    audioTwoText.setText("第2段音频大小：" + DensityUtil.formatFileSize(fileSize));
                    // The bar's units are milliseconds, so its progress is directly the cut point
                    // passed to cutAudio.
                    seekBar.setMax(mp.getDuration());
                    seekBar.setProgress(0);
                    prepared = true;
                }
            });
        } catch (IOException e) {
            // On a data-source failure, prepared stays false, so play taps keep showing the wait
            // message.
            showToast("播放文件异常");
        }
    }

    /**
     * Nulling the field lets the null checks in later callbacks and clicks notice the release.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void resetPlayButton(MediaPlayer mp) {
        playButton.setImageResource(R.mipmap.white_play);
    }

    public final void initView() {
        titleText = findViewById(R.id.tv_navigation_bar_center);
        rightText = findViewById(R.id.tv_navigation_bar_right);
        infoText = findViewById(R.id.tv_info);
        startText = findViewById(R.id.tv_start);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this); // 添加播放点击事件
        endText = findViewById(R.id.tv_end);
        seekBar = findViewById(R.id.seekbar_speed);
        audioOneText = findViewById(R.id.tv_audio_one);
        audioTwoText = findViewById(R.id.tv_audio_two);
        bottomLayout = findViewById(R.id.rl_bt);
        // Taps on the bottom bar start the split flow in onClick.
        bottomLayout.setOnClickListener(this);
    }

    @Override
    public void initEventAndData() {
        titleText.setText(fileName);
        initMediaPlayer();
        initevent();
    }

    /**
     * Only the end of a drag matters: the player seeks to the new position and the ticker restarts
     * so the labels follow it.
     */
    public final void initevent() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 拖动SeekBar时不做处理
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始拖动SeekBar时不做处理
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 停止拖动SeekBar时，更新播放进度
                mediaPlayer.seekTo(seekBar.getProgress());

                // 停止拖动seekbar后
                playTimeUpdata(mediaPlayer);
            }
        });
    }

    /**
     * Does nothing when no ticker exists or it is already disposed, so it can be called on any
     * path.
     */
    public final void disposable() {
        if (timeSubscription != null) {
            if (!timeSubscription.isDisposed()) {
                timeSubscription.dispose();
            }
        }
    }
    /**
     * Disposes any previous ticker first, so only one runs. Each tick, delivered on the main
     * thread, shows the time, both size estimates and the bar position. For example, at 30,000 ms
     * of 120,000 ms the estimates cover 30,000 ms and 90,000 ms.
     */
    public final void playTimeUpdata(MediaPlayer mp) {
        disposable();
        timeSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mp != null) {
                        try {
                            startText.setText(TimeFormatUtils.formatTime(mp.getCurrentPosition()));
                            audioOneText.setText("第1段音频大小：" + DensityUtil.formatFileSize(calculateSplitSize(mp.getCurrentPosition())));
                            audioTwoText.setText("第2段音频大小：" + DensityUtil.formatFileSize(calculateSplitSize(mp.getDuration() - mp.getCurrentPosition())));
                            seekBar.setProgress(mp.getCurrentPosition());
                        } catch (Exception e) {
                            new StringBuilder().append("eee").append(e.toString());
                        }
                    }
                });
    }

    /**
     * With no extras, the path, name and size stay null.
     */
    public final void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sourcePath = extras.getString(KEY_PATH);
            fileName = extras.getString(KEY_FILENAME);
            fileSize = extras.getLong(KEY_FILE_SIZE);
            new StringBuilder().append("mSourcePath=").append(sourcePath);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored.
        if (isFastRepeatClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_play) {
            // 音频播放与暂停切换
            if (mediaPlayer != null) {
                // Pausing also stops the ticker, so the labels and bar freeze at the paused
                // position.
                if (mediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.mipmap.white_play);
                    mediaPlayer.pause();
                    disposable();
                } else {
                    playButton.setImageResource(R.mipmap.white_pause);
                    // Before preparation finishes, the icon is switched back and a wait message is
                    // shown instead of starting playback.
                    if (prepared) {
                        mediaPlayer.start();
                        playTimeUpdata(mediaPlayer);
                    } else {
                        playButton.setImageResource(R.mipmap.white_play);
                        showToast("音频正在加载中，请稍等...");
                    }
                }
            } else {
                playButton.setImageResource(R.mipmap.white_pause);
                if (prepared) {
                    mediaPlayer.start();
                    playTimeUpdata(mediaPlayer);
                } else {
                    showToast("音频正在加载中，请稍等...");
                }
            }
        } else if (id == R.id.rl_bt) {
            // 判断拖动进度，若无则提示
            if (seekBar.getProgress() == 0 || seekBar.getProgress() == mediaPlayer.getDuration()) {
                // A cut at 0 or at the full duration would leave one segment empty, so the split
                // is refused.
                showToast("请先选中需要分割的音频段");
                return;
            }

            // 校验音频文件
            if (!FileUtils.isFileExists(sourcePath)) {
                // The source must still be on disk for the presenter to cut it.
                showToast("操作音频文件异常");
                return;
            }

            // 暂停播放
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Pausing and stopping the ticker fixes the bar position, which both cut steps
                // read as the split point.
                playButton.setImageResource(R.mipmap.white_play);
                mediaPlayer.pause();
                disposable();
            }
            showSplitDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Releasing the player and disposing the ticker before super keeps ticks from touching a
        // released player or destroyed views.
        releaseMediaPlayer();
        disposable();
        super.onDestroy();
    }
}
