/*
 * Keeps one AlertDialog and an ArrayAdapter of file names that setFiles refills, titling the
 * dialog with the count. Cancel just closes it; confirm closes it first and only then calls the
 * callback, so the callback can open further dialogs without this one still on screen. start shows
 * the dialog only when it is hidden.
 */
package dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;

/**
 * Lists the files received over Wi-Fi (the list follows setFiles while shown) and asks to import
 * them; confirming calls the callback.
 */
public class ImportTaskHelper {

    public interface Callback {
        void onConfirmed();
    }

    private final AlertDialog dialog;
    private final TextView titleView;
    private final ArrayAdapter<String> adapter;
    private Callback callback;

    public ImportTaskHelper(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_import_task, null);
        titleView = view.findViewById(R.id.tv_title);
        ListView listView = view.findViewById(R.id.lv_files);
        // The adapter gets its own growable list so clear and add work on it, and each change
        // redraws the list view, even while shown.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onConfirmed();
            }
        });
    }

    public void setFiles(List<LocalAudioFileBean> files) {
        adapter.clear();
        if (files != null) {
            for (LocalAudioFileBean file : files) {
                adapter.add(file.getName());
            }
        }
        // The count is read after the refill, so a null list titles the dialog with 0 and three
        // files give 3.
        titleView.setText("已接收 " + adapter.getCount() + " 个文件");
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Shows the dialog. */
    public void start() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
