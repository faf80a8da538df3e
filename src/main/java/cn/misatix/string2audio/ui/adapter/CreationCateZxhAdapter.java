/*
 * Shows category chips whose text and background follow each bean's isSelect flag. Names of
 * exactly two characters are padded so the chip comes out wider. Callers update isSelect and
 * rebind to move the selection.
 */
package cn.misatix.string2audio.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class CreationCateZxhAdapter extends BaseQuickAdapter<DubTypeBean, BaseViewHolder> {
    public CreationCateZxhAdapter() {
        super(R.layout.item_work_type_zxh);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DubTypeBean bean) {
        // A two-character name gets four spaces on each side, so it becomes ten characters long;
        // other lengths are shown unchanged.
        if (bean.getName().length() == 2) {
            holder.setText(R.id.tv_name, "    " + bean.getName() + "    ");
        } else {
            holder.setText(R.id.tv_name, bean.getName());
        }
        TextView tv = holder.getView(R.id.tv_name);
        // Color and background are set for both states, so recycled chips are restyled on every
        // bind.
        tv.setTextColor(Color.parseColor(bean.isSelect() ? "#FFFFFF" : "#1B1F2B"));
        tv.setBackgroundResource(bean.isSelect() ? R.drawable.shape_bg_f94765 : R.drawable.shape_bg_f0f1f5);
    }
}
