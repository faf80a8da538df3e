/*
 * Binds dub types as chips in the same way as the anchor-type list, but with the
 * item_home_hot_type layout and a different unselected background. Selection comes only from each
 * bean's isSelect flag.
 */
package com.cytatec.videototext.record.asr.ui.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

public class CreationCateHotAdapter extends BaseQuickAdapter<DubTypeBean, BaseViewHolder> {

    public CreationCateHotAdapter() {
        super(R.layout.item_home_hot_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DubTypeBean bean) {
        helper.setText(R.id.tv_name,bean.getName());
        TextView tv_name=helper.getView(R.id.tv_name);
        // Each branch sets both background and text colour, because rows are recycled and a
        // partial update would leave stale styling.
        if (bean.isSelect()){
            tv_name.setBackgroundResource(R.drawable.shap_bg_291a1d_15);
            tv_name.setTextColor(Color.parseColor("#F94765"));
        }else {
            tv_name.setBackgroundResource(R.drawable.shap_bg_242424_15);
            tv_name.setTextColor(Color.parseColor("#A6A6A6"));
        }
    }
}
