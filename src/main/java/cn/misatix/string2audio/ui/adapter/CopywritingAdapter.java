/*
 * Shows copywriting items as a title and a description that collapse or expand depending on
 * whether the item's content is set. Empty content shows the intro clipped to two lines with a
 * down arrow. Filled content shows the full text with an up arrow. The adapter keeps no expansion
 * state, so callers toggle a row by changing its content and rebinding it.
 */
package cn.misatix.string2audio.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class CopywritingAdapter extends BaseQuickAdapter<CopyWritingBean, BaseViewHolder> {
    public CopywritingAdapter() {
        super(R.layout.item_copywirting);
        // Taps on the import button reach the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_btn_import);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CopyWritingBean bean) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(bean.getTitle());
        TextView tvDes = helper.getView(R.id.tv_des);
        // TextUtils.isEmpty treats both null and "" as collapsed.
        if (TextUtils.isEmpty(bean.getContent())) {
            tvDes.setText(bean.getIntr());
            tvDes.setMaxLines(2);
            tvDes.setEllipsize(TextUtils.TruncateAt.END);
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_dub_down);
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tvDes.setText(bean.getContent());
            // Each branch resets the line limit, ellipsis and arrow, because a recycled view may
            // carry the other branch's settings.
            tvDes.setMaxLines(Integer.MAX_VALUE);
            tvDes.setEllipsize(null);
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_up);
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
