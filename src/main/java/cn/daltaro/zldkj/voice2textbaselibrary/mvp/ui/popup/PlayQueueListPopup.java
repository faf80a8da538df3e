/*
 * Lists a copy of the play queue and lets the user jump to an entry. The constructor and setData
 * copy the given list into items. The adapter is attached only by setData, so the list stays empty
 * until setData is called after the content view exists. setPlayingRecordId moves the highlight,
 * and a row tap asks MusicServiceUtils to play that position and then closes the popup.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import music.MusicServiceUtils;
import razerdp.basepopup.BasePopupWindow;

/**
 * The play queue; the playing entry is marked, a tap plays that entry.
 */
public class PlayQueueListPopup extends BasePopupWindow {

    private final Activity activity;
    private final List<PlayQueueAudioBean> items = new ArrayList<>();
    /**
     * Starts at -1 and is compared with each entry's record id to pick the highlighted row.
     */
    private Long playingRecordId = -1L;
    private QueueAdapter adapter;
    private ListView listView;

    public PlayQueueListPopup(Activity activity, List<PlayQueueAudioBean> queue) {
        super(activity);
        this.activity = activity;
        if (queue != null) {
            items.addAll(queue);
        }
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_play_queue_list);
        listView = view.findViewById(R.id.lv_queue);
        adapter = new QueueAdapter();
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // The row position is passed as the queue index, so the order of items decides which
            // track plays.
            MusicServiceUtils.playAt(position);
            dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public void setData(List<PlayQueueAudioBean> queue) {
        items.clear();
        if (queue != null) {
            items.addAll(queue);
        }
        // Setting the adapter again also redraws the rows after items has changed.
        listView.setAdapter(adapter);
    }

    public void setPlayingRecordId(Long recordId) {
        playingRecordId = recordId;
        if (adapter != null) {
            // Redraws the rows so the highlight moves; before the view exists there is nothing to
            // redraw.
            adapter.notifyDataSetChanged();
        }
    }

    private class QueueAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when it is a TextView; otherwise inflates the platform's
            // one-line list item.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            PlayQueueAudioBean bean = items.get(position);
            view.setText(bean.getTitle());
            // Entries with a null record id are never highlighted; the ids are Long objects, so
            // they are compared with equals.
            boolean playing = bean.getRecordId() != null && bean.getRecordId().equals(playingRecordId);
            view.setTextColor(playing ? Color.parseColor("#4C88FF") : Color.parseColor("#1B1F2B"));
            return view;
        }
    }
}
