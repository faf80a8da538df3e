package cn.misatix.imagetotext.module_real_time_asr.main.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

/**
 * The numbered tips of the video-to-text pages (the server's layout notes), one line each.
 */
public class LayoutTisListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LayoutTisListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name, (getItemPosition(item) + 1) + ". " + item);
    }
}
