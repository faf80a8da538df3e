/*
 * Binds each goods-describe entry to a VIP-style list row: title text, an optional message line
 * from getDefaultX, and an icon loaded through Glide with the ToastUtils2 default options.
 * BaseQuickAdapter calls convert once per bound item, so every view state is set on each call.
 */
package com.cytatec.videototext.record.asr.ui.my.adapter;

import app.util.ToastUtils2;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

public class ComboDesVipAdapter extends BaseQuickAdapter<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean, BaseViewHolder> {
    public ComboDesVipAdapter(int layoutResId, @Nullable List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        // A null or empty getDefaultX hides tv_msg; otherwise the text is set and shown. Both
        // branches set visibility, so a reused row never keeps a stale message.
        if (!TextUtils.isEmpty(item.getDefaultX())) {
            helper.setText(R.id.tv_msg, item.getDefaultX());
            helper.setVisible(R.id.tv_msg, true);
        } else {
            helper.setVisible(R.id.tv_msg, false);
        }
        ImageView ivVip = helper.getView(R.id.iv_icon);
        // The image request runs only when a non-null iv_icon view is returned; otherwise the row
        // shows no icon load.
        if (ivVip != null) {
            Glide.with(getContext()).load(item.getIcon_url())
                    .apply(ToastUtils2.defaultOptions()).into(ivVip);
        }
    }
}
