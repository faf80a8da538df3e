/*
 * Popup that offers to export one recording, either to the phone or to another app. The
 * constructor stores the file bean and the display path, and onCreateContentView wires the three
 * buttons. choose closes the popup and then passes EXPORT_PHONE or EXPORT_OTHER, together with the
 * current bean, to the listener. resetData lets the same popup be reused for another recording.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import razerdp.basepopup.BasePopupWindow;

/**
 * Export of a recording: save to the phone's music folder (shown path) or open/share it with
 * another app. The choice goes to the listener with the file.
 */
public class ExportAuidoPopup extends BasePopupWindow {

    /**
     * Ids passed to onExportClick to say which export row was chosen.
     */
    public static final int EXPORT_PHONE = 1;
    public static final int EXPORT_OTHER = 2;

    public interface OnExportPopupClickListener {
        void onExportClick(int id, AudioFileBean bean);
    }

    private AudioFileBean bean;
    private final String displayPath;
    private OnExportPopupClickListener listener;

    public ExportAuidoPopup(Context context, AudioFileBean bean, String displayPath) {
        super(context);
        this.bean = bean;
        this.displayPath = displayPath;
        ((TextView) findViewById(R.id.tv_path)).setText("保存至：" + displayPath);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_export_auido);
        ((TextView) view.findViewById(R.id.tv_path)).setText("保存至：" + displayPath);
        view.findViewById(R.id.tv_export_phone).setOnClickListener(v -> choose(EXPORT_PHONE));
        view.findViewById(R.id.tv_export_other).setOnClickListener(v -> choose(EXPORT_OTHER));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Dismisses first and then reports; with no listener, the tap only closes the popup.
     */
    private void choose(int id) {
        dismiss();
        if (listener != null) {
            listener.onExportClick(id, bean);
        }
    }

    /**
     * Only the bean changes; the path text stays the one given at construction.
     */
    public void resetData(AudioFileBean bean) {
        this.bean = bean;
    }

    public void setOnExportPopupClickListener(OnExportPopupClickListener listener) {
        this.listener = listener;
    }
}
