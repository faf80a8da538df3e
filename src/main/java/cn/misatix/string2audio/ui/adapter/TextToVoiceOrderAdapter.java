/*
 * Shows a list of dubbing orders. Each row has a title, duration, file size, date and a play/pause
 * button that streams the order's voice_url through a FileitemAudition. Only one row plays at a
 * time: playingPosition records the playing row, and audition holds the player bound to that row's
 * views. Starting another row first releases the old player. Replacing the list releases the
 * player and resets both fields, so a stale index never marks a row in the new data as playing.
 */
package cn.misatix.string2audio.ui.adapter;

import app.util.TimeFormatUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;
import com.cytatec.videototext.record.asr.R;
import cn.misatix.imagetotext.module_real_time_asr.main.util.FileitemAudition;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.List;


public class TextToVoiceOrderAdapter extends BaseQuickAdapter<TextToVoiceOrderBean, BaseViewHolder> {

    /**
     * Adapter index of the row whose audio is loaded; -1 means none. It decides which row shows
     * the stop icon and the ll_four panel.
     */
    public int playingPosition = -1;
    /**
     * The player for the current row. It is created on a tap and replaced on each tap of a
     * different row.
     */
    public FileitemAudition audition;

    public TextToVoiceOrderAdapter() {
        super(R.layout.item_dub_order);
        addChildClickViewIds(R.id.ll_container1, R.id.iv_share, R.id.iv_download);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TextToVoiceOrderBean item) {
        // The position is captured here and reused in the click listener, so a later tap acts on
        // the index the row had at bind time.
        int position = getItemPosition(item);
        helper.setText(R.id.tv_name, item.getTitle());
        TextView tv_durtion = helper.getView(R.id.tv_durtion);
        // A duration of 0 hides the label. Other values are seconds scaled to milliseconds, so 75
        // becomes 75000 ms before formatting.
        if (item.getVoice_duration() == 0) {
            tv_durtion.setVisibility(View.GONE);
        } else {
            tv_durtion.setVisibility(View.VISIBLE);
            tv_durtion.setText(TimeFormatUtils.formatDuration(item.getVoice_duration() * 1000L));
        }
        // The size is formatted by DensityUtil and prefixed with a space. The format label is
        // always the fixed text "mp3".
        helper.setText(R.id.tv_memory, " " + DensityUtil.formatFileSize(item.getVoice_size()));
        helper.setText(R.id.tv_format, "mp3");
        TextView textView = helper.getView(R.id.tv_time);
        // update_time is in seconds and is multiplied by 1000 to get the millisecond value the
        // formatter takes.
        textView.setText(TimeFormatUtils.formatDate(item.getUpdate_time() * 1000L, "yyyy/MM/dd HH:mm"));
        ImageView ivPlayPause = helper.getView(R.id.iv_play_pause);
        ivPlayPause.setImageResource(playingPosition == position ? R.mipmap.ic_file_stop : R.mipmap.ic_file_play);
        LinearLayout llFour = helper.getView(R.id.ll_four);
        llFour.setVisibility(playingPosition == position ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_play_pause).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    // A second tap on the row that is already loaded is passed to the existing
                    // audition's setclick. No new player is built.
                    if (playingPosition == position) {
                        audition.setclick();
                    } else {
                        // For a different row, the index is recorded first. The previous row's
                        // player is then released, so only one stream stays active.
                        playingPosition = position;
                        if (audition != null) {
                            audition.releaseMediaPlayer();
                        }
                        // The seek bar, labels and panels are looked up by adapter position, so
                        // the new audition drives the views of the row that was tapped.
                        SeekBar seekbar_schedule = (SeekBar) getViewByPosition(position, R.id.seekbar_schedule);
                        ImageView ivPlayPause = (ImageView) getViewByPosition(position, R.id.iv_play_pause);
                        LinearLayout ll_four = (LinearLayout) getViewByPosition(position, R.id.ll_four);
                        LinearLayout ll_three = (LinearLayout) getViewByPosition(position, R.id.ll_three);
                        TextView tv_schedule = (TextView) getViewByPosition(position, R.id.tv_schedule);
                        TextView tv_total_time = (TextView) getViewByPosition(position, R.id.tv_total_time);
                        audition = new FileitemAudition(ivPlayPause, seekbar_schedule, tv_schedule, tv_total_time, ll_four, ll_three);
                        audition.play(item.getVoice_url());
                    }
                } catch (Exception e) {
                    // Any exception from the lookup or playback is only printed; playingPosition
                    // keeps the value set above.
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Pauses the current audition if one exists. playingPosition is left unchanged, so the row
     * still counts as the active one.
     */
    public void pauseMediaPlayer() {
        if (audition != null) {
            audition.pause();
        }
    }

    public void releaeMediaPlayer() {
        if (audition != null) {
            audition.releaseMediaPlayer();
        }
    }


    /**
     * After the data is swapped, the player is released and both the audition and the index are
     * cleared. An index from the old list could otherwise mark a new row as playing.
     */
    @Override
    public void replaceData(@NonNull Collection<? extends TextToVoiceOrderBean> newData) {
        super.replaceData(newData);
        releaeMediaPlayer();
        audition = null;
        playingPosition = -1;
    }

    /**
     * Does the same reset as replaceData for a new list instance.
     */
    @Override
    public void setNewInstance(@Nullable List<TextToVoiceOrderBean> list) {
        super.setNewInstance(list);
        releaeMediaPlayer();
        audition = null;
        playingPosition = -1;
    }
}
