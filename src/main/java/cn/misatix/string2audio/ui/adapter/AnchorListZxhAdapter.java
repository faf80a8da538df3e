/*
 * Lists anchors in item_anchor1_zxh rows that preview each anchor's audio through one MediaPlayer
 * shared by all rows. Each row swaps two views, iv_stop on the loaded row and tv_play otherwise,
 * and both views carry the same click logic. A tap toggles the loaded row or moves playback to the
 * tapped row, recorded in playingPosition, playingStopView and playingTextView. playAudio then
 * loads a ProxyCacheManager proxy URL and starts once prepared, and setNewInstance restores the
 * views and releases the player before new data.
 */
package cn.misatix.string2audio.ui.adapter;

import app.util.ToastUtils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.IOException;
import java.util.List;

import com.cytatec.videototext.record.asr.R;

import app.proxy.ProxyCacheManager;

/**
 * 主播试听列表
 */
public class AnchorListZxhAdapter extends BaseQuickAdapter<AnchorBean, BaseViewHolder> {
    public MediaPlayer mediaPlayer;
    /**
     * -1 when no row is loaded, else the adapter position that convert uses to decide which of the
     * two views a row shows.
     */
    public int playingPosition = -1;
    /**
     * playingStopView and playingTextView are the loaded row's two views, set together and cleared
     * together so the old row can be switched back to tv_play when another row starts.
     */
    public ImageView playingStopView;
    public TextView playingTextView;
    /**
     * True only after the current clip's prepared callback; cleared before each reset, so a
     * same-row tap during preparation does nothing.
     */
    private boolean prepared;

    public AnchorListZxhAdapter() {
        super(R.layout.item_anchor1_zxh);
        addChildClickViewIds(R.id.iv_play_pause, R.id.tv_btn_import);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AnchorBean item) {
        int position = getItemPosition(item);
        ImageView iv_header = helper.getView(R.id.iv_header);
        iv_header.setBackgroundResource(item.getIs_vip_use() == 1 ? R.drawable.shape_bg_anchor_vip : R.drawable.shape_bg_anchor_novip);
        Glide.with(getContext()).load(item.getAvatar_url()).circleCrop().error(R.mipmap.def_header).into(iv_header);
        helper.setVisible(R.id.iv_vip, item.getIs_vip_use() == 1);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_des, item.getIntr());
        ImageView iv_stop = helper.getView(R.id.iv_stop);
        TextView tv_play = helper.getView(R.id.tv_play);

        // After any rebind the loaded row shows iv_stop and every other row shows tv_play.
        if (playingPosition == position){
            iv_stop.setVisibility(View.VISIBLE);
            tv_play.setVisibility(View.GONE);
        }else {
            iv_stop.setVisibility(View.GONE);
            tv_play.setVisibility(View.VISIBLE);
        }

        iv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Loaded row: a playing clip pauses and the row shows tv_play; a paused clip
                    // resumes only if prepared, otherwise the tap does nothing.
                    if (playingPosition == getItemPosition(item)) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            iv_stop.setVisibility(View.GONE);
                            tv_play.setVisibility(View.VISIBLE);
                        } else if (prepared) {
                            mediaPlayer.start();
                            iv_stop.setVisibility(View.VISIBLE);
                            tv_play.setVisibility(View.GONE);
                        }
                    } else {
                        // Another row: the previous row's pair is switched back to tv_play before
                        // this row is recorded as loaded and its clip loads.
                        if (playingPosition != -1 && playingStopView != null) {
                            playingStopView.setVisibility(View.GONE);
                            playingTextView.setVisibility(View.VISIBLE);
                        }
                        iv_stop.setVisibility(View.VISIBLE);
                        tv_play.setVisibility(View.GONE);
                        playingPosition = getItemPosition(item);
                        playingStopView = iv_stop;
                        playingTextView = tv_play;
                        playAudio(iv_stop, tv_play, item.getAudio_url());  //设置播放路径
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Same handling as iv_stop's listener, so a tap on either view of a row has the same
        // effect.
        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (playingPosition == getItemPosition(item)) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            iv_stop.setVisibility(View.GONE);
                            tv_play.setVisibility(View.VISIBLE);
                        } else if (prepared) {
                            mediaPlayer.start();
                            iv_stop.setVisibility(View.VISIBLE);
                            tv_play.setVisibility(View.GONE);
                        }
                    } else {
                        if (playingPosition != -1 && playingStopView != null) {
                            playingStopView.setVisibility(View.GONE);
                            playingTextView.setVisibility(View.VISIBLE);
                        }
                        iv_stop.setVisibility(View.VISIBLE);
                        tv_play.setVisibility(View.GONE);
                        playingPosition = getItemPosition(item);
                        playingStopView = iv_stop;
                        playingTextView = tv_play;
                        playAudio(iv_stop, tv_play, item.getAudio_url());  //设置播放路径
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reuses the shared player. It is stopped and reset, then the path is loaded through the
     * ProxyCacheManager proxy, and playback begins in the prepared callback.
     */
    public final void playAudio(ImageView iv_stop, TextView tv_play, String path) {
        // A null player is created here on first use or after releaeMediaPlayer.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            mediaPlayer.stop();
        }

        //监听是否播放结束
        mediaPlayer.setOnCompletionListener((mp) -> {
            // On completion the row shows tv_play again and playingPosition is cleared, and the
            // list is rebound, so the next tap on the row loads the clip again.
            showTextOnCompletion(iv_stop, tv_play, mp);
            playingPosition = -1;
            notifyDataSetChanged();
        });
        //播放
        try {
            // Cleared before reset, so a tap during the new clip's preparation cannot start an
            // unprepared player.
            prepared = false;
            mediaPlayer.reset();
            String proxyUrl = ProxyCacheManager.getProxyCache(getContext()).getProxyUrl(path);
            mediaPlayer.setDataSource(proxyUrl);
            mediaPlayer.prepareAsync();
            // startPlayer runs when async preparation completes, marking the clip prepared and
            // starting it.
            mediaPlayer.setOnPreparedListener((mp) -> {
                startPlayer(mp);
            });
        } catch (IOException e) {
            // On a load failure the selection made by the click handler is undone and the row
            // shows tv_play again before the toast.
            playingPosition = -1;
            playingStopView = null;
            playingTextView = null;
            showTextOnCompletion(iv_stop, tv_play, mediaPlayer);
            ToastUtils.show("播放文件异常");
        }
    }

    /**
     * 播放结束修改控件
     *
     * @param iv_stop
     */
    public static void showTextOnCompletion(ImageView iv_stop, TextView tv_play, MediaPlayer mp) {
        iv_stop.setVisibility(View.GONE);
        tv_play.setVisibility(View.VISIBLE);
    }

    private void startPlayer(MediaPlayer mp) {
        prepared = true;
        mediaPlayer.start();
    }

    /**
     * Pauses without clearing playingPosition, so the row's next tap resumes the clip rather than
     * reloading it; does nothing when paused, preparing or released.
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playingStopView.setVisibility(View.GONE);
            playingTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nulls the player so the next playAudio creates a new one; the row state is left to the
     * caller, as setNewInstance clears it itself.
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
        if (playingPosition != -1&&playingStopView!=null) {
            playingStopView.setVisibility(View.GONE);
            playingTextView.setVisibility(View.VISIBLE);
        }
        playingPosition=-1;
        playingStopView=null;
        playingTextView=null;
        releaeMediaPlayer();
        super.setNewInstance(list);
    }
}
