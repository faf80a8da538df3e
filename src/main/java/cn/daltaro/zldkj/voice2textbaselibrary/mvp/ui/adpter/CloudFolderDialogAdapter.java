package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

/**
 * Folders to choose from in the cloud folder dialog, in the row layout the caller gives
 * (item_dialog_folder_list): the folder's name with how many files it holds.
 */
public class CloudFolderDialogAdapter extends BaseQuickAdapter<VoiceCloudListBean, BaseViewHolder> {

    public CloudFolderDialogAdapter(int layoutResId, List<VoiceCloudListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VoiceCloudListBean item) {
        holder.setText(R.id.tv_name, item.getFolder() + "（" + item.getNum() + "）");
    }
}
