/*
 * Extracts the audio track from a picked video and saves or shares it in a chosen format. On start
 * it fills a four-column grid with five formats, mp3 preselected, and opens a single-choice album
 * picker; cancelling it closes the activity, and a pick is loaded into the VideoView and played.
 * The extract button passes videoPath and selectedFormat to the presenter, which answers through
 * showPairResult with the output name and path. A popup then offers export, which copies the file
 * into AppConfig2.MUSIC_DIR and shows the folder dialog when the copy succeeds, or sharing to
 * WeChat, QQ or the system share sheet.
 */
package com.cytatec.videototext.record.asr.ui.tool.activity;

import app.util.FileOpenUtils;
import app.util.ListUtils;
import app.util.StatusBarUtils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;
import androidx.annotation.NonNull;
import app.contract2.TokenContract;
import app.dialog2.ExportDialog;
import app.dialog2.ExportDialog2;
import android.annotation.SuppressLint;
import app.model.FormatOption;
import app.presenter2.VideoToAudioPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.DownloadTypeMp3Pop;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.tool.adapter.FormatListAdapter;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频提取
 */
public class VideoToAudioActivity extends BaseActivity<VideoToAudioPresenter> implements View.OnClickListener, TokenContract.View2 {

    public ImageView ivNavigationBarLeft;
    public TextView tvNavigationBarCenter;
    public TextView tvNavigationBarRight;
    public TextView tvAddMontage;

    public VideoView videoView;
    public RelativeLayout videoViewContainer;
    public String videoPath;
    public DownloadTypeMp3Pop downloadTypePop;
    public ExportDialog exportDialog;
    /**
     * Set to true by request code 1 and cleared once a video is loaded under request code 4.
     */
    public boolean pickingVideo = false;
    public ExportDialog2 audioFileSaver;
    public RecyclerView recyclerView;
    public FormatListAdapter formatListAdapter;
    public List<FormatOption> formatItems;

    /**
     * Must match one of the FormatOption names below, since it is sent to the presenter as the
     * target format and used as the exported file's extension.
     */
    public String selectedFormat ="mp3";
    @Override
    public int getLayoutId() {
        return R.layout.activity_videotoaudio;
    }

    @Override
    public void initEventAndData() {
        formatItems = new ArrayList<>();
        formatItems.add(new FormatOption("mp3",true));
        formatItems.add(new FormatOption("wav",false));
        formatItems.add(new FormatOption("aac",false));
        formatItems.add(new FormatOption("m4a",false));
        formatItems.add(new FormatOption("flac",false));

        // recyclerView is assigned in initView, so initView must have run before this line.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        formatListAdapter = new FormatListAdapter(formatItems);
        recyclerView.setAdapter(formatListAdapter);
        formatListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Clearing every flag before setting one keeps exactly one format selected at a
                // time.
                for (int n=0;n<formatItems.size();n++){
                    formatItems.get(n).selected = false;
                }
                formatItems.get(position).selected = true;
                selectedFormat = formatItems.get(position).name;
                // Rebinding the whole list lets FormatListAdapter restyle both the old and the new
                // selection.
                adapter.notifyDataSetChanged();
            }
        });

        // Request code 4 selects the branch in onAlbumResult that loads and plays the video.
        pickVideo(4);
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setup(this);
        changStatusDark(true);
        initView();
    }

    @SuppressLint("WrongViewCast")
    public final void initView() {
        ivNavigationBarLeft = findViewById(R.id.iv_navigation_bar_left);
        tvNavigationBarCenter = findViewById(R.id.tv_navigation_bar_center);
        tvNavigationBarRight = findViewById(R.id.iv_navigation_bar_right);
        videoView = findViewById(R.id.videoView);
        recyclerView = findViewById(R.id.recycler_view);

        tvAddMontage = findViewById(R.id.tv_add_montage);
        tvAddMontage.setOnClickListener(this);

        videoViewContainer = findViewById(R.id.rl_videoview);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The container is 90% of the screen width wide and 75% of it tall; on a 1080-pixel-wide
        // screen that is 972 by 810 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width * 0.9), (int) (width * 0.75));
        layoutParams.gravity = Gravity.CENTER;
        videoViewContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void inject() {
        mPresenter = new VideoToAudioPresenter();
    }

    /**
     * 选择视频
     */
    public final void pickVideo(final int requestCode) {
        Album.video(this)
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .onCancel(new Action<String>() {
            @Override
            public void onAction(@NonNull String s) {
                // Cancelling the picker closes the screen instead of leaving it open with no video
                // loaded.
                finish();
            }
        }).onResult(result -> onAlbumResult(requestCode, result)).start();
    }

    /**
     * 处理选中的视频并开始播放
     */
    private void onAlbumResult(int requestCode, ArrayList<AlbumFile> result) {
        // An empty or null result does nothing, so the previous videoPath and player state stay as
        // they were.
        if (!ListUtils.isEmpty(result)) {

            Bundle data = new Bundle();
            switch (requestCode) {
                case 1: {
                    pickingVideo = true;
                    break;
                }
                case 4:
                    // singleChoice allows only one pick, so index 0 is the chosen video.
                    videoPath = result.get(0).getPath();
                    videoView.setVideoPath(videoPath);
                    MediaController mc = new MediaController(this);
                    mc.setMediaPlayer(videoView);
                    mc.setPadding(0, 0, 0, 0);
                    videoView.setMediaController(mc);

                    // Playback starts automatically as soon as the player has prepared the file.
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            videoView.start();
                        }
                    });

                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                        }
                    });

                    pickingVideo = false;
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_add_montage) {
            // The converted file is delivered later through showPairResult.
            mPresenter.convertVideoToAudio(videoPath,selectedFormat);
        }
    }

    @Override
    public void showPairResult(String outName,String outPath) {
        new StringBuilder().append(outPath).append("=========").append(pickingVideo);
        showDownloadTypePop(outName,outPath,selectedFormat);
    }
    public void showDownloadTypePop(String exportName,String FilePath,String extension){
        // The popup is built once and reused, but its listener is set again on every call so the
        // callbacks use the latest name and path.
        if (downloadTypePop ==null){
            downloadTypePop = new DownloadTypeMp3Pop(this);
        }
        downloadTypePop.setOnItemClickListener(new DownloadTypeMp3Pop.ExportTypeListener() {
            @Override
            public void onPohoClick(View view) {
                exportAudio(exportName, FilePath, extension);
            }

            @Override
            public void onWxClick(View view) {
                FileOpenUtils.shareTo(VideoToAudioActivity.this,FilePath, FileOpenUtils.WECHAT);

            }

            @Override
            public void onMoreClick(View view) {
                FileOpenUtils.share(VideoToAudioActivity.this,FilePath);
            }

            @Override
            public void onQqClick(View view) {
                FileOpenUtils.shareTo(VideoToAudioActivity.this,FilePath, FileOpenUtils.QQ);
            }
        });
        downloadTypePop.showPopupWindow();
    }

    public String exportFileName;
    public final void exportAudio(String exportName,String FilePath,String extension) {
        // Stored in a field because the dialog listener reads it when the confirm button is
        // pressed.
        exportFileName = exportName;

        // The dialog is built once; only its listener is replaced on each export.
        if (exportDialog == null) {
            exportDialog = new ExportDialog(this, getResources().getString(R.string.dialog_title_export),
                    "导出位置：\n" + AppConfig2.MUSIC_DISPLAY_PATH,
                    null, "确认");
        }

        exportDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {
            @Override
            public void leftBtn() {
                exportDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                exportDialog.dismissDialog();
                boolean retcode = false;

                String musicDir = AppConfig2.MUSIC_DIR;
                FileUtils.createOrExistsDir(musicDir);
                // The directory and name are joined without a separator, so MUSIC_DIR must end
                // with one; a name of clip with extension mp3 gives MUSIC_DIR followed by
                // clip.mp3.
                String exportPath = musicDir + exportFileName + "." + extension;
                // The converted file at FilePath is copied, not moved, so the original stays where
                // the presenter wrote it.
                retcode = FileUtils.copy(FilePath,exportPath);

                // The folder dialog is shown only when FileUtils.copy returns true.
                if (retcode == true) {
                    showOutputFolder(VideoToAudioActivity.this);
                }
            }
        });
        exportDialog.showDialog();
    }

    /**
     * 显示输出文件夹
     */
    public final void showOutputFolder(Context ctx) {
        // A new dialog is built when none exists or when the context differs from the one the
        // cached dialog was created with.
        if (audioFileSaver == null || audioFileSaver.getContext() != ctx) {
            audioFileSaver = new ExportDialog2(ctx, "文件路径:" + "手机内存/Music/0" + getString(R.string.app_name) + "0");
        }
        audioFileSaver.showDialog();
    }

    @Override
    public void showToken(String token) {
        showOutputFolder(this);
    }
}
