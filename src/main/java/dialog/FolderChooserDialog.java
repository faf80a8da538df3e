/*
 * Builds an AlertDialog around an inflated layout whose list shows one radio row per folder name,
 * in the order given. Cancel closes the dialog, while confirm only hands the checked position to
 * the listener and never closes it, so closing after a valid pick is left to the listener. The
 * listener is read at click time, so it may be set before or after show. show and dismiss check
 * isShowing first, so repeated calls change nothing.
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

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;

/**
 * Picks the library folder a file is imported into. Confirming reports the picked position, or -1
 * when none is picked (the dialog then stays open).
 */
public class FolderChooserDialog {

    public interface OnFolderSelectedListener {
        void onFolderSelected(View view, int position);
    }

    private final AlertDialog dialog;
    private final ListView listView;
    /**
     * Stays null until set; confirm clicks before then are dropped.
     */
    private OnFolderSelectedListener listener;

    public FolderChooserDialog(Activity activity, String title, List<FolderBean> folders) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_folder_chooser, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        listView = view.findViewById(R.id.lv_folders);
        // Names keep the folders' order, so a reported position indexes the same list the caller
        // passed in; a null list gives an empty list.
        List<String> names = new ArrayList<>();
        if (folders != null) {
            for (FolderBean folder : folders) {
                names.add(folder.getFolderName());
            }
        }
        // Single-choice mode is what makes getCheckedItemPosition report the ticked row; without
        // it the position would always be -1.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onFolderSelected(v, listView.getCheckedItemPosition());
            }
        });
        dialog = new AlertDialog.Builder(activity).setView(view).create();
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    /** Same as {@link #setOnFolderSelectedListener}. */
    public void setOnItemClickListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
