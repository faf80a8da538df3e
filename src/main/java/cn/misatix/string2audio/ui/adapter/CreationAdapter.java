/*
 * Binds creation items into item_works rows. Each row shows the anchor name after a fixed label, a
 * cover image loaded by Glide with rounded corners, and the anchor avatar cropped to a circle.
 * Every image load is started in convert, so Glide ties each one to the target view of the row
 * being bound.
 */
package cn.misatix.string2audio.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.RoundCornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class CreationAdapter extends BaseQuickAdapter<CreationBean, BaseViewHolder> {
    public CreationAdapter() {
        super(R.layout.item_works);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CreationBean creationBean) {
        ImageView ivVideo = holder.getView(R.id.iv_video);
        ImageView ivHeader = holder.getView(R.id.iv_header);
        TextView name = holder.getView(R.id.tv_name);
        name.setText("主播：" + creationBean.getAnchor_name());

        RequestOptions options = new RequestOptions();
        // The corner radius is given in dp and converted to pixels with DensityUtil, so corners
        // keep the same size on screens of different density.
        options = RequestOptions.bitmapTransform(new RoundCornerTransform(DensityUtil.dpToPx(getContext(), 10.0F)));
        // Loading into ivVideo through Glide replaces any earlier request on that recycled view,
        // so a reused row does not show the previous cover.
        Glide.with(getContext()).load(creationBean.getCover_url()).centerCrop().apply(options).into(ivVideo);

        // circleCrop trims the avatar to a circle before it is shown in ivHeader.
        Glide.with(getContext()).load(creationBean.getAnchor_avatar_url()).circleCrop().into(ivHeader);
    }


}
