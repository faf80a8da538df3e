/*
 * Shows remote background-music items in item_background_music rows with a title and a formatted
 * duration, and plays them through one shared MediaPlayer. A tap on a row's play/pause icon
 * toggles the player if that row is already loaded. Otherwise it resets the previous row's icon,
 * loads the item's URL through ProxyCacheManager, and records the row as current. The click
 * handler, playFile, the prepared and completion callbacks, and setNewInstance all share
 * currentPosition, currentIcon and prepared. setNewInstance clears that state and releases the
 * player before the list is replaced.
 */
package cn.misatix.string2audio.ui.adapter;

import app.util.TimeFormatUtils;
import app.util.ToastUtils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.BgmusicBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.IOException;
import java.util.List;

import com.cytatec.videototext.record.asr.R;

import app.proxy.ProxyCacheManager;

public class BgmusicAdapter extends BaseQuickAdapter<BgmusicBean, BaseViewHolder> {
    /**
     * Position of the row whose audio is loaded, or -1 when none is; convert compares it with each
     * row's position to choose the pause or play icon.
     */
    public int currentPosition = -1;
    public MediaPlayer mediaPlayer;
    /**
     * Icon view of the loaded row, kept so that starting another row can switch this one back to
     * the play image.
     */
    public ImageView currentIcon;
    /**
     * Set false before each load and true in startPlayback, so a resume tap does not call start on
     * a player that is still preparing.
     */
    private boolean prepared;
    public BgmusicAdapter() {
        super(R.layout.item_background_music);
        // Taps on the import button are delivered through the adapter's child-click listener, not
        // handled here.
        addChildClickViewIds(R.id.tv_btn_import);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BgmusicBean item) {
        // Recycled holders get their icon recomputed from this position, so a reused view does not
        // keep another row's pause image.
        int pos = getItemPosition(item);
        helper.setText(R.id.tv_name, item.getTitle());
        // getDuration() is scaled by 1000 before formatting; for example 95 becomes 95000, and the
        // long literal keeps the product out of int range.
        helper.setText(R.id.tv_dur, TimeFormatUtils.formatDuration(item.getDuration() * 1000L));
        ImageView ivPlayPause = helper.getView(R.id.iv_play_pause);
        ivPlayPause.setImageResource(currentPosition == pos ? R.mipmap.ic_dub_item_pause : R.mipmap.ic_dub_item_play);
        ivPlayPause.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                try {
                    // Position is read again at tap time rather than using the bound pos, so it
                    // matches the item even if rows moved since binding.
                    if (currentPosition == getItemPosition(item)) {
                        // For the loaded row a tap pauses when playing and resumes only once
                        // prepared; a tap while still preparing does nothing.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            ivPlayPause.setImageResource(R.mipmap.ic_dub_item_play);

                        } else if (prepared) {
                            mediaPlayer.start();
                            ivPlayPause.setImageResource(R.mipmap.ic_dub_item_pause);

                        }
                    } else {
                        // Only the remembered icon view is reset; other rows pick up the right
                        // image on their next bind.
                        if (currentPosition != -1 && currentIcon != null) {
                            currentIcon.setImageResource(R.mipmap.ic_dub_item_play);
                        }
                        // If playFile throws, the catch below skips the next three lines, so the
                        // icon stays on play and currentPosition keeps the -1 that playFile set.
                        playFile(ivPlayPause, item.getAudio_url());
                        ivPlayPause.setImageResource(R.mipmap.ic_dub_item_pause);
                        currentPosition = getItemPosition(item);
                        currentIcon = ivPlayPause;
                    }
                } catch (Exception e) {
                    // Player errors, including the wrapped IOException from playFile, are only
                    // printed; the tap then has no further effect.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 打开播放
     */
    public final void playFile(final ImageView playIcon, String fileUrl) {
        // The player is created on the first play and reused afterwards, so only one track plays
        // at a time.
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
            // reset returns the player to its idle state, which setDataSource requires whether the
            // player was playing, stopped or new.
            mediaPlayer.reset();
            // Plays from the path that ProxyCacheManager returns for the remote URL.
            String cachedPath = ProxyCacheManager.getProxyCache(getContext()).getProxyUrl(fileUrl);
            mediaPlayer.setDataSource(cachedPath);
            // prepareAsync returns at once; playback begins in startPlayback when the prepared
            // callback fires.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> startPlayback(mp));
        } catch (IOException e) {
            ToastUtils.show("播放文件异常");
            // No row counts as loaded after a failed load; the exception is rethrown for the click
            // handler's catch.
            currentPosition = -1;
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pauses only an active player and switches the loaded row's icon back to play.
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentIcon.setImageResource(R.mipmap.ic_dub_item_play);
        }
    }

    /**
     * After this mediaPlayer is null, so the next playFile builds a new player.
     */
    public void releaeMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Used by the completion listener to put the finished row's icon back to play.
     */
    public static void showPlayIcon(final ImageView playIcon, MediaPlayer mp) {
        playIcon.setImageResource(R.mipmap.ic_dub_item_play);
    }

    /**
     * Prepared callback: marks the player ready for later resume taps and starts it.
     */
    private void startPlayback(MediaPlayer mp) {
        prepared = true;
        mediaPlayer.start();
    }

    @Override
    public void setNewInstance(@Nullable List<BgmusicBean> list) {
        // The icon is reset before its reference is dropped, because the view may be reused for a
        // row of the new list.
        if (currentPosition != -1 && currentIcon != null) {
            currentIcon.setImageResource(R.mipmap.ic_dub_item_play);
        }
        currentPosition = -1;
        currentIcon = null;
        releaeMediaPlayer();
        super.setNewInstance(list);
    }

}
