/*
 * Plays one audio item through a single shared MediaPlayer and keeps a play/stop icon, a seek bar
 * and two time labels in step with it. Each play overload resets the player to a new source and
 * prepares it asynchronously. When preparation completes, it sets the total time and the seek bar
 * maximum in milliseconds, starts playback and begins a half-second poll that copies the position
 * into the label and bar. The first two overloads also show both layouts and stop the music
 * service. The seek bar listener, pause, stop, setclick and releaseMediaPlayer all act on that
 * same player field, and several of them cancel the poll.
 */
package cn.misatix.imagetotext.module_real_time_asr.main.util;

import app.util.AppStatus;
import app.util.StorageUtils;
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

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import music.MusicServiceUtils;

import io.reactivex.schedulers.Schedulers;

public class FileitemAudition {

    /**
     * Created lazily by whichever play overload runs first and reused after that; only
     * releaseMediaPlayer sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    public ImageView ivBtnPlay;

    /**
     * Made visible by the first two play overloads; releaseMediaPlayer hides ll_four but keeps
     * ll_three visible.
     */
    public LinearLayout ll_four;
    public LinearLayout ll_three;
    public SeekBar seekbarSchedule;
    public TextView tvSchedule;
    public TextView tvTotalTime;

    /**
     * Subscription of the position poll; playTimeUpdata and the prepared listeners dispose the old
     * one first, so at most one poll runs at a time.
     */
    private Disposable disposable;

    public FileitemAudition(ImageView ivBtnPlay, SeekBar seekbarSchedule, TextView tvSchedule, TextView tvTotalTime, LinearLayout ll_four, LinearLayout ll_three) {
        this.ivBtnPlay = ivBtnPlay;
        this.seekbarSchedule = seekbarSchedule;
        this.tvSchedule = tvSchedule;
        this.tvTotalTime = tvTotalTime;
        this.ll_four = ll_four;
        this.ll_three = ll_three;

        seekbarSchedule.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts, not on every drag step. Progress is already in
                // milliseconds because the bar's max is set to the duration. It reads the field at
                // call time, so it always targets the current player and does nothing while the
                // field is null.
                seekTo(seekBar.getProgress(), mediaPlayer);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });
    }

    /**
     * Cancels the running poll, if any; calling it again after disposal does nothing.
     */
    private void disposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Restarts the poll: every 500 ms, on the main thread, it writes the player's position in
     * milliseconds to the label and the bar. For example, at 65000 ms into a 180000 ms file the
     * bar shows 65000 of 180000.
     */
    private void playTimeUpdata(final MediaPlayer player) {
        disposable();
        disposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    tvSchedule.setText(TimeFormatUtils.format(player.getCurrentPosition()));
                    seekbarSchedule.setProgress(player.getCurrentPosition());
                }, throwable -> {
                    // 异常操作
                });
    }

    /**
     * Leaves the poll running, so the label and bar keep showing the paused position; the icon
     * changes even if nothing was playing.
     */
    public void pause() {
        ivBtnPlay.setImageResource(R.mipmap.ic_works_item_play);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    // 播放
    public void play(String url) {
        ll_four.setVisibility(View.VISIBLE);
        ll_three.setVisibility(View.VISIBLE);
        // Stops the music service first so two sources never sound together.
        if (MusicServiceUtils.isPlaying()) {
            MusicServiceUtils.stop();
        }
        ivBtnPlay.setImageResource(R.mipmap.ic_works_item_stop);
        seekbarSchedule.setProgress(0);
        tvSchedule.setText("00:00");
        // Only the first call allocates a player; later calls reuse it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // On completion the controls return to their start state and the poll stops, but the
        // player stays allocated for the next call.
        mediaPlayer.setOnCompletionListener(mp -> {
            ivBtnPlay.setImageResource(R.mipmap.ic_works_item_play);
            seekbarSchedule.setProgress(0);
            tvSchedule.setText("00:00");
            disposable();
        });
        try {
            // reset puts the player back to idle, which setDataSource requires whether it was
            // playing, paused or finished.
            mediaPlayer.reset();
            new StringBuilder().append("mediaPlayer:").append(url);
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once, and playback starts only in the prepared listener.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                tvTotalTime.setText(TimeFormatUtils.format(mp.getDuration()));
                // Using the duration as the max makes bar progress equal a seekTo position in
                // milliseconds.
                seekbarSchedule.setMax(mp.getDuration());
                seekbarSchedule.setProgress(0);
                disposable();
                mp.start();
                playTimeUpdata(mp);
            });
        } catch (IOException e) {
            ToastUtils.show("播放文件异常");
            e.toString();
            e.printStackTrace();
        }
    }


    /**
     * Stops and frees the player and the poll, so the next play call builds a new player. The
     * layout change is posted to ll_four's message queue, so it runs later on the UI thread.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            disposable();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ll_four.post(new Runnable() {
            @Override
            public void run() {
                ll_four.setVisibility(View.GONE);
                ll_three.setVisibility(View.VISIBLE);
                ivBtnPlay.setImageResource(R.mipmap.ic_works_item_play);
            }
        });
    }

    // seek
    public void seekTo(int progress, MediaPlayer player) {
        // Ignored while no player exists, for example after releaseMediaPlayer.
        if (player != null) {
            player.seekTo(progress);
        }
    }

    /**
     * Toggles pause and resume; call it only after a play overload has created the player. Unlike
     * pause, it also stops the poll while paused and restarts it on resume.
     */
    public void setclick() {
        if (mediaPlayer.isPlaying()) {
            ivBtnPlay.setImageResource(R.mipmap.ic_works_item_play);
            mediaPlayer.pause();
            disposable();
        } else {
            ivBtnPlay.setImageResource(R.mipmap.ic_works_item_stop);
            mediaPlayer.start();
            playTimeUpdata(mediaPlayer);
        }
    }

    /**
     * Keeps the player allocated and prepared at the start, so setclick can play it again.
     */
    public void stop() {
        ivBtnPlay.setImageResource(R.mipmap.ic_works_item_play);
        seekbarSchedule.setProgress(0);
        tvSchedule.setText("00:00");
        if (mediaPlayer != null) {
            // Pausing and seeking to 0 keeps the player prepared; MediaPlayer.stop would require
            // another prepare before start.
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            disposable();
        }
    }

    // 播放
    public void play(String destinationPath, Uri outputPath) {
        ll_four.setVisibility(View.VISIBLE);
        ll_three.setVisibility(View.VISIBLE);
        if (MusicServiceUtils.isPlaying()) {
            MusicServiceUtils.stop();
        }
        ivBtnPlay.setImageResource(R.mipmap.ic_works_item_stop);
        seekbarSchedule.setProgress(0);
        tvSchedule.setText("00:00");
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mediaPlayer.setOnCompletionListener(mp -> {
            ivBtnPlay.setImageResource(R.mipmap.ic_works_item_play);
            seekbarSchedule.setProgress(0);
            tvSchedule.setText("00:00");
            disposable();
        });
        try {
            mediaPlayer.reset();
            // A non-empty path takes priority over outputPath. On Android Q and later, paths
            // containing Android/data are opened through a DocumentFile uri from StorageUtils
            // instead of a plain file stream.
            if (!TextUtils.isEmpty(destinationPath) && AppStatus.isAndroidQ() && destinationPath.contains("Android/data")) {
                DocumentFile document = StorageUtils.getFile(UMSLEnvelopeBuild.mContext, destinationPath);
                mediaPlayer.setDataSource(AppContext.getContext().getApplicationContext(), document.getUri());
            } else if (!TextUtils.isEmpty(destinationPath)) {
                // the player keeps its own copy of the descriptor, so the stream can be closed afterwards
                try (FileInputStream fis = new FileInputStream(new File(destinationPath))) {
                    mediaPlayer.setDataSource(fis.getFD());
                }
            } else if (outputPath != null) {
                // Used only when destinationPath is null or empty.
                mediaPlayer.setDataSource(AppContext.getContext().getApplicationContext(), outputPath);
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                tvTotalTime.setText(TimeFormatUtils.format(mp.getDuration()));
                seekbarSchedule.setMax(mp.getDuration());
                seekbarSchedule.setProgress(0);
                disposable();
                mp.start();
                playTimeUpdata(mp);
            });
        } catch (IOException e) {
            ToastUtils.show("播放文件异常");
            e.toString();
            e.printStackTrace();
        }
    }

    /**
     * Plays a uri resolved with the given context. Unlike the other overloads, it changes neither
     * the layouts' visibility nor the music service.
     */
    public void play(Context context, Uri pathUri) {
        ivBtnPlay.setImageResource(R.mipmap.ic_works_item_stop);
        seekbarSchedule.setProgress(0);
        tvSchedule.setText("00:00");
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mediaPlayer.setOnCompletionListener(mp -> {
            ivBtnPlay.setImageResource(R.mipmap.ic_works_item_play);
            seekbarSchedule.setProgress(0);
            tvSchedule.setText("00:00");
            disposable();
        });
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, pathUri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                tvTotalTime.setText(TimeFormatUtils.format(mp.getDuration()));
                seekbarSchedule.setMax(mp.getDuration());
                seekbarSchedule.setProgress(0);
                disposable();
                mp.start();
                playTimeUpdata(mp);
            });
        } catch (IOException e) {
            ToastUtils.show("播放文件异常");
        }
    }
}
