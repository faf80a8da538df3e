package cn.misatix.string2audio.ui.adapter;

import app.util.DateUtils;
import app.util.FileNameUtils;
import util.UriUtils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

/**
 * Rows for local text files: name with extension, size, format and edit time.
 */
public class SelectTextAdapter extends BaseQuickAdapter<LocalTextFileBean, BaseViewHolder> {

    public SelectTextAdapter() {
        super(R.layout.item_selecttext);
        addChildClickViewIds(R.id.tv_import);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LocalTextFileBean item) {
        getItemPosition(item);
        // With a path, the extension is taken from it. Otherwise the Uri is first turned into a
        // path.
        if (!TextUtils.isEmpty(item.getPath())) {
            holder.setText(R.id.tv_name, item.getName() + "." + FileNameUtils.getExtension(FileNameUtils.getFileName(item.getPath())));
        } else {
            holder.setText(R.id.tv_name, item.getName() + "." + FileNameUtils.getExtension(FileNameUtils.getFileName(UriUtils.getPathFromUri(item.getUri().toString()))));
        }
        // Size is formatted by DensityUtil.formatSize, with a leading space as in tv_format.
        holder.setText(R.id.tv_memory, " " + DensityUtil.formatSize(item.getSize()));
        if (!TextUtils.isEmpty(item.getPath())) {
            holder.setText(R.id.tv_format, " " + FileNameUtils.getExtension(FileNameUtils.getFileName(item.getPath())));
        } else {
            holder.setText(R.id.tv_format, " " + FileNameUtils.getExtension(FileNameUtils.getFileName(UriUtils.getPathFromUri(item.getUri().toString()))));
        }
        // The edit time is turned into a string before formatting. When it is null, tv_time is not
        // set here.
        if (item.getEdit_time() != null) {
            holder.setText(R.id.tv_time, DateUtils.formatTime("" + item.getEdit_time()));
        }
    }
}
