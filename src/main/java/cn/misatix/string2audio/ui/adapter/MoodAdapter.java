/*
 * Shows a grid of mood tiles whose sample audio plays through one shared MediaPlayer that the
 * adapter owns. convert colours each tile, shows the play controls only on the tile at
 * selectedPosition and installs a tap handler. Tapping the selected tile starts, pauses or resumes
 * playback; tapping another tile moves the selection and calls playAudio for that tile's URL.
 * selectedPosition, currentPlayIcon, mediaPlayer and prepared are read and changed by the tap
 * handler, playAudio and the prepare and completion callbacks. pauseMediaPlayer and
 * releaeMediaPlayer stop playback from outside, and setNewInstance resets everything for a new
 * list.
 */
package cn.misatix.string2audio.ui.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import app.util.ToastUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.MoodBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.IOException;
import java.util.List;

import com.cytatec.videototext.record.asr.R;
import app.proxy.ProxyCacheManager;

public class MoodAdapter extends BaseQuickAdapter<MoodBean, BaseViewHolder> {

    /**
     * Seven tile backgrounds, picked in convert by position % 7, so position 9 gets index 2
     * (shape_bg_mood3). The same array is also passed to the listener on every tap.
     */
    public int[] moodBackgrounds = {
            R.drawable.shape_bg_mood1,
            R.drawable.shape_bg_mood2,
            R.drawable.shape_bg_mood3,
            R.drawable.shape_bg_mood4,
            R.drawable.shape_bg_mood5,
            R.drawable.shape_bg_mood6,
            R.drawable.shape_bg_mood7
    };

    /**
     * Told on every tile tap, before any playback state changes.
     */
    public OnMoodSelectedListener playCallback;

    /**
     * Starts at 0, so the first tile shows its play controls before any tap; setNewInstance sets
     * it back to 0.
     */
    public int selectedPosition = 0; // 选中的位置
    public MediaPlayer mediaPlayer;
    /**
     * False from reset until the prepared callback runs; the resume branch in the tap handler
     * calls start only when this is true, so a tap during async preparation changes nothing.
     */
    private boolean prepared;

    public MoodAdapter() {
        super(R.layout.item_mood);
    }

    /**
     * Play image of the selected tile, set in convert and on taps; the tap handler uses it to hide
     * the previous tile's controls, and pause and release reset it.
     */
    public ImageView currentPlayIcon; // 当前播放的图标

    /**
     * Creates the player on first use, otherwise stops it and reuses it after reset. The URL is
     * passed through ProxyCacheManager before it becomes the data source, and playback begins only
     * in onPlayerPrepared.
     */
    public final void playAudio(ImageView imageView, String audioUrl) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            mediaPlayer.stop();
        }

        // The listener captures this tile's image, so the play icon restored at the end belongs to
        // the tile that started playback.
        mediaPlayer.setOnCompletionListener(mp -> {
            onPlaybackCompleted(imageView, mp);
        });

        try {
            // Cleared before reset so a resume tap cannot call start while the new source is still
            // preparing.
            prepared = false;
            mediaPlayer.reset();
            String path = ProxyCacheManager.getProxyCache(getContext()).getProxyUrl(audioUrl);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                onPlayerPrepared(mp);
            });
        } catch (IOException e) {
            // Only the IOException from setting the data source is caught here. The toast reads
            // "file playback error". The player is dropped, so the next tap loads the audio again,
            // and the tile's play image comes back after the caller's updates.
            ToastUtils.show("播放文件异常");
            mediaPlayer.release();
            mediaPlayer = null;
            imageView.post(() -> resetPlayIcon(imageView));
        }
    }

    /**
     * Restores the play icon but keeps the player, so the next tap on this tile takes the resume
     * branch (not playing, prepared) and start plays again from the beginning.
     */
    private void onPlaybackCompleted(ImageView imageView, MediaPlayer mp) {
        resetPlayIcon(imageView);
    }

    /**
     * Marks the player ready for resume taps, then starts playback.
     */
    private void onPlayerPrepared(MediaPlayer mp) {
        prepared = true;
        mediaPlayer.start();
    }

    /**
     * Acts only while audio is playing; the player stays prepared, so a later tap on the selected
     * tile resumes it.
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            resetPlayIcon(currentPlayIcon);
        }
    }

    /**
     * Finds the Lottie animation through the icon's parent, hides it and shows the play image; the
     * background's visibility is left as it is. Null is accepted because currentPlayIcon is null
     * after setNewInstance.
     */
    public final void resetPlayIcon(ImageView imageView) {
        if (imageView == null) return;

        View parentView = (View) imageView.getParent();
        ImageView bgImage = parentView.findViewById(R.id.iv_play_pause_bg);
        LottieAnimationView lottieView = parentView.findViewById(R.id.lottie_playing);

        lottieView.setVisibility(View.GONE);
        imageView.setImageResource(R.mipmap.ic_mood_play);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the icon before releasing; the player is then nulled, so the next tap on the selected
     * tile goes through playAudio again.
     */
    public void releaeMediaPlayer() {
        if (mediaPlayer != null) {
            resetPlayIcon(currentPlayIcon);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setPlayCallback(OnMoodSelectedListener listener) {
        this.playCallback = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MoodBean item) {
        // The item's index in the data drives both the colour and the comparison with
        // selectedPosition.
        int position = getItemPosition(item);

        holder.setImageResource(R.id.iv_mood, moodBackgrounds[position % 7]);
        holder.setText(R.id.tv_mood, item.getName());
        holder.setText(R.id.tv_name, item.getName());


        ImageView ivPlayPause = holder.getView(R.id.iv_play_pause);
        ImageView playBg = holder.getView(R.id.iv_play_pause_bg);
        LottieAnimationView lottieView = holder.getView(R.id.lottie_playing);
        // Every tile starts hidden and only the selected one shows its play image again; binding
        // the selected tile also makes its image currentPlayIcon.
        ivPlayPause.setVisibility(View.GONE);
        if (position == selectedPosition) {
            ivPlayPause.setVisibility(View.VISIBLE);
            playBg.setVisibility(View.VISIBLE);
            ivPlayPause.setImageResource(R.mipmap.ic_mood_play);
            currentPlayIcon = ivPlayPause;
        } else {
            ivPlayPause.setVisibility(View.GONE);
            playBg.setVisibility(View.GONE);
        }
        holder.getView(R.id.ll_container).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    if (playCallback != null) {
                        playCallback.onMoodSelected(position, moodBackgrounds);
                    }
                    // Same tile: if no player exists, start loading and show the animation;
                    // otherwise toggle between pause and resume.
                    if (selectedPosition == getItemPosition(item)) {
                        // Reached on the first tap, or after release, setNewInstance or a
                        // data-source failure has dropped the player.
                        if (mediaPlayer == null) {
                            ivPlayPause.setVisibility(View.GONE);
                            playBg.setVisibility(View.VISIBLE);
                            playAudio(ivPlayPause, item.getAudio_url());
                            lottieView.setVisibility(View.VISIBLE);
                            selectedPosition = getItemPosition(item);
                            currentPlayIcon = ivPlayPause;
                        } else {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                lottieView.setVisibility(View.GONE);
                                ivPlayPause.setVisibility(View.VISIBLE);
                                ivPlayPause.setImageResource(R.mipmap.ic_mood_play);
                            } else if (prepared) {
                                mediaPlayer.start();
                                lottieView.setVisibility(View.VISIBLE);
                                ivPlayPause.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Another tile: hide the previous tile's image, background and animation,
                        // then playAudio stops the shared player and loads this tile's URL.
                        if (currentPlayIcon != null) {
                            currentPlayIcon.setImageResource(R.mipmap.ic_mood_play);
                            currentPlayIcon.setVisibility(View.GONE);
                            View parentView = (View) currentPlayIcon.getParent();
                            ImageView bgImage = parentView.findViewById(R.id.iv_play_pause_bg);
                            LottieAnimationView previousLottieView = parentView.findViewById(R.id.lottie_playing);
                            bgImage.setVisibility(View.GONE);
                            previousLottieView.setVisibility(View.GONE);
                        }
                        playAudio(ivPlayPause, item.getAudio_url());
                        ivPlayPause.setVisibility(View.GONE);
                        playBg.setVisibility(View.VISIBLE);
                        lottieView.setVisibility(View.VISIBLE);
                        selectedPosition = getItemPosition(item);
                        currentPlayIcon = ivPlayPause;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface OnMoodSelectedListener {
        void onMoodSelected(int position, int[] moodBackgrounds);
    }

    /**
     * A selectedPosition of -1 is read as the first item.
     */
    public MoodBean getSelectedItem() {
        int index = selectedPosition == -1 ? 0 : selectedPosition;
        return getItem(index);
    }

    @Override
    public void setNewInstance(@Nullable List<MoodBean> list) {
        // Released and cleared, so the next tap on the selected tile goes through playAudio.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        selectedPosition = 0;
        // Cleared so nothing acts on a view from the old list until convert binds the selected
        // tile again.
        currentPlayIcon = null;
        super.setNewInstance(list);
    }
}
