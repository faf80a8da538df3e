/*
 * Bottom popup that shows the moods from setMoods in a seven-column MoodAdapter grid. When the
 * adapter reports a new selection, its index and value array are stored and onSelectionChanged is
 * fired. Submit dismisses the popup, then passes the adapter's selected item with the stored index
 * and values to onSubmit. Every dismiss also asks the adapter to release its media player.
 */
package cn.misatix.string2audio.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.MoodBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;
import cn.misatix.string2audio.ui.adapter.MoodAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import com.cytatec.videototext.record.asr.R;

public class MoodSelectPop extends BasePopupWindow {

    private View contentView;
    private RecyclerView moodList;
    private MoodAdapter adapter;

    public MoodSelectPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    public interface MoodSelectListener {
        void onSubmit(MoodBean mood, int selectedIndex, int[] selectedValues);

        void onSelectionChanged();

    }

    private MoodSelectListener listener;

    @Override
    public void dismiss() {
        super.dismiss();
        // Submit calls dismiss before onSubmit, so the player is already released when the
        // listener runs.
        adapter.releaeMediaPlayer();
    }

    private List<MoodBean> moods;

    /**
     * adapter is created in onCreateContentView, so this must come after the content view exists.
     */
    public void setMoods(List<MoodBean> moods) {
        this.moods = moods;
        adapter.setNewInstance(moods);
    }


    public void setListener(MoodSelectListener listener) {
        this.listener = listener;
    }

    private void initView() {
        // 初始化 RecyclerView
        moodList = contentView.findViewById(R.id.rv_mood);
        moodList.setLayoutManager(new GridLayoutManager(getContext(), 7));

        adapter = new MoodAdapter();
        moodList.setAdapter(adapter);

        // 设置选中回调
        adapter.setPlayCallback(new MoodAdapter.OnMoodSelectedListener() {
            @Override
            public void onMoodSelected(int selectedIndex, int[] selectedValues) {
                // The selection is stored only while a listener is set. Without one, a later
                // submit sends the earlier index and values, or 0 and null if nothing was stored.
                if (listener != null) {
                    MoodSelectPop.this.selectedIndex=selectedIndex;
                    MoodSelectPop.this.selectedValues=selectedValues;
                    listener.onSelectionChanged();
                }
            }
        });

        contentView.findViewById(R.id.iv_close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSubmit(adapter.getSelectedItem(), selectedIndex, selectedValues);
                }
            }
        });

    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_mood_select);
        initView();
        return contentView;
    }

    /**
     * Stays 0 and null until the adapter reports a selection while a listener is present.
     */
    private int selectedIndex;
    private int[] selectedValues;
}
