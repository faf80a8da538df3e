/*
 * A bottom sheet listing selectable recognition languages. setdata filters the server list into
 * langs, and refresh rebuilds the adapter from langs in the same order, so a tapped row's position
 * indexes straight into langs. Either call order works: data set before the view exists is shown
 * by the refresh at the end of onCreateContentView. A tap closes the popup and then reports the
 * chosen entry.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytatec.videototext.record.asr.R;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;
import razerdp.basepopup.BasePopupWindow;

/**
 * Language of real-time transcription: the languages the server offers (switched on ones only);
 * a member-only language is marked.
 */
public class LangSelectNewPop extends BasePopupWindow {

    public interface OnLangSelectListener {
        void onLangSelect(String langName, String langCode, liveSupportLangConfigBean.LiveSupportLang.Value value);
    }

    /**
     * Holds the entries behind the rows. The adapter holds only their labels, one per entry at the
     * same index.
     */
    private final List<liveSupportLangConfigBean.LiveSupportLang.Value> langs = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OnLangSelectListener listener;

    public LangSelectNewPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_lang_select_new);
        ListView listView = view.findViewById(R.id.lv_lang);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // This lookup is valid only because refresh keeps the adapter rows and langs aligned.
            liveSupportLangConfigBean.LiveSupportLang.Value value = langs.get(position);
            dismiss();
            if (listener != null) {
                listener.onLangSelect(value.getName(), value.getCode_id_sole(), value);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        refresh();
        return view;
    }

    public void setdata(List<liveSupportLangConfigBean.LiveSupportLang.Value> list) {
        langs.clear();
        if (list != null) {
            for (liveSupportLangConfigBean.LiveSupportLang.Value value : list) {
                // Drops null entries and those whose onoff is "off" in any case, or "0". Any other
                // value keeps the entry; for example, "on", "1" and null all stay.
                if (value != null && !"off".equalsIgnoreCase(value.getOnoff()) && !"0".equals(value.getOnoff())) {
                    langs.add(value);
                }
            }
        }
        refresh();
    }

    private void refresh() {
        // The content is built from the super constructor, before this class's fields are set.
        if (adapter == null || langs == null) {
            return;
        }
        adapter.clear();
        for (liveSupportLangConfigBean.LiveSupportLang.Value value : langs) {
            // Member-only entries ("1") get the suffix in the label only. The callback still
            // receives the plain name from the entry.
            adapter.add("1".equals(value.getIs_only_vip_use()) ? value.getName() + "（会员）" : value.getName());
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnLangSelectListener(OnLangSelectListener listener) {
        this.listener = listener;
    }
}
