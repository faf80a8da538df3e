/*
 * Binds dubbing orders to montage rows and plays one order's audio at a time through a single
 * shared MediaPlayer. Each row shows the anchor's avatar and name, a sort badge, the title,
 * duration and date. A play button taps into the shared player. playingPosition and playingIcon
 * record the active row. The prepared flag stays false until asynchronous preparation finishes, so
 * taps in that window do not start playback. Pausing, releasing the player or setting new data
 * clears playingPosition and rebinds the list, so every row then shows the play icon.
 */
package cn.misatix.string2audio.ui.adapter;

import app.proxy.ProxyCacheManager;
import app.util.ToastUtils;
import app.util.ToastUtils2;
import app.util.TimeFormatUtils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;
import cn.misatix.imagetotext.module_real_time_asr.main.util.FileitemAudition;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.IOException;
import java.util.List;

import com.cytatec.videototext.record.asr.R;

public class TextToVoiceOrderMontageAdapter extends BaseQuickAdapter<TextToVoiceOrderBean, BaseViewHolder> {

    /**
     * One player shared by all rows. It is null until the first play and again after
     * releaeMediaPlayer.
     */
    public MediaPlayer mediaPlayer;
    public int playingPosition = -1;
    /**
     * Icon view of the active row, reset to the play image when playback is paused, released or
     * switched to another row.
     */
    public ImageView playingIcon;
    public FileitemAudition audition;

    public int index = 0;

    public TextToVoiceOrderMontageAdapter() {
        super(R.layout.item_dub_order_montage);
        addChildClickViewIds(R.id.tv_sort);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TextToVoiceOrderBean item) {
        // The bind-time position decides the icon here. The click handler calls getItemPosition
        // again, so it works with the item's current index.
        int position = getItemPosition(item);
        ImageView ivHeard = helper.getView(R.id.iv_heard);
        Glide.with(getContext())
                .load(item.getAnchor_avatar_url()) // 图片 URL
                .apply(ToastUtils2.avatarOptions())
                .into(ivHeard); // 设置到 ImageView
        TextView tv_sort = helper.getView(R.id.tv_sort);
        // A num of 0 leaves the badge blank with the empty-circle background. Any other value is
        // shown as text, so a num of 3 appears as "3" on the red badge.
        if (item.getNum() == 0) {
            tv_sort.setText("");
            tv_sort.setBackgroundResource(R.drawable.shape_round_trag);

        } else {
            tv_sort.setText(item.getNum() + "");
            tv_sort.setBackgroundResource(R.drawable.shape_round_red_white);

        }
        helper.setText(R.id.tv_user_name, item.getAnchor_name());
        helper.setText(R.id.tv_name, item.getTitle());
        // Durations are in seconds, so 90 is passed on as 90000 ms; a value of 0 hides the label.
        TextView tv_durtion = helper.getView(R.id.tv_durtion);
        if (item.getVoice_duration() == 0) {
            tv_durtion.setVisibility(View.GONE);
        } else {
            tv_durtion.setVisibility(View.VISIBLE);
            tv_durtion.setText(TimeFormatUtils.formatDuration(item.getVoice_duration() * 1000L));
        }
        TextView textView = helper.getView(R.id.tv_time);
        textView.setText(TimeFormatUtils.formatDate(item.getUpdate_time() * 1000L, "yyyy/MM/dd HH:mm"));
        ImageView ivPlayPause = helper.getView(R.id.iv_play_pause);
        new StringBuilder().append(playingPosition).append("==").append(position);
        ivPlayPause.setImageResource(playingPosition == position ? R.mipmap.ic_works_item_stop : R.mipmap.ic_works_item_play);
        helper.getView(R.id.iv_play_pause).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                new StringBuilder().append(playingPosition).append("==").append(position);
                try {
                    // For the active row the tap toggles playback. If the player is still
                    // preparing, the prepared check means the tap does nothing.
                    if (playingPosition == getItemPosition(item)) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            ivPlayPause.setImageResource(R.mipmap.ic_works_item_play);
                        } else if (prepared) {
                            mediaPlayer.start();
                            ivPlayPause.setImageResource(R.mipmap.ic_works_item_stop);
                        }
                    } else {
                        // Switching rows first resets the old row's icon. The new source is then
                        // prepared, and the index and icon are recorded. Rebinding the list makes
                        // only this row show the stop image.
                        if (playingPosition != -1) {
                            if (playingIcon != null)
                                playingIcon.setImageResource(R.mipmap.ic_works_item_play);
                        }
                        prepareAndPlay(ivPlayPause, item.getVoice_url());
                        ivPlayPause.setImageResource(R.mipmap.ic_works_item_stop);
                        playingPosition = getItemPosition(item);
                        playingIcon = ivPlayPause;
                        notifyDataSetChanged();
                    }
                }catch (Exception e){
                    // Any exception thrown during the toggle or switch is printed and otherwise
                    // ignored.
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * Reuses one MediaPlayer. It is created once on the music stream, and otherwise stopped and
     * reset before a new source is set. The source goes through the proxy cache URL. Playback
     * begins in startPlayback after async preparation finishes, and an IOException shows a toast
     * and clears the playing row.
     */
    public final void prepareAndPlay(ImageView playIcon, String audioSource) {
        // The player is created once on the music stream. Later calls stop and reuse it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            mediaPlayer.stop(); // 停止之前的播放
        }
        // Cleared before the new source is set, so the toggle branch cannot start the player while
        // it is still preparing.
        prepared = false;

        // The completion listener is replaced on every call; it clears the playing row and rebinds
        // the list so every row shows the play icon.
        mediaPlayer.setOnCompletionListener(mp -> {
            onPlaybackCompleted(playIcon, mp);
            playingPosition = -1;
            notifyDataSetChanged();
        });

        try {
            mediaPlayer.reset(); // 重置状态
            String proxyUrl = ProxyCacheManager.getProxyCache(getContext()).getProxyUrl(audioSource);
            mediaPlayer.setDataSource(proxyUrl);
            // prepareAsync returns at once. Playback starts in startPlayback when the prepared
            // callback fires.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this::startPlayback);
        } catch (IOException e) {
            ToastUtils.show("播放文件异常");
            // The reset and rebind are posted through the icon view, so they run on that view's
            // thread.
            playIcon.post(() -> { playingPosition = -1; notifyDataSetChanged(); });
        }
    }

    /**
     * Only the icon is reset here. The completion listener then clears playingPosition, so that
     * row's next tap prepares the source again.
     */
    public static void onPlaybackCompleted(ImageView playIcon, MediaPlayer mp) {
        playIcon.setImageResource(R.mipmap.ic_works_item_play);
    }

    /**
     * True only between a completed preparation and the next prepareAndPlay call.
     */
    private boolean prepared;

    /**
     * Marks the source ready and starts it. This is the only place playback begins after a new
     * source is prepared.
     */
    private void startPlayback(MediaPlayer mp) {
        prepared = true;
        mediaPlayer.start();
    }


    /**
     * This only acts while audio is playing. Clearing playingPosition means the next tap on that
     * row takes the switch branch and prepares the source again from the start.
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // 暂停播放
            mediaPlayer.pause();
            // 更新UI
            playingPosition = -1;
            playingIcon.setImageResource(R.mipmap.ic_works_item_play);
            notifyDataSetChanged();
        }
    }

    /**
     * The player is released and set to null, so the next prepareAndPlay builds a new one. The
     * active row is cleared and the list is rebound.
     */
    public void releaeMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // 重置状态
            playingPosition = -1;
            playingIcon.setImageResource(R.mipmap.ic_works_item_play);
            notifyDataSetChanged();
        }
    }

    /**
     * The player is released before the index is reset, so no row in the new list shows the stop
     * icon.
     */
    @Override
    public void setNewInstance(@Nullable List<TextToVoiceOrderBean> list) {
        super.setNewInstance(list);
        releaeMediaPlayer();
        audition = null;
        playingPosition = -1;
    }
}
