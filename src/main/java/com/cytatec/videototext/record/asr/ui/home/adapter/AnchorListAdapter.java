/*
 * Binds anchor entries into list rows and runs one shared MediaPlayer that previews each anchor's
 * audio clip. convert fills in the avatar, VIP marks, collect icon, grade tag and mood count, and
 * wires the play button. A tap either pauses or resumes the clip already loaded, or hands the
 * row's icon and audio URL to playAudio. playingPosition, playingView and prepared are the shared
 * playback state: -1 means nothing is loaded, playingView is the icon to reset when another row
 * takes over, and prepared blocks resume until async preparation finishes. pauseMediaPlayer,
 * releaeMediaPlayer and setNewInstance reset that state from outside or when the list is replaced.
 */
package com.cytatec.videototext.record.asr.ui.home.adapter;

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
import com.cytatec.videototext.record.asr.R;

import java.io.IOException;
import java.util.List;

public class AnchorListAdapter extends BaseQuickAdapter<AnchorBean, BaseViewHolder> {

    /**
     * Adapter position of the row whose clip is loaded or playing, or -1 when none is. convert
     * compares it with each row's position to choose the pause or play icon.
     */
    public int playingPosition = -1;
    /**
     * One player is shared by all rows. playAudio creates it on first use and releaeMediaPlayer
     * sets it back to null, so outside callers must check for null.
     */
    public MediaPlayer mediaPlayer;
    public ImageView playingView;
    /**
     * Set false before each reset and true only in startOnPrepared. While a clip is still
     * preparing, a tap on its own row therefore neither starts nor pauses it.
     */
    private boolean prepared;

    public AnchorListAdapter() {
        super(R.layout.item_anchor);
        // Clicks on these ids reach the adapter's item-child click listener. The play button also
        // gets its own listener in convert.
        addChildClickViewIds(R.id.iv_play_pause,R.id.tv_btn_import,R.id.iv_collect);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AnchorBean bean) {
        final int itemPosition = getItemPosition(bean);
        ImageView ivHeader = helper.getView(R.id.iv_header);
        // VIP-only anchors (is_vip_use == 1) get a different background ring. Glide then draws the
        // circle-cropped avatar over it and falls back to def_header if loading fails.
        ivHeader.setBackgroundResource(bean.getIs_vip_use()==1?R.drawable.shape_bg_anchor_vip: R.drawable.shape_bg_anchor_novip);
        Glide.with(getContext())
                .load(bean.getAvatar_url())
                .circleCrop()
                .error(R.mipmap.def_header)
                .into(ivHeader);

        helper.setVisible(R.id.iv_vip, bean.getIs_vip_use()==1);
        helper.setText(R.id.tv_name, bean.getName());
        helper.setText(R.id.tv_des, bean.getIntr());

        ImageView ivCollect = helper.getView(R.id.iv_collect);
        // Only is_collect == 1 selects the sc_f icon; any other value shows sc_t.
        if (bean.getIs_collect()==1){
            ivCollect.setImageResource(R.mipmap.home_anchor_item_sc_f);
        }else {
            ivCollect.setImageResource(R.mipmap.home_anchor_item_sc_t);
        }
        TextView tvType = helper.getView(R.id.tv_type);
        // Only grade 1 and grade 2 are styled. For other values the tag is hidden.
        tvType.setVisibility(bean.getGrade_type()==1||bean.getGrade_type()==2 ? View.VISIBLE : View.GONE);
        if (bean.getGrade_type()==1){
            tvType.setText("普通");
            tvType.setBackgroundResource(R.drawable.shap_bg_9091a6_5);
            tvType.setTextColor(Color.parseColor("#FFFFFF"));
        }else if (bean.getGrade_type()==2){
            tvType.setText("金牌");
            tvType.setBackgroundResource(R.drawable.shap_bg_e2ca8e_5);
            tvType.setTextColor(Color.parseColor("#5B2C00"));
        }
        helper.setText(R.id.tv_xq,bean.getMood_count()+"种情绪");

        ImageView ivPlay = helper.getView(R.id.iv_play_pause);
        // Recycled rows take their icon from playingPosition, so only the loaded row shows pause.
        // The notifyDataSetChanged calls in the reset methods rely on this.
        ivPlay.setImageResource(playingPosition == itemPosition ? R.mipmap.ic_dub_item_pause : R.mipmap.home_anchor_item_play);

        ivPlay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    // Position is read again at click time because the list may have changed since
                    // this row was bound. A matching position means playAudio already created the
                    // player, so only pause or resume is needed. After a clip completes,
                    // playingPosition is cleared, so the next tap loads the clip again.
                    if (playingPosition == getItemPosition(bean)) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            ivPlay.setImageResource(R.mipmap.home_anchor_item_play);
                        } else if (prepared) {
                            mediaPlayer.start();
                            ivPlay.setImageResource(R.mipmap.ic_dub_item_pause);
                        }
                    } else {
                        // When switching rows, the previous row's icon is reset first. This row
                        // then becomes playingPosition and playingView before playAudio runs, so
                        // the completion and error handlers act on the new row.
                        if (playingPosition != -1 && playingView != null) {
                            playingView.setImageResource(R.mipmap.home_anchor_item_play);
                        }
                        ivPlay.setImageResource(R.mipmap.ic_dub_item_pause);
                        playingPosition = getItemPosition(bean);
                        playingView = ivPlay;
                        playAudio(ivPlay, bean.getAudio_url());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the player on first use, or stops the current clip. It then resets the player,
     * points it at a proxy URL for audioUrl and prepares asynchronously; playback begins in
     * startOnPrepared.
     */
    public final void playAudio(ImageView ivPlay, String audioUrl) {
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

        // Replaced on every call so completion resets the icon of the row that started the latest
        // clip and clears playingPosition.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            setPlayIcon(ivPlay, mediaPlayer);
            playingPosition = -1;
        });
        try {
            prepared = false;
            //重置为刚创建的状态
            mediaPlayer.reset();
            //设置音源文件路径
            String proxyPath = ProxyCacheManager.getProxyCache(getContext()).getProxyUrl(audioUrl);
            mediaPlayer.setDataSource(proxyPath);
            //使MediaPlayer进入到准备状态
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mediaPlayer -> startOnPrepared(mediaPlayer));
        } catch (IOException | IllegalArgumentException e) {
            ToastUtils.show("播放文件异常");
            playingPosition = -1;
            setPlayIcon(ivPlay, mediaPlayer);
        }
    }

    public static void setPlayIcon(ImageView ivPlay, MediaPlayer mediaPlayer) {
        ivPlay.setImageResource(R.mipmap.home_anchor_item_play);
    }

    /**
     * Marks the clip as prepared so later taps on the same row can resume it, then starts
     * playback.
     */
    private void startOnPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        this.mediaPlayer.start();
    }

    /**
     * Acts only while a clip is actually playing. It clears playingPosition and rebinds every row
     * so each shows the play icon.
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
     * Stops and frees the player; the next tap builds a new one in playAudio. It also clears the
     * playing row and refreshes all rows.
     */
    public void releaeMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playingPosition = -1;
            notifyDataSetChanged();
            if (playingView != null) {
                playingView.setImageResource(R.mipmap.home_anchor_item_play);
            }
        }
    }

    @Override
    public void setNewInstance(@Nullable List<AnchorBean> list) {
        if (playingPosition!=-1&&playingView!=null){
            playingView.setImageResource(R.mipmap.home_anchor_item_play);
        }
        playingPosition=-1;
        playingView=null;
        releaeMediaPlayer();
        super.setNewInstance(list);
    }
}
