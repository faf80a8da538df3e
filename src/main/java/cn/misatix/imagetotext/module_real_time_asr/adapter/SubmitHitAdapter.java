/*
 * Shows each string of the list as the text of one row's tv_name view, in list order, with nothing
 * else bound.
 */
package cn.misatix.imagetotext.module_real_time_asr.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

/**
 * The member benefits listed under the transcription order (one line each).
 */
public class SubmitHitAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SubmitHitAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        // Runs for every bound row, so a recycled row always shows its own item's text.
        holder.setText(R.id.tv_name, item);
    }
}
