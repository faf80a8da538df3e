/*
 * Holds the four views of one storage-browser row, looked up once when the holder is built.
 * FileListAdapter can then rebind recycled rows without searching the layout again.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatec.videototext.record.asr.R;

/**
 * A row of the storage browser (folder or audio file).
 */
public class FileItemViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView;
    public final TextView nameView;
    public final TextView infoView;
    /**
     * Shown only on audio rows, where its label names the screen's action.
     */
    public final TextView actionView;

    public FileItemViewHolder(@NonNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_icon);
        nameView = itemView.findViewById(R.id.tv_name);
        infoView = itemView.findViewById(R.id.tv_info);
        actionView = itemView.findViewById(R.id.tv_action);
    }
}
