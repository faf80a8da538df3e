/*
 * Binds each goods-describe entry to a list row for BaseQuickAdapter, which calls convert once per
 * visible item. Each row gets the entry title as text, an icon loaded through Glide with the
 * shared ToastUtils2 default options, and an exclusive marker.
 */
package com.cytatec.videototext.record.asr.ui.my.adapter;

import app.util.ToastUtils2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

public class ComboDesAdapter extends BaseQuickAdapter<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean, BaseViewHolder> {
    public ComboDesAdapter(int layoutResId, @Nullable List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        ImageView ivVip = helper.getView(R.id.iv_icon);
        // The Glide load runs only when the holder returns a non-null iv_icon view.
        if (ivVip != null) {
            Glide.with(getContext()).load(item.getIcon_url())
                    .apply(ToastUtils2.defaultOptions()).into(ivVip);
        }
        TextView tv_exclusive = helper.findView(R.id.tv_exclusive);
        // Only the value 1 shows tv_exclusive; 0 or any other value hides it. Setting visibility
        // in both branches resets rows reused from a previous item.
        if (item.getIs_proprietary() == 1) {
            tv_exclusive.setVisibility(View.VISIBLE);
        } else {
            tv_exclusive.setVisibility(View.GONE);
        }
    }
}
