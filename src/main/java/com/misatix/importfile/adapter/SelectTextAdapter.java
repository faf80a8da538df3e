/*
 * Binds each local text file entry to one list row, showing the name with its extension, the
 * formatted size, the extension alone, a type icon and the edit time when there is one. The
 * extension comes from the item's path when that is non-empty. Otherwise it comes from a path
 * built from the item's URI.
 */
package com.misatix.importfile.adapter;

import app.util.DateUtils;
import app.util.FileNameUtils;
import util.UriUtils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class SelectTextAdapter extends BaseQuickAdapter<LocalTextFileBean, BaseViewHolder> {

    public SelectTextAdapter() {
        super(R.layout.item_selecttext);
        // Registering tv_import as a child click view lets a child click listener set on this
        // adapter receive taps on the import button.
        addChildClickViewIds(R.id.tv_import);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LocalTextFileBean item) {
        getItemPosition(item);
        // The path wins over the URI. For example, name "notes" with extension "txt" shows
        // "notes.txt".
        if (!TextUtils.isEmpty(item.getPath())) {
            helper.setText(R.id.tv_name, item.getName() + "." + FileNameUtils.getExtension(FileNameUtils.getFileName(item.getPath())));
        } else {
            helper.setText(R.id.tv_name, item.getName() + "." + FileNameUtils.getExtension(FileNameUtils.getFileName(UriUtils.toPath(item.getUri().toString()))));
        }
        helper.setText(R.id.tv_memory, " " + DensityUtil.formatFileSize(item.getSize()));
        TextView tv_format = helper.findView(R.id.tv_format);
        if (!TextUtils.isEmpty(item.getPath())) {
            tv_format.setText(" " + FileNameUtils.getExtension(FileNameUtils.getFileName(item.getPath())));
        } else {
            tv_format.setText(" " + FileNameUtils.getExtension(FileNameUtils.getFileName(UriUtils.toPath(item.getUri().toString()))));
        }
        ImageView iv_play_pause = helper.findView(R.id.iv_play_pause);
        // The icon is chosen by reading back the text just put into tv_format, so this must come
        // after that text is set. The checks use contains. " docx" gets the doc icon, and any
        // other extension, such as " pdf", falls back to the txt icon.
        String format = tv_format.getText().toString();
        if (format.contains("txt")) {
            iv_play_pause.setImageResource(R.mipmap.ic_file_txt);
        } else if (format.contains("doc")) {
            iv_play_pause.setImageResource(R.mipmap.ic_file_doc);
        } else {
            iv_play_pause.setImageResource(R.mipmap.ic_file_txt);
        }
        // The edit time is turned into a string before formatting. When it is null, tv_time is not
        // touched for this item.
        if (item.getEdit_time() != null)
            helper.setText(R.id.tv_time, DateUtils.formatTime("" + item.getEdit_time()));

    }

}
