/*
 * Shows category chips for the item_work_type_hot_tta layout, styled by each bean's isSelect flag.
 * Selected chips get one rounded background and text color, and the rest get another. Callers
 * update isSelect and rebind to change which chip is highlighted.
 */
package cn.misatix.string2audio.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class CreationCateTtaAdapter extends BaseQuickAdapter<DubTypeBean, BaseViewHolder> {
    public CreationCateTtaAdapter() {
        super(R.layout.item_work_type_hot_tta);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DubTypeBean bean) {
        // setText returns the holder, which lets the name view be fetched in the same chain.
        TextView tvName = holder.setText(R.id.tv_name, bean.getName())
                .getView(R.id.tv_name);
        // Both branches set background and color, so a recycled view does not keep stale styling.
        if (bean.isSelect()) {
            tvName.setBackgroundResource(R.drawable.shap_bg_291a1d_15);
            tvName.setTextColor(Color.parseColor("#F94765"));
        } else {
            tvName.setBackgroundResource(R.drawable.shap_bg_1a1b1f_15);
            tvName.setTextColor(Color.parseColor("#A6A6A6"));
        }
    }
}
