/*
 * Shows a single-choice list of strings, with the chosen row highlighted by a pink background and
 * text colour. selectedIndex holds the choice and selectedView holds the row currently styled as
 * chosen. A tap restyles the old and new rows directly, without rebinding, while updateSelection
 * changes the index and rebinds every row.
 */
package cn.misatix.string2audio.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;

public class MulitVoiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Lets the tap handler unstyle the previous row without a rebind.
     */
    public TextView selectedView;
    public int selectedIndex = 0;

    public MulitVoiceAdapter() {
        super(R.layout.item_mulit_voice);
    }

    /**
     * Indexes the data directly; on an empty list List.get throws IndexOutOfBoundsException.
     */
    public String getSelectedItem() {
        return getData().get(selectedIndex);
    }

    /**
     * notifyDataSetChanged re-runs convert, which restyles visible rows and sets selectedView
     * again.
     */
    public void updateSelection(int newIndex) {
        selectedIndex = newIndex;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        int position = getItemPosition(item);

        TextView tvView = holder.getView(R.id.tv_word);
        // The row at selectedIndex is taken as selectedView.
        if (position == selectedIndex) {
            selectedView = tvView;
        }

        tvView.setBackgroundResource(selectedIndex == position ? R.drawable.shape_bg_muilt_voice_s : R.drawable.shape_bg_muilt_voice_n);
        tvView.setTextColor(Color.parseColor(selectedIndex == position ? "#F94765" : "#262626"));
        holder.setText(R.id.tv_word, item);


        tvView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Tapping the row that is already selected does nothing.
                if (selectedIndex == position) return;

                if (selectedView != null) {
                    selectedView.setBackgroundResource(R.drawable.shape_bg_muilt_voice_n);
                    selectedView.setTextColor(Color.parseColor("#262626"));
                }

                tvView.setBackgroundResource(R.drawable.shape_bg_muilt_voice_s);
                tvView.setTextColor(Color.parseColor("#F94765"));
                selectedView = tvView;
                selectedIndex = position;
            }
        });
    }
}
