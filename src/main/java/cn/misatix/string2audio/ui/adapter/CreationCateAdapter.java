/*
 * Shows category chips whose look follows each bean's isSelect flag. The selected chip gets one
 * background and text color and the others get another. Selection is not kept here, so callers
 * change isSelect and rebind to move the highlight.
 */
package cn.misatix.string2audio.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class CreationCateAdapter extends BaseQuickAdapter<DubTypeBean, BaseViewHolder> {
    public CreationCateAdapter() {
        super(R.layout.item_work_type_hot);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DubTypeBean bean) {
        // setText returns the holder, so the same name view is fetched in one chain.
        TextView tvName = holder.setText(R.id.tv_name, bean.getName())
                .getView(R.id.tv_name);
        // Both branches set background and text color, so a recycled chip does not keep the
        // previous row's selected style.
        if (bean.isSelect()) {
            tvName.setBackgroundResource(R.drawable.shape_bg_f94765);
            tvName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvName.setBackgroundResource(R.drawable.shape_bg_f0f1f5);
            tvName.setTextColor(Color.parseColor("#282C2F"));
        }
    }
}
