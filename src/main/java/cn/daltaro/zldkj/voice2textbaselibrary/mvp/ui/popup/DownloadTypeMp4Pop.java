/*
 * Bottom popup that previews an exported MP4 and offers four destinations. onCreateContentView
 * binds the close button and the four export rows. Each export row forwards its view to the
 * Mp4PopListener given to setOnItemClickListener, and taps that come before a listener is set are
 * dropped. The path from setVideoPath (or either of its two aliases) is applied only in
 * showPopupWindow, so it has to be set before showing. pausePreview lets the host stop the looping
 * playback.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.VideoView;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

/**
 * Bottom popup for an exported MP4: a preview of the video and the places it can go (album,
 * WeChat, QQ, more). A tap outside closes it; the export entries leave closing to the listener.
 */
public class DownloadTypeMp4Pop extends BasePopupWindow {

    /**
     * Root view, kept so the show and dismiss animators can act on it.
     */
    public View contentView;
    public Context context;
    public VideoView videoView;
    /**
     * Held until showPopupWindow hands it to the VideoView; while it is null, no preview is
     * started.
     */
    public String videoPath;
    public Mp4PopListener itemClickListener;

    public DownloadTypeMp4Pop(Context context) {
        super(context);
        this.context = context;
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.export_type_mp4_pop);
        videoView = contentView.findViewById(R.id.video_view);
        contentView.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        // Album taps go through onAlbumClick, whose default implementation falls back to
        // onSaveClick.
        contentView.findViewById(R.id.ll_export_type_album).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onAlbumClick(v);
                }
            }
        });
        contentView.findViewById(R.id.ll_export_type_wx).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onWxClick(v);
                }
            }
        });
        contentView.findViewById(R.id.ll_export_type_qq).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onQqClick(v);
                }
            }
        });
        contentView.findViewById(R.id.ll_export_type_more).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onMoreClick(v);
                }
            }
        });
        return contentView;
    }

    /**
     * The video previewed in the popup; it starts playing when the popup shows.
     */
    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    /**
     * Same as setVideoPath; the argument is used as the video path.
     */
    public void setFilePath(String path) {
        setVideoPath(path);
    }

    /**
     * Despite its name, this only sets the video path and touches no title view.
     */
    public void setTitleText(String path) {
        setVideoPath(path);
    }

    /**
     * Does nothing before the content view exists or while the video is not playing.
     */
    public void pausePreview() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Playback starts only if the content view was created and a path was set beforehand; a
        // path set after showing takes effect at the next show.
        if (videoView != null && videoPath != null) {
            videoView.setVideoPath(videoPath);
            // Looping is switched on once the player is prepared, so the preview restarts at its
            // end instead of stopping.
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
            videoView.start();
        }
    }

    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.showAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.dismissAnimator(contentView);
    }

    public void setOnItemClickListener(Mp4PopListener listener) {
        this.itemClickListener = listener;
    }

    public interface Mp4PopListener {
        void onWxClick(View view);

        void onQqClick(View view);

        void onMoreClick(View view);

        /**
         * Save to the album; screens implement it as onAlbumClick or as onSaveClick.
         */
        default void onAlbumClick(View view) {
            onSaveClick(view);
        }

        /**
         * Its default is empty, so a listener that overrides neither onSaveClick nor onAlbumClick
         * leaves the album row doing nothing.
         */
        default void onSaveClick(View view) {
        }
    }
}
