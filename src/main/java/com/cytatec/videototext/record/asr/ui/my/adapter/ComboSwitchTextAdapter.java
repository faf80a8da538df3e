/*
 * Renders each price option as a card showing the name, the current price, an old-price line, an
 * optional marketing label, and a selected or unselected look. Which card is selected is read from
 * each item's isSelec flag. A caller that changes the selection must update those flags and rebind
 * the rows. Colors and backgrounds come from app resources except the selected name color.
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

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

public class ComboSwitchTextAdapter extends BaseQuickAdapter<GoodList2Bean.GoodsPriceArrayBean, BaseViewHolder> {
    public ComboSwitchTextAdapter(int layoutResId, @Nullable List<GoodList2Bean.GoodsPriceArrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodList2Bean.GoodsPriceArrayBean item) {
        helper.setText(R.id.tv_combo, item.getGoods_name());
        helper.setText(R.id.tv_price, item.getGoods_true_price());
        TextView tvOldPrice = helper.findView(R.id.tv_old_price);
        // The old-price line is chosen in order: a non-empty detail text is shown plain in the
        // orange tone, else a non-empty goods price is shown struck through in gray, else the text
        // is cleared. For example, detail "" and price "99" gives "99" with a line through it.
        if (!TextUtils.isEmpty(item.getGoods_price_detail())) {
            tvOldPrice.setText(item.getGoods_price_detail());
            // setFlags(0) clears every paint flag, removing a strike-through left over from a
            // reused row.
            tvOldPrice.getPaint().setFlags(0);
            tvOldPrice.setTextColor(getContext().getResources().getColor(R.color.text_gray_FE6402));
        } else if (!TextUtils.isEmpty(item.getGoods_price())) {
            tvOldPrice.setText(item.getGoods_price());
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvOldPrice.getPaint().setAntiAlias(true);// 设置画笔的锯齿效果
            tvOldPrice.setTextColor(getContext().getResources().getColor(R.color.text_gray_666666));
        } else {
            // Only the text is cleared; paint flags and color stay as the previous binding left
            // them.
            tvOldPrice.setText("");
        }
        LinearLayout ll_container_hot = helper.findView(R.id.ll_container_hot);
        // An empty label hides the whole hot container; otherwise it is shown and the label text
        // is set inside it.
        if (TextUtils.isEmpty(item.getGoods_marketing_label())) {
            ll_container_hot.setVisibility(View.GONE);
        } else {
            ll_container_hot.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hot_title, item.getGoods_marketing_label());
        }


        LinearLayout ll_container = helper.findView(R.id.ll_container);
        ImageView pick_icon = helper.findView(R.id.iv_selec);
        // Both branches hide pick_icon, so selection is shown only by the name color and the
        // container background.
        if (item.isSelec()) {
            helper.setTextColor(R.id.tv_combo, Color.parseColor("#B8965D"));
            ll_container.setBackground(getContext().getResources().getDrawable(R.drawable.sh_bg_comb_ss));
            pick_icon.setVisibility(View.GONE);
        } else {
            helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.text_gray_222222));
            ll_container.setBackground(getContext().getResources().getDrawable(R.drawable.sh_bg_comb_nn));
            pick_icon.setVisibility(View.GONE);
        }
    }
}
