/*
 * Binds each language to one text view whose checked flag drives its selected state, background
 * and text colour; the adapter only shows the flag, and which item is checked comes from the data.
 */
package cn.misatix.imagetotext.module_real_time_asr.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageAsrBean;

/**
 * Language grid of the transcription order: the checked language is highlighted.
 */
public class LanguageAsrAdapter extends BaseQuickAdapter<LanguageAsrBean, BaseViewHolder> {

    public LanguageAsrAdapter(int layoutResId, List<LanguageAsrBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LanguageAsrBean item) {
        TextView name = holder.getView(R.id.tv_name);
        name.setText(item.getName());
        name.setSelected(item.isIscheck());
        // Background and colour are set on every bind, so a reused view does not keep the previous
        // item's highlight.
        name.setBackgroundResource(item.isIscheck() ? R.drawable.shape_bg_a2t_lang_ss : R.drawable.shape_bg_a2t_lang_n);
        name.setTextColor(item.isIscheck() ? Color.parseColor("#4C88FF") : Color.parseColor("#333333"));
    }
}
