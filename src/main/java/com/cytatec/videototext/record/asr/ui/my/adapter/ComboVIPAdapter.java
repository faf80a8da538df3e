/*
 * Renders each VIP price option as a card with name, current price, an old-price line, an optional
 * marketing label, and selected or unselected colors driven by the item's isSelec flag. Because
 * BaseQuickAdapter reuses rows, every text color and background is set in both branches. Changing
 * the selection therefore only needs updated flags and a rebind.
 */
package com.cytatec.videototext.record.asr.ui.my.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

public class ComboVIPAdapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, BaseViewHolder> {
    public ComboVIPAdapter(int layoutResId, @Nullable List<GoodListBean.GoodsPriceArrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {
        helper.setText(R.id.tv_combo, item.getGoods_name());
        helper.setText(R.id.tv_price, item.getGoods_true_price());
        TextView tvOldPrice = helper.findView(R.id.tv_old_price);
        // The old-price text is chosen in order: a non-empty detail is shown plain, else a
        // non-empty goods price is shown struck through, else the text is cleared. For example,
        // detail null and price "199" shows "199" with a line through it. Unlike the text, the
        // color always comes from the selection branch below.
        if (!TextUtils.isEmpty(item.getGoods_price_detail())) {
            tvOldPrice.setText(item.getGoods_price_detail());
            // Clearing all paint flags removes a strike-through set when this row last showed a
            // plain goods price.
            tvOldPrice.getPaint().setFlags(0);
        } else if (!TextUtils.isEmpty(item.getGoods_price())) {
            tvOldPrice.setText(item.getGoods_price());
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvOldPrice.getPaint().setAntiAlias(true);// 设置画笔的锯齿效果
        } else {
            // The text is cleared but the paint flags stay, so a reused row may keep its earlier
            // flag state.
            tvOldPrice.setText("");
        }
        LinearLayout ll_container_hot = helper.findView(R.id.ll_container_hot);
        // An empty or null label hides the hot container; otherwise it is shown with the label
        // text.
        if (TextUtils.isEmpty(item.getGoods_marketing_label())) {
            ll_container_hot.setVisibility(View.GONE);
        } else {
            ll_container_hot.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hot_title, item.getGoods_marketing_label());
        }

        LinearLayout ll_container = helper.findView(R.id.ll_container);
        ImageView pick_icon = helper.findView(R.id.iv_selec);
        // In the selected state, name, price, currency sign and old price take brown tones and the
        // selected background. The unselected branch sets the same four views to gray and dark
        // colors, so no color carries over between reused rows; pick_icon is hidden either way.
        if (item.isSelec()) {
            helper.setTextColor(R.id.tv_combo, Color.parseColor("#945417"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#945417"));
            helper.setTextColor(R.id.tv_rmb_str, Color.parseColor("#945417"));
            helper.setTextColor(R.id.tv_old_price, Color.parseColor("#986639"));
            ll_container.setBackground(getContext().getResources().getDrawable(R.drawable.sh_bg_comb_ss));
            pick_icon.setVisibility(View.GONE);
        } else {
            helper.setTextColor(R.id.tv_combo, Color.parseColor("#666666"));
            helper.setTextColor(R.id.tv_price, Color.parseColor("#1B1F2B"));
            helper.setTextColor(R.id.tv_rmb_str, Color.parseColor("#1B1F2B"));
            helper.setTextColor(R.id.tv_old_price, Color.parseColor("#999999"));
            ll_container.setBackground(getContext().getResources().getDrawable(R.drawable.sh_bg_comb_nn));
            pick_icon.setVisibility(View.GONE);
        }
    }
}
