/*
 * Bottom popup that lists language names in a ListView. setListLang copies the given beans into
 * langs and rebuilds the adapter from them in the same order, so a tapped row position indexes
 * langs directly. A tap dismisses the popup and passes that bean's name and code to the listener.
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

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import razerdp.basepopup.BasePopupWindow;

/**
 * The target language of a translation (the languages the server supports).
 */
public class TransLangPop extends BasePopupWindow {

    public interface OnLangSelectListener {
        void onLangSelect(String langName, String langCode);
    }

    /**
     * Kept apart from the adapter, which holds only display names; its order must match the
     * adapter rows.
     */
    private final List<SupportLanguageBean> langs = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OnLangSelectListener listener;

    public TransLangPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_trans_lang);
        ListView listView = view.findViewById(R.id.lv_lang);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            SupportLanguageBean bean = langs.get(position);
            // The popup is dismissed before the callback, so the listener runs with it already
            // closing.
            dismiss();
            if (listener != null) {
                listener.onLangSelect(bean.getName(), bean.getCode());
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public void setListLang(List<SupportLanguageBean> list) {
        langs.clear();
        // A null list clears every row.
        if (list != null) {
            langs.addAll(list);
        }
        refresh();
    }

    /**
     * Rebuilds all rows from langs. It needs the adapter, which is only created in
     * onCreateContentView.
     */
    private void refresh() {
        adapter.clear();
        for (SupportLanguageBean bean : langs) {
            adapter.add(bean.getName());
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnLangSelectListener(OnLangSelectListener listener) {
        this.listener = listener;
    }
}
