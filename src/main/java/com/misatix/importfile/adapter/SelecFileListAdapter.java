/*
 * Binds LocalAudioFileBean entries to rows whose layout id is passed in, showing name, edit time,
 * duration, size and format, and either a check box or an import button per item. Format comes
 * from the file path, or from the path UriUtils derives from the item's URI when the path is
 * empty. All rows share one FileitemAudition: a play tap goes to it via setclick when the row
 * equals playingIndex, otherwise the old player is released and a new one plays the item's path
 * and URI on the tapped row's views. setNewInstance clears that player whenever the list is
 * replaced.
 */
package com.misatix.importfile.adapter;

import app.util.DateUtils;
import app.util.TimeFormatUtils;
import util.UriUtils;
import app.util.FileFormatUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;
import cn.misatix.imagetotext.module_real_time_asr.main.util.FileitemAudition;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

import java.util.List;

public class SelecFileListAdapter extends BaseQuickAdapter<LocalAudioFileBean, BaseViewHolder> {
    public int mode = 0;
    public FileitemAudition mediaPlayer;
    public int playingIndex = -1; //初始化无位置
    /**
     * The layout id comes from the caller; only tv_btn_import and iv_check reach the host's child
     * click listener.
     */
    public SelecFileListAdapter(int id, @Nullable List<LocalAudioFileBean> data, int mode) {
        super(id, data);
        this.mode = mode;
        addChildClickViewIds(R.id.tv_btn_import, R.id.iv_check);
    }



    @Override
    public void convert(@NonNull BaseViewHolder holder, final LocalAudioFileBean item) {
        final int position = getItemPosition(item);
        holder.setText(R.id.tv_name, item.getName());
        // Edit time is formatted from its string form by DateUtils; a null time leaves the
        // recycled view's previous text.
        if (item.getEdit_time() != null ) {
            holder.setText(R.id.tv_time, DateUtils.formatDateString(item.getEdit_time() + ""));
        }
        TextView tv_btn_import = holder.findView(R.id.tv_btn_import);
        //设置可见性
        if (item.isIsvisibility()) {
            holder.findView(R.id.iv_check).setVisibility(View.VISIBLE);
            tv_btn_import.setVisibility(View.GONE);

        } else {
            holder.findView(R.id.iv_check).setVisibility(View.GONE);
            tv_btn_import.setVisibility(View.VISIBLE);
        }

        ImageView iv_check = holder.findView(R.id.iv_check);
        // The check image follows isIscheck; the adapter only displays it, and taps on iv_check go
        // to the host.
        if (item.isIscheck()) {
            iv_check.setImageResource(R.mipmap.ic_cb_true);
        } else {
            iv_check.setImageResource(R.mipmap.ic_cb_false);
        }

        // Duration goes straight to toDurationText with no scaling.
        holder.setText(R.id.tv_durtion, TimeFormatUtils.toDurationText(item.getDuration()));
        holder.setText(R.id.tv_memory, " " + DensityUtil.formatFileSize(item.getSize()));
        // An empty or null path falls back to the URI, converted to a path by UriUtils before the
        // extension is read.
        if (!TextUtils.isEmpty(item.getPath())) {
            holder.setText(R.id.tv_format, " " + FileFormatUtils.formatExtension(FileFormatUtils.getExtension(item.getPath())));
        } else {
            holder.setText(R.id.tv_format, " " + FileFormatUtils.formatExtension(FileFormatUtils.getExtension(UriUtils.toPath(item.getUri().toString()))));
        }


        ImageView iv_play_pause = holder.getView(R.id.iv_play_pause);
        // The stop icon and ll_four panel appear only on the row at playingIndex.
        iv_play_pause.setImageResource(playingIndex == position ? R.mipmap.ic_file_stop : R.mipmap.ic_file_play);
        LinearLayout ll_four = holder.getView(R.id.ll_four);
        ll_four.setVisibility(playingIndex == position ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_play_pause).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    // A second tap on the playing row goes to the existing player via setclick.
                    if (playingIndex == position) {
                        mediaPlayer.setclick();
                    } else {
                        //更新播放状态
                        playingIndex = position;
                        // The old player is released before the new one is built on views looked
                        // up for this position, so only the tapped row's controls are driven.
                        if (mediaPlayer != null) {
                            mediaPlayer.releaseMediaPlayer();
                        }
                        SeekBar seekbar_schedule = (SeekBar) getViewByPosition(position, R.id.seekbar_schedule);
                        ImageView iv_play_pause = (ImageView) getViewByPosition(position, R.id.iv_play_pause);
                        LinearLayout ll_four = (LinearLayout) getViewByPosition(position, R.id.ll_four);
                        LinearLayout ll_three = (LinearLayout) getViewByPosition(position, R.id.ll_three);
                        TextView tv_schedule = (TextView) getViewByPosition(position, R.id.tv_schedule);
                        TextView tv_total_time = (TextView) getViewByPosition(position, R.id.tv_total_time);
                        mediaPlayer = new FileitemAudition(iv_play_pause, seekbar_schedule, tv_schedule, tv_total_time, ll_four, ll_three);
                        // Both path and URI are handed to the player, matching the fallback used
                        // for the format text.
                        mediaPlayer.play(item.getPath(),item.getUri());
                    }
                } catch (Exception e) {
                    // Failures are printed, and the player and playingIndex are cleared so the
                    // next tap starts over.
                    e.printStackTrace();
                    e.toString();
                    releaeMediaPlayer();
                    mediaPlayer = null;
                }

            }
        });
        // Modes 0, 7 and 8 share one label; modes without a case leave the recycled view's text.
        switch (mode) {
            case 0:
            case 7:
            case 8:
                tv_btn_import.setText("转文字");
                break;
            case 2:
                tv_btn_import.setText("去剪辑");
                break;
            case 3:
                tv_btn_import.setText("转格式");
                break;
            case 4:
                tv_btn_import.setText("提取音频");
                break;
            case 5:
                tv_btn_import.setText("导入");
                break;
            case 6:
                tv_btn_import.setText("降噪");
                break;
            case 9:
                tv_btn_import.setText("去分割");
                break;
        }
    }

    /**
     * 暂停播放
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }


    /**
     * 释放播放
     */
    public void releaeMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.releaseMediaPlayer();
        }
        // Clearing the index makes the next bind show every row as stopped.
        playingIndex = -1;
    }


    @Override
    public void setNewInstance(@Nullable List<LocalAudioFileBean> list) {
        // The list goes in first, then the release, so the old playingIndex never marks a row in
        // the new list.
        super.setNewInstance(list);
        releaeMediaPlayer();
        mediaPlayer = null;
        playingIndex = -1;
    }
}
