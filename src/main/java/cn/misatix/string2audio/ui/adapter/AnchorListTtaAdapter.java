/*
 * Lists anchors in item_anchor_tta rows with a favourite icon, a grade tag, a mood count and a
 * play/pause button; one MediaPlayer shared by all rows previews the anchor audio. A tap toggles
 * the loaded row's clip or moves playback to the tapped row, stored in playingPosition and
 * playingView, and playAudio loads a ProxyCacheManager proxy URL and starts after async
 * preparation. pauseMediaPlayer and releaeMediaPlayer also clear playingPosition and rebind every
 * row, so the next tap on that row reloads its clip from the start.
 */
package cn.misatix.string2audio.ui.adapter;

import app.util.ToastUtils;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.proxy.ProxyCacheManager;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.IOException;
import java.util.List;

import com.cytatec.videototext.record.asr.R;

public class AnchorListTtaAdapter extends BaseQuickAdapter<AnchorBean, BaseViewHolder> {
    public MediaPlayer mediaPlayer;
    /**
     * -1 when no row is loaded; otherwise the adapter position that convert and the click handler
     * compare with getItemPosition.
     */
    public int playingPosition = -1;
    public ImageView playingView;
    /**
     * Set only by the prepared callback and cleared right after each reset; a same-row tap resumes
     * only when it is true.
     */
    private boolean mPrepared = false;

    public AnchorListTtaAdapter() {
        super(R.layout.item_anchor_tta);
        // iv_collect is registered here too, while convert only sets its icon and attaches no
        // listener of its own.
        addChildClickViewIds(R.id.iv_play_pause, R.id.tv_btn_import,R.id.iv_collect);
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
        ImageView iv_collect = helper.getView(R.id.iv_collect);
        // getIs_collect() of 1 selects home_anchor_item_sc_f; every other value, 0 included,
        // selects home_anchor_item_sc_t.
        if (item.getIs_collect()==1){
            iv_collect.setImageResource(R.mipmap.home_anchor_item_sc_f);
        }else {
            iv_collect.setImageResource(R.mipmap.home_anchor_item_sc_t);
        }
        TextView tv_type=helper.getView(R.id.tv_type);
        // Only grade 1 and grade 2 are styled. For other values the tag is hidden.
        tv_type.setVisibility(item.getGrade_type()==1||item.getGrade_type()==2 ? View.VISIBLE : View.GONE);
        // Each grade sets its own text, background and text colour; a recycled view rebound from
        // grade 1 to grade 3 keeps grade 1's text and colours, but the line above hides it.
        if (item.getGrade_type()==1){
            tv_type.setText("普通");
            tv_type.setBackgroundResource(R.drawable.shap_bg_9091a6_5);
            tv_type.setTextColor(Color.parseColor("#FFFFFF"));
        }else if (item.getGrade_type()==2){
            tv_type.setText("金牌");
            tv_type.setBackgroundResource(R.drawable.shap_bg_e2ca8e_5);
            tv_type.setTextColor(Color.parseColor("#5B2C00"));
        }
        // A mood count of 4 is shown as 4种情绪.
        helper.setText(R.id.tv_xq, item.getMood_count()+"种情绪");
        ImageView iv_play_pause = helper.getView(R.id.iv_play_pause);
        // The idle icon here is home_anchor_item_play and the playing icon is ic_dub_item_pause;
        // every revert in this class uses the same idle icon.
        iv_play_pause.setImageResource(playingPosition == position ? R.mipmap.ic_dub_item_pause : R.mipmap.home_anchor_item_play);
        iv_play_pause.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                try {
                    if (playingPosition == getItemPosition(item)) { //点击正在播放的，展示暂停状态
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            iv_play_pause.setImageResource(R.mipmap.home_anchor_item_play);
                        } else if (mPrepared) {
                            mediaPlayer.start();
                            iv_play_pause.setImageResource(R.mipmap.ic_dub_item_pause);
                        }
                    } else {
                        if (playingPosition != -1 && playingView != null) {
                            playingView.setImageResource(R.mipmap.home_anchor_item_play);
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
     * Creates the player on first use or stops the old clip, binds completion to this row's
     * button, then loads the proxied URL; reset runs in every case before setDataSource.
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
            // Completion reverts the icon and clears playingPosition, and the list is rebound, so
            // the next tap on the row loads the clip again.
            resetPlayIcon(iv_play_pause, mp);
            playingPosition = -1;
            notifyDataSetChanged();
        });
        //播放
        try {
            mediaPlayer.reset();
            // Cleared after reset and before the new source is set, so a same-row tap during
            // preparation of the new clip cannot start it.
            mPrepared = false;
            String proxyUrl = ProxyCacheManager.getProxyCache(getContext()).getProxyUrl(path);
            mediaPlayer.setDataSource(proxyUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener((mp) -> {
                mPrepared = true;
                startPlayer(mp);
            });
        } catch (IOException e) {
            // On a load failure the row selection set by the click handler is undone and the play
            // icon restored before the toast.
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
        iv_play_pause.setImageResource(R.mipmap.home_anchor_item_play);
    }

    private void startPlayer(MediaPlayer mp) {
        mediaPlayer.start();
    }

    /**
     * Pauses, clears playingPosition and rebinds all rows; the row's next tap therefore takes the
     * other-row branch and reloads its clip from the beginning. Does nothing when the player is
     * absent or not playing.
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playingPosition = -1;
            notifyDataSetChanged();
            playingView.setImageResource(R.mipmap.home_anchor_item_play);
        }
    }

    /**
     * Releases and nulls the player, clears playingPosition and rebinds, then reverts playingView
     * if it is still set. Does nothing when no player exists.
     */
    public void releaeMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playingPosition = -1;
            notifyDataSetChanged();
            // setNewInstance clears playingView before releasing the player
            if (playingView != null) {
                playingView.setImageResource(R.mipmap.home_anchor_item_play);
            }
        }
    }

    @Override
    public void setNewInstance(@Nullable List<AnchorBean> list) {
        // The old list's clip is stopped and released before the base class takes the new list.
        if (playingPosition != -1&&playingView!=null) {
            playingView.setImageResource(R.mipmap.home_anchor_item_play);
        }
        playingPosition=-1;
        playingView=null;
        releaeMediaPlayer();
        super.setNewInstance(list);
    }
}
