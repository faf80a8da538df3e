/*
 * Shows one row per FileInfo of the opened directory. A folder row gets a blue folder icon and its
 * entry count. Any other entry gets a play icon, its formatted size and an action button whose
 * label depends on fromType. Tapping the button passes the file path to the hosting context when
 * that context implements AudioUploadContract.View2. Taps and long presses on the whole row go to
 * the listeners the screen sets. updateData swaps in a new list and redraws every row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatec.videototext.record.asr.R;

import java.util.ArrayList;
import java.util.List;

import app.filemanager.FileInfo;
import app.voice.AudioUploadContract;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.filemanger.bean.FileType;

/**
 * Entries of the opened directory in the storage browser. An audio row's button asks the screen to
 * run the action of its mode (fromType: transcribe, cut, convert, import, denoise, extract text).
 */
public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private final Context context;
    private final int fromType;
    private List<FileInfo> items;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public FileListAdapter(Context context, List<FileInfo> items, int fromType) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        this.items = items != null ? items : new ArrayList<>();
        this.fromType = fromType;
    }

    public void updateData(List<FileInfo> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_browser, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileInfo item = items.get(position);
        FileItemViewHolder h = (FileItemViewHolder) holder;
        h.nameView.setText(item.getName());
        if (item.getType() == FileType.directory) {
            h.iconView.setImageResource(R.mipmap.ic_file_y_blue);
            h.infoView.setText(item.getCount() + "项");
            // Holders are recycled, so a folder row must hide a button that an earlier audio row
            // made visible.
            h.actionView.setVisibility(View.GONE);
        } else {
            h.iconView.setImageResource(R.mipmap.ic_file_play);
            h.infoView.setText(DensityUtil.formatFileSize(item.getSize()));
            h.actionView.setVisibility(View.VISIBLE);
            h.actionView.setText(actionText());
            h.actionView.setOnClickListener(v -> {
                // If the host is not a View2, the button does nothing.
                if (context instanceof AudioUploadContract.View2) {
                    ((AudioUploadContract.View2) context).onFileActionRequested(item.getFilePath());
                }
            });
        }
        h.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read at click time, not bind time, so a row that has moved since
                // binding reports its current index.
                clickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        // Without a long-click listener this returns false, so the press is not consumed.
        h.itemView.setOnLongClickListener(v -> longClickListener != null
                && longClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
    }

    /**
     * Example: fromType 3 gives 转格式. Types 7 and 8 share 提取文字, and any unmatched value, such as 1
     * or 4, falls to 转文字.
     */
    private String actionText() {
        switch (fromType) {
            case 2:
                return "剪辑";
            case 3:
                return "转格式";
            case 5:
                return "导入";
            case 6:
                return "降噪";
            case 7:
            case 8:
                return "提取文字";
            default:
                return "转文字";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
