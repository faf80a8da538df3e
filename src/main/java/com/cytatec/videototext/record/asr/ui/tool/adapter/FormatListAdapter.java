/*
 * Shows each audio format option as a text chip and styles it by its selected flag, so the screen
 * that owns the list changes which chip is highlighted by editing the flags and rebinding.
 */
package com.cytatec.videototext.record.asr.ui.tool.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.model.FormatOption;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

/**
 * 音频格式列表
 */
public class FormatListAdapter extends BaseQuickAdapter<FormatOption, BaseViewHolder> {

    public FormatListAdapter(@Nullable List<FormatOption> data) {
        super(R.layout.item_select_format, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FormatOption item) {
        TextView tvName = holder.findView(R.id.tv_name);

        tvName.setText(item.name);
        // A selected chip gets the red rounded background with white text; every other chip gets
        // the grey background with black text.
        if (item.selected == true){
            tvName.setBackgroundResource(R.drawable.bg_f94765_r5);
            tvName.setTextColor(Color.parseColor("#ffffff"));
        }else {
            tvName.setBackgroundResource(R.drawable.bg_e4e4e8_r5);
            tvName.setTextColor(Color.parseColor("#000000"));
        }
    }
}
