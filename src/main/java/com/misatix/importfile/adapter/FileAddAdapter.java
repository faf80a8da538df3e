/*
 * Binds AudioFileBean entries to rows of one layout, showing number badge, name, duration, size,
 * format, time, cloud and text markers, plus buttons chosen by mode. All rows share one
 * FileitemAudition: a play tap goes to that player via setclick when the row equals playingIndex,
 * otherwise the old player is released and a new one is built on the tapped row's views. Each bind
 * reads playingIndex, so only the playing row shows the stop icon and the ll_four panel.
 * setNewInstance resets the shared player state whenever the list is replaced.
 */
package com.misatix.importfile.adapter;

import app.util.TimeFormatUtils;
import app.util.FileFormatUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;
import cn.misatix.imagetotext.module_real_time_asr.main.util.FileitemAudition;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

import java.util.List;

public class FileAddAdapter extends BaseQuickAdapter<AudioFileBean, BaseViewHolder> {

    /**
     * Picks the button layout and import label; -1 and 10 have their own visibility branches, any
     * other value shows the import button.
     */
    public int mode;
    public FileitemAudition mediaPlayer;
    /**
     * Compared against getItemPosition in convert to decide which row shows as playing.
     */
    public int playingIndex = -1; //初始化无位置
    public FileAddAdapter(@Nullable List<AudioFileBean> data, int mode) {
        super(R.layout.item_file_add_item, data);
        this.mode = mode;
        // re_right is registered for both long clicks and clicks, so the host receives it through
        // both listeners.
        addChildLongClickViewIds(R.id.re_right);
        addChildClickViewIds(R.id.iv_more,R.id.re_right,R.id.iv_share, R.id.tv_btn_import);
    }




    /**
     * 暂停播放
     */
    public void pauseMediaPlayer(){
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
    }


    /**
     * 释放播放
     */
    public void releaeMediaPlayer(){
        // The field still holds the released player; only setNewInstance also sets it to null.
        if(mediaPlayer!=null){
            mediaPlayer.releaseMediaPlayer();
        }
        playingIndex = -1;
    }



    @Override
    public void setNewInstance(@Nullable List<AudioFileBean> list) {
        // The list is swapped before the old player is released, so no stale playingIndex carries
        // into the new list.
        super.setNewInstance(list);
        releaeMediaPlayer();
        mediaPlayer = null;
        playingIndex = -1;
    }
    @Override
    public void convert(@NonNull BaseViewHolder holder, final AudioFileBean item) {
        // Captured final so the click listener below compares and plays this same position.
        final int position = getItemPosition(item);
        TextView tv_sort = holder.getView(R.id.tv_sort);
        // A num of 0 gives an empty badge on shape_round_ef; e.g. num 3 shows "3" on the blue
        // background.
        if(item.getNum() == 0) {
            tv_sort.setText("");
            tv_sort.setBackgroundResource(R.drawable.shape_round_ef);
        }else{
            tv_sort.setText(""+item.getNum());
            tv_sort.setBackgroundResource(R.drawable.shape_round_blue_white);
        }

        holder.setText(R.id.tv_name, item.getTitle());
        TextView tv_durtion = holder.getView(R.id.tv_durtion);
        // Zero shows 00:00 without touching visibility; otherwise e.g. 65 becomes 65000 in long
        // arithmetic before formatDuration.
        if (item.getDuration() == 0) {
            tv_durtion.setText("00:00");
        }else {
            tv_durtion.setVisibility(View.VISIBLE);
            tv_durtion.setText(TimeFormatUtils.formatDuration(item.getDuration() * 1000L));
        }
        // longValue unboxes the size, so a null getFileSize would throw here.
        holder.setText(R.id.tv_memory," "+DensityUtil.formatFileSize(item.getFileSize().longValue()));
        ImageView iv_play_pause = holder.getView(R.id.iv_play_pause);
        iv_play_pause.setImageResource(playingIndex == position?R.mipmap.ic_file_stop: R.mipmap.ic_file_play);
        LinearLayout ll_four = holder.getView(R.id.ll_four);
        ll_four.setVisibility(playingIndex == position?View.VISIBLE:View.GONE);
        holder.getView(R.id.iv_play_pause).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try{
                    // A tap on the row that is already playing goes to the existing player through
                    // setclick.
                    if(playingIndex == position){
                        mediaPlayer.setclick();
                    } else {
                        //更新播放状态
                        playingIndex = position;

                        // The index is set first, then the old player is released before a new one
                        // is built, so the previous player is let go before the next starts.
                        if(mediaPlayer!=null){
                            mediaPlayer.releaseMediaPlayer();
                        }
                        // Views come from the row laid out at this position rather than from
                        // holder, so the new player drives the row on screen.
                        SeekBar seekbar_schedule = (SeekBar) getViewByPosition(position,R.id.seekbar_schedule);
                        ImageView iv_play_pause = (ImageView) getViewByPosition(position, R.id.iv_play_pause);
                        LinearLayout ll_four = (LinearLayout) getViewByPosition(position, R.id.ll_four);
                        LinearLayout ll_three = (LinearLayout) getViewByPosition(position, R.id.ll_three);
                        TextView tv_schedule = (TextView) getViewByPosition(position, R.id.tv_schedule);
                        TextView tv_total_time = (TextView) getViewByPosition(position, R.id.tv_total_time);
                        mediaPlayer = new FileitemAudition(iv_play_pause, seekbar_schedule, tv_schedule, tv_total_time, ll_four, ll_three);
                        mediaPlayer.play(item.getFileLocalPath());
                    }
                }catch (Exception e){
                    // Failures are printed and playingIndex is cleared, so the next tap builds a
                    // new player.
                    e.printStackTrace();
                    playingIndex = -1;
                }

            }
        });
        holder.setText(R.id.tv_format," "+  FileFormatUtils.formatExtension(FileFormatUtils.getExtension(item.getFileLocalPath())));
        // Mode -1 shows share and more only; mode 10 shows only the sort badge; every other mode
        // shows only the import button.
        if (mode == -1) {
            holder.setGone(R.id.tv_btn_import, true);
            holder.setGone(R.id.iv_share, false);
            holder.setGone(R.id.iv_more, false);
            holder.setGone(R.id.tv_sort, true);

        } else if (mode == 10) {
            holder.setGone(R.id.tv_btn_import, true);
            holder.setGone(R.id.iv_share, true);  //隐藏分享
            holder.setGone(R.id.iv_more, true);
            holder.setGone(R.id.tv_sort, false);
        } else {
            holder.setGone(R.id.tv_btn_import, false);
            holder.setGone(R.id.iv_share, true);
            holder.setGone(R.id.iv_more, true);
            holder.setGone(R.id.tv_sort, true);
        }
        holder.setText(R.id.tv_time, TimeFormatUtils.formatTime(item.getModifiedTime(), "yyyy-MM-dd HH:mm"));

        TextView tv_btn_import = holder.getView(R.id.tv_btn_import);
        TextView tv_txt_tag = holder.getView(R.id.tv_txt_tag);
        ImageView iv_clound = holder.getView(R.id.iv_clound);
        // Upload status 1 gives the blue cloud icon and any other value the grey one; the text tag
        // shows only for switch status 4.
        if (item.getUploadCloudStatus()==1){
            iv_clound.setImageResource(R.mipmap.ic_file_y_blue);
        }else{
            iv_clound.setImageResource(R.mipmap.ic_file_y_greg);
        }
        if (item.getSwitchTextStatus() == 4) {
            tv_txt_tag.setVisibility(View.VISIBLE);

        } else {
            tv_txt_tag.setVisibility(View.GONE);

        }
        // Modes without a case, such as -1 or 10, leave the label the recycled view already had.
        switch (mode) {
            case 0:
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



}
