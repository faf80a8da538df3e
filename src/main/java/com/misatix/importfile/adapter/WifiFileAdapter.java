/*
 * Lists audio file entries and numbers each row from one, using its adapter position followed by a
 * full-width comma and the file name.
 */
package com.misatix.importfile.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class WifiFileAdapter extends BaseQuickAdapter<LocalAudioFileBean, BaseViewHolder> {

    public WifiFileAdapter() {
        super(R.layout.item_wififile_select);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LocalAudioFileBean item) {
        // 获取当前条目的位置
        int position = getItemPosition(item);
        // 设置文件名，并将位置加一
        TextView tv = helper.getView(R.id.tv_name);
        // The position is zero-based, so the first item reads "1，name" and the tenth reads
        // "10，name".
        tv.setText((position + 1) + "\uff0c" + item.getName());
    }
}
