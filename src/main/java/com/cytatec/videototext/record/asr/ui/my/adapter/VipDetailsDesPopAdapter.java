/*
 * Binds privilege entries to text labels. The label's background and text color show whether the
 * entry's is_check flag is set.
 */
package com.cytatec.videototext.record.asr.ui.my.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

public class VipDetailsDesPopAdapter extends BaseQuickAdapter<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean, BaseViewHolder> {
    public VipDetailsDesPopAdapter(int layoutResId, @Nullable List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        // The label text comes from the nested getPrivilege_text object's title, not from the
        // entry's own title.
        tvName.setText(item.getPrivilege_text().getTitle());
        // Checked entries get a light gray background with dark text, and unchecked ones get white
        // with gray text. Both branches set both colors, so reused rows are fully reset.
        if (item.isIs_check()) {
            tvName.setBackgroundColor(Color.parseColor("#F2F3F5"));
            tvName.setTextColor(Color.parseColor("#343436"));
        } else {
            tvName.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tvName.setTextColor(Color.parseColor("#8D8E90"));
        }
    }
}
