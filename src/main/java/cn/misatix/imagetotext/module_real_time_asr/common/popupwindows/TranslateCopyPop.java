/*
 * Bottom popup with three copy entries and cancel. Each copy entry dismisses the popup first and
 * then calls its listener method, if one is set, while cancel only dismisses. The popup copies
 * nothing itself and leaves the clipboard work to the listener.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Copy the translation (CopyT), the original (CopyY) or both (CopyYt).
 */
public class TranslateCopyPop extends BasePopupWindow {

    public interface OnLangSelectListener {
        void CopyT();

        void CopyY();

        void CopyYt();
    }

    /**
     * May stay null, in which case the taps only close the popup.
     */
    private OnLangSelectListener listener;

    public TranslateCopyPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_translate_copy);
        view.findViewById(R.id.tv_copy_t).setOnClickListener(v -> {
            // Dismissal comes first, so the popup is already closing when the listener runs.
            dismiss();
            if (listener != null) {
                listener.CopyT();
            }
        });
        view.findViewById(R.id.tv_copy_y).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.CopyY();
            }
        });
        view.findViewById(R.id.tv_copy_yt).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.CopyYt();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public void setOnLangSelectListener(OnLangSelectListener listener) {
        this.listener = listener;
    }
}
