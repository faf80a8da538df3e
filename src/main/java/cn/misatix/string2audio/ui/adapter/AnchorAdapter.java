/*
 * Binds each AnchorBean to an item_anchor row: Glide loads the avatar as a circle, falling back to
 * def_header on error, and the name and mood count are set as text. A getIs_vip_use() value of 1
 * gives the vip background and shows the vip badge; any other value gives the other background and
 * hides the badge.
 */
package cn.misatix.string2audio.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class AnchorAdapter extends BaseQuickAdapter<AnchorBean, BaseViewHolder> {
    public AnchorAdapter() {
        super(R.layout.item_anchor);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AnchorBean item) {
        ImageView iv_header = helper.getView(R.id.iv_header);
        iv_header.setBackgroundResource(item.getIs_vip_use() == 1 ? R.drawable.shape_bg_anchor_vip : R.drawable.shape_bg_anchor_novip);
        Glide.with(getContext()).load(item.getAvatar_url()).circleCrop().error(R.mipmap.def_header).into(iv_header);
        helper.setVisible(R.id.iv_vip, item.getIs_vip_use() == 1);
        helper.setText(R.id.tv_name, item.getName());
        // A mood count of 3 is shown as （3种情绪）.
        helper.setText(R.id.tv_mood, "（" + item.getMood_count() + "种情绪）");
    }
}
