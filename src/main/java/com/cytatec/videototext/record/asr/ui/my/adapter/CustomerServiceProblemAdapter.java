/*
 * Binds help entries to list rows: the title is set as plain text, and the content is parsed as
 * HTML so its markup appears as styled text in the message view.
 */
package com.cytatec.videototext.record.asr.ui.my.adapter;

import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.HelpListPageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

public class CustomerServiceProblemAdapter extends BaseQuickAdapter<HelpListPageBean, BaseViewHolder> {
    public CustomerServiceProblemAdapter(int layoutResId, @Nullable List<HelpListPageBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HelpListPageBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        TextView tv_msg = helper.getView(R.id.tv_msg);
        // Html.fromHtml turns the markup into spans, and the SPANNABLE buffer type keeps them as a
        // mutable spannable in the TextView.
        tv_msg.setText(Html.fromHtml(item.getContent()), TextView.BufferType.SPANNABLE);
    }
}
