/*
 * Binds creation entries to the hot-works list: the anchor name as text, the cover centre-cropped
 * with rounded corners, and the anchor avatar circle-cropped, both images loaded through Glide.
 * Taps on tv_tk go to the adapter's item-child click listener; no other view in the row gets a
 * handler here.
 */
package com.cytatec.videototext.record.asr.ui.home.adapter;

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
        super(R.layout.item_hot_works);
        addChildClickViewIds(R.id.tv_tk);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CreationBean bean) {
        ImageView video_cover_image = helper.getView(R.id.iv_video);
        ImageView iv_user_header = helper.getView(R.id.iv_header);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(bean.getAnchor_name());
        // The 10 dp radius is converted to pixels for the device density, so corners look the same
        // size on every screen. A new options object is built on each bind.
        final RequestOptions cornerRadius = new RequestOptions().transform(new RoundCornerTransform(DensityUtil.dp2px(getContext(), 10)));
        Glide.with(getContext())
                .load(bean.getCover_url())
                .centerCrop()
                .apply(cornerRadius)
                .into(video_cover_image);

        Glide.with(getContext())
                .load(bean.getAnchor_avatar_url())
                .circleCrop()
                .into(iv_user_header);

    }
}
