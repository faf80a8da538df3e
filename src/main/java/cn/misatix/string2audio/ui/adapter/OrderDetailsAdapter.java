/*
 * Shows one read-only row per order parameter entry: a circular avatar, the name, the content text
 * and the mood. The mood is prefixed with "情绪：" (mood).
 */
package cn.misatix.string2audio.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.OrderParamsBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class OrderDetailsAdapter extends BaseQuickAdapter<OrderParamsBean, BaseViewHolder> {

    public OrderDetailsAdapter() {
        super(R.layout.item_oeder_details);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, OrderParamsBean orderParamsBean) {
        ImageView iv_header = holder.getView(R.id.iv_header);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_mood = holder.getView(R.id.tv_mood);
        TextView tv_msg = holder.getView(R.id.tv_msg);
        // Glide crops the avatar to a circle and shows def_header if the load fails.
        Glide.with(getContext())
                .load(orderParamsBean.avatar_url)
                .circleCrop()
                .error(R.mipmap.def_header)
                .into(iv_header);
        tv_msg.setText(orderParamsBean.content);
        tv_name.setText(orderParamsBean.name);
        tv_mood.setText("情绪：" + orderParamsBean.mood_name);
    }
}
