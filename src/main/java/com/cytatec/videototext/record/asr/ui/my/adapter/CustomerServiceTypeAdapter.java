/*
 * Binds contact-method entries to rows: the entry text goes into tv_name, and an icon is picked by
 * the position code. Codes 1 through 5 each map to one icon, and only code 1 shows the hot badge.
 */
package com.cytatec.videototext.record.asr.ui.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.CustomerServiceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

public class CustomerServiceTypeAdapter extends BaseQuickAdapter<CustomerServiceBean.Way, BaseViewHolder> {
    public CustomerServiceTypeAdapter(int layoutResId, @Nullable List<CustomerServiceBean.Way> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CustomerServiceBean.Way item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_hot = helper.getView(R.id.tv_hot);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getText());
        // Codes outside 1 to 5 match no branch, so neither the icon nor the badge visibility is
        // set. A reused row then keeps whatever the previous item showed.
        if (item.getPosition() == 1) {
            iv_image.setImageResource(R.mipmap.ic_cs_onlin);
            tv_hot.setVisibility(View.VISIBLE);
        } else if (item.getPosition() == 2) {
            iv_image.setImageResource(R.mipmap.ic_cs_wx);
            tv_hot.setVisibility(View.GONE);
        } else if (item.getPosition() == 3) {
            iv_image.setImageResource(R.mipmap.ic_cs_qywx);
            tv_hot.setVisibility(View.GONE);
        } else if (item.getPosition() == 4) {
            iv_image.setImageResource(R.mipmap.ic_cs_fb);
            tv_hot.setVisibility(View.GONE);
        } else if (item.getPosition() == 5) {
            iv_image.setImageResource(R.mipmap.ic_cs_phone);
            tv_hot.setVisibility(View.GONE);
        }
    }
}
