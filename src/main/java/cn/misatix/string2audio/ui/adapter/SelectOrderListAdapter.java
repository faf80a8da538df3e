/*
 * Lists text-to-voice orders, each with an inline player and an action button whose label depends
 * on playMode. Only one row plays at a time: playingPosition marks it, and audioController drives
 * playback through that row's seek bar, time labels and panels. A tap on a play icon either
 * toggles the current helper or releases it and builds a new one for the tapped row.
 * pauseMediaPlayer and releaeMediaPlayer clear the mark and rebind, and replacing the data also
 * releases the helper.
 */
package cn.misatix.string2audio.ui.adapter;

import app.tts.AudioPlayerHelper;

import app.util.TimeFormatUtils;
import app.util.ToastUtils2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;
import com.cytatec.videototext.record.asr.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.List;


public class SelectOrderListAdapter extends BaseQuickAdapter<TextToVoiceOrderBean, BaseViewHolder> {

    /**
     * Selects the action button's label in convert; values without a case leave the label from the
     * layout.
     */
    public int playMode;

    public SelectOrderListAdapter(int playMode) {
        super(R.layout.item_select_order);
        this.playMode = playMode;
        // Taps on these views go to the child-click listener; the play icon has its own handler in
        // convert.
        addChildClickViewIds(R.id.ll_container1, R.id.iv_share, R.id.iv_more, R.id.tv_btn_import, R.id.iv_next);

    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, TextToVoiceOrderBean item) {
        int position = getItemPosition(item);

        ImageView iv_heard = holder.getView(R.id.iv_heard);
        Glide.with(getContext()).load(item.getAnchor_avatar_url()).apply(ToastUtils2.getGlideOptions()).into(iv_heard);
        holder.setText(R.id.tv_name, item.getTitle());
        holder.setText(R.id.tv_user_name, item.getAnchor_name());

        TextView tvDurationTime = holder.getView(R.id.tv_durtion);
        // A duration of zero hides the label; otherwise seconds become milliseconds, so 65 becomes
        // 65000 for formatDuration.
        if (item.getVoice_duration() == 0) {
            tvDurationTime.setVisibility(View.GONE);
        } else {
            tvDurationTime.setVisibility(View.VISIBLE);
            tvDurationTime.setText(TimeFormatUtils.formatDuration(item.getVoice_duration() * 1000L));
        }
        TextView tv_time = holder.getView(R.id.tv_time);
        // update_time in seconds is scaled to milliseconds and shown as month-day hour:minute.
        tv_time.setText(TimeFormatUtils.formatDate(item.getUpdate_time() * 1000L, "MM-dd HH:mm"));

        ImageView iv_play_pause = holder.getView(R.id.iv_play_pause);
        // The playing row shows the stop icon and its progress panel; every other row shows play
        // with the panel hidden.
        iv_play_pause.setImageResource(playingPosition == position ? R.mipmap.ic_works_item_stop : R.mipmap.ic_works_item_play);
        LinearLayout ll_four = holder.getView(R.id.ll_four);
        ll_four.setVisibility(playingPosition == position ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_play_pause).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    // Same row: the existing helper switches between play and pause.
                    if (playingPosition == position) {
                        audioController.togglePlayback();
                    } else {
                        // Another row: mark it first, release the previous helper, then build a
                        // new one bound to this row's views.
                        playingPosition = position;
                        if (audioController != null) {
                            audioController.releasePlayer();
                        }

                        // 获取视图组件
                        SeekBar seekBar = (SeekBar) getViewByPosition(position, R.id.seekbar_schedule);
                        ImageView ivPlayPause = (ImageView) getViewByPosition(position, R.id.iv_play_pause);
                        LinearLayout llFour = (LinearLayout) getViewByPosition(position, R.id.ll_four);
                        LinearLayout llThree = (LinearLayout) getViewByPosition(position, R.id.ll_three);
                        TextView tvCurrentTime = (TextView) getViewByPosition(position, R.id.tv_schedule);
                        TextView tvTotalTime = (TextView) getViewByPosition(position, R.id.tv_total_time);

                        // 使用封装后的音频控制类
                        audioController = new AudioPlayerHelper(ivPlayPause, seekBar, tvCurrentTime, tvTotalTime, llFour, llThree);
                        // Starts this row's voice URL through the new helper.
                        audioController.playFile(item.getVoice_url());
                    }
                } catch (Exception e) {
                    // Failures clear playingPosition, so the next tap builds a new helper.
                    e.printStackTrace();
                    // A failure clears playingPosition, so the next tap on this row builds a new
                    // helper instead of toggling.
                    playingPosition = -1;
                }
            }
        });
        TextView btn_import = holder.getView(R.id.tv_btn_import);

        // For example, mode 0 shows "转文字" (to text), 4 "提取音频" (extract audio), 6 "降噪" (noise
        // reduction), 11 "音频转视频" (audio to video) and 5 "导入" (import).
        switch (playMode) {
            case 0:
                btn_import.setText("转文字");
                break;
            case 4:
                btn_import.setText("提取音频");

                break;
            case 6:
                // 降噪
                btn_import.setText("降噪");
                break;
            case 11:
                btn_import.setText("音频转视频");
                break;
            case 2:
                btn_import.setText("去剪辑");
                break;
            case 3:
                //格式转换
                btn_import.setText("转格式");
                break;
            case 9:
                btn_import.setText("去分割");
                break;
            case 5:
                btn_import.setText("导入");
                break;
            default:
                break;
        }
    }


    /**
     * Helper for the row at playingPosition; replaced on each tap on a different row and nulled
     * when the data is replaced.
     */
    public AudioPlayerHelper audioController;
    /**
     * -1 means no row is playing.
     */
    public int playingPosition = -1;

    /**
     * Clears the mark and rebinds, so every row shows play; the helper is only paused, but the
     * next tap builds a new one because no row matches.
     */
    public void pauseMediaPlayer() {
        if (audioController != null) {
            playingPosition = -1;
            notifyDataSetChanged();
            audioController.pausePlayback();
        }
    }

    /**
     * Same as pause, but releases the helper's player; the helper object itself stays set.
     */
    public void releaeMediaPlayer() {
        if (audioController != null) {
            playingPosition = -1;
            notifyDataSetChanged();
            audioController.releasePlayer();
        }
    }

    @Override
    public void replaceData(@NonNull Collection<? extends TextToVoiceOrderBean> newData) {
        // Release runs after the new data is in place; nulling the helper afterwards turns later
        // pause and release calls into no-ops.
        super.replaceData(newData);
        releaeMediaPlayer();
        audioController = null;
        playingPosition = -1;
    }

    @Override
    public void setNewInstance(@Nullable List<TextToVoiceOrderBean> list) {
        // Same clean-up as replaceData for a whole new list.
        super.setNewInstance(list);
        releaeMediaPlayer();
        audioController = null;
        playingPosition = -1;
    }


}
