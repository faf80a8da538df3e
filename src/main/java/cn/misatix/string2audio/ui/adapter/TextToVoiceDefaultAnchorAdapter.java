/*
 * Binds AnchorBean items to item_default_anchor rows, each with a name, a circular avatar and a
 * VIP badge. The row background reflects the item's checked flag. Taps on ll_more_anchor go to the
 * adapter's child-click listener rather than the row click.
 */
package cn.misatix.string2audio.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class TextToVoiceDefaultAnchorAdapter extends BaseQuickAdapter<AnchorBean, BaseViewHolder> {

    public TextToVoiceDefaultAnchorAdapter() {
        super(R.layout.item_default_anchor);
        // Registering the id sends taps on this view to the adapter's child-click listener, so the
        // host screen can handle selection.
        addChildClickViewIds(R.id.ll_more_anchor);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AnchorBean item) {
        helper.setText(R.id.tv_name, item.getName());
        String image_avatar = item.getAvatar_url();
        ImageView ivImage = helper.findView(R.id.iv_image);
        // An is_vip_use value of exactly 1 selects the VIP frame and badge (see the visibility
        // line below); any other value counts as non-VIP.
        ivImage.setBackgroundResource(item.getIs_vip_use() == 1 ? R.drawable.shape_bg_anchor_vip : R.drawable.shape_bg_anchor_novip);
        // Glide loads the avatar URL cropped to a circle. If the load fails, the def_header image
        // is shown instead.
        Glide.with(getContext())
                .load(item.getAvatar_url())
                .circleCrop().error(R.mipmap.def_header).into(ivImage);
        helper.setVisible(R.id.iv_image_vip, item.getIs_vip_use() == 1);
        LinearLayout ll_more_anchor = helper.findView(R.id.ll_more_anchor);
        // The checked highlight drawable depends on the running app's package name; unchecked rows
        // use the white background in both cases.
        if (getContext().getPackageName().equals("com.example.blueapp")) {
            ll_more_anchor.setBackgroundResource(item.isIs_check() ? R.drawable.shape_bg_qblue_line_r8 : R.drawable.shape_bg_white_r10);
        } else {
            ll_more_anchor.setBackgroundResource(item.isIs_check() ? R.drawable.jb_anchor_shap : R.drawable.shape_bg_white_r10);
        }
    }
}
