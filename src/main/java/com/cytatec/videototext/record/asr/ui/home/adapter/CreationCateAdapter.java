/*
 * Shows each dub type as a chip whose background and text colour follow the bean's isSelect flag.
 * The adapter holds no selection state of its own, so changing the selection means updating the
 * beans and refreshing the rows.
 */
package com.cytatec.videototext.record.asr.ui.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

public class CreationCateAdapter extends BaseQuickAdapter<DubTypeBean, BaseViewHolder> {

    public CreationCateAdapter() {
        super(R.layout.item_home_anchor_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DubTypeBean bean) {
        helper.setText(R.id.tv_name,bean.getName());
        TextView tv_name=helper.getView(R.id.tv_name);
        // Both branches set background and colour, so a recycled chip never keeps the previous
        // row's selected look.
        if (bean.isSelect()){
            tv_name.setBackgroundResource(R.drawable.shap_bg_291a1d_15);
            tv_name.setTextColor(Color.parseColor("#F94765"));
        }else {
            tv_name.setBackgroundResource(R.drawable.shap_bg_1a1b1f_15);
            tv_name.setTextColor(Color.parseColor("#A6A6A6"));
        }
    }
}
