/*
 * Shows anchors in item_anchor1 rows, each with a play/pause button that previews the anchor's
 * audio through one MediaPlayer shared by every row. A tap either toggles the clip already loaded
 * for that row or moves playback to that row, recording it in playingPosition and playingView.
 * playAudio then resets the player, loads a ProxyCacheManager proxy URL and starts once
 * preparation completes. setNewInstance clears this state and releases the player before taking
 * new data.
 */
package cn.misatix.string2audio.ui.adapter;

import app.util.ToastUtils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.IOException;
import java.util.List;

import com.cytatec.videototext.record.asr.R;

import app.proxy.ProxyCacheManager;

public class AnchorListAdapter extends BaseQuickAdapter<AnchorBean, BaseViewHolder> {
    public MediaPlayer mediaPlayer;
    /**
     * Adapter position of the row whose clip is loaded, or -1 for none; convert and the click
     * handler compare it with getItemPosition.
     */
    public int playingPosition = -1;
    public ImageView playingView;
    /**
     * True only once the current clip's prepared callback has run; playAudio clears it first, so a
     * tap while the clip is still preparing neither pauses nor starts it.
     */
    private boolean prepared;

    public AnchorListAdapter() {
        super(R.layout.item_anchor1);
        addChildClickViewIds(R.id.iv_play_pause, R.id.tv_btn_import);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AnchorBean item) {
        // Read once here for the icon; the click handler looks the position up again at tap time,
        // because the row may have moved since binding.
        int position = getItemPosition(item);
        ImageView iv_header = helper.getView(R.id.iv_header);
        iv_header.setBackgroundResource(item.getIs_vip_use() == 1 ? R.drawable.shape_bg_anchor_vip : R.drawable.shape_bg_anchor_novip);
        Glide.with(getContext()).load(item.getAvatar_url()).circleCrop().error(R.mipmap.def_header).into(iv_header);
        helper.setVisible(R.id.iv_vip, item.getIs_vip_use() == 1);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_des, item.getIntr());
        ImageView iv_play_pause = helper.getView(R.id.iv_play_pause);
        iv_play_pause.setImageResource(playingPosition == position ? R.mipmap.ic_dub_item_pause : R.mipmap.ic_dub_item_play);
        iv_play_pause.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                try {
                    // Same row: pause if playing, otherwise resume, but only if preparation has
                    // finished.
                    if (playingPosition == getItemPosition(item)) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            iv_play_pause.setImageResource(R.mipmap.ic_dub_item_play);
                        } else if (prepared) {
                            mediaPlayer.start();
                            iv_play_pause.setImageResource(R.mipmap.ic_dub_item_pause);
                        }
                    } else {
                        // Another row: the old row's icon reverts, this row becomes the loaded
                        // one, and its clip is loaded from the start.
                        if (playingPosition != -1 && playingView != null) {
                            playingView.setImageResource(R.mipmap.ic_dub_item_play);
                        }
                        iv_play_pause.setImageResource(R.mipmap.ic_dub_item_pause);
                        playingPosition = getItemPosition(item);
                        playingView = iv_play_pause;
                        playAudio(iv_play_pause, item.getAudio_url());  //设置播放路径
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Creates the player on first use or stops the old clip, binds the completion listener to this
     * row's button, then loads the clip; reset runs in every case, so setDataSource sees an idle
     * player.
     */
    public final void playAudio(ImageView iv_play_pause, String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // An idle or failed player cannot be stopped; reset below still returns it to idle.
            }
        }

        //监听是否播放结束
        mediaPlayer.setOnCompletionListener((mp) -> {
            // On completion the icon reverts and playingPosition is cleared, and the list is
            // rebound, so the next tap on the row loads the clip again.
            resetPlayIcon(iv_play_pause, mp);
            playingPosition = -1;
            notifyDataSetChanged();
        });
        //播放
        try {
            // Cleared before reset so a tap during the new clip's preparation cannot start an
            // unprepared player.
            prepared = false;
            mediaPlayer.reset();
            String proxyUrl = ProxyCacheManager.getProxyCache(getContext()).getProxyUrl(path);
            mediaPlayer.setDataSource(proxyUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener((mp) -> {
                startPlayer(mp);
            });
        } catch (IOException e) {
            // A load failure undoes the row selection made by the click handler and restores the
            // play icon before the toast.
            playingPosition = -1;
            playingView = null;
            resetPlayIcon(iv_play_pause, mediaPlayer);
            ToastUtils.show("播放文件异常");
        }
    }

    /**
     * 播放结束修改控件
     *
     * @param iv_play_pause
     */
    public static void resetPlayIcon(ImageView iv_play_pause, MediaPlayer mp) {
        iv_play_pause.setImageResource(R.mipmap.ic_dub_item_play);
    }

    private void startPlayer(MediaPlayer mp) {
        prepared = true;
        mediaPlayer.start();
    }

    /**
     * Pauses without clearing playingPosition, so that row's next tap resumes the clip instead of
     * reloading it; does nothing while paused or still preparing.
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playingView.setImageResource(R.mipmap.ic_dub_item_play);
        }
    }

    /**
     * Nulls the player so the next playAudio creates a fresh one; playingPosition and playingView
     * are not touched here.
     */
    public void releaeMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void setNewInstance(@Nullable List<AnchorBean> list) {
        if (playingPosition != -1&&playingView!=null) {
            playingView.setImageResource(R.mipmap.ic_dub_item_play);
        }
        playingPosition=-1;
        playingView=null;
        releaeMediaPlayer();
        super.setNewInstance(list);
    }
}
