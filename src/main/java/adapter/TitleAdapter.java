/*
 * Keeps the breadcrumb entries, one per FolderInfo. addFolder appends at the end, and removeLast
 * or removeItemsAfter trim from the end. Each tap reports the entry's current position to the
 * listener. The list given to the constructor is kept as is, and getItems returns that same list,
 * so changes made through it appear on the next redraw.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatec.videototext.record.asr.R;

import java.util.ArrayList;
import java.util.List;

import app.filemanager.FolderInfo;

/**
 * The breadcrumb of the storage browser: one entry per opened directory.
 */
public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;

        Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    private final Context context;
    private final List<FolderInfo> items;
    private OnItemClickListener listener;

    public TitleAdapter(Context context, List<FolderInfo> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addFolder(FolderInfo folder) {
        items.add(folder);
        // After the add, the new entry sits at size minus one.
        notifyItemInserted(items.size() - 1);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public List<FolderInfo> getItems() {
        return items;
    }

    /** Keeps the first count entries. */
    public void removeItemsAfter(int count) {
        // Example: with five entries and count 2, three removals leave entries 0 and 1. A count at
        // or above the size removes nothing but still redraws. A negative count empties the list,
        // and the isEmpty check then stops the loop.
        while (items.size() > count && !items.isEmpty()) {
            items.remove(items.size() - 1);
        }
        notifyDataSetChanged();
    }

    public void removeLast() {
        if (!items.isEmpty()) {
            items.remove(items.size() - 1);
            // After the removal, the old last index equals the new size, so that is the position
            // reported as removed.
            notifyItemRemoved(items.size());
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_file_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.nameView.setText(items.get(position).getFolderName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
