/*
 * A list adapter that binds each SkillBean to an item_skill row and shows only its name in
 * tv_name.
 */
package cn.misatix.string2audio.ui.adapter;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SkillBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class SkillAdapter extends BaseQuickAdapter<SkillBean, BaseViewHolder> {

    public SkillAdapter() {
        super(R.layout.item_skill);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SkillBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
