/*
 * Shows local audio files in item_background_music rows, with the name and a detail line of size,
 * duration, probe result and creation time joined by "|". Files are played through one shared
 * MediaPlayer. A tap on a row's icon toggles the player if that row is loaded. Otherwise it resets
 * the previous row's icon, loads the file path directly and records the row as current. The click
 * handler, playFile, the player callbacks and setNewInstance share currentPosition, currentIcon
 * and prepared. setNewInstance stops playback and clears the row state but keeps the player
 * object.
 */
package cn.misatix.string2audio.ui.adapter;

import util.FileProbeUtils;
import app.util.TimeFormatUtils;
import app.util.ToastUtils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.IOException;
import java.util.List;

import com.cytatec.videototext.record.asr.R;

public class LocalBgmusicAdapter extends BaseQuickAdapter<LocalAudioFileBean, BaseViewHolder> {
    /**
     * Position of the loaded row, or -1 when none; convert uses it to decide between the pause and
     * play icon.
     */
    public int currentPosition = -1;
    public MediaPlayer mediaPlayer;
    public ImageView currentIcon;
    /**
     * False from the start of each load until the prepared callback, and resume taps check it
     * before calling start.
     */
    private boolean prepared;
    public LocalBgmusicAdapter() {
        super(R.layout.item_background_music);
        addChildClickViewIds(R.id.tv_btn_import);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LocalAudioFileBean item) {
        // Recycled holders get their icon recomputed from this position on every bind.
        int pos = getItemPosition(item);
        helper.setText(R.id.tv_name, item.getName());
        // The detail line probes the file at bind time through FileProbeUtils, so this work
        // repeats each time the row is rebound.
        helper.setText(R.id.tv_dur,
                DensityUtil.formatSize(item.getSize()) + "|" +
                        TimeFormatUtils.formatDurationText(item.getDuration()) + "|" +
                        FileProbeUtils.formatProbeResult(FileProbeUtils.probe(item.getPath()))+ "|"+
                TimeFormatUtils.formatTime(item.getCreateTime(), "yyyy/MM/dd HH:mm"));
        ImageView ivPlayPause = helper.getView(R.id.iv_play_pause);
        ivPlayPause.setImageResource(currentPosition == pos ? R.mipmap.ic_dub_item_pause : R.mipmap.ic_dub_item_play);
        ivPlayPause.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                try {
                    // Position is read at tap time, so it matches the item even after rows move.
                    if (currentPosition == getItemPosition(item)) {
                        // Pause when playing, or resume once prepared; a tap during preparation
                        // changes nothing.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            ivPlayPause.setImageResource(R.mipmap.ic_dub_item_play);

                        } else if (prepared) {
                            mediaPlayer.start();
                            ivPlayPause.setImageResource(R.mipmap.ic_dub_item_pause);

                        }
                    } else {
                        // Only the remembered icon is switched back; other rows are corrected on
                        // their next bind.
                        if (currentPosition != -1 && currentIcon != null) {
                            currentIcon.setImageResource(R.mipmap.ic_dub_item_play);
                        }
                        // The local path goes straight to the player; if loading throws, the
                        // following lines are skipped and currentPosition stays -1.
                        playFile(ivPlayPause, item.getPath());
                        ivPlayPause.setImageResource(R.mipmap.ic_dub_item_pause);
                        currentPosition = getItemPosition(item);
                        currentIcon = ivPlayPause;
                    }
                } catch (Exception e) {
                    // Exceptions from playFile or the player are only printed.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 打开播放
     */
    public final void playFile(final ImageView playIcon, String fileUrl) {
        // The player is made on first use and then reused, so only one file plays at once.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            mediaPlayer.stop();
        }
        // Completion also clears currentPosition and rebinds the list, so the next tap on the row
        // loads the item again.
        mediaPlayer.setOnCompletionListener(mp -> {
            showPlayIcon(playIcon, mp);
            currentPosition = -1;
            notifyDataSetChanged();
        });
        try {
            prepared = false;
            // reset brings the player to idle, which setDataSource needs whatever state it was in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fileUrl);
            // prepareAsync returns at once, and startPlayback runs when preparation ends.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> startPlayback(mp));
        } catch (IOException e) {
            ToastUtils.show("播放文件异常");
            // The row is no longer counted as loaded; the wrapped exception reaches the click
            // handler's catch.
            currentPosition = -1;
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pauses an active player and switches the loaded row's icon to play.
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentIcon.setImageResource(R.mipmap.ic_dub_item_play);
        }
    }

    /**
     * Sets mediaPlayer to null, so the next playFile creates a new player.
     */
    public void releaeMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Called on completion to put the finished row's icon back to play.
     */
    public static void showPlayIcon(final ImageView playIcon, MediaPlayer mp) {
        playIcon.setImageResource(R.mipmap.ic_dub_item_play);
    }

    /**
     * Marks the player ready for resume taps and starts it.
     */
    private void startPlayback(MediaPlayer mp) {
        prepared = true;
        mediaPlayer.start();
    }

    @Override
    public void setNewInstance(@Nullable List<LocalAudioFileBean> list) {
        // Stops without releasing, so the next playFile reuses this player after reset.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        currentPosition = -1;
        currentIcon = null;
        super.setNewInstance(list);
    }


}
