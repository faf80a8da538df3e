package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import app.util.TimeFormatUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.MarkBean;

/**
 * The marks of a recording: name and time; rename (iv_edit), delete (iv_del) or jump to it
 * (ll_container) through the child-click listener.
 */
public class RecordMarkAdapter extends BaseQuickAdapter<MarkBean, BaseViewHolder> {

    public RecordMarkAdapter() {
        super(R.layout.item_record_mark);
        addChildClickViewIds(R.id.iv_edit, R.id.iv_del, R.id.ll_container);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MarkBean item) {
        holder.setText(R.id.tv_name, item.getMarkName());
        holder.setText(R.id.tv_time, TimeFormatUtils.formatTime(item.getTimeNodes()));
    }
}
