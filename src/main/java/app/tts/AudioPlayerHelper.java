/*
 * Drives one reusable MediaPlayer behind a row of playback controls: a play button icon, a seek
 * bar, time and duration texts, and two containers. Each play method resets the player, sets a
 * data source and prepares it asynchronously. The prepared listener sets the duration text and
 * seek-bar maximum, may start playback, and starts a 500 ms Rx timer that copies the current
 * position into the seek bar and time text on the main thread. Completion listeners put the
 * controls back to the start and stop the timer. isPlaying is the flag togglePlayback and
 * startOnPreparedWhenPlaying branch on, and releasePlayer frees the player so the next play call
 * creates a new one.
 */
package app.tts;

import app.util.AppStatus;
import app.util.DocumentUtils;
import app.util.TimeFormatUtils;
import app.util.ToastUtils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import core.AppContext;

import com.cytatec.videototext.record.asr.R;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import androidx.documentfile.provider.DocumentFile;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import music.MusicServiceUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioPlayerHelper {
    /**
     * Created by whichever play method runs first, reused across sources through reset, and set
     * back to null by releasePlayer.
     */
    public MediaPlayer mediaPlayer;
    public ImageView playButton;
    public SeekBar progressBar;
    public TextView currentTimeView, durationView;
    /**
     * Set by playFile, startOnPreparedUri, startOnPreparedFile, togglePlayback and stopPlayback.
     * pausePlayback and resetOnCompletion leave it unchanged.
     */
    public boolean isPlaying = false;
    public LinearLayout playerContainer;
    public LinearLayout secondaryContainer;

    /**
     * Holds the most recent position timer. A disposed instance stays in the field until
     * startProgressTimer replaces it.
     */
    public Disposable progressTimer;

    /**
     * Only the end of a drag seeks. Seek-bar values are milliseconds, because the maximum is set
     * from getDuration. The listener reads the mediaPlayer field when the drag ends, so it follows
     * a player recreated after releasePlayer, and seekPlayer's null check covers a released one.
     */
    public AudioPlayerHelper(ImageView playButton, SeekBar progressBar, TextView currentTimeView, TextView durationView,
                             LinearLayout playerContainer, LinearLayout secondaryContainer) {
        this.playButton = playButton;
        this.progressBar = progressBar;
        this.currentTimeView = currentTimeView;
        this.durationView = durationView;
        this.playerContainer = playerContainer;
        this.secondaryContainer = secondaryContainer;

        // 进度条拖动监听器
        this.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 进度改变时不改变时间状态
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 拖动结束，调整播放进度
                seekPlayer(seekBar.getProgress(), mediaPlayer);
            }
        });

    }

    /**
     * Completion listener for playUri. It also clears isPlaying, so the next togglePlayback starts
     * playback again.
     */
    private void resetOnCompletionUri(MediaPlayer mp) {
        isPlaying = false;
        playButton.setImageResource(R.mipmap.ic_works_item_play);
        progressBar.setProgress(0);
        currentTimeView.setText("00:00");
        cancelProgressTimer();
    }

    /**
     * Starts playback unconditionally once prepared. cancelProgressTimer runs first because
     * startProgressTimer overwrites the field without disposing an older timer.
     */
    private void startOnPreparedUri(MediaPlayer mp) {
        // 获取音频总时长并设置进度条最大值
        durationView.setText(TimeFormatUtils.formatDuration(mp.getDuration()));
        progressBar.setMax(mp.getDuration());
        progressBar.setProgress(0);

        // 播放音频
        cancelProgressTimer();
        mp.start();
        isPlaying = true;

        startProgressTimer(mp);
    }

    /**
     * Completion listener for playFileOrUri; it does the same reset as the playUri listener.
     */
    private void resetOnCompletionFile(MediaPlayer mp) {
        isPlaying = false;
        playButton.setImageResource(R.mipmap.ic_works_item_play);
        progressBar.setProgress(0);
        currentTimeView.setText("00:00");
        cancelProgressTimer();
    }

    /**
     * Used by playFileOrUri, which does not set isPlaying itself. This callback sets it after
     * starting playback.
     */
    private void startOnPreparedFile(MediaPlayer mp) {
        // 获取音频总时长并设置进度条最大值
        durationView.setText(TimeFormatUtils.formatDuration(mp.getDuration()));
        progressBar.setMax(mp.getDuration());
        progressBar.setProgress(0);

        // 播放音频
        cancelProgressTimer();
        mp.start();
        isPlaying = true;

        startProgressTimer(mp);
    }

    /**
     * Completion listener for playFile. Unlike the other two, it leaves isPlaying as it was.
     */
    private void resetOnCompletion(MediaPlayer mp) {
        playButton.setImageResource(R.mipmap.ic_works_item_play);
        progressBar.setProgress(0);
        currentTimeView.setText("00:00");
        cancelProgressTimer();
    }

    /**
     * Shared by playFile and stopPlayback, it starts playback only when isPlaying is true.
     * playFile sets the flag first, so it plays. stopPlayback clears the flag first, so the player
     * is only re-prepared and waits at position 0 for togglePlayback.
     */
    private void startOnPreparedWhenPlaying(MediaPlayer mp) {
        // 获取音频总时长并设置进度条最大值
        durationView.setText(TimeFormatUtils.formatDuration(mp.getDuration()));
        progressBar.setMax(mp.getDuration());
        progressBar.setProgress(0);

        // 播放音频

        cancelProgressTimer();
        if (isPlaying) {
            mp.start();
            startProgressTimer(mp);
        }
    }

    /**
     * The position is in milliseconds, matching the seek-bar maximum; the tick count is not used.
     */
    private void updateProgress(MediaPlayer mp, Long aLong) throws Exception {
        currentTimeView.setText(TimeFormatUtils.formatDuration(mp.getCurrentPosition()));
        progressBar.setProgress(mp.getCurrentPosition());
    }

    /**
     * After MediaPlayer.stop the player cannot start again until it is prepared again. For that
     * reason stopPlayback prepares it anew, with a listener that will not start because isPlaying
     * was just cleared.
     */
    public void stopPlayback() {
        playButton.setImageResource(R.mipmap.ic_works_item_play);
        progressBar.setProgress(0);
        currentTimeView.setText("00:00");
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            cancelProgressTimer();
            mediaPlayer.setOnPreparedListener(mp -> startOnPreparedWhenPlaying(mp));
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * Can be called repeatedly; it does nothing when there is no timer or the timer is already
     * disposed.
     */
    public final void cancelProgressTimer() {
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
        }
    }

    /**
     * Changes only the icon and the player. isPlaying and the timer are left as they are, so the
     * timer keeps showing the paused position.
     */
    public void pausePlayback() {
        playButton.setImageResource(R.mipmap.ic_works_item_play);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 播放uri音频
     *
     * @param context
     * @param uri
     */
    public void playUri(Context context, Uri uri) {
        // 切换播放状态时确保按钮状态正确
        playButton.setImageResource(R.mipmap.ic_works_item_stop);
        progressBar.setProgress(0);
        currentTimeView.setText("00:00");
        // The stream type is set once, when the player is created; reset does not repeat it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mediaPlayer.setOnCompletionListener(mp -> resetOnCompletionUri(mp));
        // reset returns the player to the Idle state, the only state in which setDataSource is
        // allowed. An IOException from setDataSource only shows a toast, and no prepare follows.
        try {
            // 重置 MediaPlayer，清除之前的状态
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(mp -> startOnPreparedUri(mp));

        } catch (IOException e) {
            ToastUtils.show("播放文件异常");
        }
    }

    /**
     * 播放本地路径的文件
     *
     * @param filePath
     */
    public void playFile(String filePath) {
        // Set before preparing so that startOnPreparedWhenPlaying, the prepared listener used
        // here, actually starts playback.
        isPlaying = true;

        playerContainer.setVisibility(View.VISIBLE);
        secondaryContainer.setVisibility(View.VISIBLE);

        // 切换播放状态时确保按钮状态正确

        if (MusicServiceUtils.isPlaying()) {
            // Pauses the music service so its playback and this player do not sound together.
            MusicServiceUtils.pause();
        }
        playButton.setImageResource(R.mipmap.ic_works_item_stop);
        progressBar.setProgress(0);
        currentTimeView.setText("00:00");
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mediaPlayer.setOnCompletionListener(mp -> resetOnCompletion(mp));
        try {
            // 重置 MediaPlayer，清除之前的状态
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> startOnPreparedWhenPlaying(mp));

        } catch (IOException e) {
            ToastUtils.show("播放文件异常");
            e.printStackTrace();
        }
    }


    /**
     * 播放文件或者uri  文件优先
     *
     * @param filePath
     * @param uri
     */
    public void playFileOrUri(String filePath, Uri uri) {

        playerContainer.setVisibility(View.VISIBLE);
        secondaryContainer.setVisibility(View.VISIBLE);

        // 切换播放状态时确保按钮状态正确

        if (MusicServiceUtils.isPlaying()) {
            MusicServiceUtils.pause();
        }
        playButton.setImageResource(R.mipmap.ic_works_item_stop);
        progressBar.setProgress(0);
        currentTimeView.setText("00:00");
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        mediaPlayer.setOnCompletionListener(mp -> resetOnCompletionFile(mp));
        try {
            // 重置 MediaPlayer，清除之前的状态
            mediaPlayer.reset();
            // Branch order: a non-empty path under Android/data on Android Q or later is opened as
            // a DocumentFile URI; any other non-empty path is opened through a file descriptor;
            // the URI is used only when the path is empty. If both are empty, no data source is
            // set before prepareAsync.
            if (!TextUtils.isEmpty(filePath) && AppStatus.isAndroidQ() && filePath.contains("Android/data")) {
                DocumentFile documentFile = DocumentUtils.getDocumentFile(UMSLEnvelopeBuild.mContext, filePath);
                mediaPlayer.setDataSource(AppContext.get().getApplicationContext(), documentFile.getUri());
            } else if (!TextUtils.isEmpty(filePath)) {
                FileInputStream inputStream = new FileInputStream(new File(filePath));
                mediaPlayer.setDataSource(inputStream.getFD());
                // The caller owns the descriptor passed to setDataSource and may close it once
                // that call returns.
                inputStream.close();
            } else if (uri != null) {
                mediaPlayer.setDataSource(AppContext.get().getApplicationContext(), uri);
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> startOnPreparedFile(mp));

        } catch (IOException e) {
            ToastUtils.show("播放文件异常");
            e.printStackTrace();
        }
    }

    /**
     * The first tick arrives 500 ms after subscribing, and updates are applied on the main thread.
     * The returned Disposable replaces progressTimer without disposing the previous one. Errors go
     * to onTimerError.
     */
    public final void startProgressTimer(MediaPlayer mp) {
        progressTimer = Observable.interval(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> updateProgress(mp, aLong), throwable -> onTimerError(throwable));
    }

    /**
     * Timer errors are swallowed here, so the error does not reach RxJava's global error handler.
     */
    public static void onTimerError(Throwable throwable) throws Exception {
    }

    /**
     * The timer is cancelled before stop and release so that updateProgress never reads a released
     * player. The player container is hidden while the secondary container is made visible.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            cancelProgressTimer();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playerContainer.setVisibility(View.GONE);
        secondaryContainer.setVisibility(View.VISIBLE);

        playButton.setImageResource(R.mipmap.ic_works_item_play);
    }

    /**
     * progress is a position in milliseconds, taken from the seek bar.
     */
    public void seekPlayer(int progress, MediaPlayer mMediaPlayer) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(progress);
        }
    }

    /**
     * Branches on the isPlaying flag rather than on the player's own state, and expects
     * mediaPlayer to be non-null. start works here only from the Prepared, Paused or Completed
     * state, which stopPlayback keeps by re-preparing the player.
     */
    public void togglePlayback() {
        // 切换播放状态时确保按钮状态正确
        if (isPlaying) {
            playButton.setImageResource(R.mipmap.ic_works_item_play);
            mediaPlayer.pause();
            cancelProgressTimer();
            isPlaying = false;

        } else {
            playButton.setImageResource(R.mipmap.ic_works_item_stop);
            mediaPlayer.start();
            startProgressTimer(mediaPlayer);
            isPlaying = true;
        }
    }
}
