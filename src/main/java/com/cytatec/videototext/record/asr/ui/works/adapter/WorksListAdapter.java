/*
 * Lists text-to-speech orders with avatar, title, narrator name, duration and update time, and
 * plays their audio in place. One shared AudioPlayerHelper plays one row at a time, and
 * playingPosition records which row it belongs to. Tapping that row's button toggles playback;
 * tapping another releases the old player and builds a new one bound to the new row's seek bar,
 * labels and panels. Replacing or resetting the data releases the player and clears the playing
 * row.
 */
package com.cytatec.videototext.record.asr.ui.works.adapter;

import app.tts.AudioPlayerHelper;
import app.util.TimeFormatUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.Collection;
import java.util.List;

public class WorksListAdapter extends BaseQuickAdapter<TextToVoiceOrderBean, BaseViewHolder> {

    public AudioPlayerHelper mediaPlayer;
    /**
     * -1 means no row is playing; bound rows compare against it to pick the icon and show the
     * player panel.
     */
    public int playingPosition = -1;

    public WorksListAdapter() {
        super(R.layout.item_works_order);

        // Taps on these child views go to the adapter's child-click listener set by the host.
        addChildClickViewIds(R.id.ll_container1, R.id.iv_share, R.id.iv_more);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TextToVoiceOrderBean item) {
        // Worked out at bind time and captured by the click listener, so the listener acts on the
        // position the row had when it was bound.
        int position = getItemPosition(item);
        ImageView ivHeard = helper.getView(R.id.iv_heard);
        Glide.with(getContext()).load(item.getAnchor_avatar_url()).circleCrop().error(R.mipmap.def_header).into(ivHeard);
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_user_name, item.getAnchor_name());

        TextView tvDurtion = helper.getView(R.id.tv_durtion);
        // A duration of 0 hides the label; otherwise seconds are converted to milliseconds, so 65
        // becomes 65000.
        if (item.getVoice_duration() == 0) {
            tvDurtion.setVisibility(View.GONE);
        }else {
            tvDurtion.setVisibility(View.VISIBLE);
            tvDurtion.setText(TimeFormatUtils.formatDuration(item.getVoice_duration() * 1000L));
        }

        // update_time is in seconds and is multiplied by 1000 before being formatted as
        // milliseconds.
        helper.setText(R.id.tv_time, TimeFormatUtils.formatDate(item.getUpdate_time() * 1000L, "MM/dd HH:mm"));

        ImageView ivPlayPause = helper.getView(R.id.iv_play_pause);

        ivPlayPause.setImageResource(playingPosition == position ?
                R.mipmap.ic_works_item_stop : R.mipmap.ic_works_item_play);
        LinearLayout llFour = helper.getView(R.id.ll_four);
        llFour.setVisibility(playingPosition == position ? View.VISIBLE : View.GONE);


        ivPlayPause.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    // A second tap on the playing row toggles the existing player instead of
                    // starting the file again.
                    if (playingPosition == position) {
                        mediaPlayer.togglePlayback();
                        return;
                    }
                    // Set before the player is created so that a failure below is undone by the
                    // catch block.
                    playingPosition = position;
                    if (mediaPlayer != null) {
                        mediaPlayer.releasePlayer();
                    }
                    SeekBar seekBar = (SeekBar) getViewByPosition(position, R.id.seekbar_schedule);
                    ImageView imageView = (ImageView) getViewByPosition(position, R.id.iv_play_pause);
                    LinearLayout llFour = (LinearLayout) getViewByPosition(position, R.id.ll_four);
                    LinearLayout llThree = (LinearLayout) getViewByPosition(position, R.id.ll_three);
                    TextView tvScheale = (TextView) getViewByPosition(position, R.id.tv_schedule);
                    TextView tvTotalTime = (TextView) getViewByPosition(position, R.id.tv_total_time);
                    // The helper is bound to this row's views so it can update the seek bar, time
                    // labels and panels during playback.
                    mediaPlayer = new AudioPlayerHelper(imageView, seekBar, tvScheale, tvTotalTime, llFour, llThree);
                    item.getVoice_url();
                    mediaPlayer.playFile(item.getVoice_url());
                } catch (Exception e) {
                    // Any failure clears the playing row, so the next tap on the row starts a new
                    // player.
                    playingPosition = -1;
                    e.printStackTrace();
                }
            }
        });
    }

    public void pauseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.pausePlayback();
        }
    }

    public void releaeMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.releasePlayer();
        }
    }

    @Override
    public void replaceData(@NonNull Collection<? extends TextToVoiceOrderBean> newData) {
        // A null collection skips the replacement, but the player is still released and reset
        // below.
        if (newData != null) {
            super.replaceData(newData);
        }
        releaeMediaPlayer();
        // Nulled after release so the next play builds a fresh player rather than reusing a
        // released one.
        mediaPlayer = null;
        playingPosition = -1;
    }

    @Override
    public void setNewInstance(@Nullable List<TextToVoiceOrderBean> list) {
        super.setNewInstance(list);
        releaeMediaPlayer();
        mediaPlayer = null;
        playingPosition = -1;
    }
}
