/*
 * Shows category entries as a name and an icon loaded from the bean's icon URL with Glide. The
 * request options come from ToastUtils2.defaultOptions(). Unlike the other category adapters, no
 * styling depends on selection.
 */
package cn.misatix.string2audio.ui.adapter;

import app.util.ToastUtils2;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class CreationCateDhAdapter extends BaseQuickAdapter<DubTypeBean, BaseViewHolder> {
    public CreationCateDhAdapter() {
        super(R.layout.item_work_type_dh);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DubTypeBean bean) {
        holder.setText(R.id.tv_name, bean.getName());
        ImageView ivImg = holder.getView(R.id.iv_image);
        // Each bind starts a new Glide load into ivImg, which replaces a pending load on a
        // recycled view.
        Glide.with(getContext()).load(bean.getIcon_url()).apply(ToastUtils2.defaultOptions()).into(ivImg);
    }
}
